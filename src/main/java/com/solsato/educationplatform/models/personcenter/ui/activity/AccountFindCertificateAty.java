/*
 * Asks for an admission-ticket number as one more criterion in account recovery. Fields inherited
 * from AccountFindBaseActivity supply the earlier request (findRequest), its response
 * (findResponse), the candidate list (findList) and accountType. onClick checks the input against
 * these. submitAccount then adds the number as a type-3 query parameter to a copy of the earlier
 * parameters and sends it. onRequestFinished passes both the request and the response on to the
 * mobile or email step.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindResponseModel;

import app.adapter.AccountFindListAdapter;

import app.course2.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 描述:查找准考证号的账号
 */
public class AccountFindCertificateAty extends AccountFindBaseActivity {
    /**
     * Created only when findList has entries; otherwise it stays null and the list view gets no
     * adapter.
     */
    AccountFindListAdapter resultAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText(getString(R.string.certificate_title));
        promptView.setText(getString(R.string.certificate_title2));
        accountInput.setHint(getString(R.string.certificate_account));
        accountView.setText(getString(R.string.certificate_tip));
        typeView.setText(getString(R.string.certificate_type));
        submitTipView.setText(getString(R.string.certificate_tip2));
        if (findList != null && findList.size() != 0) {
            resultAdapter = new AccountFindListAdapter(this, findList);
            accountList.setDivider(null);
            accountList.setAdapter(resultAdapter);
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(requestId, requestModel, responseModel, cached);
        // Only fresh, non-cached responses move the flow on to the next screen.
        if (!cached) {
            if (requestModel instanceof AccountFindReqModel) {
                AccountFindReqModel accountFindReqModel = (AccountFindReqModel) requestModel;
                AccountFindResponseModel accountFindResponseModel = (AccountFindResponseModel) responseModel;
                Intent intent;
                // accountType 0 continues with the mobile step. Any other value continues with the
                // email step.
                if (accountType == 0) {
                    intent = new Intent(AccountFindCertificateAty.this, AccountFindMobilAty.class);
                } else {
                    intent = new Intent(AccountFindCertificateAty.this, AccountFindEmailAty.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("accountFindResponseModel", accountFindResponseModel);
                bundle.putSerializable("accountFindReqModel", accountFindReqModel);
                intent.putExtra("curAccountType", accountType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void submitAccount() {
        setRefreshPending(true);
        setRequestEnabled(false);
        AccountFindReqModel reqModel = new AccountFindReqModel();
        // Copies the earlier query parameters before adding one, so findRequest's own list is left
        // unchanged. requireNonNull throws if that list is null. For example, two earlier
        // parameters give a three-item list ending in the type-3 entry.
        List<AccountFindListReqModel> queryParams = new ArrayList<>(Objects.requireNonNull(findRequest.getQueryParams()));
        AccountFindListReqModel moblieModel = new AccountFindListReqModel();
        moblieModel.setType(3);
        moblieModel.setValue(inputText);
        queryParams.add(moblieModel);
        reqModel.setQueryParams(queryParams);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                getString(R.string.find_list_item), reqModel), ResponseParser.create(AccountFindResponseModel.class, null));
    }

    /**
     * 输入框下方的点击
     */
    @OnClick({R.id.nextBtn})
    public void onClick(View view) {
        if (view.getId() == R.id.nextBtn) {
            inputText = accountInput.getText().toString().trim();
            // Empty input is accepted only when findResponse reports isHaveNull. Non-empty input
            // must match a listed account through containsAccount, and anything else only shows a
            // mismatch toast.
            if (TextUtils.isEmpty(inputText)) {
                if (findResponse.isHaveNull()) {
                    submitAccount();
                } else {
                    ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                }
            } else {
                if (containsAccount(inputText)) {
                    submitAccount();
                } else {
                    ToastUtils.showToast(this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void initData() {
    }
}
