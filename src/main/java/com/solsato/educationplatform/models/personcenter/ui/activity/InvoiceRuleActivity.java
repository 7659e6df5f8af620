/*
 * Shows the invoice rule text from a single request, with a customer-service link and an empty
 * state for missing data or for a failure of both network and cache. requestRule resets the
 * failure flags and sends the request; onRequestFinished fills the views, and onAccessResult
 * tracks which sources failed. Permission results are forwarded to EasyPermissions, which calls
 * back onPermissionsGranted or onPermissionsDenied.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.images.NavigationUtils;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import app.base.BaseActivity;
import mode.UserType;
import app.popup.PermissionDialog;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceRuleRespModel;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class InvoiceRuleActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_ruleContent)
    TextView ruleContentTxt;
    @BindView(R.id.tv_kefu)
    TextView ruleServiceTv;
    @BindView(R.id.iv_rule)
    ImageView ruleImg;
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    /**
     * Record which sources failed since the last requestRule; the error state appears only after
     * both have failed.
     */
    private boolean netError, dbError;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request code 123 opens the call dialog once the permission is granted.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("");
        requestRule();
        // The retry button in the empty layout sends the same request again.
        emptyLayout.findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRule();
            }
        });
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_rule;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Closes the screen instead of reloading.
        finish();
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        if (accessResult instanceof NetAccessResult) {
            netError = true;
        }
        if (accessResult instanceof DBAccessResult) {
            dbError = true;
        }
        // A single failed source is not enough, since the other may still deliver the rule.
        if (netError && dbError) {
            emptyLayout.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(emptyLayout, "network_error");
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(taskId, requestModel, responseModel, isCache);
        // Any finished request whose model is a BaseRequestModel is read as the rule response; a
        // null response shows the no-data state.
        if (requestModel instanceof BaseRequestModel) {
            final InvoiceRuleRespModel respModel = (InvoiceRuleRespModel) responseModel;
            if (respModel != null) {
                emptyLayout.setVisibility(View.GONE);
                ruleContentTxt.setText(respModel.getRule());
                ruleImg.setVisibility(View.VISIBLE);
                setServiceText("4、如有疑问，请咨询客服\t");
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(emptyLayout, "no_date");
            }
        }
    }

    private void requestRule() {
        netError = false;
        dbError = false;
        setRefreshPending(true);
        trackRequest(RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.invoice_rule_mobile_url), new BaseRequestModel()),
                ResponseParser.create(InvoiceRuleRespModel.class, new DbCacheHandler()));
    }

    /**
     * Makes part of txt a link to customer service, spanning from length-5 to length-1, the four
     * characters before the last one. For the 13-character text passed from onRequestFinished,
     * which ends in a tab, that is indices 8 to 11. txt needs at least 5 characters, or setSpan
     * gets a negative start.
     */
    public void setServiceText(String txt) {
        int length = txt.length();
        SpannableString spanableInfo = new SpannableString(txt);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NavigationUtils.openCustomerService(InvoiceRuleActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(""));
                ds.setUnderlineText(true);
            }
        };
        spanableInfo.setSpan(clickableSpan, length - 5, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleServiceTv.setText(spanableInfo);
        // LinkMovementMethod lets the span receive taps, and the transparent highlight colour
        // hides the tap highlight.
        ruleServiceTv.setMovementMethod(LinkMovementMethod.getInstance());
        ruleServiceTv.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial, whatever the request code, shows a dialog listing the denied permissions.
        Log.d("", "onPermissionsDenied:" + requestCode);
        final PermissionDialog dialog = new PermissionDialog(this, perms);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which dispatches it to the two callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
