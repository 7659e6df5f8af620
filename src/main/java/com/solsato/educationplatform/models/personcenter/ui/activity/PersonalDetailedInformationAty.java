/*
 * Shows the signed-in user's personal profile as a form, lets the user edit it, and sends only the
 * changed fields back to the server. Saved data is loaded from the local cache through
 * PersonalInfoCacheTask (Type 2) and copied into the views by showUserInfo, then lockFilledFields
 * makes some filled fields read-only. Pick-list fields call requestLevelItems; each response opens
 * a LevelPicker popup, and a pick writes the item name into the field's text and its code into the
 * field's tag. Pressing the complete button runs collectEditedInfo and then submitModifyRequest,
 * which compares the views with userInfo. A successful save stores the edited copy back in the
 * cache (Type 3).
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import app.course2.ToastUtils;
import com.solsato.educationplatform.common.module.cache.PersonalInfoCacheTask;
import com.solsato.educationplatform.common.module.util.FileStorageUtils;
import com.solsato.educationplatform.common.module.util.FormatUtils;
import com.solsato.educationplatform.common.module.util.ImageCropper;
import com.solsato.educationplatform.common.module.util.InputValidator;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.module.view.adapter.LevelItemAdapter;
import com.solsato.educationplatform.common.module.view.dialog.DateSelector;
import com.solsato.educationplatform.common.module.view.dialog.PhotoPicker;
import com.solsato.educationplatform.common.support.tools.helper.AppUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.view.PermissionRationaleDialog;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ModifyPersonalDataReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.bumptech.glide.Glide;

import app.util.ActivityStack;
import framework.core.base.common.android.utils.codec.ByteCodec;
import app.images.NavigationUtils;
import app.util.LogUtil;
import framework.core.base.service.CacheManager;
import request.RequestBuilder2;
import request.ResponseParser;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import screen.ScreenUtils;
import app.codec.AppHelper;

/**
 * Activity for the profile form, which also gets the EasyPermissions callbacks for the storage and
 * camera permissions the certificate photo picker needs.
 */
public class PersonalDetailedInformationAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.realName)
    EditText realName;
    @BindView(R.id.namePinYin)
    EditText namePinYin;
    @BindView(R.id.personDetailRegNumber)
    TextView personDetailRegNumber;
    @BindView(R.id.certificateType)
    TextView certificateType;
    @BindView(R.id.certificateNum)
    EditText certificateNum;
    @BindView(R.id.nick_name_person)
    EditText nick_name_person;
    @BindView(R.id.mobilePerson)
    TextView mobilePerson;
    @BindView(R.id.emailPerson)
    TextView emailPerson;
    @BindView(R.id.sexType)
    TextView sexType;
    @BindView(R.id.countryType)
    TextView countryType;
    @BindView(R.id.nationType)
    TextView nationType;
    @BindView(R.id.workBeginningTime)
    TextView workBeginningTime;
    @BindView(R.id.locationProvinceType)
    TextView locationProvinceType;//省
    @BindView(R.id.locationCityType)
    TextView locationCityType;//市
    @BindView(R.id.locationDistrictType)
    TextView locationDistrictType;//县
    @BindView(R.id.streetPerson)
    EditText streetPerson;
    @BindView(R.id.organizationIndustryType)
    TextView organizationIndustryType;
    @BindView(R.id.firstLevelDepartment)
    EditText firstLevelDepartment;
    @BindView(R.id.twoLevelDepartments)
    EditText twoLevelDepartments;
    @BindView(R.id.schoolProvinceType)
    TextView schoolProvinceType;
    @BindView(R.id.schoolType)
    TextView schoolType;
    @BindView(R.id.schoolMajorType)
    EditText schoolMajorType;
    @BindView(R.id.degree1Type)
    TextView degree1Type;
    @BindView(R.id.degree2Type)
    TextView degree2Type;
    @BindView(R.id.degree2_type_arrow)
    ImageView degree2_type_arrow;
    @BindView(R.id.birthday_txt)
    TextView birthday_txt;
    @BindView(R.id.certUrl)
    UploadingHeadPic certUrl;
    @BindView(R.id.personInfoImg0)
    ImageView personInfoImg0;
    @BindView(R.id.personInfoImg1)
    ImageView personInfoImg1;
    @BindView(R.id.personInfoImg2)
    ImageView personInfoImg2;
    @BindView(R.id.personInfoImg3)
    ImageView personInfoImg3;
    @BindView(R.id.personInfoImg4)
    ImageView personInfoImg4;
    @BindView(R.id.personInfoImg5)
    ImageView personInfoImg5;
    @BindView(R.id.personInfoImg6)
    ImageView personInfoImg6;
    @BindView(R.id.personInfoImg7)
    ImageView personInfoImg7;
    @BindView(R.id.personInfoImg8)
    ImageView personInfoImg8;
    @BindView(R.id.personInfoImg9)
    ImageView personInfoImg9;
    @BindView(R.id.personInfoImg10)
    ImageView personInfoImg10;
    @BindView(R.id.personInfoImg11)
    ImageView personInfoImg11;
    @BindView(R.id.personInfoImg12)
    ImageView personInfoImg12;
    @BindView(R.id.personInfoImg13)
    ImageView personInfoImg13;
    @BindView(R.id.personInfoImg14)
    ImageView personInfoImg14;

    /**
     * Fifteen must-fill marker icons, in slots 0 to 14, in the same order as the indexes in the
     * "mustfill" intent extra and the cases of checkMustFillFields.
     */
    private ImageView[] personInfoImages;
    @BindView(R.id.personInfoAll)
    ScrollView personInfoAll;
    /**
     * Field indexes the caller marks as required, read from the "mustfill" extra only when
     * completeInfoMode is 1; null otherwise, and then checkMustFillFields reports nothing missing.
     */
    int[] mustFillIndexes;
    /**
     * completeInfoMode is 1 when the screen is opened to fill in required fields.
     * completeInfoIndex is sent back unchanged in the "action_complete_info" broadcast after a
     * successful save.
     */
    int completeInfoMode, completeInfoIndex;

    /**
     * Set only when the cached profile arrives in onDbUpdateDone; collectEditedInfo returns early
     * while it is still null, so the form cannot be submitted before the cache load finishes.
     */
    private LoginResModel userInfo;//存放上次请求返回的用户信息
    private LoginResModel editedUserInfo;//存放用户本次编辑的信息
    /**
     * The item lists most recently returned by the server for each pick list, keyed in
     * onRequestFinished by the request's type_level.
     */
    List<PersonalLevelItemModel> provinceItems, cityItems, districtItems;
    List<PersonalLevelItemModel> countryItems, sexItems, nationItems, degree1Items, degree2Items, schoolProvinceItems, schoolItems;
    /**
     * certNum and nickName are filled in by collectEditedInfo and read later by
     * submitModifyRequest and by the save-response branch of onRequestFinished. organizationCode
     * and organizationName come from showUserInfo or from organizationReceiver.
     */
    private String certNum, organizationCode, organizationName, nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any view field is touched; every @BindView field stays
        // null until it does.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        certificateNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), AppHelper.createInputFilter()});
        personInfoImages = new ImageView[]{personInfoImg0, personInfoImg1, personInfoImg2, personInfoImg3,
                personInfoImg4, personInfoImg5, personInfoImg6, personInfoImg7,
                personInfoImg8, personInfoImg9, personInfoImg10, personInfoImg11,
                personInfoImg12, personInfoImg13, personInfoImg14};

        schoolMajorType.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        twoLevelDepartments.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        streetPerson.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        realName.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        nick_name_person.setFilters(new InputFilter[]{AppHelper.createInputFilter()});

        namePinYin.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        certificateNum.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        firstLevelDepartment.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        // The receiver is registered before the organization screen can be opened, and onDestroy
        // unregisters it. It picks up the organization the user chooses in OrganizationAty.
        registerReceiver(organizationReceiver, new IntentFilter("action_organization"));
        titleView.setText("个人资料");
        // The cache read runs asynchronously, so the form is filled later in onDbUpdateDone.
        // showContactInfo can run at once because it reads only SettingsStore.
        loadCachedUserInfo();
        showContactInfo();

        // Loads the stored certificate image URL. If Glide fails to load it, the error request
        // loads the URL that AppUtils.resolveImageUrl derives from the same string.
        String certUrlStr = SettingsStore.getStringOrDefault(PersonalDetailedInformationAty.this, "certUrl");
        if (!TextUtils.isEmpty(certUrlStr))
            Glide.with(this).load(certUrlStr).apply(HomePageAty.imageOptions)
                .error(Glide.with(this).load(AppUtils.resolveImageUrl(this,certUrlStr)).apply(HomePageAty.imageOptions)).into(certUrl);

        // A "completeInfo" extra of 1 switches on required-field mode: listed markers become
        // visible, the save is checked by checkMustFillFields, and a successful save broadcasts
        // and closes the screen.
        completeInfoMode = getIntent().getIntExtra("completeInfo", 0);
        if (1 == completeInfoMode) {
            mustFillIndexes = getIntent().getIntArrayExtra("mustfill");
            completeInfoIndex = getIntent().getIntExtra("complete_info_index",0);
            if (mustFillIndexes != null)
                for (int position : mustFillIndexes) {
                    // Only indexes 0 to 14 fit the fifteen-slot marker array; other values are
                    // skipped.
                    if (position >= 0 && position <= 14) {
                        personInfoImages[position].setVisibility(View.VISIBLE);
                        // Scrolling is posted so it runs after layout, when getTop values are
                        // real. Every posted runnable scrolls to the marker of the first listed
                        // index, so with several required fields the view ends at that same
                        // offset.
                        personInfoAll.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.logError("rroe",(int) getScrollOffsetY(personInfoImages[mustFillIndexes[0]])+"----"+personInfoImages[mustFillIndexes[0]].getTop());
                                personInfoAll.scrollTo(0, (int) getScrollOffsetY(personInfoImages[mustFillIndexes[0]]));
                            }
                        });
                    }
                }
        }
    }

    /**
     * Adds up getTop of each ancestor, walking parent by parent, and stops at the first parent
     * that is null or not a ViewGroup. The view's own top is not included, only its containers'
     * tops.
     */
    private float sumViewTop(ViewParent viewParent) {
        if( viewParent != null && viewParent instanceof ViewGroup)
            return ((ViewGroup) viewParent).getTop()+sumViewTop( viewParent.getParent() );
        return 0;
    }

    /**
     * The top of the window's visible display frame, used here as the status bar height; it is 0
     * when nothing covers the top of the window.
     */
    private float getStatusBarHeight(){
        Rect frame = new Rect();
        PersonalDetailedInformationAty.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Scroll target for a marker: the summed tops of its ancestors, minus the status bar height
     * and the defaultPadding dimension. For example, ancestor tops 0, 120 and 600 with a 72px
     * status bar and 16px padding give 720 - 72 - 16 = 632. A null view gives 0.
     */
    private float getScrollOffsetY(View view){
        if (view!=null)
        return sumViewTop(view.getParent())-getStatusBarHeight()-getResources().getDimension(R.dimen.defaultPadding);else
       return 0;
    }

    // Decodes the bytes of the given text and returns the result reversed
    public static String decodeReversed(String encoded) {
        // The input is turned into UTF-8 bytes, passed through ByteCodec.decode, and the result is
        // read back as UTF-8 text.
        try {
            String decoded = new String(ByteCodec.decode(encoded.getBytes("UTF-8")), "UTF-8");
            StringBuilder reversed = new StringBuilder();
            // Copies characters from last to first, so "abc" becomes "cba".
            for (int index = decoded.length() - 1; index >= 0; index--) {
                reversed.append(decoded.charAt(index));
            }
            return reversed.toString();
        } catch (Exception e) {
            LogUtil.logError(PersonalDetailedInformationAty.class.getSimpleName(), Log.getStackTraceString(e));
            return null;
        }
    }


    /**
     * One handler for every clickable field and the complete button. Pick-list fields send a level
     * request whose last argument is the type_level that onRequestFinished uses to choose the
     * target view.
     */
    @OnClick({R.id.certUrl, R.id.realName, R.id.namePinYin, R.id.mobilePerson, R.id.emailPerson, R.id.birthday_rl,
            R.id.workBeginningTime, R.id.certificateType, R.id.sexType, R.id.countryType, R.id.nationType,
            R.id.locationProvinceType, R.id.locationDistrictType, R.id.locationCityType, R.id.organizationIndustryType,
            R.id.schoolProvinceType, R.id.schoolType, R.id.degree1Type, R.id.degree2Type, R.id.completeBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completeBtn:
                collectEditedInfo();
                break;

            case R.id.certUrl:
                requestGallery(this);
                break;
            case R.id.schoolType:
                // The school list depends on the chosen school province. Its code is read from the
                // province view's tag, where the picker or showUserInfo put it.
                if (!hasText(schoolProvinceType)) {
                    ToastUtils.showToast(this, "请先选择省份", Toast.LENGTH_SHORT);
                    return;
                }
                // Arguments are type 2, level 1 and the province code; type_level 13 makes the
                // response open the picker on schoolType.
                requestLevelItems(2, 1, toStringOrEmpty(schoolProvinceType.getTag()), 13);
                break;
            case R.id.locationCityType:
                if (!hasText(locationProvinceType)) {
                    ToastUtils.showToast(this, "请先选择省", Toast.LENGTH_SHORT);
                    return;
                }
                // City list: type 0, level 1, filtered by the province code in
                // locationProvinceType's tag. The response goes to locationCityType as type_level
                // 9.
                requestLevelItems(0, 1, toStringOrEmpty(locationProvinceType.getTag()), 9);
                break;
            case R.id.locationDistrictType:
                if (!hasText(locationCityType)) {
                    ToastUtils.showToast(this, "请先选择市", Toast.LENGTH_SHORT);
                    return;
                }
                // District list: type 0, level 2, filtered by the city code. A response with
                // type_level 10 fills locationDistrictType.
                requestLevelItems(0, 2, toStringOrEmpty(locationCityType.getTag()), 10);
                break;
            case R.id.sexType://性别
                requestLevelItems(5, 0, "", 5);
                break;
            case R.id.nationType://民族
                if (!hasText(countryType)) {
                    ToastUtils.showToast(this, "请先选择国家", Toast.LENGTH_SHORT);
                    return;
                }
                requestLevelItems(3, 1, toStringOrEmpty(countryType.getTag()), 8);
                break;
            case R.id.countryType://国家
                requestLevelItems(3, 0, "", 3);
                break;
            case R.id.degree1Type://学历1
                requestLevelItems(6, 0, "", 6);
                break;
            case R.id.degree2Type://学历2

                // Uses String.contains on one long literal, so any degree1 text that is a
                // substring of it blocks the degree2 picker. For example "高中" matches, and the
                // click returns without a request. This matches the item-click rule in
                // LevelPicker, which sets degree2 to "无最高学位" for the same names.
                String degree1Str = degree1Type.getText().toString();
                if (!TextUtils.isEmpty(degree1Str) && "小学初中中专高中大专".contains(degree1Str)) {
                    return;
                }
                requestLevelItems(7, 0, "", 7);
                break;
            case R.id.schoolProvinceType://毕业院校
                requestLevelItems(2, 0, "", 2);
                break;
            case R.id.locationProvinceType://省
                requestLevelItems(0, 0, "", 0);
                break;
            case R.id.mobilePerson://电话
                // The phone text shows a masked number. When it is empty, the account-change
                // screen opens; otherwise the account screen opens. The extra is 0 for phone and 1
                // for email.
                if (TextUtils.isEmpty(mobilePerson.getText().toString())){
                    openAccountChangeActivity(0);
                    return;
                }
                openActivatingAccountActivity(0);
                break;
            case R.id.emailPerson://邮箱
                if (TextUtils.isEmpty(emailPerson.getText().toString())){
                    openAccountChangeActivity(1);
                    return;
                }
                openActivatingAccountActivity(1);
                break;
            case R.id.birthday_rl:
                // The date dialog gets the current text split on "-" as its starting values. An
                // empty text gives a one-element array holding "".
                DateSelector selector = new DateSelector(birthday_txt, this, birthday_txt.getText().toString().split("-"));
                selector.show();
                break;
            case R.id.workBeginningTime:
                DateSelector selector2 = new DateSelector(workBeginningTime, this, workBeginningTime.getText().toString().split("-"));
                selector2.show();
                break;
            case R.id.organizationIndustryType:
                // Opens the organization chooser with needSubmit false. The chosen value comes
                // back through the "action_organization" broadcast, not through an activity
                // result.
                startActivity(new Intent(PersonalDetailedInformationAty.this, OrganizationAty.class).putExtra("needSubmit", false));
                break;
        }
    }

    /**
     * Puts an empty Bundle and then the "mobilOrEmail" int (0 for phone, 1 for email) into the
     * intent that opens ActivatingAccountChangeMobilAty.
     */
    private void openAccountChangeActivity(int mobileOrEmail){
        Intent intent=new Intent(this,ActivatingAccountChangeMobilAty.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("mobilOrEmail",mobileOrEmail);
        startActivity(intent);
    }

    /**
     * Same intent layout as openAccountChangeActivity, but opens ActivatingAccountAty.
     */
    private void openActivatingAccountActivity(int mobileOrEmail){
        Intent intent=new Intent(this, ActivatingAccountAty.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("mobilOrEmail",mobileOrEmail);
        startActivity(intent);
    }

    /**
     * Overrides the base-class refresh hook: whatever the finishing flag, the activity closes.
     */
    @Override
    protected void refreshData(boolean finishing) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_personal_detailed_info;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    /**
     * Cache task Type 2 reads the last saved profile. The result is handled by the Type 2 case in
     * onDbUpdateDone.
     */
    public void loadCachedUserInfo() {
        PersonalInfoCacheTask cacheTask = new PersonalInfoCacheTask();
        cacheTask.getParams().putInt("Type", 2);
        CacheManager.execute(this, cacheTask);
    }

    /**
     * Sends one item-list query. type and level pick the list, code filters it by its parent
     * (empty for top-level lists), and type_level is echoed back in the request model so
     * onRequestFinished knows which view to fill.
     */
    public void requestLevelItems(int type, int level, String code, int type_level) {
        setRefreshPending(true);
        setRequestEnabled(false);
        PersonalInfoBaseReqModel reqModel = new PersonalInfoBaseReqModel();
        reqModel.setType(type);
        reqModel.setLevel(level);
        reqModel.setCode(code);
        reqModel.setType_level(type_level);
        // The response is parsed into PersonalLevelModel and delivered to onRequestFinished
        // together with this request model.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.personal_info_item_url), reqModel),
                ResponseParser.create(PersonalLevelModel.class, null));
    }

    /**
     * Cache task Type 3 stores editedUserInfo in serialized form. It must run after
     * collectEditedInfo has built that object. A Type 3 completion reported through onDbQueryDone
     * shows the save-failed toast.
     */
    public void saveEditedInfoToCache() {
        PersonalInfoCacheTask cacheTask = new PersonalInfoCacheTask();
        cacheTask.getParams().putInt("Type", 3);
        cacheTask.getParams().putSerializable("saveUserInfo", editedUserInfo);
        CacheManager.execute(this, cacheTask);
    }

    /**
     * Makes fields that already hold a value read-only by removing focusability and the key
     * listener. It runs after the form is filled from the cache and again after each successful
     * save.
     */
    public void lockFilledFields() {
        if (!TextUtils.isEmpty(realName.getText().toString().trim())) {
            realName.setFocusable(false);
            realName.setKeyListener(null);
        }
        if (!TextUtils.isEmpty(namePinYin.getText().toString().trim())) {
            namePinYin.setFocusable(false);
            namePinYin.setKeyListener(null);
        }
        // The certificate pair locks only when a type other than the "请选择" placeholder is shown
        // and a number is present. Clearing certificateEditable also turns off the ID checks in
        // collectEditedInfo and checkMustFillFields.
        if (!TextUtils.equals("请选择",certificateType.getText().toString().trim())&&!TextUtils.isEmpty(certificateNum.getText().toString().trim())) {
            certificateNum.setFocusable(false);
            certificateType.setFocusable(false);

            certificateType.setKeyListener(null);
            certificateNum.setKeyListener(null);
            certificateEditable = false;
        }
        // The nickname locks only when it is non-empty and the stored "ACTION_isCanEditing" flag
        // is "0". The save response sets that flag once the nickname has been changed.
        if (!TextUtils.isEmpty(nick_name_person.getText().toString().trim())&& TextUtils.equals("0",SettingsStore.getStringOrDefault(this, "ACTION_isCanEditing"))) {
            nick_name_person.setFocusable(false);
            nick_name_person.setKeyListener(null);
            nickNameEditable = false;
        }
    }

    /**
     * Both flags start true and are only ever cleared, by lockFilledFields. While true, a changed
     * certificate number or nickname is validated before saving.
     */
    private boolean certificateEditable = true;
    private boolean nickNameEditable = true;

    /**
     * Shows a masked phone and email, and stores the raw values in the views' tags, where
     * collectEditedInfo reads them. It also runs in onResume, so edits made on the account screens
     * appear on return.
     */
    public void showContactInfo() {
        setTextIfNotEmpty(mobilePerson, AppUtils.maskMobile(SettingsStore.getStringOrDefault(this, "mobile")));
        setViewTagValue(mobilePerson, SettingsStore.getStringOrDefault(this, "mobile"));
        setTextIfNotEmpty(emailPerson, AppUtils.maskEmail(SettingsStore.getStringOrDefault(this, "email")));
        setViewTagValue(emailPerson, SettingsStore.getStringOrDefault(this, "email"));
    }

    /**
     * Handles two kinds of response: item lists, which open a picker, and the profile-save result,
     * which updates local state.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
        super.onRequestFinished(taskId, reqModel, respModel, isCache);
        // The request model is checked instead of the response, because the request's type_level
        // decides which view and list the items belong to.
        if (reqModel instanceof PersonalInfoBaseReqModel) {
            PersonalLevelModel model = (PersonalLevelModel) respModel;
            PersonalInfoBaseReqModel reqModel1 = (PersonalInfoBaseReqModel) reqModel;
            int type_level = reqModel1.getType_level();
            LevelPicker picker;
            // Each response stores its list and builds a new LevelPicker for the matching view.
            // The pickType given to the picker equals the type_level, which decides which
            // dependent fields are cleared on selection.
            switch (type_level) {
                case 0://省
                    provinceItems = model.getList();
                    picker = new LevelPicker(locationProvinceType, this, provinceItems, 0);
                    break;
                case 2://毕业院校省
                    schoolProvinceItems = model.getList();
                    picker = new LevelPicker(schoolProvinceType, this, schoolProvinceItems, 2);
                    break;
                case 3://国家
                    countryItems = model.getList();
                    picker = new LevelPicker(countryType, this, countryItems, 3);
                    break;
                case 5://性别
                    sexItems = model.getList();
                    picker = new LevelPicker(sexType, this, sexItems, 5);
                    break;
                case 6://学历1
                    degree1Items = model.getList();
                    picker = new LevelPicker(degree1Type, this, degree1Items, 6);
                    break;
                case 7://学历2
                    degree2Items = model.getList();
                    picker = new LevelPicker(degree2Type, this, degree2Items, 7);
                    break;
                case 8://民族
                    nationItems = model.getList();
                    picker = new LevelPicker(nationType, this, nationItems, 8);
                    break;
                case 9://城市
                    cityItems = model.getList();
                    picker = new LevelPicker(locationCityType, this, cityItems, 9);
                    break;
                case 10://区县
                    districtItems = model.getList();
                    picker = new LevelPicker(locationDistrictType, this, districtItems, 10);
                    break;
                case 13:
                    schoolItems = model.getList();
                    picker = new LevelPicker(schoolType, this, schoolItems, 13);
                    break;
                // An unknown type_level returns without showing anything.
                default:
                    return;
            }
            picker.show();
        } else if (reqModel instanceof ModifyPersonalDataReqModel) {
            PersonCenterBaseResponseModel model = (PersonCenterBaseResponseModel) respModel;
            // A nickname that differs from the one stored in SettingsStore sets the can-edit flag
            // to "0", both in settings and in the cached copy, so lockFilledFields will lock the
            // nickname field from now on.
            if(!TextUtils.equals(nickName,SettingsStore.getStringOrDefault(PersonalDetailedInformationAty.this, "nickName"))){
                SettingsStore.saveString(PersonalDetailedInformationAty.this, "ACTION_isCanEditing", "0");
                editedUserInfo.setIsCanEditing("0");
            }
            SettingsStore.saveString(PersonalDetailedInformationAty.this, "nickName", nickName);
            saveEditedInfoToCache();
            lockFilledFields();
            ToastUtils.showToast(this, model.getMsg(), Toast.LENGTH_SHORT);
            // In required-field mode a successful save reports completeInfoIndex through the
            // "action_complete_info" broadcast and closes the screen. In normal mode the screen
            // stays open with the fields that are now locked.
            if (1 == completeInfoMode){
                Intent intent=new Intent("action_complete_info");
                intent.putExtra("complete_info_index",completeInfoIndex);
                sendBroadcast(intent);
                finish();
            }
        }
    }

    /**
     * Matches the registerReceiver call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(organizationReceiver);
    }

    /**
     * Takes the chosen organization's code ("codeLink") and display path ("addressLink"), keeps
     * both for the save, and shows the path in readable form.
     */
    private BroadcastReceiver organizationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            organizationCode = intent.getStringExtra("codeLink");
            organizationName = intent.getStringExtra("addressLink");
            organizationIndustryType.setText(formatOrganizationName(organizationName));
        }
    };

    /**
     * Splits on "_" and adds two spaces after every part, trailing ones included. For example,
     * "A_B_C" becomes "A  B  C  ", and null becomes "".
     */
    private String formatOrganizationName(String organizationName) {
        if (organizationName == null) return "";
        String[] hierarchy = organizationName.split("_");
        StringBuilder displayName = new StringBuilder();
        for (String level : hierarchy) {
            displayName.append(level);
            displayName.append("  ");
        }
        return displayName.toString();
    }

    /**
     * An empty value, a null value or the literal text "null" leaves the view's current text as it
     * was, so calling it with "" never clears a field.
     */
    private void setTextIfNotEmpty(TextView textView, String value) {
        if (!TextUtils.isEmpty(value) && !"null".equals(value))
            textView.setText(value);
    }

    /**
     * Stores "-1" in the tag for a null or empty value. For example, the degree fields given ""
     * get the tag "-1".
     */
    private void setViewTagValue(TextView view, String value) {
        view.setTag(TextUtils.isEmpty(value) ? "-1" : value);
    }

    /**
     * Copies the cached profile into the views. Text goes into each view and the matching code or
     * type goes into its tag. Composite values are read through LoginResModel helpers that take a
     * level index.
     */
    private void showUserInfo() {
        String pleaseChoose = getResources().getString(R.string.please_choose);
        setTextIfNotEmpty(realName, userInfo.getRealName());
        setTextIfNotEmpty(namePinYin, userInfo.getNamePinYin());
        setTextIfNotEmpty(personDetailRegNumber, userInfo.getRegNumber());
        // With no stored certificate, the form defaults to the ID-card type with type code "3",
        // the same values collectEditedInfo always sends.
        if (userInfo.getCertificate() == null) {
            setTextIfNotEmpty(certificateType, "身份证");
            setViewTagValue(certificateType, "3");
            setTextIfNotEmpty(certificateNum, "");
        } else {
            setTextIfNotEmpty(certificateType, userInfo.getCertificate().getName());
            setViewTagValue(certificateType, userInfo.getCertificate().getType());
            // The number is shown masked. collectEditedInfo therefore sends the stored number, not
            // this text, whenever one exists.
            setTextIfNotEmpty(certificateNum, AppHelper.maskIdNumber(userInfo.getCertificate().getNum()));
        }
        setTextIfNotEmpty(nick_name_person, userInfo.getNickName());

        if (userInfo.getSex() == null) {
            setTextIfNotEmpty(sexType, pleaseChoose);
            setViewTagValue(sexType, "-1");
        } else {
            setTextIfNotEmpty(sexType, userInfo.getSex().getName());
            setViewTagValue(sexType, userInfo.getSex().getType());
        }
        setTextIfNotEmpty(birthday_txt, userInfo.getBirthday());
        setTextIfNotEmpty(countryType, userInfo.getCountry().getName());
        setViewTagValue(countryType, userInfo.getCountry().getCode());
        setTextIfNotEmpty(nationType, userInfo.getNation().getName());
        setViewTagValue(nationType, userInfo.getNation().getCode());
        setTextIfNotEmpty(workBeginningTime, userInfo.getWorkBeginningTime());
        setTextIfNotEmpty(locationProvinceType, userInfo.getLocationString(userInfo, 0));
        setViewTagValue(locationProvinceType, userInfo.getLocationCode(userInfo, 0));
        setTextIfNotEmpty(locationCityType, userInfo.getLocationString(userInfo, 1));
        setViewTagValue(locationCityType, userInfo.getLocationCode(userInfo, 1));
        setTextIfNotEmpty(locationDistrictType, userInfo.getLocationString(userInfo, 2));
        setViewTagValue(locationDistrictType, userInfo.getLocationCode(userInfo, 2));
        setTextIfNotEmpty(streetPerson, userInfo.getStreet());

        organizationName=userInfo.getOrganization().getName();
        organizationCode=userInfo.getOrganization().getCode();
        setTextIfNotEmpty(organizationIndustryType, userInfo.getOrganization(userInfo));
        setViewTagValue(organizationIndustryType, userInfo.getOrganization().getCode());
        // Positions are stored as "first_second". The parts fill the two department fields; a
        // single part fills only the first.
        if (userInfo.getPositions() != null) {
            String[] positions = userInfo.getPositions().split("_");
            if (positions.length > 0)
                setTextIfNotEmpty(firstLevelDepartment, positions[0]);
            if (positions.length > 1)
                setTextIfNotEmpty(twoLevelDepartments, positions[1]);
        }
        setTextIfNotEmpty(schoolProvinceType, userInfo.getSchoolString(userInfo, 0));
        setViewTagValue(schoolProvinceType, userInfo.getSchoolCode(userInfo, 0));
        setTextIfNotEmpty(schoolType, userInfo.getSchoolString(userInfo, 1));
        setViewTagValue(schoolType, userInfo.getSchoolCode(userInfo, 1));
        setTextIfNotEmpty(schoolMajorType, userInfo.getMajor());
        // With no stored degree the text is left unchanged, because setTextIfNotEmpty ignores "",
        // and the tag becomes "-1".
        if (userInfo.getDegree1() != null) {
            setTextIfNotEmpty(degree1Type, userInfo.getDegree1().getName());
            setViewTagValue(degree1Type, userInfo.getDegree1().getType());
        } else {
            setTextIfNotEmpty(degree1Type,"");
            setViewTagValue(degree1Type,"");
        }
        if (userInfo.getDegree2() != null) {
            setTextIfNotEmpty(degree2Type, userInfo.getDegree2().getName());
            // "无最高学位" means no degree2 is picked, so its arrow is hidden to match the rule applied
            // in LevelPicker.
            if ("无最高学位".equals(degree2Type.getText().toString().trim())) {
                degree2_type_arrow.setVisibility(View.INVISIBLE);
            }
            setViewTagValue(degree2Type, userInfo.getDegree2().getType());
        } else {
            setTextIfNotEmpty(degree2Type,"");
            setViewTagValue(degree2Type,"");
        }
    }

    /**
     * Handles the completed Type 2 cache read. Other types are ignored here.
     */
    @Override
    public void onDbUpdateDone(long queryId, DbCacheHandler request, DBAccessResult result) {
        super.onDbUpdateDone(queryId, request, result);
        switch (request.getExtras().getInt("Type")) {
            case 2://取出上次保留信息
                userInfo = (LoginResModel) result.getContent();
                // The server's can-edit flag is copied into settings first, because
                // lockFilledFields reads it from there. showUserInfo must run before the locking
                // step, which decides from the filled-in text.
                SettingsStore.saveString(this,"ACTION_isCanEditing",userInfo.getIsCanEditing());
                showUserInfo();
                lockFilledFields();
                break;
        }
    }

    /**
     * Only Type 3 tasks, the profile save, are handled here, by showing the save-failed toast.
     */
    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler request, DBAccessResult errorCode) {
        super.onDbQueryDone(requestId, request, errorCode);
        if (request.getExtras().getInt("Type") == 3)
            ToastUtils.showToast(this, "保存失败", Toast.LENGTH_SHORT);
    }

    /**
     * A popup list anchored to a form field. Picking an item writes its name and code into the
     * anchor view and clears the fields that depend on it, as chosen by pickType.
     */
    public class LevelPicker {
        TextView anchorView;
        Context context;
        List<PersonalLevelItemModel> items;
        ListView listView;
        LevelItemAdapter adapter;
        private View popupContentView;
        private PopupWindow popupWindow;
        private int pickType;

        public LevelPicker(TextView anchorView, Context context, List<PersonalLevelItemModel> items, int pickType) {
            this.anchorView = anchorView;
            this.context = context;
            this.items = items;
            this.pickType = pickType;
        }

        /**
         * A null anchor or a null or empty list shows the "无数据" toast. Because onRequestFinished
         * builds a new picker for every response, calls from there always take the createPopup
         * path.
         */
        public void show() {
            if ((anchorView == null) || (items == null) || items.isEmpty()) {
                ToastUtils.showToast(context, "无数据", Toast.LENGTH_SHORT);
                return;
            }
            if (popupWindow == null)
                createPopup();
            else
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }

        /**
         * Builds the list popup and shows it once at the origin so its content gets laid out. The
         * global-layout listener then measures, limits the height and moves it next to the anchor.
         */
        private void createPopup() {
            popupContentView = View.inflate(context, R.layout.list_select_layout, null);
            popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            listView = (ListView) popupContentView.findViewById(R.id.listView);
            adapter = new LevelItemAdapter(context, items);
            listView.setAdapter(adapter);
            // The first show happens before the list has a size. It only starts layout, and the
            // listener below replaces it with the placed popup.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            listView.setOnItemClickListener(new OnLevelItemClickListener());
            popupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The first popup is dismissed before measuring and shown again at its final
                    // position.
                    popupWindow.dismiss();
                    int statusBarHeight = (int) ScreenUtils.getStatusBarHeight(context);
                    int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                    int listSize = listView.getAdapter().getCount();
                    // The default height cap is five rows of 45dp; at a density of 3 that is 135 *
                    // 5 = 675px.
                    int maxHeight = (int) NavigationUtils.dpToPx(context, 45.0F) * 5;
                    final int[] pos = new int[2];
                    anchorView.getLocationOnScreen(pos);
                    int gravity;
                    int yoff;
                    // Show above the anchor when it sits in the lower half of the screen, else below it
                    if (pos[1] > heightPixels / 2) {
                        yoff = heightPixels - pos[1];
                        gravity = Gravity.BOTTOM;
                        if ((listSize < 5) || ((pos[1] - statusBarHeight) <= maxHeight))
                            maxHeight = pos[1] - statusBarHeight;
                    } else {
                        yoff = pos[1] + anchorView.getHeight();
                        gravity = Gravity.TOP;
                        if ((listSize < 5) || ((heightPixels - pos[1] - anchorView.getHeight()) <= maxHeight))
                            maxHeight = heightPixels - pos[1] - anchorView.getHeight();
                    }
                    // The list and popup heights are cut only when the measured list is taller
                    // than the cap; shorter lists keep their wrap-content height.
                    if (listView.getHeight() > maxHeight) {
                        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                        layoutParams.height = maxHeight;
                        listView.setLayoutParams(layoutParams);
                        popupWindow.setHeight(layoutParams.height);
                    }
                    // Anchored to the right edge with a 30dp horizontal inset. yoff counts from
                    // the bottom edge for BOTTOM gravity and from the top edge for TOP gravity.
                    popupWindow.showAtLocation(anchorView, gravity | Gravity.RIGHT, (int) NavigationUtils.dpToPx(context, 30.0F), yoff);
                    // Removing the listener after one pass stops the re-show, which starts a new
                    // layout, from running this code again.
                    popupWindow.getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

        }

        /**
         * The clicked item's code goes into the anchor's tag because the save code reads codes
         * from tags and sends them, while the text is only for display.
         */
        class OnLevelItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                anchorView.setText(items.get(position).getName());
                anchorView.setTag(items.get(position).getCode());
                // Clears fields that depend on the new pick. Province clears city and district
                // text, school province clears the school text and tag, country clears nation, and
                // city clears district.
                switch (pickType) {
                    case 0://省
                        locationCityType.setText("");
                        locationDistrictType.setText("");
                        break;
                    case 2://毕业院校省
                        schoolType.setText("");
                        schoolType.setTag("");
                        break;
                    // Uses the same substring test as onClick. A degree1 inside the literal list
                    // fixes degree2 to "无最高学位" and hides its arrow; any other choice clears
                    // degree2 and shows the arrow.
                    case 6://学历1
                        String degree1 = degree1Type.getText().toString();
                        if ("小学初中中专高中大专".contains(degree1)) {
                            degree2Type.setText("无最高学位");
                            degree2_type_arrow.setVisibility(View.INVISIBLE);
                        } else {
                            degree2Type.setText("");
                            degree2_type_arrow.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3://国籍
                        nationType.setText("");
                        break;
                    case 4://证件类型
                        certificateNum.setText("");
                        break;
                    case 9://市
                        locationDistrictType.setText("");
                        break;
                }
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Turns a view tag into a string; a null tag gives "", never "null".
     */
    public String toStringOrEmpty(Object object) {
        if (object != null)
            return String.valueOf(object);
        else
            return "";
    }

    /**
     * True when the trimmed text is non-empty, so text made only of spaces counts as empty.
     */
    public boolean hasText(TextView textView) {
        return !TextUtils.isEmpty(textView.getText().toString().trim());
    }

    /**
     * The exact opposite of hasText.
     */
    public boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString().trim());
    }

    //收集已编辑信息
    private void collectEditedInfo() {
        // In required-field mode a missing field stops the save; checkMustFillFields has already
        // shown the toast.
        if ((1 == completeInfoMode) && checkMustFillFields()) return;
        if (userInfo == null) return;
        // A fresh model is built on every submit. Fields the form cannot change are copied from
        // userInfo so the copy cached after saving keeps them.
        editedUserInfo = new LoginResModel();
        editedUserInfo.setPhotoUrl(userInfo.getPhotoUrl());
        editedUserInfo.setStatusInfo(userInfo.getStatusInfo());
        editedUserInfo.setShoppingCarCount(userInfo.getShoppingCarCount());
        editedUserInfo.setOrderCount(userInfo.getOrderCount());
        editedUserInfo.setJinkuCoin(userInfo.getJinkuCoin());
        editedUserInfo.setStudyPoint(userInfo.getStudyPoint());
        editedUserInfo.setFacetoface(userInfo.isFacetoface());
        editedUserInfo.setCoupon(userInfo.getCoupon());
        editedUserInfo.setCertUrl(userInfo.getCertUrl());
        editedUserInfo.setRegNumber(userInfo.getRegNumber());

        editedUserInfo.setRealName(realName.getText().toString());
        editedUserInfo.setNamePinYin(namePinYin.getText().toString());

        // The nickname is validated only while it is still editable and differs from the saved
        // one; a failed check returns before any request is sent.
        nickName = nick_name_person.getText().toString();
        if (nickNameEditable&&!TextUtils.equals(nickName,userInfo.getNickName()))
            if (!InputValidator.validateNickName(this, nick_name_person))
                return;
        editedUserInfo.setNickName(nickName);

        editedUserInfo.setMobile(toStringOrEmpty(mobilePerson.getTag()));
        editedUserInfo.setEmail(toStringOrEmpty(emailPerson.getTag()));
        editedUserInfo.setBirthday(birthday_txt.getText().toString());
        editedUserInfo.setWorkBeginningTime(workBeginningTime.getText().toString());
        editedUserInfo.setStreet(streetPerson.getText().toString());
        String department1 = firstLevelDepartment.getText().toString();
        String department2 = twoLevelDepartments.getText().toString();
        // Joins the two departments with "_", the same format showUserInfo splits. For example
        // "教务" and "" give "教务_".
        editedUserInfo.setPositions(department1 + "_" + department2);
        editedUserInfo.setMajor(schoolMajorType.getText().toString());
        PersonalDataBaseModel certificate = new PersonalDataBaseModel();
        certificate.setName("身份证");
        certificate.setType("3");
        // A stored number wins over the field, because the field shows a masked number. The typed
        // text is used only when none is stored.
        String storedCertNum = userInfo.getCertificate() == null ? null : userInfo.getCertificate().getNum();
        certNum = TextUtils.isEmpty(storedCertNum) ? certificateNum.getText().toString() : storedCertNum;
        certificate.setNum(certNum);
        // The check runs only while the certificate is still editable and the text differs from
        // the stored number. This never happens to the masked display of a stored number, because
        // a stored number locks the field.
        if (certificateEditable&&!TextUtils.equals(certificateNum.getText().toString(),storedCertNum))
            if (!InputValidator.validateCertificate(this, certificateNum))
                return;
        editedUserInfo.setCertificate(certificate);
        PersonalDataBaseModel sex = new PersonalDataBaseModel();
        sex.setName(sexType.getText().toString());
        sex.setType(toStringOrEmpty(sexType.getTag()));
        editedUserInfo.setSex(sex);
        PersonalDataBaseModel country = new PersonalDataBaseModel();
        country.setName(countryType.getText().toString());
        country.setCode(toStringOrEmpty(countryType.getTag()));
        editedUserInfo.setCountry(country);
        PersonalDataBaseModel nation = new PersonalDataBaseModel();
        nation.setName(nationType.getText().toString());
        nation.setCode(toStringOrEmpty(nationType.getTag()));
        editedUserInfo.setNation(nation);
        PersonalDataBaseModel location = new PersonalDataBaseModel();
        // Names and codes are joined with "_" in province, city, district order, for example
        // "A_B_C" and "11_1101_110101". A missing tag adds an empty part.
        location.setName(locationProvinceType.getText().toString() + "_" + locationCityType.getText().toString() + "_" + locationDistrictType.getText().toString());
        location.setCode(toStringOrEmpty(locationProvinceType.getTag()) + "_" + toStringOrEmpty(locationCityType.getTag()) + "_" + toStringOrEmpty(locationDistrictType.getTag()));
        editedUserInfo.setLocation(location);
        PersonalDataBaseModel organization = new PersonalDataBaseModel();
        organization.setName(organizationName);
        organization.setCode(organizationCode);
        editedUserInfo.setOrganization(organization);
        PersonalDataBaseModel school = new PersonalDataBaseModel();
        school.setName(schoolProvinceType.getText().toString() + "_" + schoolType.getText().toString());
        school.setCode(toStringOrEmpty(schoolProvinceType.getTag()) + "_" + toStringOrEmpty(schoolType.getTag()));
        editedUserInfo.setSchool(school);
        PersonalDataBaseModel degree1 = new PersonalDataBaseModel();
        degree1.setName(degree1Type.getText().toString());
        degree1.setType(toStringOrEmpty(degree1Type.getTag()));
        editedUserInfo.setDegree1(degree1);
        PersonalDataBaseModel degree2 = new PersonalDataBaseModel();
        degree2.setName(degree2Type.getText().toString());
        degree2.setType(toStringOrEmpty(degree2Type.getTag()));
        editedUserInfo.setDegree2(degree2);
        // The activity is removed from the app's activity stack before the network save.
        removeFromActivityStack();
        submitModifyRequest();
    }

    private void removeFromActivityStack() {
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Sends only the fields that differ from userInfo. Free-text values go through
     * FormatUtils.encodeValue; pick-list values are sent as codes taken from the view tags.
     */
    private void submitModifyRequest() {
        setRefreshPending(true);
        ModifyPersonalDataReqModel reqModel = new ModifyPersonalDataReqModel();
        String realNameStr = realName.getText().toString();
        String namePinYinStr = namePinYin.getText().toString();

        String birthdayStr = birthday_txt.getText().toString();
        String workBeginningTimeStr = workBeginningTime.getText().toString();
        String streetStr = streetPerson.getText().toString();
        String majorStr = schoolMajorType.getText().toString();

        String certificateTypeStr = toStringOrEmpty(certificateType.getTag());
        String nickNameStr = nickName;
        String sexTypeStr = toStringOrEmpty(sexType.getTag());
        String countryStr = countryType.getText().toString();
        String nationStr = nationType.getText().toString();
        String locationStr = locationProvinceType.getText().toString() + "_" + locationCityType.getText().toString() + "_" + locationDistrictType.getText().toString();
        String organizationStr = organizationCode;

        // TextUtils.equals treats two nulls as equal, so a field empty on both sides is not sent.
        if (!TextUtils.equals(realNameStr, userInfo.getRealName()))
            reqModel.setRealName(FormatUtils.encodeValue(realNameStr));
        if (!TextUtils.equals(namePinYinStr, userInfo.getNamePinYin()))
            reqModel.setNamePinYin(FormatUtils.encodeValue(namePinYinStr));

        if (!TextUtils.equals(birthdayStr, userInfo.getBirthday()))
            reqModel.setBirthday(birthdayStr);
        if (!TextUtils.equals(workBeginningTimeStr, userInfo.getWorkBeginningTime()))
            reqModel.setWorkBeginningTime(workBeginningTimeStr);
        if (!TextUtils.equals(streetStr, userInfo.getStreet()))
            reqModel.setStreet(FormatUtils.encodeValue(streetStr));
        if (!TextUtils.equals(majorStr, userInfo.getMajor()))
            reqModel.setMajor(FormatUtils.encodeValue(majorStr));
        // The certificate type compared here is the tag set by showUserInfo or by the picker.
        if (!TextUtils.equals(certificateTypeStr, userInfo.getCertificate() == null ? null : userInfo.getCertificate().getType()))
            reqModel.setCertificateType(certificateTypeStr);
        if (!TextUtils.equals(certNum, userInfo.getCertificate() == null ? null : userInfo.getCertificate().getNum()))
            reqModel.setCertificateNum(FormatUtils.encodeValue(certNum));

        if (!TextUtils.equals(nickNameStr, userInfo.getNickName()))
            reqModel.setNickName(FormatUtils.encodeValue(nickName));
        // A missing stored sex is compared as "-1", the same tag showUserInfo gives an unset sex,
        // so an untouched empty choice is not sent.
        if (!TextUtils.equals(sexTypeStr, userInfo.getSex() == null ? "-1" : userInfo.getSex().getType()))
            reqModel.setSex(toStringOrEmpty(sexType.getTag()));
        // Country and nation are compared by display name but sent as the code held in the tag.
        if (!TextUtils.equals(countryStr, userInfo.getCountry().getName()))
            reqModel.setCountryCode(toStringOrEmpty(countryType.getTag()));
        if (!TextUtils.equals(nationStr, userInfo.getNation().getName()))
            reqModel.setNationCode(toStringOrEmpty(nationType.getTag()));
        // Location names are compared as one joined "province_city_district" string; any change
        // sends all three codes together in the same "_" form.
        if (!TextUtils.equals(locationStr, userInfo.getLocationString(userInfo, 0) + "_" + userInfo.getLocationString(userInfo, 1) + "_" + userInfo.getLocationString(userInfo, 2)))
            reqModel.setLocationCode(toStringOrEmpty(locationProvinceType.getTag()) + "_" + toStringOrEmpty(locationCityType.getTag()) + "_" + toStringOrEmpty(locationDistrictType.getTag()));
        // The current organizationCode is compared with the three stored organization codes joined
        // by "_".
        if (!TextUtils.equals(organizationStr, userInfo.getOrganizationCode(userInfo, 0) + "_" + userInfo.getOrganizationCode(userInfo, 1) + "_" + userInfo.getOrganizationCode(userInfo, 2)))
            reqModel.setOrganizationCode(organizationStr);

        String department1 = firstLevelDepartment.getText().toString();
        String department2 = twoLevelDepartments.getText().toString();
        // Positions are sent only when stored positions exist. With two stored parts, any change
        // sends both encoded parts; with one stored part, only the first is compared and sent. For
        // example, stored "教务_一组" and new "教务", "二组" sends both.
        String[] newPositions = new String[2];
        if (!TextUtils.isEmpty(userInfo.getPositions())) {
            String[] oldPositions = userInfo.getPositions().split("_");
            if (oldPositions.length > 1) {
                if (!TextUtils.equals(department1, oldPositions[0]) || !TextUtils.equals(department2, oldPositions[1])) {
                    newPositions[0] = FormatUtils.encodeValue(department1);
                    newPositions[1] = FormatUtils.encodeValue(department2);
                    reqModel.setPosition(newPositions);
                }
            } else if ((oldPositions.length > 0) && !TextUtils.equals(department1, oldPositions[0])) {
                newPositions[0] = FormatUtils.encodeValue(department1);
                reqModel.setPosition(newPositions);
            }
        }

        // The school is compared and sent as "provinceCode_schoolCode" built from the two tags.
        if (!TextUtils.equals((toStringOrEmpty(schoolProvinceType.getTag()))+"_"+(toStringOrEmpty(schoolType.getTag())), userInfo.getSchoolCode(userInfo, 0) + "_" + userInfo.getSchoolCode(userInfo, 1)))
            reqModel.setSchoolCode((toStringOrEmpty(schoolProvinceType.getTag()))+"_"+(toStringOrEmpty(schoolType.getTag())));

        String degree1Str = degree1Type.getText().toString();
        String degree2Str = degree2Type.getText().toString();
        // A degree is sent only when the profile already has one and the shown name differs from
        // it.
        if (userInfo.getDegree1() != null && !TextUtils.equals(degree1Str, userInfo.getDegree1().getName()))
            reqModel.setDegree1(degree1Str);
        if (userInfo.getDegree2() != null && !TextUtils.equals(degree2Str, userInfo.getDegree2().getName()))
            reqModel.setDegree2(degree2Str);
        PersonCenterBaseResponseModel baseResponseModel = new PersonCenterBaseResponseModel();
        baseResponseModel.setMsg("保存成功");
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.personal_info_modify_url), reqModel),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null));
    }

    /**
     * Returns true when a required field is missing and shows a toast for it. Fields are checked
     * in the order of mustFillIndexes and the loop stops at the first failure. For example, {0, 3}
     * with an empty name reports only the name, and the phone is not checked.
     */
    private boolean checkMustFillFields() {
        if (mustFillIndexes == null) return false;
        boolean invalid = false;
        for (int position : mustFillIndexes) {
            switch (position) {
                case 0://0姓名
                    if (TextUtils.isEmpty(realName.getText().toString())) {
                        ToastUtils.showToast(this, "请填写姓名", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 1://1姓名全拼
                    if (TextUtils.isEmpty(namePinYin.getText().toString())) {
                        ToastUtils.showToast(this, "请填写姓名全拼", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 2://2证件
                    // Case 2 can show two toasts: one for a missing type or number, and one from
                    // the ID checks below, which run whenever the certificate is still editable.
                    if (isTextEmpty(certificateType) || TextUtils.isEmpty(certificateNum.getText().toString())) {
                        ToastUtils.showToast(this, "请完整填写证件", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    // Fewer than 18 characters fails first; a full-length value must also pass
                    // AppHelper.isIdCard.
                    if (certificateEditable)
                        if (certificateNum.getText().toString().length() < 18) {
                            ToastUtils.showToast(this, "身份证号为18位", Toast.LENGTH_SHORT);
                            invalid = true;
                        } else if (!AppHelper.isIdCard(certificateNum.getText().toString())) {
                            ToastUtils.showToast(this, "请填写正确的身份证号", Toast.LENGTH_SHORT);
                            invalid = true;
                        }
                    break;
                case 3://3手机号
                    if (TextUtils.isEmpty(mobilePerson.getText().toString())) {
                        ToastUtils.showToast(this, "请填写手机号", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 4://4性别
                    if (isTextEmpty(sexType)) {
                        ToastUtils.showToast(this, "请选择性别", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 5://5生日
                    if (isTextEmpty(birthday_txt)) {
                        ToastUtils.showToast(this, "请选择生日", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 6://6国家
                    if (isTextEmpty(countryType)) {
                        ToastUtils.showToast(this, "请选择国籍", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 7://7民族
                    if (isTextEmpty(nationType)) {
                        ToastUtils.showToast(this, "请选择民族", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 8://8参加工作时间
                    if (isTextEmpty(workBeginningTime)) {
                        ToastUtils.showToast(this, "请选择参加工作时间", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 9://9所在地
                    if (isTextEmpty(locationProvinceType)) {
                        ToastUtils.showToast(this, "请选择所在地", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 10://工作单位
                    if (isTextEmpty(organizationIndustryType)) {
                        ToastUtils.showToast(this, "请选择工作单位", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 11://毕业院校
                    if (isTextEmpty(schoolProvinceType)) {
                        ToastUtils.showToast(this, "请选择毕业院校", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 12://专业
                    if (TextUtils.isEmpty(schoolMajorType.getText().toString())) {
                        ToastUtils.showToast(this, "请填写专业", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 13://13最高学历
                    if (isTextEmpty(degree1Type)) {
                        ToastUtils.showToast(this, "请选择最高学历", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
                case 14://14邮箱
                    if (TextUtils.isEmpty(emailPerson.getText().toString())) {
                        ToastUtils.showToast(this, "请填写邮箱", Toast.LENGTH_SHORT);
                        invalid = true;
                    }
                    break;
            }
            // Stop at the first missing field
            if (invalid) break;
        }
        // True stops the save in collectEditedInfo; false lets it continue.
        return invalid;
    }

    /**
     * The picker opens at once only when both storage read and camera are granted; otherwise both
     * are requested under code 124, and onPermissionsGranted opens the picker later.
     */
    public void requestGallery(Context context) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) && EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA))
            PhotoPicker.getInstance().pickImage(true, null, this, 1, 2);
        else
            PageStatistics.requestPermissions(124, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * EasyPermissions calls this from onRequestPermissionsResult with the permissions that were
     * granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("jdoe", "onPermissionsGranted:" + requestCode);
        // The picker opens only for request 124 when more than one permission was granted and
        // camera is among them.
        if (requestCode == 124 && (perms != null && perms.size() > 1 && perms.contains(Manifest.permission.CAMERA))) {
            PhotoPicker.getInstance().pickImage(true, null, this, 1, 2);
        }
    }

    /**
     * Any denial shows a rationale dialog listing the denied permissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("jdoe", "onPermissionsDenied:" + requestCode);
        new PermissionRationaleDialog(this, perms).show();
    }

    /**
     * Pairs with onPageStart in onResume so each visible period is timed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    /**
     * Refreshes the contact info on every return, because the account screens can change the
     * stored phone or email.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showContactInfo();
        PageStatistics.onPageStart(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//将请求结果传递EasyPermission库处理
    }

    /**
     * Request codes 1 and 2 are the picker results: the image is cropped and the crop returns as
     * code 3. A null URI falls back to temp.jpg in the app's temp directory. Code 3 loads the
     * cropped image into the certificate view.
     */
    protected void handleImagePickResult(int requestCode, UploadingHeadPic certImg, Uri uriData) {
        switch (requestCode) {
            case 1:
            case 2:
                ImageCropper.crop(PersonalDetailedInformationAty.this, null == uriData ? Uri.fromFile(new File(FileStorageUtils.getTempDir(PersonalDetailedInformationAty.this).getPath() + "/temp.jpg")) : uriData, 3, 1);
                break;
            case 3:
                certImg.loadImage(HomePageAty.imageOptions, uriData, 1);
                break;
        }
    }

    /**
     * Every activity result is forwarded with the certUrl view; a null data intent is passed on as
     * a null URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleImagePickResult(requestCode, certUrl, null == data ? null : data.getData());
    }
}
