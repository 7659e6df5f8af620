/*
 * Shows one training certificate and lets the user ask for it to be mailed. onCreate reads the
 * item id from the launching intent, builds the mail popup and sends the certificate request.
 * onRequestFinished then fills the text views and sets the mail button from the mail state in the
 * response. Tapping the button shows the popup, and its non-skip choice opens the mailing address
 * screen. A RESULT_OK from that screen disables the button.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CertificateReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.MailingBaseAddressAty;

import app.cachedb.DbCacheHandler;

import app.dialog.BasePopupWindow;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

public class CertificateDetailsAty extends BaseActivity implements BasePopupWindow.ClickListener {
    @BindView(R.id.certificate_name)
    @SuppressLint("NonConstantResourceId")
    TextView certificateName;
    @BindView(R.id.certificate_num)
    @SuppressLint("NonConstantResourceId")
    TextView certificateNum;
    @BindView(R.id.certificate_organization)
    @SuppressLint("NonConstantResourceId")
    TextView certificateOrganization;
    @BindView(R.id.certificate_date)
    @SuppressLint("NonConstantResourceId")
    TextView certificateDate;
    @BindView(R.id.certificate_indate_date)
    @SuppressLint("NonConstantResourceId")
    TextView certificateIndateDate;
    @BindView(R.id.post_btn)
    @SuppressLint("NonConstantResourceId")
    Button postBtn;
    /**
     * Built in onCreate, which runs before the bound button can be tapped, so onViewClicked always
     * finds it set.
     */
    private BasePopupWindow mailPopup;
    /**
     * Item id taken from the launching intent. It is sent with the certificate request and
     * forwarded to the address screen.
     */
    private String itemId;
    /**
     * Copied from the response. It stays null until the certificate request finishes, so a tap
     * before then forwards null to the address screen.
     */
    private String hasMailAddress;

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.post_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_btn:
                // The popup is anchored to the decor view, centred over the whole window, with no
                // offset.
                mailPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    @Override
    public void onAction(int resultCode, boolean skip) {
        // Only a non-skip action opens the address screen; resultCode is not consulted here.
        if (!skip) {
            Intent intent = new Intent(this, MailingBaseAddressAty.class);
            intent.putExtra(getString(R.string.pay_key_mail_address), hasMailAddress);
            intent.putExtra(getString(R.string.profession_key_item_id), itemId);
            intent.putExtra("certificate_form_key", "1");
            // Launching through mailAddressResult delivers the outcome to onMailAddressResult, not
            // to onActivityResult.
            mailAddressResult.launch(intent);
        }
    }

    @Override
    protected void refreshData(boolean isUserAction) {finish();}

    // Registered up front: registering after the activity has started is not allowed
    private final ActivityResultLauncher<Intent> mailAddressResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onMailAddressResult);

    /**
     * Only RESULT_OK locks the button. A cancelled address screen leaves it enabled so the user
     * can try again.
     */
    private void onMailAddressResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            postBtn.setText("已申请邮寄");
            postBtn.setEnabled(false);
        }
    }

    private void requestCertificate() {
        CertificateReqModel requestModel = new CertificateReqModel();
        requestModel.setItemId(itemId);
        // trackRequest hands the request to the base activity. The CertificateRespModel parsed
        // from the reply comes back through onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.certificate), requestModel), ResponseParser.create(CertificateRespModel.class, new DbCacheHandler()));
    }

    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(id, requestModel, responseModel, isCache);
        // The type of the request model tells which call finished, and the response is cast to the
        // matching response model on that basis.
        if (requestModel instanceof CertificateReqModel) {
            CertificateRespModel model = (CertificateRespModel) responseModel;
            certificateName.setText(model.getCertificateName());
            certificateNum.setText(model.getCertificateNum());
            certificateOrganization.setText(model.getCertificateOrganization());
            certificateDate.setText(model.getCertificateDate());
            certificateIndateDate.setText(model.getCertificateIndateDate());
            hasMailAddress = model.getHasMailAddress();//是否有默认地址

            // needMail sets the button state. "1" and "2" disable it with different labels, and
            // "3" hides it. Any other value, null included, leaves it enabled with its layout
            // text.
            if (TextUtils.equals(model.getNeedMail(), "1")) {
                postBtn.setText("已申请邮寄");
                postBtn.setEnabled(false);
            } else if (TextUtils.equals(model.getNeedMail(), "2")) {
                postBtn.setText("证书已邮寄");
                postBtn.setEnabled(false);
            } else if (TextUtils.equals(model.getNeedMail(), "3")) {
                postBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4146 is handled apart from the launcher path. A RESULT_OK under that code
        // locks the button the same way.
        if (requestCode == 4146 && resultCode == RESULT_OK) {
            postBtn.setText("已申请邮寄");
            postBtn.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_details_aty;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read after bind and before requestCertificate, which sends it.
        itemId = getIntent().getStringExtra(getString(R.string.profession_key_item_id));
        titleView.setText("培训合格证书");

        // The popup is configured once here and reused on every tap. setClickListener(this) routes
        // its button choice to onAction.
        mailPopup = new BasePopupWindow(this);
        mailPopup.setTitle("证书邮寄");
        SpannableString content = new SpannableString("请选择邮寄地址并提交，我们会在3个工作日内给您邮寄。\n证书邮费到付，请知晓");
        // The red span runs from character offset 26 to the end of the text, so any change to the
        // wording means rechecking that offset.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#E94335")), 26, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mailPopup.setContent(content);
        mailPopup.setButtons("稍后再说", "选择邮寄地址");
        mailPopup.setClickListener(this);
        // Sent last, so every view the response handler writes to is already bound.
        requestCertificate();
    }
}
