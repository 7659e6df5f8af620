/*
 * Email step of account recovery. The user types one of the listed email addresses, or leaves the
 * field blank when that is allowed. The screen appends the input as a type-2 query entry to the
 * parameters carried over from the earlier step and posts them to the confirm endpoint.
 * onRequestFinished then picks the next screen by the returned result code. The views, the input
 * text, the earlier request and response, the candidate list and accountType are all inherited.
 * onCreate must run first because it fills the labels and attaches the list adapter.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.adapter.AccountFindListAdapter;
import app.codec.AppHelper;
import app.course2.ToastUtils;

import butterknife.ButterKnife;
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

public class AccountFindEmailAty extends AccountFindBaseActivity {

    /**
     * Created only when the candidate list has entries; otherwise it stays null.
     */
    AccountFindListAdapter accountListAdapter;





    /**
     * Handles only fresh, non-cached replies to an AccountFindReqModel. Result 0 opens the
     * username-modify page when accountType is 0 and the username page otherwise, passing both
     * models and curAccountType. Result 1 opens the success page, result 2 shows a notice anchored
     * on shopCarButton, and any other code does nothing.
     */
    @Override
    public void onRequestFinished(long ticketNo, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(ticketNo, requestModel, responseModel, cached);
        if(!cached){
            if(requestModel instanceof AccountFindReqModel){
                AccountFindReqModel accountFindReqModel = (AccountFindReqModel)requestModel;
                // Relies on the parser having produced an AccountFindResponseModel, which is the
                // class submitAccount registers for this request.
                AccountFindResponseModel accountFindResponseModel = (AccountFindResponseModel) responseModel;
                switch (accountFindResponseModel.isSuccess()) {
                    case 0:
                        Intent intent = null;
                        if(accountType == 0){
                            intent = new Intent(AccountFindEmailAty.this, AccountFindModifyUnameAty.class); //修改用户名页
                        }else {
                            intent = new Intent(AccountFindEmailAty.this, AccountFindUnameAty.class);
                        }

                        Bundle bundle = new Bundle();
                        // AccountFindMobilAty reads these same keys in its onCreate, so the names
                        // must stay in step on both sides.
                        bundle.putSerializable("accountFindResponseModel",accountFindResponseModel);
                        bundle.putSerializable("accountFindReqModel",accountFindReqModel);
                        intent.putExtra("curAccountType",accountType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 1: //进入提交成功页

                        startActivity(new Intent(AccountFindEmailAty.this,AccountFindSuccessAty.class));
                        break;
                    case 2:  //验证不通过
                        AppHelper.showNotice(this,shopCarButton);
                        break;
                }
            }
        }

    }





    /**
     * Builds a fresh request. The earlier query entries are copied into a new list, so the earlier
     * request is left unchanged, and one type-2 entry holding inputText is appended before
     * posting. The reply arrives in onRequestFinished. When the input is blank, the appended value
     * is the empty string.
     */
    @Override
    protected void submitAccount() {
        setRefreshPending(true);
        AccountFindReqModel accountFindReqModel = new AccountFindReqModel();
        setRequestEnabled(false);
        List<AccountFindListReqModel> list = new ArrayList<>(findRequest.getQueryParams());
        AccountFindListReqModel listReqModel = new AccountFindListReqModel();
        listReqModel.setType(2); //邮箱type=2
        listReqModel.setValue(inputText);
        list.add(listReqModel);
        accountFindReqModel.setQueryParams(list);

        String url = MainApplication.baseUrl + getString(R.string.accountfind_confirm_url);
        trackRequest(RequestBuilder2.create(url,
                accountFindReqModel), ResponseParser.create(AccountFindResponseModel.class, null));
    }



    /**
     * Only the next-step button is wired here. Trimmed non-blank input must match an entry via
     * containsAccount. Blank input is submitted only when the earlier response reports isHaveNull;
     * otherwise the same mismatch toast is shown.
     */
    @OnClick({R.id.account_find_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_find_next_step:
                inputText = accountInput.getText().toString().trim();

                if(!TextUtils.isEmpty(inputText) ){ //验证当前输入项
                    if(containsAccount(inputText)){
                        submitAccount();
                    }else {
                        ToastUtils.showToast(AccountFindEmailAty.this,"您输入的与列表中的项不匹配，请重新输入",Toast.LENGTH_SHORT);
                    }

                }else { //输入为空时，按是否有填空项决定
                    if(findResponse.isHaveNull()){
                        submitAccount();
                    }else {
                        ToastUtils.showToast(AccountFindEmailAty.this,"您输入的与列表中的项不匹配，请重新输入",Toast.LENGTH_SHORT);
                    }
                }

                break;

        }
    }

    /**
     * Binds the views first, then sets the email-specific labels. The adapter is attached only for
     * a non-null, non-empty list, so an empty list leaves the ListView without one.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText(getString(R.string.forgot_email_or_phone_title));
        promptView.setText("请填写账号中的邮箱");
        accountInput.setHint(getString(R.string.mudle_user_info_accountfind_hint_email));
        accountView.setText("您的邮箱可能为下列之一：");
        typeView.setText("(*代表一个数字或一个字母)");
        submitTipView.setText(getString(R.string.mudle_user_info_accountfind_tip_email));
        if(findList != null && findList.size() != 0){ //不为空，显示list
            accountListAdapter = new AccountFindListAdapter(this,findList);
            accountList.setDivider(null);
            accountList.setAdapter(accountListAdapter);
        }
        
    }
}
