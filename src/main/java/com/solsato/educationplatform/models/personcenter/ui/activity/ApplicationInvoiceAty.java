/*
 * Runs the invoice application form for a set of paid orders. onCreate reads the business, amount,
 * order and item ids from the launching Intent. It then either fills the form from a passed saved
 * invoice or asks the server for the last one used. Two radio groups set isNormalInvoice and
 * isCompanyUnit, and every other method reads these flags: refreshFormVisibility decides which
 * rows and markers show, the submit checks decide which fields are required, and
 * submitInvoiceRequest decides the type code and which fields are sent. Submitting goes from field
 * checks to a confirmation popup to the network request. A successful reply sends a broadcast and
 * closes the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import app.images.NavigationUtils;
import app.codec.AppHelper;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ApplicationInvoicerReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceInfoRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterSuccessedResModel;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import com.solsato.educationplatform.models.personcenter.ui.view.InvoiceTipDialog;

import java.util.ArrayList;

/**
 * 申请开票的页面
 */
public class ApplicationInvoiceAty extends BaseActivity {

    /**
     * Extra keys that onCreate reads through getIntent().getExtras(), so the launching Intent must
     * carry an extras bundle for these reads to work.
     */
    public static String KEY_BUSINESS_NAME = "invoice_businessname";
    public static String KEY_BUSINESS_CODE = "invoice_businesscode";
    public static String KEY_ORDER_IDS = "invoice_orderids";
    public static String KEY_ITEM_IDS = "invoice_itemIds";
    public static String KEY_ACTUAL_PAY = "invoice_actualpay";
    @BindView(R.id.lLyt_apply_bill)
    LinearLayout lLyt_apply_bill;
    @BindView(R.id.tv_bill_cost)
    TextView tvBillCost;
    @BindView(R.id.tv_bill_company)
    TextView tvBillCompany;
    @BindView(R.id.tv_bill_type_normal)
    RadioButton tvBillTypeNormal;
    @BindView(R.id.tv_bill_type_special)
    RadioButton tvBillTypeSpecial;
    @BindView(R.id.tv_bill_type)
    RadioGroup tvBillType;
    @BindView(R.id.unit_type_personal)
    RadioButton unitTypePersonalRadioBtn;
    @BindView(R.id.unit_type_company)
    RadioButton unitTypeCompanyRadioBtn;
    @BindView(R.id.unit_type)
    RadioGroup unitTypeRadioGroup;
    @BindView(R.id.tv_company_star)
    TextView tvCompanyStar;
    @BindView(R.id.et_apply_bill_title)
    EditText etApplyBillTitle;
    @BindView(R.id.rlyt_tax_unicode)
    RelativeLayout rlytTaxUnicode;
    @BindView(R.id.tv_tax_unicode_star)
    TextView tvTaxUnicodeStar;
    @BindView(R.id.et_apply_bill_tax_unicode)
    EditText etApplyBillTaxUnicode;
    @BindView(R.id.rlyt_register_address)
    RelativeLayout rlytRegisterAddress;
    @BindView(R.id.tv_register_address_star)
    TextView tvRegisterAddressStar;
    @BindView(R.id.et_apply_bill_register_address)
    EditText etApplyBillRegisterAddress;
    @BindView(R.id.rlyt_phoneNumber)
    RelativeLayout rlytPhoneNumber;
    @BindView(R.id.tv_phoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.et_apply_bill_phoneNumber)
    EditText etApplyBillPhoneNumber;
    @BindView(R.id.rlyt_Bank)
    RelativeLayout rlytBank;
    @BindView(R.id.tv_Bank)
    TextView tvBank;
    @BindView(R.id.et_apply_bill_Bank)
    EditText etApplyBillBank;
    @BindView(R.id.rlyt_BankAccount)
    RelativeLayout rlytBankAccount;
    @BindView(R.id.tv_BankAccount)
    TextView tvBankAccount;
    @BindView(R.id.et_apply_bill_BankAccount)
    EditText etApplyBillBankAccount;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.et_apply_bill_send_address)
    TextView etApplyBillSendAddress;
    @BindView(R.id.et_remark)
    EditText etRemark;


    /**
     * Optional id of an invoice being edited; when set it is sent with the request, and success
     * sends the refresh broadcast instead of the new-application broadcast.
     */
    private String invoiceId;
    private InvoiceInfoRespModel invoiceInfo;
    private String businessName;
    private String businessId;
    /**
     * Server id of the mailing address; this id is sent with the request, while the send-address
     * field only shows the text. It is set by the history reply, by saved invoice info, or by the
     * address picker.
     */
    private String addressId;
    /**
     * Amount to invoice, 0.00 when the extra is missing; shown in the summary line and sent as the
     * money field.
     */
    private double invoiceMoney;
    private ArrayList<String> orderIds; //开票对应订单ID
    private ArrayList<String> itemIds; //商品对应Id
    /**
     * Starts false, so the form begins as a special invoice until a radio change or saved info
     * says otherwise. With isCompanyUnit it gives the type code: normal+company is 0, special is
     * 1, normal+personal is 2, the same codes populateInvoiceInfo reads from getBillType.
     */
    private boolean isNormalInvoice;
    /**
     * Only consulted when isNormalInvoice is true; special invoices are always treated as company.
     */
    private boolean isCompanyUnit = true;

    /**
     * Handles the tip icon, the send-address field and the submit button.
     */
    @OnClick({R.id.et_apply_bill_send_address, R.id.Lyt_submit,
            R.id.id_tip_dialog_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tip_dialog_iv:
                new InvoiceTipDialog(this).show();
                break;
            case R.id.et_apply_bill_send_address:      // 编辑寄送地址
                // The send-address field is used as a button, so it is kept from taking focus and
                // the tap opens the address picker instead.
                etApplyBillSendAddress.setFocusable(false);
                Intent addressIntent = new Intent(ApplicationInvoiceAty.this, MailingBaseAddressAty.class);
                addressIntent.putExtra("invoice_from_key", "0");
                // Request code 11 is the one onActivityResult checks to read the picked address
                // back.
                startActivityForResult(addressIntent, 11);
                break;
            case R.id.Lyt_submit:  // 提交发票信息

                // Required fields depend on the type: normal+company needs title, send address and
                // tax id; normal+personal needs only title and send address; special needs all
                // seven fields. Any empty one shows the same tip and stops.
                if (isNormalInvoice) {
                    if (isCompanyUnit) { //  企业填写
                        if (TextUtils.isEmpty(etApplyBillTitle.getText().toString().trim()) ||
                                TextUtils.isEmpty(etApplyBillSendAddress.getText().toString().trim()) ||
                                TextUtils.isEmpty(etApplyBillTaxUnicode.getText().toString().trim())
                                ) {
                            ToastUtils.showToast(ApplicationInvoiceAty.this, getString(R.string.apply_invoice_tips1), Toast.LENGTH_SHORT);
                            return;
                        }
                        // After the emptiness check, the tax id must also match one of the lengths
                        // accepted by isValidTaxId.
                        if (!TextUtils.isEmpty(etApplyBillTaxUnicode.getText().toString().trim())
                                && !isValidTaxId(etApplyBillTaxUnicode.getText().toString().trim())) {
                            ToastUtils.showToast(this, getString(R.string.invoice_tax_error), Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {  //  个人填写
                        if (TextUtils.isEmpty(etApplyBillTitle.getText().toString().trim()) ||
                                TextUtils.isEmpty(etApplyBillSendAddress.getText().toString().trim())) {
                            ToastUtils.showToast(ApplicationInvoiceAty.this, getString(R.string.apply_invoice_tips1), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                } else {  // 专用发票
                    if (TextUtils.isEmpty(etApplyBillTitle.getText().toString().trim()) ||
                            TextUtils.isEmpty(etApplyBillSendAddress.getText().toString().trim()) ||
                            TextUtils.isEmpty(etApplyBillTaxUnicode.getText().toString().trim()) ||
                            TextUtils.isEmpty(etApplyBillRegisterAddress.getText().toString().trim()) ||
                            TextUtils.isEmpty(etApplyBillPhoneNumber.getText().toString().trim()) ||
                            TextUtils.isEmpty(etApplyBillBank.getText().toString().trim()) ||
                            TextUtils.isEmpty(etApplyBillBankAccount.getText().toString().trim())
                            ) {
                        ToastUtils.showToast(ApplicationInvoiceAty.this, getString(R.string.apply_invoice_tips1), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!isValidTaxId(etApplyBillTaxUnicode.getText().toString().trim())) {
                        ToastUtils.showToast(ApplicationInvoiceAty.this, getString(R.string.invoice_tax_error), Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Passing the checks only opens the confirmation popup; the request is sent from
                // that popup's confirm button.
                showConfirmDialog();
                break;
        }
    }

    /**
     * A refresh from the base class closes this screen whatever forceUpdate is.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_bill;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Submit completion is matched on the request model's class, while the history reply is
     * matched on the response model's class, because the two requests are parsed into different
     * response types.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCachedData) {
        super.onRequestFinished(taskId, requestModel, responseModel, isCachedData);
        if (requestModel instanceof ApplicationInvoicerReqModel) {
            ToastUtils.showToast(ApplicationInvoiceAty.this, getString(R.string.invoice_succeed), Toast.LENGTH_SHORT);
            Intent broadCastIntent;
            // Editing an existing invoice announces a refresh of that invoice with state "0"; a
            // new application sends a separate success action.
            if (invoiceId != null) {
                broadCastIntent = new Intent("action_refresh_self");
                broadCastIntent.putExtra("invoiceId", invoiceId);
                broadCastIntent.putExtra("state", "0");
            } else {
                broadCastIntent = new Intent("action_application_bill_success");
            }
            sendBroadcast(broadCastIntent);
            // The screen closes 500 ms after the toast and broadcast rather than at once.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 500);
        } else if (responseModel instanceof InvoiceHistoryInfoBaseRespModel) {
            InvoiceHistoryInfoBaseRespModel baseRespModel = (InvoiceHistoryInfoBaseRespModel) responseModel;
            // A reply that includes saved invoice info fills the whole form. Without it, only a
            // mailing address is taken, and only when both its id and text are present.
            invoiceInfo = baseRespModel.getInfo();
            if (invoiceInfo != null) {
                populateInvoiceInfo();
            } else {
                if (!TextUtils.isEmpty(baseRespModel.getAddressID()) && !TextUtils.isEmpty(baseRespModel.getAddress())) {
                    addressId = baseRespModel.getAddressID();
                    etApplyBillSendAddress.setText(baseRespModel.getAddress());
                } else {
                    etApplyBillSendAddress.setText("");
                }
                // With no saved info the form falls back to a special invoice for a company, and
                // the personal option is hidden because special invoices allow only company.
                unitTypeCompanyRadioBtn.setChecked(true);
                tvBillTypeSpecial.setChecked(true);
                unitTypePersonalRadioBtn.setVisibility(View.GONE);
                unitTypeCompanyRadioBtn.setChecked(true);
            }

        }
    }

    /**
     * Failed requests get no handling here beyond the base class.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult failedResult) {
        super.onAccessResult(taskId, requestModel, failedResult);

    }

    /**
     * 提交申请发票信息请求
     */
    private void submitInvoiceRequest() {
        // Builds the submit payload from the form fields and from the extras captured in onCreate.
        ApplicationInvoicerReqModel requestModel = new ApplicationInvoicerReqModel();
        // invoiceId is set only when editing, so a new application goes out without one.
        if (!TextUtils.isEmpty(invoiceId)) {
            requestModel.setInvoiceId(invoiceId);
        }
        requestModel.setInvoiceRemark(etRemark.getText().toString());
        requestModel.setGoodIds(itemIds);
        requestModel.setOrderID(orderIds);
        requestModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // Type code: normal+company gives 0, normal+personal gives 2, special gives 1.
        if (isNormalInvoice) {
            requestModel.setType(isCompanyUnit ? 0 : 2);
        } else {
            requestModel.setType(1);
        }
        requestModel.setMoney(invoiceMoney);
        requestModel.setBusinessID(businessId);
        requestModel.setBusinessName(businessName);
        // Company details go only with special or normal-company invoices; a normal personal
        // invoice sends just title, address, amount and ids. Emoji are stripped from each text
        // field before sending.
        if (!isNormalInvoice || isCompanyUnit) {
            requestModel.setTaxpayerID(AppHelper.removeEmoji(etApplyBillTaxUnicode.getText().toString()));
            requestModel.setRegistAddress(AppHelper.removeEmoji(etApplyBillRegisterAddress.getText().toString()));
            requestModel.setPhone(AppHelper.removeEmoji(etApplyBillPhoneNumber.getText().toString()));
            requestModel.setBank(AppHelper.removeEmoji(etApplyBillBank.getText().toString()));
            requestModel.setAcount(AppHelper.removeEmoji(etApplyBillBankAccount.getText().toString()));
            requestModel.setPaperData("");
        }
        // The invoice title is sent for every type.
        requestModel.setHeader(AppHelper.removeEmoji(etApplyBillTitle.getText().toString()));
        // The address id goes out, not the text shown in the send-address field; if no address was
        // picked or loaded, this is whatever addressId currently holds.
        requestModel.setAdress(addressId);
        setRefreshPending(true);
        // The URL is the application base URL plus a string resource. The reply is parsed as
        // PersonCenterSuccessedResModel, which onRequestFinished does not inspect.
        trackRequest(RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.apply_invoice_url),
                requestModel), ResponseParser.create(PersonCenterSuccessedResModel.class, null));
    }

    /**
     * Asks for the last invoice details used. The reply is parsed as
     * InvoiceHistoryInfoBaseRespModel, which is how onRequestFinished recognises it.
     */
    private void loadInvoiceHistory() {
        setRefreshPending(true);
        BaseRequestModel requestModel = new BaseRequestModel();
        trackRequest(RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.invoice_history_info), requestModel),
                ResponseParser.create(InvoiceHistoryInfoBaseRespModel.class, null));
    }

    /**
     * 本地更新上次留存的历史发票信息
     */
    private void populateInvoiceInfo() {
        if (invoiceInfo != null) {
            // Maps the saved type code back to radios and flags (0 normal+company, 1 special, 2
            // normal+personal). Any other code leaves them unchanged but still fills the text
            // fields below.
            switch (invoiceInfo.getBillType()) {
                case "0":
                    tvBillTypeNormal.setChecked(true);
                    unitTypeCompanyRadioBtn.setChecked(true);
                    isNormalInvoice = true;
                    isCompanyUnit = true;
                    refreshFormVisibility();
                    unitTypePersonalRadioBtn.setVisibility(View.VISIBLE);
                    etApplyBillTitle.setHint("");
                    break;
                case "1":
                    tvBillTypeSpecial.setChecked(true);
                    isNormalInvoice = false;
                    refreshFormVisibility();
                    unitTypePersonalRadioBtn.setVisibility(View.GONE);
                    unitTypeCompanyRadioBtn.setChecked(true);
                    break;
                case "2":
                    tvBillTypeNormal.setChecked(true);
                    unitTypePersonalRadioBtn.setChecked(true);
                    isNormalInvoice = true;
                    isCompanyUnit = false;
                    refreshFormVisibility();
                    unitTypePersonalRadioBtn.setVisibility(View.VISIBLE);
                    break;
            }
            etApplyBillTitle.setText(invoiceInfo.getBillTitle());
            etApplyBillTaxUnicode.setText(invoiceInfo.getBillTaxUnicode());
            etApplyBillRegisterAddress.setText(invoiceInfo.getBillSendAddress());
            etApplyBillPhoneNumber.setText(invoiceInfo.getBillPhoneNumber());
            etApplyBillBank.setText(invoiceInfo.getBillBank());
            etApplyBillBankAccount.setText(invoiceInfo.getBillBankAccount());
            // An empty saved address id clears the shown address, so the text and the id stay in
            // step.
            addressId = invoiceInfo.getAddressID();
            if (TextUtils.isEmpty(addressId)) {
                etApplyBillSendAddress.setText("");
            } else {
                etApplyBillSendAddress.setText(invoiceInfo.getAddress());
            }

            // Also redraws the amount line and, through refreshBillSummary, runs
            // refreshFormVisibility again.
            refreshBillSummary();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the data Intent is checked, not resultCode. An empty or missing addressID clears
        // both the id and the shown address.
        if (requestCode == 11) {
            if (data != null) {
                addressId = data.getStringExtra("addressID");
                if (TextUtils.isEmpty(addressId)) {
                    etApplyBillSendAddress.setText("");
                } else {
                    String address = data.getStringExtra("send_address");
                    etApplyBillSendAddress.setText(address);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // invoiceId and invoiceInfo are optional; the rest come from the extras bundle with the
        // KEY_ constants.
        invoiceId = intent.getStringExtra("invoiceId");
        invoiceInfo = (InvoiceInfoRespModel) intent.getSerializableExtra("invoiceInfo");
        businessName = extras.getString(KEY_BUSINESS_NAME);
        businessId = extras.getString(KEY_BUSINESS_CODE);
        invoiceMoney = extras.getDouble(KEY_ACTUAL_PAY, 0.00d);
        orderIds = extras.getStringArrayList(KEY_ORDER_IDS);
        itemIds = extras.getStringArrayList(KEY_ITEM_IDS);
        // Passed saved info is used directly; otherwise the last invoice is fetched and the form
        // is filled when the reply arrives.
        if (invoiceInfo != null) {
            populateInvoiceInfo();
        } else {
            loadInvoiceHistory();
        }
        // Each text field gets the filter from AppHelper.createInputFilter; the tax id field is
        // also capped at 18 characters.
        etApplyBillTitle.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etApplyBillRegisterAddress.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etApplyBillPhoneNumber.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etApplyBillBank.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etApplyBillBankAccount.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        etApplyBillTaxUnicode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), AppHelper.createInputFilter()});
        titleView.setText(getString(R.string.apply_invoice));
        // Runs after any passed info is applied, so the amount line, business name and row
        // visibility match the current flags.
        refreshBillSummary();
        // Listeners are registered after the initial fill, so the radio checks made by
        // populateInvoiceInfo above do not run through them; the flags are set directly there.
        tvBillType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_bill_type_normal:
                        isNormalInvoice = true;
                        unitTypePersonalRadioBtn.setVisibility(View.VISIBLE);
                        break;
                    case R.id.tv_bill_type_special:

                        // Special invoices hide the personal option and check company, which fires
                        // the unit listener below and sets isCompanyUnit to true.
                        isNormalInvoice = false;
                        unitTypePersonalRadioBtn.setVisibility(View.GONE );
                        unitTypeCompanyRadioBtn.setChecked(true);
                        break;
                    // Any other id, such as -1 when the group is cleared, returns without
                    // redrawing the form.
                    default:
                        return;
                }
                refreshFormVisibility();

            }
        });
        unitTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.unit_type_company:
                        isCompanyUnit = true;
                        refreshFormVisibility();
                        etApplyBillTitle.setHint("");
                        break;
                    case R.id.unit_type_personal:
                        isCompanyUnit = false;
                        refreshFormVisibility();
                        break;
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Moves focus to the outer container so no edit field keeps focus after a type change. It then
     * shows all markers and hides some per type. Special: all rows and markers visible.
     * Normal+company: rows visible, but the register-address, phone, bank and account markers
     * become INVISIBLE and keep their space. Normal+personal: the five company rows become GONE.
     */
    private void refreshFormVisibility() {
        lLyt_apply_bill.setFocusable(true);
        lLyt_apply_bill.setFocusableInTouchMode(true);
        lLyt_apply_bill.requestFocus();

        // Stays VISIBLE for special and normal-company invoices; only normal+personal changes it
        // to GONE.
        int visiblePersonal = View.VISIBLE;
        setViewVisibility(tvSendAddress);
        setViewVisibility(tvCompanyStar);
        setViewVisibility(tvTaxUnicodeStar);
        setViewVisibility(tvRegisterAddressStar);
        setViewVisibility(tvPhoneNumber);
        setViewVisibility(tvBank);
        setViewVisibility(tvBankAccount);
        if (isNormalInvoice) {

            if (isCompanyUnit) {
                etApplyBillTitle.setHint("");
                visiblePersonal = View.VISIBLE;
                setViewVisibility(tvRegisterAddressStar, false);
                setViewVisibility(tvPhoneNumber, false);
                setViewVisibility(tvBank, false);
                setViewVisibility(tvBankAccount, false);
            } else {   //  个人
                visiblePersonal = View.GONE;
                etApplyBillTitle.setHint("");
            }
        }
        rlytTaxUnicode.setVisibility(visiblePersonal);
        rlytRegisterAddress.setVisibility(visiblePersonal);
        rlytPhoneNumber.setVisibility(visiblePersonal);
        rlytBank.setVisibility(visiblePersonal);
        rlytBankAccount.setVisibility(visiblePersonal);
    }


    /**
     * Formats the amount into the bill_summary string and renders it as HTML, sets the business
     * name, then redraws row visibility.
     */
    private void refreshBillSummary() {
        tvBillCost.setText(Html.fromHtml(String.format(getString(R.string.bill_summary), NavigationUtils.formatPrice(invoiceMoney))));
        tvBillCompany.setText(businessName);
        refreshFormVisibility();
    }

    /**
     * 传入任意标记参数时设为INVISIBLE，否则设为VISIBLE
     */
    private void setViewVisibility(TextView view, boolean... isGone) {
        int visible = View.VISIBLE;
        if (isGone != null && isGone.length > 0) {
            visible = View.INVISIBLE;
        }
        view.setVisibility(visible);
    }

    // 展示申请发票确认对话框
    public void showConfirmDialog() {
        final CommonDialog dialog = new CommonDialog(this,
                null, R.style.MaskPopup);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View inflate = layoutInflater.inflate(R.layout.popup_window_updateversion, null);
        TextView tvBillCompany = (TextView) inflate.findViewById(R.id.tv_confirm_bill_company);
        TextView tvBillTypeResult = (TextView) inflate.findViewById(R.id.tv_bill_type_result);
        TextView tvBillTitle = (TextView) inflate.findViewById(R.id.tv_bill_title);
        TextView tvBillTaxUnicode = (TextView) inflate.findViewById(R.id.tv_bill_tax_unicode);
        TextView tvBillRegisterAddress = (TextView) inflate.findViewById(R.id.tv_bill_register_address);
        TextView tvBillPhone = (TextView) inflate.findViewById(R.id.tv_bill_phone);
        TextView tvBillBank = (TextView) inflate.findViewById(R.id.tv_bill_bank);
        TextView tvBillBankAccount = (TextView) inflate.findViewById(R.id.tv_bill_bank_account);
        TextView tvBillSendAddress = (TextView) inflate.findViewById(R.id.tv_bill_send_address);
        TextView btnOpenUpgrade = (TextView) inflate.findViewById(R.id.btn_open_upgrade);
        TextView btnCancelUpgrade = (TextView) inflate.findViewById(R.id.btn_cancel_upgrade);
        TextView tvBillRemark = (TextView) inflate.findViewById(R.id.tv_bill_remark);
        final LinearLayout llBillTaxUnicode = (LinearLayout) inflate.findViewById(R.id.ll_bill_tax_unicode);
        final LinearLayout llBillRegisterAddress = (LinearLayout) inflate.findViewById(R.id.ll_bill_register_address);
        final LinearLayout llBillPhone = (LinearLayout) inflate.findViewById(R.id.ll_bill_phone);
        final LinearLayout llBillBank = (LinearLayout) inflate.findViewById(R.id.ll_bill_bank);
        final LinearLayout llBillBankAccount = (LinearLayout) inflate.findViewById(R.id.ll_bill_bank_account);
        LinearLayout llBillRemark = (LinearLayout) inflate.findViewById(R.id.ll_bill_remark);
        // The preview shows the text label of whichever type radio matches isNormalInvoice.
        RadioButton tvBillType = this.isNormalInvoice ? tvBillTypeNormal : tvBillTypeSpecial;
        tvBillTypeResult.setText(tvBillType.getText().toString());
        tvBillCompany.setText(businessName);
        tvBillTitle.setText(this.etApplyBillTitle.getText().toString());
        tvBillSendAddress.setText(this.etApplyBillSendAddress.getText().toString());


        // Equal to !isNormalInvoice || isCompanyUnit, the same test submitInvoiceRequest uses to
        // decide whether company details are sent. This keeps the preview in line with the
        // payload.
        boolean unitTypeFlag = this.isNormalInvoice == false ||
                (this.isNormalInvoice == true && this.isCompanyUnit == true) ? true : false;
        // A company row appears only when its field has text and company details apply. For
        // example, a normal personal invoice hides the tax id row even if text is left in the
        // hidden field.
        if (!TextUtils.isEmpty(this.etApplyBillTaxUnicode.getText().toString()) && unitTypeFlag == true) {
            tvBillTaxUnicode.setText(this.etApplyBillTaxUnicode.getText().toString());
        } else {
            llBillTaxUnicode.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.etApplyBillRegisterAddress.getText().toString()) && unitTypeFlag == true) {
            tvBillRegisterAddress.setText(this.etApplyBillRegisterAddress.getText().toString());
        } else {
            llBillRegisterAddress.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.etApplyBillPhoneNumber.getText().toString()) && unitTypeFlag == true) {
            tvBillPhone.setText(this.etApplyBillPhoneNumber.getText().toString());
        } else {
            llBillPhone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.etApplyBillBank.getText().toString()) && unitTypeFlag == true) {
            tvBillBank.setText(this.etApplyBillBank.getText().toString());
        } else {
            llBillBank.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.etApplyBillBankAccount.getText().toString()) && unitTypeFlag == true) {
            tvBillBankAccount.setText(this.etApplyBillBankAccount.getText().toString());
        } else {
            llBillBankAccount.setVisibility(View.GONE);
        }

        // The remark is optional; its row appears only when something was typed.
        if (!TextUtils.isEmpty(this.etRemark.getText().toString())) {
            llBillRemark.setVisibility(View.VISIBLE);
            tvBillRemark.setText(this.etRemark.getText().toString());
        } else {
            llBillRemark.setVisibility(View.GONE);
        }
        // Confirm closes the popup through dismissPopup and then submits; cancel only closes it
        // with dismiss.
        btnOpenUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissPopup();
                submitInvoiceRequest();
            }
        });
        btnCancelUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.setTouchInterceptEnabled(true);
        dialog.setDimBackground(true);
        // The popup is centred on the screen, anchored to rightTextView from the base activity.
        dialog.showAtLocation(rightTextView, Gravity.CENTER, 0, 0);
    }

    /**
     * 纳税人识别号：15、17、18 或 20 位数字/大写字母（统一社会信用代码为 18 位）
     */
    private static boolean isValidTaxId(String taxId) {
        // The whole string must be 15, 17, 18 or 20 digits or upper-case letters. An 18-character
        // value like "91350100M000100Y43" passes, a 16-character value fails, and any lower-case
        // letter fails.
        return taxId != null && taxId.matches("[0-9A-Z]{15}|[0-9A-Z]{17,18}|[0-9A-Z]{20}");
    }
}
