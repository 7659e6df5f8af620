/*
 * Shows the details of one historical invoice application, identified by the "invoiceId" intent
 * extra, and lets the user cancel it or apply again. onCreate and pull-to-refresh both call
 * loadInvoiceInfo, whose request is parsed with a database handler. Results come back through
 * onRequestFinished, which fills the status, the action buttons, the invoice rows and the order
 * count, or through onAccessResult, which shows the empty layout once both the network and
 * database sides have failed. Cancelling sends a second request whose success response ends the
 * page. Applying again opens an SMS-code dialog, and a finished DoMobileCodeReqModel request then
 * starts ApplicationInvoiceAty with the current invoice data.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import app.ui.ViewUtils;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.data.db.InvoiceInfoDbHandler;
import app.course2.ToastUtils;
import com.solsato.educationplatform.common.data.util.InvoiceStatusUtils;
import com.solsato.educationplatform.common.data.util.SmsCodeHelper;
import app.codec.SettingsStore;
import app.util.AccountHelper;
import app.images.NavigationUtils;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.InvoiceHistoryInfoReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryOrderItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryOrderRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceInfoRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.view.CodeTextView;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 发票详情页
 */

public class InvoiceHistoryInfoActivity extends BaseActivity {
    
    /**
     * Pull-to-refresh container for the whole detail content; it is hidden and swapped for
     * emptyLayout when there is nothing to show.
     */
    @BindView(R.id.history_info_scroll_view)
    SmartRefreshLayout historyInfoScrollView;
    /**
     * Shown instead of the content when the response has no info or when both network and database
     * access failed; it holds the reload button handled in onClick.
     */
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.cause_tv)
    TextView causeTv;
    @BindView(R.id.mail_tv)
    TextView mailTv;
    //购买方信息
    @BindView(R.id.buy_rlyt)
    RelativeLayout buyRlyt;
    @BindView(R.id.buy_content_tv)
    TextView buyContentTv;
    //票据类型
    @BindView(R.id.bill_type_rlyt)
    RelativeLayout billTypeRlyt;
    @BindView(R.id.bill_type_content_tv)
    TextView billTypeContentTv;
    //抬头信息
    @BindView(R.id.title_type_rlyt)
    RelativeLayout titleTypeRlyt;
    @BindView(R.id.title_type_content_tv)
    TextView titleTypeContentTv;
    @BindView(R.id.bill_title_rlyt)
    RelativeLayout billTitleRlyt;
    @BindView(R.id.bill_title_content_tv)
    TextView billTitleContentTv;
    //发票金额
    @BindView(R.id.price_rlyt)
    RelativeLayout priceRlyt;
    @BindView(R.id.price_content_tv)
    TextView priceContentTv;
    //税号
    @BindView(R.id.bill_taxUnicode_rlyt)
    RelativeLayout billTaxUnicodeRlyt;
    @BindView(R.id.bill_taxUnicode_content_tv)
    TextView billTaxUnicodeContentTv;
    //发送地址
    @BindView(R.id.bill_sendAddress_rlyt)
    RelativeLayout billSendAddressRlyt;
    @BindView(R.id.bill_sendAddress_content_tv)
    TextView billSendAddressContentTv;
    //手机号码
    @BindView(R.id.bill_phoneNumber_rlyt)
    RelativeLayout billPhoneNumberRlyt;
    @BindView(R.id.bill_phoneNumber_content_tv)
    TextView billPhoneNumberContentTv;
    @BindView(R.id.bill_bank_rlyt)
    RelativeLayout billBankRlyt;
    @BindView(R.id.bill_bank_content_tv)
    TextView billBankContentTv;
    //开户行及账号
    @BindView(R.id.bill_bankAccount_rlyt)
    RelativeLayout billBankAccountRlyt;
    @BindView(R.id.bill_bankAccount_content_tv)
    TextView billBankAccountContentTv;
    //申请人
    @BindView(R.id.applyname_rlyt)
    RelativeLayout applynameRlyt;
    @BindView(R.id.applyname_content_tv)
    TextView applynameContentTv;
    //applyUserName
    @BindView(R.id.apply_user_name_rlyt)
    RelativeLayout applyUserNameRlyt;
    @BindView(R.id.apply_user_name_content_tv)
    TextView applyUserNameContentTv;
    //applyTime
    @BindView(R.id.apply_time_rlyt)
    RelativeLayout applyTimeRlyt;
    @BindView(R.id.apply_time_content_tv)
    TextView applyTimeContentTv;
    //address
    @BindView(R.id.address_rlyt)
    RelativeLayout addressRlyt;
    @BindView(R.id.address_content_tv)
    TextView addressContentTv;
    //businessName
    @BindView(R.id.business_name_rlyt)
    RelativeLayout businessNameRlyt;
    @BindView(R.id.business_name_content_tv)
    TextView businessNameContentTv;
    //invoiceDetail
    @BindView(R.id.invoice_detail_rlyt)
    RelativeLayout invoiceDetailRlyt;
    @BindView(R.id.invoice_detail_content_tv)
    TextView invoiceDetailContentTv;
    //invoiceNumber
    @BindView(R.id.invoice_number_rlyt)
    RelativeLayout invoiceNumberRlyt;
    @BindView(R.id.invoice_number_content_tv)
    TextView invoiceNumberContentTv;
    //invoiceTime
    @BindView(R.id.invoice_time_rlyt)
    RelativeLayout invoiceTimeRlyt;
    @BindView(R.id.invoice_time_content_tv)
    TextView invoiceTimeContentTv;

    /**
     * Divider above the tax and bank rows; fillInvoiceInfo hides it when all of the rows it
     * separates are empty.
     */
    @BindView(R.id.one_line_tv)
    TextView oneLineTv;

    /**
     * Divider above the applicant rows, hidden by fillInvoiceInfo when the name, user name, time
     * and address are all empty.
     */
    @BindView(R.id.two_line_tv)
    TextView twoLineTv;

    /**
     * Divider above the business and invoice rows, hidden only when all four of its fields are
     * empty.
     */
    @BindView(R.id.three_line_tv)
    TextView threeLineTv;

    /**
     * Order list stays without an adapter until the order section is first expanded.
     */
    @BindView(R.id.order_list)
    MyListView orderList;
    @BindView(R.id.order_count_tv)
    TextView orderCountTv;
    /**
     * Arrow for the order section; 180 degrees is the collapsed pose and 0 degrees the expanded
     * pose, matching the animations in onClick.
     */
    @BindView(R.id.order_expan_img)
    ImageView orderExpanImg;
    @BindView(R.id.order_rlyt)
    RelativeLayout orderRlyt;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.apply_again_tv)
    TextView applyAgainTv;
    @BindView(R.id.line_tv)
    TextView lineTv;

    /**
     * Reset to 0 each time the code dialog opens; once it is above 2, a tap on codeView stops the
     * countdown and shows the verification dialog instead of sending another code.
     */
    public static int codeAttempts;
    /**
     * Holds whichever dialog was opened last, the cancel confirmation or the SMS-code dialog, so
     * later callbacks dismiss that one.
     */
    private CommonDialog verifyDialog;
    private CodeTextView codeView;
    private String invoiceId;
    private String invoiceStatus;
    private InvoiceHistoryInfoBaseRespModel infoResp;
    /**
     * Failure flags for the current load, cleared at its start; the empty layout appears only
     * after both are set, because the request can be served from the network or the database.
     */
    private boolean netError,dbError;
    /**
     * Orders from the latest response; read by the expand handler to fill the list.
     */
    private List<InvoiceHistoryOrderRespModel> orders;
    private boolean ordersExpanded;
    /**
     * True until the list is first filled on expand; once false, later expands only toggle
     * visibility and keep the adapter's existing data.
     */
    private boolean ordersPendingFill = true;
    /**
     * Phone number read from settings when the code dialog opens; used for both sending and
     * checking the code.
     */
    private String mobile;
    private OrderAdapter orderAdapter;
    /**
     * Logistics page address from the latest response; onClick falls back to a fixed page when it
     * is empty.
     */
    private String mailUrl;


    /**
     * One handler serves six views; the switch picks the action by view id.
     */
    @OnClick({R.id.cancel_tv,R.id.apply_again_tv, R.id.error_reload_tv, R.id.service_tv, R.id.order_title_rlyt, R.id.mail_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv://取消申请
                showCancelConfirm();
                break;
            case R.id.apply_again_tv://再次申请
                // Applying again needs the loaded info because the verification step later copies
                // it into the next screen's intent.
                if(infoResp.getInfo() == null){
                    return;
                }
                showMobileCodeDialog();
                break;
            case R.id.error_reload_tv:
                loadInvoiceInfo();
                break;
            case R.id.service_tv:
                NavigationUtils.openCustomerService(this);
                break;
            case R.id.order_title_rlyt://订单展开或关闭
                // Toggles the order list and remembers the state in ordersExpanded; the arrow
                // rotates from 0 to 180 when collapsing and from -180 to 0 when expanding.
                if(ordersExpanded){
                    ObjectAnimator.ofFloat(orderExpanImg, "rotation", 0f, 180).start();
                    orderList.setVisibility(View.GONE);
                    ordersExpanded = false;
                }else {
                    ObjectAnimator.ofFloat(orderExpanImg, "rotation", -180f, 0f).start();
                    orderList.setVisibility(View.VISIBLE);
                    // The first expand with a non-empty order list builds the adapter; an empty or
                    // null list leaves the list view visible but without data.
                    if (orders != null && !orders.isEmpty()) {
                        if(ordersPendingFill){
                            showOrderList(orders);
                            ordersPendingFill = false;
                        }
                    }
                    ordersExpanded = true;
                }
                break;
            case R.id.mail_tv:
                //快递详情
                if(TextUtils.isEmpty(mailUrl)){
                    mailUrl = "https://mobile.platform.example/dptweb/h5/mail/listPostH5.action";

                }
                // The empty third argument is passed as the page title.
                NavigationUtils.openWebview(this,mailUrl,"");
                break;
        }
    }
    //申请取消
    private void showCancelConfirm(){
        // A new dialog is built for every confirmation and replaces the previous reference in
        // verifyDialog.
        verifyDialog = new CommonDialog(this);
        verifyDialog.setTitle(getString(R.string.invoice_cancel_confirm));
        verifyDialog.setMessage("");
        verifyDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int btnIndex, boolean result) {
                // Only a callback with result false dismisses the dialog and sends the cancel
                // request; btnIndex is not consulted.
                if(!result){
                    verifyDialog.dismiss();
                    requestCancel();
                }
            }
        });
        verifyDialog.setFocusable(false);
        verifyDialog.setOutsideTouchable(false);
        // Anchored to the base activity's rightTextView and centred in the window.
        verifyDialog.showAtLocation(rightTextView, Gravity.CENTER,0,0);
    }
    private void requestCancel(){
        // Marks a request as in progress before it is tracked; the response arrives as
        // PersonCenterBaseResponseModel in onRequestFinished.
        setRefreshPending(true);
        InvoiceHistoryInfoReqModel reqModel = new InvoiceHistoryInfoReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
        reqModel.setInvoiceId(invoiceId);
        // The endpoint path comes from a string resource appended to the application base URL; no
        // database handler is given, so this result is never read from the database.
        trackRequest(RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.cancel_invoice_apply), reqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }
    //手机验证码
    private void showMobileCodeDialog(){
        // Each new dialog starts the resend limit from zero.
        codeAttempts = 0;
        verifyDialog = new CommonDialog(this, null, R.drawable.ic_launcher);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_verify_code, null);
        TextView closeTv = (TextView) view.findViewById(R.id.close_tv);
        TextView mobileTv = (TextView) view.findViewById(R.id.mobile_tv);
        final EditText codeEt = (EditText) view.findViewById(R.id.code_et);
        codeView = (CodeTextView) view.findViewById(R.id.code_tv);
        final TextView sendCodeTv = (TextView) view.findViewById(R.id.send_code_tv);

        // The format string from resources gets the masked phone number and is then parsed as
        // HTML, so the string resource may contain markup.
        String etText = getString(R.string.et_code_text);
        mobile = SettingsStore.getStringOrDefault(this,"mobile");
        mobileTv.setText(Html.fromHtml(String.format(etText, NavigationUtils.maskMiddle(SettingsStore.getStringOrDefault(this,"mobile")))));
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyDialog.dismiss();
            }
        });
        sendCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the typed code for checking; passing the activity twice gives the helper
                // both a context and a listener.
                SmsCodeHelper.verifyCode(InvoiceHistoryInfoActivity.this, InvoiceHistoryInfoActivity.this, mobile, codeEt.getText().toString());
            }
        });


        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above 2 the user must pass the extra verification dialog from AccountHelper
                // before more codes are sent; otherwise the code view gets the number and sends a
                // code itself.
                if(codeAttempts > 2){
                    codeView.stopCountdown();
                    AccountHelper.showVerifyCodeDialog(InvoiceHistoryInfoActivity.this);
                }else {
                    codeView.setPhone(mobile);
                    codeView.sendCode();
                }
            }
        });
        // The submit button starts disabled and is enabled only by the text watcher below.
        sendCodeTv.setClickable(false);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled only at exactly six characters: 5 gives false, 6 gives true, and a
                // seventh character disables it again.
                sendCodeTv.setClickable(codeEt.getText().length() ==6);
            }
        });
        // Focusable so the EditText inside the popup can receive keyboard input; outside taps do
        // not close it.
        verifyDialog.setContentView(view);
        verifyDialog.setFocusable(true);
        verifyDialog.setOutsideTouchable(false);
        verifyDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Any dismissal, whether by the close button, a successful check or otherwise, stops the
        // countdown on codeView.
        verifyDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                codeView.stopCountdown();
            }
        });
    }

    /**
     * 获取历史发票详情
     */
    private void loadInvoiceInfo() {
        // Both flags are cleared so failures from an earlier load cannot combine with this one.
        netError = false;
        dbError = false;
        setRefreshPending(true);
        InvoiceHistoryInfoReqModel reqModel = new InvoiceHistoryInfoReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this,"uids"));
        reqModel.setInvoiceId(invoiceId);
        // The InvoiceInfoDbHandler lets the parser handle the response through the database as
        // well; either source then reports through onRequestFinished or onAccessResult.
        trackRequest(RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.get_invoice_info), reqModel),
                ResponseParser.create(InvoiceHistoryInfoBaseRespModel.class, new InvoiceInfoDbHandler()));
    }

    /**
     * Shows the row and sets its text when data is non-empty; null or empty data hides the whole
     * row.
     */
    private void bindRow(RelativeLayout rlyt, TextView tv, String data){
        if(!TextUtils.isEmpty(data)){
            rlyt.setVisibility(View.VISIBLE);
            tv.setText(data);
        }else {
            rlyt.setVisibility(View.GONE);
        }
    }

    /**
     * 填充信息到布局
     * @param info
     */
    private void fillInvoiceInfo(InvoiceInfoRespModel info){
        // Every row goes through bindRow, so empty fields disappear, except invoice number and
        // time, which are set directly.
        bindRow(buyRlyt, buyContentTv, info.getBuyer());
        //发票类型
        String billType = info.getBillType();
        // Bill types "0" and "2" both display as an ordinary VAT invoice and "1" as a special VAT
        // invoice; any other value leaves both rows as they were. In all three branches the title
        // type row is hidden because it is given an empty string.
        if (TextUtils.equals("0", billType)) {
            bindRow(billTypeRlyt, billTypeContentTv, "增值税普通发票");
            bindRow(titleTypeRlyt, titleTypeContentTv, "");
        } else if (TextUtils.equals("1", billType)) {
            bindRow(billTypeRlyt, billTypeContentTv, "增值税专用发票");
            bindRow(titleTypeRlyt, titleTypeContentTv, "");
        } else if (TextUtils.equals("2", billType)) {
            bindRow(billTypeRlyt, billTypeContentTv, "增值税普通发票");
            bindRow(titleTypeRlyt, titleTypeContentTv, "");

        }
        bindRow(billTitleRlyt, billTitleContentTv, info.getBillTitle());
        // The price string is parsed before formatting, so a null price throws
        // NullPointerException and a non-numeric one throws NumberFormatException; for example,
        // "12.5" goes to formatPrice as 12.5.
        bindRow(priceRlyt, priceContentTv, "" + NavigationUtils.formatPrice(Double.parseDouble(info.getPrice())));
        bindRow(billTaxUnicodeRlyt, billTaxUnicodeContentTv, info.getBillTaxUnicode());
        bindRow(billSendAddressRlyt, billSendAddressContentTv, info.getBillSendAddress());
        bindRow(billPhoneNumberRlyt, billPhoneNumberContentTv, info.getBillPhoneNumber());
        bindRow(billBankRlyt, billBankContentTv, info.getBillBank());
        bindRow(billBankAccountRlyt, billBankAccountContentTv, info.getBillBankAccount());


        bindRow(applynameRlyt, applynameContentTv, info.getApplyname());
        bindRow(applyUserNameRlyt, applyUserNameContentTv, info.getApplyUserName());
        bindRow(applyTimeRlyt, applyTimeContentTv, info.getApplyTime());
        bindRow(addressRlyt, addressContentTv, info.getAddress());
        bindRow(businessNameRlyt, businessNameContentTv, info.getBusinessName());
        bindRow(invoiceDetailRlyt, invoiceDetailContentTv, info.getInvoiceDetail());

        // These two rows are always visible, even when their values are empty, unlike the rows
        // handled by bindRow.
        invoiceNumberRlyt.setVisibility(View.VISIBLE);
        invoiceNumberContentTv.setText(info.getInvoiceNumber());
        invoiceTimeRlyt.setVisibility(View.VISIBLE);
        invoiceTimeContentTv.setText(info.getInvoiceTime());

        // Divider one is hidden only when all five tax, address, phone and bank fields are empty;
        // one non-empty field keeps it.
        if(TextUtils.isEmpty(info.getBillTaxUnicode()) && TextUtils.isEmpty(info.getBillSendAddress()) && TextUtils.isEmpty(info.getBillPhoneNumber())
                &&TextUtils.isEmpty(info.getBillBank()) && TextUtils.isEmpty(info.getBillBankAccount())){
            oneLineTv.setVisibility(View.GONE);
        }else {
            oneLineTv.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(info.getApplyname()) && TextUtils.isEmpty(info.getApplyUserName()) && TextUtils.isEmpty(info.getApplyTime()) &&TextUtils.isEmpty(info.getAddress())){
            twoLineTv.setVisibility(View.GONE);
        }else {
            twoLineTv.setVisibility(View.VISIBLE);
        }

        // This check includes invoice number and time although their rows are always shown, so
        // with both empty the divider hides above visible empty rows.
        if(TextUtils.isEmpty(info.getBusinessName()) && TextUtils.isEmpty(info.getInvoiceDetail()) && TextUtils.isEmpty(info.getInvoiceNumber()) && TextUtils.isEmpty(info.getInvoiceTime())){
            threeLineTv.setVisibility(View.GONE);
        }else {
            threeLineTv.setVisibility(View.VISIBLE);
        }

    }
    /**
     * The first call creates the adapter and attaches it; later calls give the existing adapter
     * the new list and redraw.
     */
    private void showOrderList(List<InvoiceHistoryOrderRespModel> orders) {
        if(orderAdapter == null){
            orderAdapter = new OrderAdapter(this,orders);
            orderList.setAdapter(orderAdapter);
        }else {
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request from the base class closes this page instead of reloading it.
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.aty_history_invoice_info;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("");
        // Without this extra the requests are sent with a null invoice id.
        invoiceId = getIntent().getStringExtra("invoiceId");

        // Pulling down reloads through the same path as the first load; each result calls
        // finishRefresh to stop the spinner.
        historyInfoScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadInvoiceInfo();
            }
        });
        loadInvoiceInfo();
        // Not exported, so only broadcasts from this app reach it; it must be unregistered in
        // onDestroy.
        registerReceiver(refreshReceiver,new IntentFilter("action_refresh_self"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is final and initialised, so this check always passes and
        // unregistering always runs.
        if(refreshReceiver != null){
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Any "action_refresh_self" broadcast closes this page, regardless of its extras.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Failure callback; it stops the refresh spinner for every request but only the detail request
     * changes the page.
     */
    @Override
    public void onAccessResult(long id, RequestModel request, AccessResult result) {
        super.onAccessResult(id, request, result);
        historyInfoScrollView.finishRefresh();
        if (request instanceof InvoiceHistoryInfoReqModel) {
            // The two failure types arrive separately and in either order; the page turns empty
            // only after both have been seen for the current load.
            if (result instanceof NetAccessResult) {
                netError = true;
            }
            if (result instanceof DBAccessResult) {
                dbError = true;
            }
            if (netError && dbError) {
                emptyLayout.setVisibility(View.VISIBLE);
                historyInfoScrollView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestFinished(long id, RequestModel request, ResponseModel response, boolean isCache) {
        super.onRequestFinished(id, request, response, isCache);
        historyInfoScrollView.finishRefresh();
        if (response instanceof InvoiceHistoryInfoBaseRespModel) {
            infoResp = (InvoiceHistoryInfoBaseRespModel) response;
            // A response without info shows the empty layout and leaves orders and buttons from
            // any earlier load untouched.
            if (infoResp == null || infoResp.getInfo() == null) {
                emptyLayout.setVisibility(View.VISIBLE);
                historyInfoScrollView.setVisibility(View.GONE);
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            historyInfoScrollView.setVisibility(View.VISIBLE);
            InvoiceInfoRespModel info = infoResp.getInfo();
            //状态
            invoiceStatus = info.getInvoiceStatus();
            // A status with no text mapping hides the divider and keeps the old status text.
            if (TextUtils.isEmpty(InvoiceStatusUtils.getInvoiceStatusText(invoiceStatus))) {
                lineTv.setVisibility(View.GONE);
            } else {
                stateTv.setText(InvoiceStatusUtils.getInvoiceStatusText(invoiceStatus));
                lineTv.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(info.getCause())) {
                causeTv.setVisibility(View.GONE);
            } else {
                causeTv.setVisibility(View.VISIBLE);
                causeTv.setText(info.getCause());
            }

            // Overwritten on every load; an empty value hides the logistics link.
            mailUrl = info.getInvoiceMailDetailUrl();
            if(TextUtils.isEmpty(mailUrl)){
                mailTv.setVisibility(View.GONE);
            }else {
                mailTv.setVisibility(View.VISIBLE);
                mailTv.setText("查看物流详情>");
            }

            //状态为0时显示取消申请
            if (TextUtils.equals(invoiceStatus, "0")) {
                cancelTv.setVisibility(View.VISIBLE);
            } else {
                cancelTv.setVisibility(View.GONE);
            }

            //状态为0或4时显示取消，状态为4时还显示再次申请
            if (TextUtils.equals(invoiceStatus, "0") || TextUtils.equals(invoiceStatus, "4")) {
                cancelTv.setVisibility(View.VISIBLE);
                if (TextUtils.equals(invoiceStatus, "4")) {
                    applyAgainTv.setVisibility(View.VISIBLE);
                } else {
                    applyAgainTv.setVisibility(View.GONE);
                }
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            fillInvoiceInfo(info);

            // Only the count and arrow are updated here; the list itself is filled lazily by the
            // expand click.
            orders = infoResp.getList();
            if (orders != null && orders.size() > 0) {
                orderRlyt.setVisibility(View.VISIBLE);
                orderExpanImg.setVisibility(View.VISIBLE);
                orderCountTv.setText("" + orders.size() + "");
                // Sets the arrow to the collapsed pose but changes neither ordersExpanded nor the
                // list's visibility.
                ObjectAnimator.ofFloat(orderExpanImg, "rotation", 0f, 180).start();
            } else {
                orderRlyt.setVisibility(View.GONE);
            }
        } else if (response instanceof PersonCenterBaseResponseModel) {
            //取消申请
            ToastUtils.showToast(InvoiceHistoryInfoActivity.this, "发票申请取消成功", Toast.LENGTH_SHORT);
            // Tells other screens that this invoice changed, with state "-2"; the same action is
            // the one this page's receiver listens for.
            Intent intent = new Intent("action_refresh_self");
            intent.putExtra("invoiceId",invoiceId);
            intent.putExtra("state","-2");
            sendBroadcast(intent);
            // The page closes 100 ms later rather than at once, after the toast and broadcast have
            // been issued.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },100);
        } else if (request instanceof DoMobileCodeReqModel) {
            codeView.stopCountdown();
            verifyDialog.dismiss();

            // The intent below needs the loaded info, so without it nothing more happens after the
            // dialog closes.
            if(infoResp.getInfo() == null){
                return;
            }
            Intent intent = new Intent(InvoiceHistoryInfoActivity.this, ApplicationInvoiceAty.class);
            // The whole info model is passed as an extra, so it must be serializable or parcelable
            // for putExtra to accept it.
            intent.putExtra("invoiceInfo", infoResp.getInfo());
            intent.putExtra("invoiceId",invoiceId);
            Bundle bundle = new Bundle();
            //订单信息
            InvoiceInfoRespModel info = infoResp.getInfo();
            bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME, info.getBusinessName());
            bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE, info.getBusinessCode());
            bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS, info.getOrderID());
            // Same parse as in fillInvoiceInfo; a null or non-numeric price throws here before the
            // screen starts.
            bundle.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY, Double.parseDouble(info.getPrice()));
            intent.putExtras(bundle);

            startActivity(intent);
        }

    }
    /**
     * Caches the three views of an order row so they are not looked up again for each bind.
     */
    class OrderViewHolder {
        TextView orderNumberTv;
        TextView orderInfoTv;
        LinearLayout goodsContainer;
    }
    /**
     * Holds the activity weakly and uses it only to get a LayoutInflater; getView assumes the
     * activity is still alive.
     */
    private class OrderAdapter extends BaseAdapter {
        private final WeakReference<InvoiceHistoryInfoActivity> activityRef;
        private List<InvoiceHistoryOrderRespModel> orders;
        public OrderAdapter(InvoiceHistoryInfoActivity activity, List<InvoiceHistoryOrderRespModel> orders){
            activityRef = new WeakReference<>(activity);
            this.orders = orders;
        }
        public void setOrders(List<InvoiceHistoryOrderRespModel> orders){
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // The list must be non-null; showOrderList is reached from the expand click only when
            // orders is non-null and non-empty.
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from the orders list by position in getView, so no item object or id
            // is given out.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder = null;
            InvoiceHistoryInfoActivity activity = activityRef.get();
            // A new row is inflated whenever convertView is null or has no tag; otherwise the
            // holder stored in the tag is used.
            if(convertView == null || convertView.getTag() == null){
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_invoice_order,parent, false);
                holder = new OrderViewHolder();
                holder.orderNumberTv = (TextView) convertView.findViewById(R.id.order_number_tv);
                holder.goodsContainer = (LinearLayout) convertView.findViewById(R.id.goods_container);
                holder.orderInfoTv = (TextView) convertView.findViewById(R.id.order_info_tv);
            }else {
                holder = (OrderViewHolder) convertView.getTag();
            }

            // Each bind refills the order number, info text and goods from the order at this
            // position.
            InvoiceHistoryOrderRespModel order = orders.get(position);
            holder.orderNumberTv.setText(""+order.getOrderNumber());
            holder.orderInfoTv.setText(order.getOrderInfo());

            List<InvoiceHistoryOrderItemRespModel> goodsList = order.getGoodsList();
            // Cleared first so a rebound row does not keep the goods of the order it showed
            // before.
            holder.goodsContainer.removeAllViews();
            for(int i=0; i<goodsList.size(); i++){
                InvoiceHistoryOrderItemRespModel goods = goodsList.get(i);
                // Inflated without a parent, so the goods layout's root layout parameters are not
                // applied when it is added to the container.
                View goodsLayout = LayoutInflater.from(activityRef.get()).inflate(R.layout.item_invoice_order_goods,null);

                TextView goodsNameTv = (TextView) ViewUtils.getCachedView(goodsLayout, R.id.goods_name_tv);
                TextView goodsPriceTv = (TextView) ViewUtils.getCachedView(goodsLayout, R.id.goods_price_tv);

                goodsNameTv.setText(goods.getGoodsName());
                goodsPriceTv.setText(goods.getPrice());

                holder.goodsContainer.addView(goodsLayout);
            }


            // The row returned holds one child view per goods item of the order.
            return convertView;
        }
    }

}
