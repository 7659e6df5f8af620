/*
 * Shows the user's mailing addresses in a pull-to-refresh list and lets the user pick, add or edit
 * one, with behaviour chosen by the invoiceFrom launch extra. initScreen reads the launch extras
 * and registers the reload receiver. loadAddressList sends the list request, and onRequestFinished
 * refills addressList and hands it to the adapter through updateAddressList. Picking happens in
 * onAddressItemClick, which rewrites each item's checked flag; the back paths and the finish
 * button later read those flags to set selectedAddress. With invoiceFrom "0" the pick is returned
 * as an activity result, and with no invoiceFrom the finish button sends a confirm request whose
 * success closes the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.MailingAddressAdapter;
import app.base.BaseActivity;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.localdb.tasks.MailingAddressCacheTask;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ConfirmAddressReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ConfirmCertificateAddressReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonCenterGetDataReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressRespModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's AddressClickListener so that click(position) opens the editor for a
 * row; updateAddressList registers this activity as that listener.
 */
public class MailingBaseAddressAty extends BaseActivity implements MailingAddressAdapter.AddressClickListener {
    @BindView(R.id.refresh_listView)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;//下拉刷新列表
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;//数据列表
    @BindView(R.id.empty_layout)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout emptylayout;//空数据视图
    @BindView(R.id.mailing_address_finish_tv)
    @SuppressLint("NonConstantResourceId")
    TextView submitTv;//完成按钮

    /**
     * One list instance shared with the adapter: each fresh response clears and refills it in
     * place rather than replacing it, so the adapter and this class always see the same items.
     */
    private final List<MailingAddressListRespModel> addressList = new ArrayList<>();
    private MailingAddressAdapter adapter;
    /**
     * Reset to null only by the finish handler, so elsewhere a value from an earlier pick survives
     * reloads.
     */
    private MailingAddressListRespModel selectedAddress;
    /**
     * Launch extras read once in initScreen. invoiceFrom selects the mode: "0" returns a picked
     * address, "1" turns row taps into edits, and null or empty shows the finish button and allows
     * confirm requests.
     */
    private String itemId, invoiceFrom, certificateForm;
    /**
     * Echoed back in the action_cer_mail_finish broadcast after a successful plain confirm;
     * defaults to 0 when the extra is absent.
     */
    private int intentFrom = 0;
    /**
     * Registered in initScreen and unregistered in onDestroy; any broadcast matching the filter
     * set up there reloads the list from the server.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadAddressList();
        }
    };
    /**
     * Cleared when the list request finishes and set in onAccessResult; the back button and back
     * key run the pick-and-return logic only while it is false.
     */
    private boolean requesting = false;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_mailing_base_address;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.INVOICE;
    }

    /**
     * Closes the screen instead of reloading; list reloads go through loadAddressList.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initScreen, which reads submitTv, and before setListener
        // attaches listeners.
        ButterKnife.bind(this);
        initScreen();
        setListener();
    }

    /**
     * Needs bound views. The receiver registered here must stay paired with the unregister in
     * onDestroy, and the first load runs last so that invoiceFrom, which loadAddressList reads, is
     * already set.
     */
    private void initScreen() {
        titleView.setText("我的邮寄地址");
        itemId = getIntent().getStringExtra(getString(R.string.key_item_id));
        invoiceFrom = getIntent().getStringExtra("invoice_from_key");
        intentFrom = getIntent().getIntExtra("key_intentfrom", 0);
        certificateForm = getIntent().getStringExtra("certificate_form_key");
        // The finish button only sends a request when invoiceFrom is empty, so it is hidden in
        // every invoice mode.
        if (!TextUtils.isEmpty(invoiceFrom)) {
            submitTv.setVisibility(View.GONE);
        }
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_action");
        intentFilter.addAction("close_self_action");
        registerReceiver(refreshReceiver, intentFilter);
        loadAddressList();
    }

    private void setListener() {
        // Pull-to-refresh reruns the same request as the first load.
        refreshListView.setOnRefreshListener(this::loadAddressList);
        lv_list.setOnItemClickListener((parent, view, position, id) -> onAddressItemClick(parent, view, position, id));
    }

    @OnClick({R.id.mailing_address_add_tv, R.id.mailing_address_finish_tv, R.id.back_img})
    @SuppressLint("NonConstantResourceId")
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回
                // In return mode the last checked item in the list wins, unlike the finish
                // handler, which takes the first. With no checked item and no earlier pick, a
                // toast asks for a choice and the screen stays open.
                if (TextUtils.equals(invoiceFrom, "0") && !requesting && !addressList.isEmpty()) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (TextUtils.equals(addressList.get(i).isChecked(), "1")) {
                            selectedAddress = addressList.get(i);
                        }
                    }
                    if (selectedAddress == null) {
                        ToastUtils.showToast(this, "请选择邮寄地址", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        finishWithSelectedAddress();
                    }

                } else {
                    // Outside return mode, or while a request is pending, the screen just closes;
                    // an empty list also sets result code 1 with an empty addressID extra.
                    if (addressList.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra("addressID", "");
                        setResult(1, intent);
                    }
                    finish();
                }
                break;
            case R.id.mailing_address_add_tv://添加地址
                // 已有10个地址不能再添加
                if (addressList.size() < 10) {
                    Intent intent = new Intent(this, AddressDetailsAty.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("add_edit_address", 0);
                    bundle.putString("intentPush", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "最多只能添加10个邮寄地址", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.mailing_address_finish_tv://完成地址编辑
                // Stops at the first checked item. If none is checked, nothing is selected.
                selectedAddress = null;
                for (MailingAddressListRespModel item : addressList) {
                    if (TextUtils.equals(item.isChecked(), "1")) {
                        selectedAddress = item;
                        break;
                    }
                }
                // An item without an addressID counts the same as no selection.
                if (selectedAddress == null || TextUtils.isEmpty(selectedAddress.getAddressID())) {
                    ToastUtils.showToast(this, "请选择邮寄地址", Toast.LENGTH_SHORT);
                } else {
                    // A request is sent only outside invoice mode; a non-empty certificateForm
                    // picks the certificate endpoint over the plain confirm endpoint.
                    if (TextUtils.isEmpty(invoiceFrom)) {
                        if (!TextUtils.isEmpty(certificateForm)) {
                            confirmCertificateAddress();
                        } else {
                            confirmAddress();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Dispatches on the request model type. Both confirm branches close the screen, with result
     * code 12 for the plain confirm and RESULT_OK for the certificate confirm.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel response, boolean cached) {
        super.onRequestFinished(taskId, requestModel, response, cached);
        if (requestModel instanceof PersonCenterGetDataReqModel) {
            requesting = false;
            refreshListView.setRefreshing(false);
            // The list is rebuilt only when cached is false. Otherwise the current list stays
            // on screen.
            if (!cached) {
                MailingAddressRespModel respModel = (MailingAddressRespModel) response;
                List<MailingAddressListRespModel> addresses = respModel.getList();
                // Cleared before the emptiness check so that an empty fresh response also empties
                // the list.
                addressList.clear();
                // A null or empty list hides the list and the finish button and shows the empty
                // view with its hint text.
                if (addresses == null || addresses.isEmpty()) {
                    emptylayout.setVisibility(View.VISIBLE);
                    submitTv.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                    TextView tv = emptylayout.findViewById(R.id.empty_hint_tv);
                    tv.setText("暂无邮寄地址");
                } else {
                    emptylayout.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // Same rule as initScreen: the finish button shows only outside the invoice
                    // flow.
                    if (TextUtils.isEmpty(invoiceFrom)) {
                        submitTv.setVisibility(View.VISIBLE);
                    }
                    updateAddressList(addresses);
                }
            }
        } else if (requestModel instanceof ConfirmAddressReqModel) {
            CommitInfoRespModel resModel = (CommitInfoRespModel) response;
            ToastUtils.showToast(this, resModel.getMsg(), Toast.LENGTH_LONG);
            // Broadcast to any receiver of action_cer_mail_finish, carrying intentFrom, before the
            // result is set and the screen closes.
            Intent intent = new Intent("action_cer_mail_finish").putExtra("key_intentfrom", intentFrom);
            sendBroadcast(intent);
            setResult(12, new Intent());
            finish();
        } else if (requestModel instanceof ConfirmCertificateAddressReqModel) { //证书确认地址修改
            CommitInfoRespModel resModel = (CommitInfoRespModel) response;
            ToastUtils.showToast(this, resModel.getMsg(), Toast.LENGTH_LONG);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * For the list request, stops the refresh spinner; a NetAccessResult also swaps the list and
     * finish button for the empty view.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult requestResult) {
        super.onAccessResult(taskId, requestModel, requestResult);
        requesting = true;
        if (requestModel instanceof PersonCenterGetDataReqModel) {
            refreshListView.setRefreshing(false);
            if (requestResult instanceof NetAccessResult) {
                emptylayout.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
                submitTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the editor in edit mode (add_edit_address 1) for the row, passing the whole item as a
     * Serializable and its addressID only when non-empty. Reached from the adapter and from row
     * taps in mode "1".
     */
    @Override
    public void click(int position) {
        Intent intent = new Intent(this, AddressDetailsAty.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(addressList.get(position).getAddressID())) {
            bundle.putString("addressID", addressList.get(position).getAddressID());
        }
        bundle.putInt("add_edit_address", 1);
        bundle.putSerializable("mailingAddressListRespModel", addressList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Repeats the back-button logic from OnClick for the hardware back key and returns true in
     * every branch, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截back事件
            if (TextUtils.equals(invoiceFrom, "0") && !requesting && !addressList.isEmpty()) {
                for (int i = 0; i < addressList.size(); i++) {
                    if (TextUtils.equals(addressList.get(i).isChecked(), "1")) {
                        selectedAddress = addressList.get(i);
                    }
                }
                if (selectedAddress == null) {
                    ToastUtils.showToast(this, "请选择邮寄地址", Toast.LENGTH_SHORT);
                } else {
                    finishWithSelectedAddress();
                }

            } else {
                if (addressList.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("addressID", "");
                    setResult(1, intent);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新地址列表
     */
    private void updateAddressList(List<MailingAddressListRespModel> response) {
        addressList.addAll(response);
        if (adapter == null) {
            adapter = new MailingAddressAdapter(this, addressList, invoiceFrom);
            adapter.setAddressListener(this);
            lv_list.setAdapter(adapter);
        } else {
            adapter.setAddresses(addressList);
            adapter.setSelectMode(invoiceFrom);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadAddressList() {
        setRequestEnabled(false);
        PersonCenterGetDataReqModel request = new PersonCenterGetDataReqModel();
        request.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // Maps invoiceFrom onto the request: "0" and "1" pass through, and any other value, null
        // included, becomes "2".
        if (TextUtils.equals(invoiceFrom, "0")) {
            request.setIntentFrom("0");
        } else if (TextUtils.equals(invoiceFrom, "1")) {
            request.setIntentFrom("1");
        } else {
            request.setIntentFrom("2");
        }
        // The reply returns through onRequestFinished or onAccessResult, matched there by the
        // PersonCenterGetDataReqModel type.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.APPCustomerAction_selectAddressList), request),
                ResponseParser.create(MailingAddressRespModel.class, new MailingAddressCacheTask()));
    }

    /**
     * Requires a non-null selectedAddress, which the finish handler checks first; the reply is
     * handled by the ConfirmAddressReqModel branch of onRequestFinished.
     */
    private void confirmAddress() {
        ConfirmAddressReqModel request = new ConfirmAddressReqModel();
        request.setItemId(itemId);
        request.setAddressID(selectedAddress.getAddressID());
        request.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.APPCustomerAction_updateFkDisplayNameRemarkStatus), request),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    /**
     * Same precondition as confirmAddress, but this request identifies the user by the stored
     * username rather than uids.
     */
    private void confirmCertificateAddress() {
        ConfirmCertificateAddressReqModel request = new ConfirmCertificateAddressReqModel();
        request.setItemId(itemId);
        request.setAddressId(selectedAddress.getAddressID());
        request.setUsername(SettingsStore.getStringOrDefault(this, "username"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.APPCustomerAction_selectByCertificatePayId), request),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    /**
     * Returns result code 1 with display text made of the location-based address followed by the
     * detail line, plus the addressID.
     */
    private void finishWithSelectedAddress() {
        if (selectedAddress == null) {
            return;
        }
        Intent backData = new Intent();
        String info = selectedAddress.getAddress(selectedAddress.getLocation()) + selectedAddress.getAdressDetail();
        backData.putExtra("send_address", info);
        backData.putExtra("addressID", selectedAddress.getAddressID());
        setResult(1, backData);
        finish();
    }

    /**
     * In mode "1" opens the editor. Otherwise it rewrites every item: the tapped one is forced
     * checked in mode "0" and toggled in other modes, and all others are unchecked, so at most one
     * item ends up checked. For example, in toggle mode, tapping an already checked row at
     * position 2 sets it to "0" and leaves none checked.
     */
    private void onAddressItemClick(AdapterView parent, View view, int position, long id) {
        if (TextUtils.equals(invoiceFrom, "1")) {
            click(position);
        } else {
            for (int i = 0; i < addressList.size(); i++) {
                MailingAddressListRespModel item = addressList.get(i);
                if (i == position) {
                    if (TextUtils.equals(invoiceFrom, "0")) {
                        item.setChecked("1");
                    } else {
                        // Toggle: "0" becomes "1", and any other value, "1" or null included,
                        // becomes "0".
                        boolean selected = TextUtils.equals(item.isChecked(), "0");
                        item.setChecked(selected ? "1" : "0");
                    }
                } else {
                    item.setChecked("0");
                }
                if (TextUtils.equals(item.isChecked(), "1")) {
                    // Only the tapped item can be "1" here, so selectedAddress follows it when it
                    // ends up checked and otherwise keeps its value.
                    selectedAddress = addressList.get(position);
                }
            }
            adapter.notifyDataSetChanged();
            // In mode "0" one tap both selects the address and returns it.
            if (TextUtils.equals(invoiceFrom, "0")) {
                finishWithSelectedAddress();
            }
        }
    }

}
