/*
 * Handles the screen for adding a mailing address, or for editing and deleting one. initViews
 * reads the mode and the address to edit from the intent extras, fills the form, and registers a
 * receiver that later writes a chosen region's text and code into the region field. Save checks
 * the fields in form order, then submitAddress builds a ModifyAddressReqModel and sends it through
 * trackRequest. onRequestFinished shows a toast, broadcasts "refresh_action" and closes the
 * screen. Tapping the region field requests a level list whose reply opens TypeLevelAty, and back
 * goes through handleBackPress, which asks before discarding edits.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ModifyAddressReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressListRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressLocationResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.OrderActions;
import app.codec.SettingsStore;

/**
 * Inherits titleView, shopCarButton, request tracking and the onRequestFinished callback from
 * BaseActivity.
 */
public class AddressDetailsAty extends BaseActivity {

    @BindView(R.id.address_details_name)
    @SuppressLint("NonConstantResourceId")
    EditText addressDetailsName;
    @BindView(R.id.address_details_mobil)
    @SuppressLint("NonConstantResourceId")
    EditText addressDetailsMobil;
    @BindView(R.id.location_province_type)
    @SuppressLint("NonConstantResourceId")
    TextView locationProvinceType;
    @BindView(R.id.street_person)
    @SuppressLint("NonConstantResourceId")
    EditText streetPerson;
    @BindView(R.id.chkbox_set_default)
    @SuppressLint("NonConstantResourceId")
    CheckBox setDefaultCBox;

    /**
     * Read once from the "add_edit_address" extra. A delete passes 2 straight to submitAddress and
     * leaves this field at the intent's value.
     */
    private int addressMode = 0;//0: 添加邮寄地址 1:修改邮寄地址

    /**
     * Comes from the "mailingAddressListRespModel" extra. handleBackPress and submitAddress treat
     * null as a new address.
     */
    MailingAddressListRespModel mailingAddress;

    /**
     * Listens for "action_change_address". It is registered not exported, so other apps cannot
     * deliver it. The tag holds the region code that submitAddress sends, while the text is only
     * what is shown and checked.
     */
    private final BroadcastReceiver addressChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String addressLink = intent.getStringExtra("addressLink");
            String codeLink = intent.getStringExtra("codeLink");
            locationProvinceType.setText(addressLink);
            locationProvinceType.setTag(codeLink);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_address_details;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    /**
     * Any refresh the base class triggers closes this screen instead of reloading the form.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which reads and configures the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initViews.
        unregisterReceiver(addressChangeReceiver);
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(requestId, requestModel, responseModel, cached);
        // Save, edit and delete all send ModifyAddressReqModel, so this branch handles all three.
        // The cast relies on the parser given in submitAddress.
        if (requestModel instanceof ModifyAddressReqModel) {
            PersonCenterBaseResponseModel baseResponseModel = (PersonCenterBaseResponseModel) responseModel;
            //type  0：添加 1：编辑 2：删除
            if (addressMode == 0) {
                // The toast is chosen by the addressMode field from initViews. Values 0 and 2 show
                // fixed texts, and any other value shows the server's msg.
                ToastUtils.showToast(this, "保存成功", Toast.LENGTH_SHORT);
            } else if (addressMode == 2) {
                ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(this, baseResponseModel.getMsg(), Toast.LENGTH_SHORT);
            }
            // Other screens listening for "refresh_action" are told to reload before this one
            // finishes.
            Intent intent = new Intent("refresh_action");
            sendBroadcast(intent);
            finish();
        } else if (requestModel instanceof PersonalInfoBaseReqModel) {
            // Handles the reply to the region request. A null model or an empty list opens
            // nothing.
            PersonalLevelModel listModel = (PersonalLevelModel) responseModel;
            if (listModel != null) {
                ArrayList<PersonalLevelItemModel> levelItemModelList = (ArrayList<PersonalLevelItemModel>) listModel.getList();
                if (levelItemModelList != null && levelItemModelList.size() > 0) {
                    // Hands the fetched list to the picker, with type, level and code extras at
                    // their starting values of 0 and an empty string.
                    Intent intent = new Intent(this, TypeLevelAty.class);
                    intent.putExtra("list", levelItemModelList);
                    intent.putExtra("key_type", 0);
                    intent.putExtra("key_type_level", 0);
                    intent.putExtra("key_level", 0);
                    intent.putExtra("key_code", "");
                    intent.putExtra("intentPush", "1");
                    startActivity(intent);
                }
            }
        }
    }

    private void initViews() {
        // setFilters replaces any filters from the layout, so each free-text field keeps only
        // AppHelper's filter.
        addressDetailsName.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        streetPerson.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle.
        addressMode = bundle.getInt("add_edit_address", 0);
        mailingAddress = (MailingAddressListRespModel) bundle.getSerializable("mailingAddressListRespModel");

        addressDetailsMobil.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Add mode focuses the name field and forces the soft keyboard open. Edit mode shows the
        // extra title-bar button and copies the stored values in, putting the region code into the
        // tag as the receiver does.
        if (addressMode == 0) {
            titleView.setText("添加邮寄地址");
            addressDetailsName.setFocusable(true);
            addressDetailsName.setFocusableInTouchMode(true);
            addressDetailsName.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            titleView.setText("编辑邮寄地址");
            shopCarButton.setVisibility(View.VISIBLE);

            // Any non-zero mode dereferences the address and its location, so both must be
            // non-null.
            addressDetailsName.setText(mailingAddress.getName());
            addressDetailsMobil.setText(mailingAddress.getMobile());

            locationProvinceType.setText(mailingAddress.getLocation().getName());
            locationProvinceType.setTag(mailingAddress.getLocation().getCode());

            streetPerson.setText(mailingAddress.getAdressDetail());
            // The default flag is a string, and only exactly "1" checks the box.
            setDefaultCBox.setChecked(TextUtils.equals(mailingAddress.isDefaultAddress(), "1"));
        }

        registerReceiver(addressChangeReceiver, new IntentFilter("action_change_address"), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Rejects an empty name, a length outside 2–14 chars, or any char other than ASCII letters,
     * digits and CJK ideographs U+4E00–U+9FA5. For example, "Li Wei" fails on its space and "李伟"
     * passes. Each failure shows its own toast.
     */
    public boolean checkConsigneeName(Context mContext, EditText mEd) {
        String consigneeName = mEd.getText().toString();
        if (TextUtils.isEmpty(consigneeName)) {
            ToastUtils.showToast(mContext, "请填写收货人姓名", Toast.LENGTH_SHORT);
            return false;
        } else if (consigneeName.length() < 2 || consigneeName.length() > 14) {
            ToastUtils.showToast(mContext, "收货人姓名应该为2-14个字符", Toast.LENGTH_SHORT);
            return false;
        }
        Pattern p = Pattern.compile("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$");
        Matcher m = p.matcher(consigneeName);
        if (!m.matches()) {
            ToastUtils.showToast(mContext, "收货人中不可使用特殊字符，如：%&amp;#空格", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    //检查手机号码
    public boolean checkNotEmpty(Context mContext, EditText mEd) {
        // Only emptiness is checked, not length or format.
        boolean correct = true;
        if (TextUtils.isEmpty(String.valueOf(mEd.getText()))) {
            correct = false;
            ToastUtils.showToast(this, mContext.getString(R.string.phoneNotNull), Toast.LENGTH_SHORT);
        }
        return correct;
    }

    /**
     * Accepts 4–60 UTF-16 chars without trimming. "北京路1号" is 5 and passes, and four spaces would
     * pass too.
     */
    private boolean checkDetailAddress(Context mContext, EditText edDetail) {
        String detail = edDetail.getText().toString();
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(mContext, "请填写详细地址", Toast.LENGTH_SHORT);
            return false;
        } else if (detail.length() < 4 || detail.length() > 60) {
            ToastUtils.showToast(mContext, "详细地址必须是4-60个字符", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    /**
     * Save runs its checks in form order and returns at the first failure, so only one toast
     * appears.
     */
    @OnClick({R.id.location_provinceType, R.id.address_details_save, R.id.address_details_delete, R.id.back})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_details_save:
                if (!checkConsigneeName(this, addressDetailsName)) return;
                if (!checkNotEmpty(this, addressDetailsMobil)) return;
                // Only the region's shown text is checked here, not its tag.
                if (TextUtils.isEmpty(locationProvinceType.getText().toString().trim())) {
                    ToastUtils.showToast(this, "请选择所在地区", Toast.LENGTH_SHORT);
                    return;
                }
                if (!checkDetailAddress(this, streetPerson)) return;
                // The intent's mode is sent as the request type.
                submitAddress(addressMode);
                break;
            case R.id.back:
                handleBackPress();
                break;
            case R.id.location_provinceType:
                // This activity is passed as both context and listener, with zero and empty level
                // arguments.
                OrderActions.requestPersonalLevel(this, this, 0, 0, "", 0);
                break;
            case R.id.address_details_delete:
                showDeleteDialog();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Runs the unsaved-changes check in place of default back handling.
            handleBackPress();
            // Returning true suppresses the default back action. Finishing then happens only
            // inside handleBackPress or its dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null tag becomes "-1", so the location code sent is never null. This happens in add mode
     * until a region broadcast sets a code.
     */
    public String toSafeString(Object value) {
        if (value != null) {
            return String.valueOf(value);
        }
        return "-1";
    }

    public void submitAddress(int addressMode) {

        this.setRefreshPending(true);
        this.setRequestEnabled(false);
        ModifyAddressReqModel reqModel = new ModifyAddressReqModel();
        // The id is set only for a loaded address. AddressID is sent as an empty string in add
        // mode.
        if (mailingAddress != null) {
            reqModel.setId(mailingAddress.getId());
        }
        reqModel.setType(addressMode);
        reqModel.setAddressID(mailingAddress == null ? "" : mailingAddress.getAddressID());
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // Each text value goes through removeEmoji untrimmed, while handleBackPress compares
        // trimmed text.
        reqModel.setName(AppHelper.removeEmoji(addressDetailsName.getText().toString()));
        reqModel.setPhone(AppHelper.removeEmoji(addressDetailsMobil.getText().toString()));

        MailingAddressLocationResModel location = new MailingAddressLocationResModel();
        location.setName(AppHelper.removeEmoji(locationProvinceType.getText().toString()));
        location.setCode(AppHelper.removeEmoji(toSafeString(locationProvinceType.getTag())));

        reqModel.setLocation(location);
        reqModel.setAdressDetail(AppHelper.removeEmoji(streetPerson.getText().toString()));

        // Uses the same "1"/"0" strings that initViews reads.
        if (setDefaultCBox.isChecked()) {
            reqModel.setDefaultAddress("1");
        } else {
            reqModel.setDefaultAddress("0");
        }

        // Add, edit and delete share one endpoint: the app base URL plus a path from string
        // resources.
        RequestBuilder2 builder2 = RequestBuilder2.create(MainApplication.baseUrl + this.getString(R.string.personal_add_edit_address), reqModel);

        // The parser class here is what onRequestFinished casts the response to.
        this.trackRequest(builder2, ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * With no loaded address, it closes silently only if every field is blank and the box is
     * unchecked. Otherwise it closes silently only if all five values equal the loaded ones.
     * Fields are trimmed but stored values are not: field "Li " against stored "Li" counts as
     * unchanged, and stored "Li " against field "Li " counts as changed. The region is compared by
     * name only.
     */
    private void handleBackPress() {
        if (mailingAddress == null) {
            if (TextUtils.isEmpty(addressDetailsName.getText().toString().trim())
                    && TextUtils.isEmpty(addressDetailsMobil.getText().toString().trim())
                    && TextUtils.isEmpty(locationProvinceType.getText().toString().trim())
                    && TextUtils.isEmpty(streetPerson.getText().toString().trim())
                    && !setDefaultCBox.isChecked()
            ) {
                finish();
            } else {
                showUnsavedDialog();
            }
        } else {
            if (TextUtils.equals(mailingAddress.getName(), addressDetailsName.getText().toString().trim())
                    && TextUtils.equals(mailingAddress.getMobile(), addressDetailsMobil.getText().toString().trim())
                    && TextUtils.equals(mailingAddress.getLocation().getName(), locationProvinceType.getText().toString().trim())
                    && TextUtils.equals(mailingAddress.getAdressDetail(), streetPerson.getText().toString().trim())
                    && (TextUtils.equals(mailingAddress.isDefaultAddress(), "1") == setDefaultCBox.isChecked())
            ) {
                finish();
            } else {
                showUnsavedDialog();
            }
        }
    }

    private void showUnsavedDialog() {
        BasePopupWindow mDialog = new BasePopupWindow(this);
        mDialog.setContent("编辑的信息还未保存,\n确定现在返回吗?");
        mDialog.getBodyText().setGravity(Gravity.CENTER);
        mDialog.setButtons("取消", "确认");
        mDialog.setClickListener(this::onUnsavedConfirmed);
        mDialog.setAutoCloseOnDismiss(true);
        mDialog.setTouchInterceptEnabled(true);
        mDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns on noConfirm; otherwise it closes the screen and drops the edits.
     */
    private void onUnsavedConfirmed(int position, boolean noConfirm) {
        if (noConfirm) {
            return;
        }
        finish();
    }

    private void showDeleteDialog() {
        BasePopupWindow mDialog = new BasePopupWindow(this);
        mDialog.setContent("确定删除该地址?");
        mDialog.setButtons("取消", "删除");
        mDialog.setClickListener(this::onDeleteConfirmed);
        mDialog.setAutoCloseOnDismiss(true);
        mDialog.setTouchInterceptEnabled(true);
        mDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A confirmed delete sends the same request with type 2, plus the loaded id and AddressID.
     */
    private void onDeleteConfirmed(int position, boolean noConfirm) {
        if (noConfirm) {
            return;
        }
        this.submitAddress(2);
    }
}
