/*
 * Collects invoice details for an order, or edits an existing invoice, and sends them to the
 * server. Two LiveData values, the invoice kind and the header kind, are set by radio-button
 * listeners, and their observers recompute which table rows are visible. A third LiveData toggles
 * the extra rows shown only for kind 3. Province, city and county spinners are chained: each pick
 * fetches the next level's list, with a blank entry at index 0. A header of five or more
 * characters fetches matching titles into a popup whose pick fills the company fields, and saving
 * validates the form, then creates or changes the invoice and opens its detail screen.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import app.images.NavigationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CreateInvoiceNewResponse;
import com.solsato.educationplatform.net.resp.GetCityResponse;
import com.solsato.educationplatform.net.resp.InvoiceDetailResponse;
import com.solsato.educationplatform.net.resp.SearchTitleResponse;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import app.course2.ToastUtils;

// 录入发票信息
public class InputInvoiceInfoActivity extends BaseActivity {
    @BindView(R.id.rg_invoice_type)
    @SuppressLint("NonConstantResourceId")
    RadioGroup rg_invoice_type;
    @BindView(R.id.invoice_type1)
    @SuppressLint("NonConstantResourceId")
    RadioButton invoice_type1;

    @BindView(R.id.tv_call_service)
    @SuppressLint("NonConstantResourceId")
    TextView tv_call_service;
    @BindView(R.id.invoice_type2)
    @SuppressLint("NonConstantResourceId")
    RadioButton invoice_type2;
    @BindView(R.id.invoice_type3)
    @SuppressLint("NonConstantResourceId")
    RadioButton invoice_type3;
    @BindView(R.id.rg_header_type)
    @SuppressLint("NonConstantResourceId")
    RadioGroup rg_header_type;
    @BindView(R.id.rb_header_type1)
    @SuppressLint("NonConstantResourceId")
    RadioButton rb_header_type1;
    @BindView(R.id.rb_header_type2)
    @SuppressLint("NonConstantResourceId")
    RadioButton rb_header_type2;
    @BindView(R.id.et_header)
    @SuppressLint("NonConstantResourceId")
    EditText et_header;
    @BindView(R.id.et_email)
    @SuppressLint("NonConstantResourceId")
    EditText et_email;
    @BindView(R.id.et_remarks)
    @SuppressLint("NonConstantResourceId")
    EditText et_remarks;
    @BindView(R.id.et_invoice_num)
    @SuppressLint("NonConstantResourceId")
    EditText et_invoice_num;
    @BindView(R.id.et_company_address)
    @SuppressLint("NonConstantResourceId")
    EditText et_company_address;
    @BindView(R.id.et_company_phone)
    @SuppressLint("NonConstantResourceId")
    EditText et_company_phone;
    @BindView(R.id.et_bank_name)
    @SuppressLint("NonConstantResourceId")
    EditText et_bank_name;
    @BindView(R.id.et_bank_num)
    @SuppressLint("NonConstantResourceId")
    EditText et_bank_num;
    @BindView(R.id.et_receive_name)
    @SuppressLint("NonConstantResourceId")
    EditText et_receive_name;
    @BindView(R.id.et_receive_phone)
    @SuppressLint("NonConstantResourceId")
    EditText et_receive_phone;

    @BindView(R.id.tr_invoice_num)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_invoice_num;

    @BindView(R.id.tr_email)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_email;
    @BindView(R.id.tr_model)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_model;
    @BindView(R.id.tr_header)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_header;
    @BindView(R.id.tr_header_type)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_header_type;
    @BindView(R.id.tr_unit)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_unit;

    @BindView(R.id.tr_company_address)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_company_address;
    @BindView(R.id.tr_registe_phone)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_registe_phone;
    @BindView(R.id.tr_bank_name)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_bank_name;
    @BindView(R.id.tr_bank_num)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_bank_num;

    @BindView(R.id.tr_receive_name)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_receive_name;
    @BindView(R.id.tr_receive_mobile)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_receive_mobile;
    @BindView(R.id.tr_mail_address_select)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_mail_address_select;
    @BindView(R.id.sp_province)
    @SuppressLint("NonConstantResourceId")
    Spinner sp_province;
    @BindView(R.id.sp_city)
    @SuppressLint("NonConstantResourceId")
    Spinner sp_city;
    @BindView(R.id.sp_county)
    @SuppressLint("NonConstantResourceId")
    Spinner sp_county;

    @BindView(R.id.tr_mail_address_detail)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_mail_address_detail;
    @BindView(R.id.tr_remark)
    @SuppressLint("NonConstantResourceId")
    TableRow tr_remark;

    @BindView(R.id.et_receive_detail_address)
    @SuppressLint("NonConstantResourceId")
    EditText et_receive_detail_address;

    @BindView(R.id.ll_promt)
    @SuppressLint("NonConstantResourceId")
    LinearLayout ll_promt;
    @BindView(R.id.ll_expand)
    @SuppressLint("NonConstantResourceId")
    LinearLayout ll_expand;
    @BindView(R.id.iv_expand)
    @SuppressLint("NonConstantResourceId")
    ImageView iv_expand;
    @BindView(R.id.tv_expand)
    @SuppressLint("NonConstantResourceId")
    TextView tv_expand;
    @BindView(R.id.bt_save)
    @SuppressLint("NonConstantResourceId")
    Button bt_save;

    /**
     * Selected invoice kind: 1 electronic ordinary, 2 paper ordinary, 3 special. It starts at 1
     * and is only ever posted 1, 2 or 3, so getValue is not null when submit and the visibility
     * methods unbox it.
     */
    final MutableLiveData<Integer> invoiceTypeLive = new MutableLiveData<>(1);
    /**
     * Header kind: 1 personal, 2 company. Only kinds 1 and 2 use it; kind 3 always submits as a
     * company header.
     */
    final MutableLiveData<Integer> headerTypeLive = new MutableLiveData<>(1);
    /**
     * Whether the extra kind-3 rows (tr_model, tr_unit, ll_promt) are shown; starts expanded and
     * is flipped by toggleExpand.
     */
    final MutableLiveData<Boolean> expandedLive = new MutableLiveData<>(true);
    /**
     * Gate for searchTitle: cleared when a suggestion is applied, and set again only when the
     * header field becomes empty.
     */
    private boolean autoFillEnabled = true;
    /**
     * Each region list holds a blank ItemData at index 0 matching the spinner's placeholder
     * position, so spinner positions index these lists directly.
     */
    private List<GetCityResponse.ItemData> provinceList = new ArrayList<>();
    private List<GetCityResponse.ItemData> cityList = new ArrayList<>();
    private List<GetCityResponse.ItemData> countyList = new ArrayList<>();
    /**
     * Order number from the launching intent; only the create request sends it.
     */
    String orderSn;
    /**
     * 0 means create a new invoice; a value above 0 means edit that invoice.
     */
    int invoiceId = 0;
    InvoiceDetailResponse invoiceDetail;
    /**
     * Region names sent on submit: null until a spinner picks something, empty after the
     * placeholder is picked, "-" when a level has no entries.
     */
    String provinceName, cityName, countyName;
    /**
     * Token from the launching intent, sent only with createInvoiceNew.
     */
    private String invoiceTokenKey;
    /**
     * Last suggestion popup, kept so a newer search response or onDestroy can dismiss it.
     */
    private PopupWindow titlePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_invoice_info;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the suggestion popup before the activity goes away, so it does not stay
        // attached to a window that is being destroyed.
        if (titlePopup != null) titlePopup.dismiss();
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A missing extra yields 0, which is create mode.
        invoiceId = getIntent().getIntExtra("invoice_id", 0);
        invoiceTokenKey = getIntent().getStringExtra("invoice_token_key");
        // Prefill runs before observeLiveData and initListener, so its setChecked calls fire no
        // radio listener and its et_header.setText starts no title search. The values it posts
        // still reach the observers once they are registered.
        if (invoiceId > 0) {
            invoiceDetail = (InvoiceDetailResponse) getIntent().getSerializableExtra("invoiceData");
            if (invoiceDetail != null)
                fillForm(invoiceDetail);
        }
        titleView.setText("开具发票");

        observeLiveData();
        initListener();

        orderSn = getIntent().getStringExtra("order_sn_str");
        // Create mode needs an order number; edit mode works from the invoice id alone. With
        // neither, the screen shows an error toast and closes before any region request is made.
        if (TextUtils.isEmpty(orderSn) && invoiceId == 0) {
            ToastUtils.showToast(InputInvoiceInfoActivity.this, "数据错误，请重试", Toast.LENGTH_LONG);
            finish();
            return;
        }
        // Fetches the top-level list (parent id 1) into the province spinner; the city and county
        // levels load from the spinner listeners.
        loadRegions(1, 1);
    }

    /**
     * Puts in only the extras that carry a value; onCreate reads a missing invoice_id as 0 and a
     * missing order number as empty. Example: launch(ctx, 0, "SN", token, null) opens create mode
     * for order SN, while a positive id plus the detail object opens edit mode prefilled from it.
     */
    public static void launch(Context pContext, int pInvoiceId, String pOrderSn, String pToken, InvoiceDetailResponse pInvoice) {
        Intent intent = new Intent(pContext, InputInvoiceInfoActivity.class);
        if (pInvoiceId != 0)
            intent.putExtra("invoice_id", pInvoiceId);
        if (pInvoice != null)
            intent.putExtra("invoiceData", pInvoice);
        if (!TextUtils.isEmpty(pOrderSn))
            intent.putExtra("order_sn_str", pOrderSn);
        if (!TextUtils.isEmpty(pToken))
            intent.putExtra("invoice_token_key", pToken);
        pContext.startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    private void initListener() {
        // 监听发票类型
        rg_invoice_type.setOnCheckedChangeListener(this::onInvoiceTypeChecked);
        // 监听抬头类型
        rg_header_type.setOnCheckedChangeListener(this::onHeaderTypeChecked);
        // 监听“展开”和“收起”
        ll_expand.setOnClickListener(this::toggleExpand);
        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank placeholder. Picking it clears this level and every
                // lower level's name, so a county from an earlier pick cannot pass the county
                // check in submit.
                if (position != 0) {
                    provinceName = provinceList.get(position).getCity_name();
                    // Loading level 2 replaces the city spinner's list, and hides the city and
                    // county spinners if the province has no cities.
                    loadRegions(provinceList.get(position).getCity_id(), 2);
                } else {
                    provinceName = cityName = countyName = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder rule one level down: picking the blank city clears the city and
                // county names, and any other pick loads that city's counties as level 3.
                if (position != 0) {
                    cityName = cityList.get(position).getCity_name();
                    loadRegions(cityList.get(position).getCity_id(), 3);
                } else {
                    cityName = countyName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_county.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The county is the last level, so a pick only records its name and starts no
                // further request.
                if (position != 0)
                    countyName = countyList.get(position).getCity_name();
                else
                    countyName = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // 监听“联系客服”
        tv_call_service.setOnClickListener(this::callService);

        // 抬头输入满5个字时搜索抬头信息，清空后重新允许自动填入
        et_header.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves five or more characters sends one search request, while
                // autoFillEnabled is true. Lengths 1 to 4 do nothing, and emptying the field
                // enables searching again after a suggestion was applied.
                String keyword = s.toString();
                if (keyword.length() >= 5) {
                    searchTitle(keyword);
                } else if (keyword.length() == 0) {
                    autoFillEnabled = true;
                }
            }
        });
        // 监听“保存”
        bt_save.setOnClickListener(this::submit);
    }

    /**
     * Fetches the children of parentCityId and installs them at the level given by index: 1
     * province, 2 city, 3 county. Each returned list gets a blank item inserted at position 0
     * before its names go into a new ArrayAdapter, so list positions line up with spinner
     * positions.
     */
    private void loadRegions(int parentCityId, int index) {
        BaseNetRepository.getInstance().getCity(this, parentCityId, new BaseCallBack<GetCityResponse>() {
            @Override
            public void success(GetCityResponse response, boolean fromCache) {
                List<String> cityName;
                switch (index) {
                    case 1:
                        provinceList = response.getList();
                        provinceList.add(0, new GetCityResponse.ItemData());
                        cityName = toCityNames(provinceList);
                        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(InputInvoiceInfoActivity.this, android.R.layout.simple_spinner_item, cityName);
                        sp_province.setAdapter(provinceAdapter);
                        break;
                    case 2:
                        cityList = response.getList();
                        cityList.add(0, new GetCityResponse.ItemData());
                        cityName = toCityNames(cityList);
                        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(InputInvoiceInfoActivity.this, android.R.layout.simple_spinner_item, cityName);
                        sp_city.setAdapter(cityAdapter);
                        // A size of 1 means only the placeholder, that is, the province has no
                        // cities. City and county names then become "-" so the county check in
                        // submit passes, the county list is emptied and shown empty, and both
                        // lower spinners are hidden.
                        if (cityList == null || cityList.size() <= 1) {
                            InputInvoiceInfoActivity.this.cityName = "-";
                            InputInvoiceInfoActivity.this.countyName = "-";
                            countyList.clear();
                            ArrayAdapter<String> countyAdapter = new ArrayAdapter<String>(InputInvoiceInfoActivity.this, android.R.layout.simple_spinner_item, toCityNames(countyList));
                            sp_county.setAdapter(countyAdapter);
                            sp_city.setVisibility(View.GONE);
                            sp_county.setVisibility(View.GONE);
                        } else {
                            sp_city.setVisibility(View.VISIBLE);
                            sp_county.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        countyList = response.getList();
                        countyList.add(0, new GetCityResponse.ItemData());
                        // Same rule for a city without counties: the county name becomes "-" and
                        // the county spinner is hidden. Otherwise the spinner is shown again,
                        // because an earlier pick may have hidden it.
                        if (countyList == null || countyList.size() <= 1) {
                            countyName = "-";
                            sp_county.setVisibility(View.GONE);
                        } else
                            sp_county.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> countyAdapter = new ArrayAdapter<String>(InputInvoiceInfoActivity.this, android.R.layout.simple_spinner_item, toCityNames(countyList));
                        sp_county.setAdapter(countyAdapter);
                        break;
                }

            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    /**
     * Maps items to their names in the same order, so the placeholder at index 0 becomes the
     * spinner's first entry with whatever name it holds.
     */
    private ArrayList<String> toCityNames(List<GetCityResponse.ItemData> items) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
            names.add(items.get(i).getCity_name());
        return names;
    }

    /**
     * LiveData calls an observer on the main thread while the activity is at least started,
     * including once with the current value right after it starts observing. That first call lays
     * out the form for the initial kind 1 and header 1.
     */
    private void observeLiveData() {
        // 监听 发票类型
        invoiceTypeLive.observe(this, this::onInvoiceTypeChanged);
        // 监听 抬头类型 自然人企业切换
        headerTypeLive.observe(this, this::onHeaderTypeChanged);
        // 监听 “展开”和“收起”
        expandedLive.observe(this, this::updateExpandViews);
    }

    // 保存：没有发票 id 时创建发票，否则修改发票信息
    private void submit(View view) {
        // 抬头类型 默认2 单位
        int head_type = 2;
        // 发票类型 默认2 专用发票
        int title_type = 2;
        // Traced mapping: kind 1 gives needAddress false, head_type from the header radio and
        // title_type 1; kind 2 gives needAddress true, head_type from the radio and title_type 1;
        // kind 3 keeps head_type 2, title_type 2 and needAddress true. So kind 3 requires every
        // company and address field, while kind 1 with a personal header requires only the header
        // and email.
        boolean needAddress = true;
        // 发票类型 1-电子普通发票 2-纸质普通发票 3-专用发票
        if (invoiceTypeLive.getValue() == 1) {
            needAddress = false;
            head_type = headerTypeLive.getValue();
            title_type = 1;
        } else if (invoiceTypeLive.getValue() == 2) {
            head_type = headerTypeLive.getValue();
            title_type = 1;
        }
        // 抬头名称
        String header = et_header.getText().toString().trim();
        // Checks run in form order and stop at the first empty required field, so each save
        // attempt shows at most one toast.
        if (TextUtils.isEmpty(header)) {
            ToastUtils.showToast(this, "请填写发票抬头", Toast.LENGTH_SHORT);
            return;
        }
        // 邮箱地址
        String email = et_email.getText().toString().trim();
        if (!needAddress && TextUtils.isEmpty(email)) {
            ToastUtils.showToast(this, "请填写邮箱地址", Toast.LENGTH_SHORT);
            return;
        }
        // 单位税号
        String taxNo = et_invoice_num.getText().toString().trim();
        // The tax number is required whenever head_type is 2, which includes every kind-3 invoice.
        if (head_type == 2 && TextUtils.isEmpty(taxNo)) {
            ToastUtils.showToast(this, "请填写单位税号", Toast.LENGTH_SHORT);
            return;
        }
        // 单位注册地址
        String companyAddr = et_company_address.getText().toString().trim();
        // Registered address, registered phone and both bank fields are required only when
        // title_type is 2, that is, for kind 3.
        if (title_type == 2 && TextUtils.isEmpty(companyAddr)) {
            ToastUtils.showToast(this, "请填写单位注册地址", Toast.LENGTH_SHORT);
            return;
        }
        // 单位注册电话
        String companyPhone = et_company_phone.getText().toString().trim();
        if (title_type == 2 && TextUtils.isEmpty(companyPhone)) {
            ToastUtils.showToast(this, "请填写单位注册电话", Toast.LENGTH_SHORT);
            return;
        }
        // 单位开户银行名称
        String bankName = et_bank_name.getText().toString().trim();
        if (title_type == 2 && TextUtils.isEmpty(bankName)) {
            ToastUtils.showToast(this, "请填写单位开户行名称", Toast.LENGTH_SHORT);
            return;
        }
        // 单位开户银行账号
        String bankAccount = et_bank_num.getText().toString().trim();
        if (title_type == 2 && TextUtils.isEmpty(bankAccount)) {
            ToastUtils.showToast(this, "请填写单位开户行账号", Toast.LENGTH_SHORT);
            return;
        }
        // 收件人姓名
        String name = et_receive_name.getText().toString().trim();
        if (needAddress && TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请填写收件人姓名", Toast.LENGTH_SHORT);
            return;
        }
        // 收件人电话
        String phone = et_receive_phone.getText().toString().trim();
        if (needAddress && TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请填写收件人电话", Toast.LENGTH_SHORT);
            return;
        }
        // 收件地区（区县）
        if (needAddress && TextUtils.isEmpty(countyName)) {
            ToastUtils.showToast(this, "收件地址不完整", Toast.LENGTH_SHORT);
            return;
        }
        // 收件地址
        String address = et_receive_detail_address.getText().toString().trim();
        if (needAddress && TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "请填写收件地址", Toast.LENGTH_SHORT);
            return;
        }
        // 备注
        String remark = et_remarks.getText().toString().trim();
        // Every field is read and sent whether or not its row is visible, so text left in a hidden
        // row still reaches the server.
        if (invoiceId == 0) {
            // Create: sends the order number and token, with needAddress sent as 1 or 0. On
            // success, the id returned for the new invoice opens its detail screen.
            BaseNetRepository.getInstance().createInvoiceNew(this, orderSn, title_type, head_type, header, needAddress ? 1 : 0, email, taxNo, companyAddr, companyPhone, bankName, bankAccount, name, phone, provinceName, cityName, countyName, address, remark, invoiceTokenKey, new BaseCallBack<CreateInvoiceNewResponse>() {
                @Override
                public void success(CreateInvoiceNewResponse response, boolean fromCache) {
                    openInvoiceDetail(response.getInvoice_id());
                }

                @Override
                public void fail(int code, String message) {

                }

            });
        } else {
            // Edit: sends the same fields keyed by invoiceId, without the order number or token,
            // and on success reopens the detail screen for the same id.
            BaseNetRepository.getInstance().changeInvoice(this, invoiceId, title_type, head_type, header, needAddress ? 1 : 0, email, taxNo, companyAddr, companyPhone, bankName, bankAccount, name, phone, provinceName, cityName, countyName, address, remark, new BaseCallBack<Object>() {
                @Override
                public void success(Object response, boolean fromCache) {
                    openInvoiceDetail(invoiceId);
                }

                @Override
                public void fail(int code, String message) {

                }
            });
        }
    }

    // 通知刷新列表并打开发票详情
    private void openInvoiceDetail(int pInvoiceId) {
        // One intent is reused for both broadcasts; each sendBroadcast call carries the action set
        // just before it, so receivers of either action hear about the change.
        Intent intent = new Intent();
        intent.setAction("refreshInvoiceInfo");
        sendBroadcast(intent);
        intent.setAction("refreshTradeList");
        sendBroadcast(intent);
        // Opens the detail screen for the given id, then finish removes this form so going back
        // from the detail does not return to it.
        intent = new Intent(this, InvoiceDetailActivity.class);
        intent.putExtra("invoice_id", pInvoiceId);
        startActivity(intent);
        finish();
    }

    private void fillForm(InvoiceDetailResponse pIn) {
        // Server invoice_type 2 maps to form kind 3; any other type picks kind 1 or 2 from the
        // paper flag, and the header radio from the title type. Example: type 1, paper 1, title
        // type 2 checks invoice_type2 and rb_header_type2 and posts 2 to both LiveData values. For
        // type 2, the header radio and headerTypeLive keep their defaults.
        int type = pIn.getInvoice_type();
        int paper = pIn.is_paper();//纸质发票 0-否 1-是
        int title_type = pIn.getInvoice_title_type();//抬头 1-个人 2-企业
        if (type == 2) {
            invoice_type3.setChecked(true);
            invoiceTypeLive.postValue(3);
        } else {
            if (paper == 0) {
                invoice_type1.setChecked(true);
                invoiceTypeLive.postValue(1);
            } else {
                invoice_type2.setChecked(true);
                invoiceTypeLive.postValue(2);
            }
            if (title_type == 1) {
                rb_header_type1.setChecked(true);
                headerTypeLive.postValue(1);
            } else {
                rb_header_type2.setChecked(true);
                headerTypeLive.postValue(2);
            }

        }
        // Company fields come from getTitle_info, recipient name and street from getAddress_info,
        // and email, mobile and remark from the top level. Region names are not put back into the
        // spinners, so provinceName, cityName and countyName stay null until a region is picked
        // again.
        String title = pIn.getTitle_info().getTitle();
        et_header.setText(title);
        String email = pIn.getEmail();
        et_email.setText(email);
        String num = pIn.getTitle_info().getTax_no();
        et_invoice_num.setText(num);
        String address = pIn.getTitle_info().getCompany_address();
        et_company_address.setText(address);
        String phone = pIn.getTitle_info().getCompany_phone();
        et_company_phone.setText(phone);
        String bankName = pIn.getTitle_info().getBank_name();
        et_bank_name.setText(bankName);
        String bankCount = pIn.getTitle_info().getBank_card_no();
        et_bank_num.setText(bankCount);
        String name = pIn.getAddress_info().getReceive_name();
        et_receive_name.setText(name);
        String mobile = pIn.getReceive_mobile();
        et_receive_phone.setText(mobile);
        String receiverAddress = pIn.getAddress_info().getAddress();
        et_receive_detail_address.setText(receiverAddress);
        String mark = pIn.getRemark();
        et_remarks.setText(mark);
    }

    private void searchTitle(final String keyword) {
        // No request is sent while a picked suggestion is in the form and the header has not been
        // emptied since.
        if (!autoFillEnabled) return;

        BaseNetRepository.getInstance().searchTitle(InputInvoiceInfoActivity.this, keyword, new BaseCallBack<SearchTitleResponse>() {
            // Copies the picked title's company data into the form, then closes the popup it came
            // from.
            private void fillTitleFields(PopupWindow popWindow, SearchTitleResponse.ListDTO titleInfo) {
                // Set before setText, so the header text change this causes is ignored by
                // searchTitle.
                autoFillEnabled = false;
                et_header.setText(titleInfo.getTitle());
                et_invoice_num.setText(titleInfo.getTax_no());
                et_company_address.setText(titleInfo.getCompany_address());
                et_company_phone.setText(titleInfo.getCompany_phone());
                et_bank_name.setText(titleInfo.getBank_name());
                et_bank_num.setText(titleInfo.getBank_card_no());
                popWindow.dismiss();
            }

            @Override
            public void success(SearchTitleResponse response, boolean fromCache) {
                // An empty or missing list shows nothing and leaves any earlier popup open.
                if (response.getList() == null || response.getList().size() == 0) {
                    return;
                }

                // A new popup is built for each response and replaces the one shown before.
                if (titlePopup != null) titlePopup.dismiss();
                PopupWindow mPopupWindow = new PopupWindow(InputInvoiceInfoActivity.this);
                titlePopup = mPopupWindow;
                // Each row click hands its ListDTO to this lambda, which fills the fields and
                // dismisses this response's popup.
                SearchTitleAdapter adapter = new SearchTitleAdapter(response.getList(), InputInvoiceInfoActivity.this, titleInfo -> fillTitleFields(mPopupWindow, titleInfo));

                View view = LayoutInflater.from(InputInvoiceInfoActivity.this).inflate(R.layout.pop_window_layout, null);
                RecyclerView recyclerView = view.findViewById(R.id.rv_info);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InputInvoiceInfoActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);

                mPopupWindow.setContentView(view);
                // A touch outside dismisses the popup, which opens anchored just below the header
                // row.
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.showAsDropDown(tr_header);
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    /**
     * Only posts the new kind; the observer redoes the layout. A checkedId that matches none of
     * the three buttons posts nothing.
     */
    private void onInvoiceTypeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.invoice_type1:
                invoiceTypeLive.postValue(1);
                break;
            case R.id.invoice_type2:
                invoiceTypeLive.postValue(2);
                break;
            case R.id.invoice_type3:
                invoiceTypeLive.postValue(3);
                break;
        }
    }

    /**
     * Same pattern for the header radio: posting 1 or 2 makes the headerTypeLive observer redo the
     * layout.
     */
    private void onHeaderTypeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_header_type1:
                headerTypeLive.postValue(1);
                break;
            case R.id.rb_header_type2:
                headerTypeLive.postValue(2);
                break;
        }
    }

    /**
     * The value starts true and only ever receives a negated boolean, so getValue here is not
     * null.
     */
    private void toggleExpand(View v) {
        expandedLive.postValue(!expandedLive.getValue());
    }

    private void callService(View v) {
        NavigationUtils.openCustomerService(this);
    }


    /**
     * Each observer pairs its new value with the other LiveData's current value, so a change to
     * either kind goes through the same updateFieldVisibility call.
     */
    private void onInvoiceTypeChanged(Integer type) {
        updateFieldVisibility(type, headerTypeLive.getValue());
    }

    private void onHeaderTypeChanged(Integer headerType) {
        updateFieldVisibility(invoiceTypeLive.getValue(), headerType);
    }

    private void updateExpandViews(Boolean expanded) {
        // The expand controls matter only for kind 3; for kinds 1 and 2, updateFieldVisibility
        // already hides these rows and the toggle row.
        if (invoiceTypeLive.getValue() != 3) return;
        tr_model.setVisibility(expanded ? View.VISIBLE : View.GONE);
        tr_unit.setVisibility(expanded ? View.VISIBLE : View.GONE);
        ll_promt.setVisibility(expanded ? View.VISIBLE : View.GONE);
        iv_expand.setImageResource(expanded ? R.mipmap.ic_up : R.mipmap.ic_down);
        tv_expand.setText(expanded ? "收起" : "展开");
    }

    /**
     * Kind 3 hides the header-type and email rows, shows every company, address and remark row
     * whatever the header type, and returns before the header-type branch. Its extra rows are
     * shown only when expanded and otherwise left as they were. Kinds 1 and 2 differ only in email
     * versus postal rows; both then hide the expand rows and let headerType decide the company
     * rows.
     */
    private void updateFieldVisibility(int invoiceType, int headerType) {
        if (invoiceType == 1) {
            tr_header_type.setVisibility(View.VISIBLE);
            tr_email.setVisibility(View.VISIBLE);
            tr_receive_name.setVisibility(View.GONE);
            tr_receive_mobile.setVisibility(View.GONE);
            tr_mail_address_select.setVisibility(View.GONE);
            tr_mail_address_detail.setVisibility(View.GONE);
        } else if (invoiceType == 2) {
            tr_header_type.setVisibility(View.VISIBLE);
            tr_email.setVisibility(View.GONE);
            tr_receive_name.setVisibility(View.VISIBLE);
            tr_receive_mobile.setVisibility(View.VISIBLE);
            tr_mail_address_select.setVisibility(View.VISIBLE);
            tr_mail_address_detail.setVisibility(View.VISIBLE);

        } else {
            tr_header_type.setVisibility(View.GONE);
            tr_email.setVisibility(View.GONE);
            tr_invoice_num.setVisibility(View.VISIBLE);
            tr_company_address.setVisibility(View.VISIBLE);
            tr_registe_phone.setVisibility(View.VISIBLE);
            tr_bank_name.setVisibility(View.VISIBLE);
            tr_bank_num.setVisibility(View.VISIBLE);
            tr_receive_name.setVisibility(View.VISIBLE);
            tr_receive_mobile.setVisibility(View.VISIBLE);
            tr_mail_address_select.setVisibility(View.VISIBLE);
            tr_mail_address_detail.setVisibility(View.VISIBLE);
            tr_remark.setVisibility(View.VISIBLE);
            ll_expand.setVisibility(View.VISIBLE);
            if (expandedLive.getValue()) {
                tr_model.setVisibility(View.VISIBLE);
                tr_unit.setVisibility(View.VISIBLE);
                ll_promt.setVisibility(View.VISIBLE);
            }
            return;
        }

        ll_expand.setVisibility(View.GONE);
        tr_model.setVisibility(View.GONE);
        tr_unit.setVisibility(View.GONE);
        ll_promt.setVisibility(View.GONE);

        // A personal header hides the tax number, the company rows and the remark row; a company
        // header shows them.
        if (headerType == 1) {
            tr_invoice_num.setVisibility(View.GONE);
            tr_company_address.setVisibility(View.GONE);
            tr_registe_phone.setVisibility(View.GONE);
            tr_bank_name.setVisibility(View.GONE);
            tr_bank_num.setVisibility(View.GONE);
            tr_remark.setVisibility(View.GONE);
        } else {
            tr_invoice_num.setVisibility(View.VISIBLE);
            tr_company_address.setVisibility(View.VISIBLE);
            tr_registe_phone.setVisibility(View.VISIBLE);
            tr_bank_name.setVisibility(View.VISIBLE);
            tr_bank_num.setVisibility(View.VISIBLE);
            tr_remark.setVisibility(View.VISIBLE);
        }
    }
}
