/*
 * Drives the username step of account recovery. onCreate fills the shared recovery screen with
 * username prompts and lists the candidate accounts from findList. onClick checks the trimmed
 * input against those candidates, and submitAccount sends the earlier query parameters plus the
 * typed value. The reply comes back through onRequestFinished, which either opens the success page
 * or shows a notice. inputText, findRequest, findResponse and the views are inherited state, so
 * onClick must set inputText before submitAccount reads it.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindListReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindResponseModel;

import java.util.ArrayList;
import java.util.List;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import app.codec.AppHelper;

import app.adapter.AccountFindListAdapter;

/**
 * 用户名找回输入
 *
 */
public class AccountFindUnameAty extends AccountFindBaseActivity {

    /**
     * Created in onCreate only when findList has items; it stays null otherwise.
     */
    AccountFindListAdapter adapter;

    @Override
    public void onRequestFinished(long serialNumber, RequestModel request, ResponseModel response, boolean isResultForCacheData) {
        super.onRequestFinished(serialNumber, request, response, isResultForCacheData);
        // Only live replies to the recovery request are acted on; cached replies and other request
        // types get only the base handling.
        if (request instanceof AccountFindReqModel) {
            if (!isResultForCacheData) {
                // Codes 0 and 1 both open the success page, and 2 shows a notice anchored at
                // shopCarButton; any other code leaves the user on this page.
                switch (((AccountFindResponseModel) response).isSuccess()) {
                    case 0:
                    case 1:
                        //跳转到结果展示页面
                        startActivity(new Intent(AccountFindUnameAty.this, AccountFindSuccessAty.class));
                        return;
                    case 2:
                        AppHelper.showNotice(this, shopCarButton);
                        return;
                }
            }
        }
    }

    /**
     * for 提交账户信息
     */
    @Override
    protected void submitAccount() {
        setRefreshPending(true);
        setRequestEnabled(false);
        AccountFindReqModel reqModel = new AccountFindReqModel();
        // Copies the earlier query parameters into a new list, so appending the username does not
        // change findRequest's own list. With two earlier parameters the request carries three,
        // the last being type 0 with the typed text.
        List<AccountFindListReqModel> params = new ArrayList<>(findRequest.getQueryParams());
        AccountFindListReqModel item = new AccountFindListReqModel();
        item.setType(0);
        item.setValue(inputText);
        params.add(item);
        reqModel.setQueryParams(params);
        // The reply is parsed as AccountFindResponseModel and arrives in onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.account_find), reqModel), ResponseParser.create(AccountFindResponseModel.class, null));
    }

    @OnClick(R.id.next_get)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_get:
                inputText = accountInput.getText().toString().trim();
                // Empty input is accepted only when findResponse reports isHaveNull; every
                // rejected case shows the same mismatch toast.
                if (TextUtils.isEmpty(inputText)) {
                    if (findResponse.isHaveNull()) {
                        submitAccount();
                    } else {
                        ToastUtils.showToast(AccountFindUnameAty.this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                    }
                } else {
                    // Non-empty input must match one of the listed candidates through
                    // containsAccount before anything is sent.
                    if (containsAccount(inputText)) {
                        submitAccount();
                    } else {
                        ToastUtils.showToast(AccountFindUnameAty.this, "您输入的与列表中的项不匹配，请重新输入", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题
        titleView.setText(getString(R.string.account_find_title));
        //设置标题
        promptView.setText("请填写账号中的用户名");
        //设置提示内容
        accountInput.setHint(getString(R.string.account_find_hint));
        //设置提示文字
        accountView.setText("您的用户名可能为下列之一：");

        typeView.setText("(*代表一个数字、字母或汉字)");
        //底部提示文字
        submitTipView.setText(getString(R.string.account_find_tip3));

        // When the list is null or empty no adapter is set, and the list view stays blank.
        if (findList != null && findList.size() != 0) {
            adapter = new AccountFindListAdapter(this, findList);
            accountList.setDivider(null);
            accountList.setAdapter(adapter);
        }

    }

}
