/*
 * Base screen of the account recovery flow: it reads the earlier lookup's response, request and
 * account type from the launching intent, sizes the account list, and leaves the real submission
 * to subclasses through submitAccount. The submit button checks the input first, and the close
 * button opens customer service. A non-exported broadcast receiver closes the page once the flow
 * succeeds. findResponse, findList and findRequest are filled in onCreate and read later by
 * subclasses, so they hold values only after onCreate has run.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.codec.AppHelper;
import mode.UserType;
import app.course2.ToastUtils;
import app.images.NavigationUtils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.AccountFindReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindListResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.AccountFindResponseModel;

import java.util.List;

public abstract class AccountFindBaseActivity extends BaseActivity {
    /**
     * 输入用户名
     */
    protected EditText accountInput;
    /**
     * 账号列表
     */
    protected ListView accountList;
    /**
     * accountList所处的布局
     */
    protected LinearLayout listLayout;
    /**
     * 提交按钮
     */
    protected TextView submitBtn;
    /**
     * 联系客服按钮
     */
    protected TextView closeBtn;
    /**
     * 提示标题
     */
    protected TextView promptView;
    /**
     * 账号
     */
    protected TextView accountView;
    /**
     * 账户类型
     */
    protected TextView typeView;
    /**
     * 输入用户名时显示的提示语
     */
    protected TextView submitTipView;
    /**
     * 接口返回来的有关帐号action和所有帐号列表信息
     */
    AccountFindResponseModel findResponse;
    /**
     * 返回的account相关列表
     */
    List<AccountFindListResponseModel> findList;
    /**
     * 找回账户请求体
     */
    AccountFindReqModel findRequest;
    /**
     * 接上一层传来的account类型
     */
    protected int accountType;
    /**
     * 输入的账号值
     */
    protected String inputText;

    /**
     * 关闭页面的广播
     */
    protected final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        // Any intent delivered here ends the activity; the action filter set up in onCreate
        // decides which broadcasts reach it.
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    /**
     * The input is trimmed into inputText before the check, so whitespace-only input counts as
     * empty. Empty input is rejected with a toast only when the response reports isHaveNull;
     * otherwise submitAccount runs even with an empty string, and subclasses read inputText from
     * this field.
     */
    private void onSubmit(View v) {
        inputText = accountInput.getText().toString().trim();
        if (findResponse.isHaveNull() && TextUtils.isEmpty(inputText)) {
            ToastUtils.showToast(this, "用户名不能为空", Toast.LENGTH_SHORT);
        } else {
            submitAccount();
        }
    }

    /**
     * Binds the views and wires both buttons. onCreate calls it first because it later uses
     * listLayout and submitTipView.
     */
    private void initView() {
        //输入的用户帐号值
        accountInput = findViewById(R.id.input);
        //限制输入的文字
        accountInput.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        accountList = findViewById(R.id.list);
        listLayout = findViewById(R.id.list_layout);

        //提交按钮
        submitBtn = findViewById(R.id.submit);
        //联系客服按钮
        closeBtn = findViewById(R.id.close);
        promptView = findViewById(R.id.tip);
        accountView = findViewById(R.id.account);
        typeView = findViewById(R.id.type);
        submitTipView = findViewById(R.id.submit_tip);


        submitBtn.setOnClickListener(v -> onSubmit(v));
        closeBtn.setOnClickListener(v -> {
            onCustomerServiceClick(v);
        });
    }

    /**
     * 判断账号值是否在返回的账号列表中
     *
     * @param accountValue 账号值
     * @return 包含在列表中返回true，否则返回false
     */
    public boolean containsAccount(String accountValue) {
        // Without a list the method shows a toast and answers false instead of throwing.
        if (findList == null) {
            ToastUtils.showToast(this, "list列表为空", Toast.LENGTH_SHORT);
            return false;
        }
        for (AccountFindListResponseModel accountId : findList) {
            // TextUtils.equals compares by content and treats two nulls as equal, so a null
            // accountValue matches an entry whose value is null.
            if (TextUtils.equals(accountId.getValue(), accountValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        Intent intent = getIntent();
        // When the extra is missing, the account type falls back to 0.
        accountType = intent.getIntExtra("curAccountType", 0);
        //返回结果与请求体
        findResponse = (AccountFindResponseModel) intent.getSerializableExtra("accountFindResponseModel");
        findRequest = (AccountFindReqModel) intent.getSerializableExtra("accountFindReqModel");
        //返回的account相关列表
        findList = findResponse.getList();

        //根据列表的大小来调整列表布局的高度
        if (null != findList && findList.size() != 0) {
            // Only a non-empty list changes the height; with a null list or zero items the layout
            // keeps its XML height.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listLayout.getLayoutParams();
            // More than five rows get a fixed height from sp_203 so the list scrolls inside it.
            // For example, 6 accounts get the fixed height, while 5 or fewer wrap their content.
            if (findList.size() > 5) {
                linearParams.height = (int) getResources().getDimension(R.dimen.sp_203);
            } else {
                linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            listLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }

        //在输入用户名页面设置提示语
        if (findResponse.isHaveNull()) {
            // The hint stays hidden unless the response marks a missing username, which matches
            // the check in onSubmit.
            submitTipView.setVisibility(View.VISIBLE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("account_find_success_action_close");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app; this
        // registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // A tap on the inherited searchButton asks AppHelper to show a back confirmation anchored
        // to that button.
        searchButton.setOnClickListener(v -> onHelpClick(v));
    }

    private void onHelpClick(View v) {
        AppHelper.showBackConfirm(this, searchButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate; without it the receiver would
        // outlive the activity.
        unregisterReceiver(closeReceiver);
    }

    private void onCustomerServiceClick(View v) {
        NavigationUtils.openCustomerService(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.vgaccount_activity_account_find_base;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * 点击提交按钮后进行的动作
     */
    protected abstract void submitAccount();


    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes this page instead of reloading it.
        finish();
    }
}
