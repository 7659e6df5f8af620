/*
 * Shows and edits the signed-in user's account profile: avatar, ID photo, nickname, real name,
 * contact details, organization and address. Profile data comes back asynchronously from a local
 * database task and is drawn by refreshInfoViews. A swipe or a broadcast starts a server sync
 * whose fresh result is saved to settings and then re-read from the database. The avatar and
 * ID-photo rows share one pick-permission-crop-upload flow, and the pickTarget field records which
 * picture it is for. Row clicks open the editing screens, and the address row first fetches a
 * level list that is handed to TypeLevelAty.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PersonalInfoBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SynchInfoReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginResModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelItemModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonalLevelModel;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.util.AccountHelper;

import app.localdb.tasks.UserInfoDbAccess;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;

import app.codec.AppHelper;
import app.codec.CameraFileUtil;
import app.codec.ImageUtils;
import app.codec.OrderActions;
import app.codec.SettingsStore;
import app.codec.ActivatingNavigator;

import codec.Codec;

import app.images.SessionManager;
import app.images.NavigationUtils;

import app.cachedb.DbCacheHandler;

import app.popup.PermissionDialog;

import dialog.DialogHelper;

import mode.UserType;

/**
 * 个人资料首页
 */
public class PersonalInformationAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Avatar view; it is the upload target when pickTarget is 0, and clicking it opens the gallery
     * once a photo URL is known.
     */
    @BindView(R.id.uploadingHeadPic)
    @SuppressLint("NonConstantResourceId")
    UploadingHeadPic headUrl;
    /**
     * ID-photo view; it is the upload target when pickTarget is 1 and is hidden in favour of
     * idcardTv while no certificate URL is stored.
     */
    @BindView(R.id.uploading_headPic_card)
    @SuppressLint("NonConstantResourceId")
    UploadingHeadPic idcardUrl;
    @BindView(R.id.info_nickname)
    @SuppressLint("NonConstantResourceId")
    TextView nickName;
    @BindView(R.id.info_nickname_arrow)
    @SuppressLint("NonConstantResourceId")
    TextView nickNameArrow;
    @BindView(R.id.info_name)
    @SuppressLint("NonConstantResourceId")
    TextView infoName;
    @BindView(R.id.info_usename)
    @SuppressLint("NonConstantResourceId")
    TextView userName;
    @BindView(R.id.info_email)
    @SuppressLint("NonConstantResourceId")
    TextView infoEmail;
    @BindView(R.id.info_mobile)
    @SuppressLint("NonConstantResourceId")
    TextView infoMobile;
    @BindView(R.id.info_organization)
    @SuppressLint("NonConstantResourceId")
    TextView infoOrganization;
    @BindView(R.id.info_sub_branch)
    @SuppressLint("NonConstantResourceId")
    TextView infoSubBranch;
    @BindView(R.id.info_address)
    @SuppressLint("NonConstantResourceId")
    TextView infoAddress;
    @BindView(R.id.wu_idcard_tv)
    @SuppressLint("NonConstantResourceId")
    TextView idcardTv;
    /**
     * Pull-to-refresh container; a swipe calls onRefreshTriggered, and its spinner is stopped 500
     * ms after any request finishes.
     */
    @BindView(R.id.index_page_refresh)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshScrollView;
    /**
     * Sub-branch row, shown or hidden from the organization code on each refreshInfoViews pass.
     */
    @BindView(R.id.info_sub_branch_ll)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout subBranchLayout;
    /**
     * Must be set before the picker opens, because onActivityResult uses it to choose the target
     * view and handleCropResult uses it to choose the image options and the upload type.
     */
    private int pickTarget;    // 0=头像 1=证件照
    private String uids;//用户的uids
    /**
     * Created in onCreate and used only for the delayed spinner stops.
     */
    private Handler handler;
    /**
     * Replaced by each database load in onDbUpdateDone, so it stays null until the first load
     * completes; onClick checks it for null before reading it.
     */
    private LoginResModel loginInfo;
    /**
     * Registered for three actions in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "login_complete_action")) {
                // A completed login reloads the profile from the database.
                refreshUserData();
            } else if (TextUtils.equals(action, "action_refresh_img")) {
                // Swaps the "no ID photo" text for the photo view without reloading any data.
                idcardTv.setVisibility(View.GONE);
                idcardUrl.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(action, "real_suceess_action")) {
            } else {
                // Any other action syncs with the server, but only once a uids value was read in
                // onCreate.
                if (!TextUtils.isEmpty(uids)) {
                    requestSynchInfo();
                }
            }
        }
    };
    /**
     * Set to 1 by the address row and to 2 by the organization row; onRequestFinished reads it to
     * choose the extras sent to TypeLevelAty.
     */
    private int levelType;

    //编码后将字符串反转
    public static String transformString(String source) {
        // Encodes the text as UTF-8, passes the bytes through Codec.process, decodes the result as
        // UTF-8 and returns its characters in reverse order. Any exception, including a null
        // source, yields null.
        try {
            byte[] bytes = source.getBytes("UTF-8");
            byte[] transformedBytes = Codec.process(bytes);
            String transformedString = new String(transformedBytes, "UTF-8");
            StringBuilder reversedString = new StringBuilder();
            // Walks from the last char to the first, so a processed string "abc" comes out as
            // "cba".
            for (int i = transformedString.length() - 1; i >= 0; i--) {
                reversedString.append(transformedString.charAt(i));
            }
            return reversedString.toString();
        } catch (Exception e) {
            return null;
        }
    }

    //从数据库加载用户信息
    private void loadUserInfoFromDb() {
        DbCacheHandler dbHandler = new UserInfoDbAccess();
        // The Type value 2 tags this task so that onDbUpdateDone can recognise its result; the
        // load runs asynchronously.
        dbHandler.getExtras().putInt("Type", 2);
        BaseApplication.sendLocalModifyCache(this, dbHandler);
    }

    //停止刷新并保存时间
    private void stopRefreshAndSaveTime() {
        refreshScrollView.setRefreshing(false);
        // The saved timestamp is what onCreate compares against its ten-minute window.
        SettingsStore.saveLong(this, "refresh_time", System.currentTimeMillis());
    }

    //刷新数据
    private void onRefreshTriggered() {
        if (!TextUtils.isEmpty(uids)) {
            requestSynchInfo();
        }
    }

    //刷新信息视图
    private void refreshInfoViews() {
        String headUrlStr = SettingsStore.getStringOrDefault(this, "photoUrl");
        // Glide refuses to start a load for a finishing or destroyed activity, hence the lifecycle
        // checks; if the remote URL fails, the error request falls back to a local image path
        // derived from the same URL.
        if (!TextUtils.isEmpty(headUrlStr) && !isFinishing() && !isDestroyed()) {
            Glide.with(this).load(headUrlStr).apply(HomePageAty.optionsRounded100).error(Glide.with(this)
                    .load(NavigationUtils.getLocalImagePath(this, headUrlStr)).apply(HomePageAty.optionsRounded100)).into(headUrl);
            loginInfo.setPhotoUrl(headUrlStr);
        }

        String idcardUrlStr = SettingsStore.getStringOrDefault(this, "certUrl");
        // With no certificate URL, or a closing activity, the placeholder text is shown instead of
        // the photo.
        if (TextUtils.isEmpty(idcardUrlStr) || isFinishing() || isDestroyed()) {
            idcardUrl.setVisibility(View.GONE);
            idcardTv.setVisibility(View.VISIBLE);
        } else {
            idcardUrl.setVisibility(View.VISIBLE);
            idcardTv.setVisibility(View.GONE);
            // The error request loads the same URL a second time with the same options.
            Glide.with(this).load(idcardUrlStr).apply(HomePageAty.optionsPlaceholder).error(
                    Glide.with(this).load(idcardUrlStr).apply(HomePageAty.optionsPlaceholder)).into(idcardUrl);
            loginInfo.setCertUrl(idcardUrlStr);
        }

        // Reads the nickname still on screen from the previous pass, before it is updated below;
        // when it is non-empty and the editing flag is "0", the arrow is hidden, which also blocks
        // nickname clicks in onClick.
        if (!TextUtils.isEmpty(nickName.getText().toString().trim()) && TextUtils.equals(SettingsStore.getStringOrDefault(this, "ACTION_isCanEditing"), "0")) {
            nickNameArrow.setVisibility(View.GONE);
        }
        nickName.setText(loginInfo.getNickName());

        // The masked real name is shown only when a certificate number also exists, so a name
        // without a certificate shows an empty field.
        if (!TextUtils.isEmpty(loginInfo.getRealName()) && loginInfo.getCertificate() != null && !TextUtils.isEmpty(loginInfo.getCertificate().getNum())) {
            infoName.setText(AppHelper.maskName(loginInfo.getRealName()));
        } else {
            infoName.setText("");
        }
        if (!TextUtils.isEmpty(loginInfo.getUserName())) {
            userName.setText(loginInfo.getUserName());
        } else {
            userName.setText("");
        }
        infoAddress.setText(loginInfo.getAddress(loginInfo));
        infoOrganization.setText(loginInfo.getOrganization(loginInfo));
        infoSubBranch.setText(loginInfo.getSubBranch(loginInfo));

        // Codes "1", "2", "3" or an empty code show the sub-branch row; any other code such as "4"
        // hides it.
        String organizationCode = loginInfo.getOrganizationCode(loginInfo, 0);
        if (TextUtils.isEmpty(organizationCode) || TextUtils.equals(organizationCode, "1") || TextUtils.equals(organizationCode, "2") || TextUtils.equals(organizationCode, "3")) {
            subBranchLayout.setVisibility(View.VISIBLE);
        } else {
            subBranchLayout.setVisibility(View.GONE);
        }

        // Mobile and email come from AccountHelper, not from loginInfo, and are masked before
        // display.
        infoMobile.setText(NavigationUtils.maskMiddle(AccountHelper.getMobile()));
        infoEmail.setText(NavigationUtils.maskEmail(AccountHelper.getEmail()));
    }

    //请求同步信息
    private void requestSynchInfo() {
        // Marks the refresh as pending and enables the request before it is sent.
        setRefreshPending(true);
        setRequestEnabled(true);
        SynchInfoReqModel synchInfoReqModel = new SynchInfoReqModel();
        // The uids value is read again from settings here rather than taken from the field.
        synchInfoReqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The response is parsed into LoginResModel together with a UserInfoDbAccess, and the
        // result arrives in onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                        getString(R.string.person_synch_info), synchInfoReqModel),
                ResponseParser.create(LoginResModel.class, new UserInfoDbAccess()));
    }

    /**
     * Routes activity results through the pick-then-crop chain; data may be null, and for the pick
     * codes a temp file then stands in.
     */
    protected void handleCropResult(int requestCode, UploadingHeadPic targetView, Uri data) {
        // Request codes 1 and 2 come from the picker dialog and start a crop with request code 3.
        // Code 3 is the crop result and uploads it. Any other code is ignored.
        if (requestCode != 1 && requestCode != 2) {
            if (requestCode == 3) {
                // The avatar is uploaded with rounded options and the ID photo with placeholder
                // options; pickTarget is also passed on as the upload type.
                RequestOptions requestOptions = pickTarget == 0 ? HomePageAty.optionsRounded100 : HomePageAty.optionsPlaceholder;
                targetView.upload(requestOptions, data, pickTarget);
            }
        } else {
            if (data == null) { // 无返回数据时使用临时文件
                // The fallback is the fixed file "temp.jpg" in the image temp directory.
                data = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/temp.jpg"));
            }
            // The crop comes back through onActivityResult with request code 3, which uploads it.
            CameraFileUtil.startCrop(this, data, 3, pickTarget);
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isFromCache) {
        super.onRequestFinished(requestId, requestModel, responseModel, isFromCache);
        // The spinner stops 500 ms after every finished request, including cache hits and level
        // requests.
        handler.postDelayed(this::stopRefreshing, 500);
        if (requestModel instanceof SynchInfoReqModel) {
            // Cached sync results are ignored, so only fresh server data overwrites the stored
            // login model.
            if (!isFromCache) {
                LoginResModel loginResModel = (LoginResModel) responseModel;
                MainApplication.userIds = loginResModel.getUids();
                SettingsStore.saveLoginModel(loginResModel, this);
                SettingsStore.saveString(this, "username", loginResModel.getNickName());
                // A certificate that is present but has an empty number records the ID-card flag
                // as "0"; a missing certificate leaves the flag unchanged.
                if (loginResModel.getCertificate() != null && TextUtils.isEmpty(loginResModel.getCertificate().getNum())) {
                    SettingsStore.saveIdcardExist(this, "0");
                }
                // The view is redrawn by reloading from the database rather than from
                // loginResModel directly.
                refreshUserData();
            }
        } else if (requestModel instanceof PersonalInfoBaseReqModel) {
            PersonalLevelModel personalLevelModel = (PersonalLevelModel) responseModel;
            if (personalLevelModel != null) {
                ArrayList<PersonalLevelItemModel> list = (ArrayList) personalLevelModel.getList();
                // TypeLevelAty opens only when the list is non-empty.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(this, TypeLevelAty.class);
                    intent.putExtra("list", list);
                    // levelType 1 (address) sends type and type level 0, and levelType 2
                    // (organization) sends 1; any other value sends neither extra.
                    if (levelType == 1) {
                        intent.putExtra("key_type", 0);
                        intent.putExtra("key_type_level", 0);
                    } else if (levelType == 2) {
                        intent.putExtra("key_type", 1);
                        intent.putExtra("key_type_level", 1);
                    }
                    intent.putExtra("key_level", 0);
                    intent.putExtra("key_code", "");
                    startActivity(intent);
                }
            }
        }
    }

    //检查权限并选择图片
    public void checkPermissionsAndPickImage(Context activity) {
        // Both storage read and camera must already be granted before the picker dialog opens
        // directly.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] camera = {Manifest.permission.CAMERA};
        //如果都有权限
        if (EasyPermissions.hasPermissions(activity, storage[0]) && EasyPermissions.hasPermissions(activity, camera[0])) {
            // The picker dialog is given the codes 1 and 2, which handleCropResult treats as pick
            // results.
            DialogHelper.getInstance().showDialog(true, null, this, 1, 2);
        } else {
            // 请求存储和相机权限
            SessionManager.getInstance(this).showPermissionRationale(124,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    //加载从数据库回来的用户信息
    @Override
    public void onDbUpdateDone(long queryId, DbCacheHandler task, DBAccessResult resultRef) {
        super.onDbUpdateDone(queryId, task, resultRef);
        // Only the task tagged Type 2 in loadUserInfoFromDb replaces loginInfo; other tasks go
        // only to the superclass.
        if (task != null && task.getExtras().getInt("Type") == 2) {
            loginInfo = (LoginResModel) resultRef.getContent();
            refreshInfoViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the current picture untouched.
        if (resultCode != RESULT_CANCELED) {
            // Because the target view comes from pickTarget, the value stored when the row was
            // clicked decides which picture is updated.
            handleCropResult(requestCode, pickTarget == 0 ? headUrl : idcardUrl,
                    data == null ? null : data.getData());
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.info_head_ll, R.id.info_password_ll, R.id.info_name_ll, R.id.info_mobile_ll,
            R.id.info_email_ll, R.id.info_address_ll, R.id.info_nickname_ll,
            R.id.uploadingHeadPic, R.id.uploading_headPic_card, R.id.info_organization_ll,
            R.id.info_sub_branch_ll, R.id.info_usename_ll, R.id.info_mailing_ll,
            R.id.info_identification, R.id.qrcode_btn})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Several cases list ids beyond those in @OnClick; they are reached only if those views
        // are routed here.
        switch (v.getId()) {
            case R.id.info_password_ll:   // 修改密码
            case R.id.account_password_layout:
                Intent intent = new Intent(this, ModifyPasswordPersonAty.class);
                startActivity(intent);
                break;
            case R.id.info_name_ll:    // 绑定身份证
            case R.id.info_name_layout:
                Intent identifyIntent = new Intent(this, AccountIdentificationAty.class);
                identifyIntent.putExtra(getString(R.string.intent_keyurl_name), loginInfo != null && !TextUtils.isEmpty(loginInfo.getRealName()) ? loginInfo.getRealName() : "");
                identifyIntent.putExtra(getString(R.string.intent_keyurl_idcard), loginInfo != null && loginInfo.getCertificate() != null
                        && !TextUtils.isEmpty(loginInfo.getCertificate().getNum()) ? loginInfo.getCertificate().getNum() : "");
                startActivity(identifyIntent);

                break;
            case R.id.info_mobile_ll:    // 绑定手机
                // The first argument is 0 for mobile and 1 for email; the last is 0 when nothing
                // is displayed and 1 otherwise, as the email case repeats.
                if (TextUtils.isEmpty(infoMobile.getText().toString())) {
                    ActivatingNavigator.openActivation(this, 0, 0);
                } else {
                    ActivatingNavigator.openActivation(this, 0, 1);
                }
                break;
            case R.id.info_email_ll:    // 绑定邮箱
            case R.id.info_email_layout:
                if (TextUtils.isEmpty(infoEmail.getText().toString())) {
                    ActivatingNavigator.openActivation(this, 1, 0);
                } else {
                    ActivatingNavigator.openActivation(this, 1, 1);
                }
                break;
            case R.id.info_head_ll:    // 上传头像
            case R.id.head_pic_layout:
                // pickTarget is written before the permission check so that it is already set when
                // a later grant callback or activity result reads it.
                pickTarget = 0;
                checkPermissionsAndPickImage(PersonalInformationAty.this);
                break;
            case R.id.info_identification:    // 上传证件照
            case R.id.idcard_layout:
            case R.id.info_identify_layout:
                pickTarget = 1;
                checkPermissionsAndPickImage(PersonalInformationAty.this);
                break;
            case R.id.uploadingHeadPic:    // 查看或上传头像
            case R.id.my_head_pic:
                // With a known photo URL, the single URL is shown in GalleryActivity as type "3";
                // otherwise the click starts an avatar upload.
                if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getPhotoUrl())) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(loginInfo.getPhotoUrl());
                    Intent galleryIntent = new Intent(this, GalleryActivity.class);
                    Bundle b = new Bundle();
                    galleryIntent.putExtra("type", "3");
                    b.putSerializable("imgUrls", (Serializable) arrayList);
                    galleryIntent.putExtra("bundle", b);
                    startActivity(galleryIntent);
                } else {
                    pickTarget = 0;
                    checkPermissionsAndPickImage(PersonalInformationAty.this);
                }
                break;
            case R.id.uploading_headPic_card:    // 查看或上传证件照
            case R.id.iv_idcard:
                // Same view-or-upload choice for the ID photo, keyed on the certificate URL.
                if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getCertUrl())) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(loginInfo.getCertUrl());
                    Intent galleryIntent = new Intent(this, GalleryActivity.class);
                    Bundle b = new Bundle();
                    galleryIntent.putExtra("type", "3");
                    b.putSerializable("imgUrls", (Serializable) arrayList);
                    galleryIntent.putExtra("bundle", b);
                    startActivity(galleryIntent);
                } else {
                    pickTarget = 1;
                    checkPermissionsAndPickImage(PersonalInformationAty.this);
                }
                break;
            case R.id.info_nickname_ll:// 修改昵称
            case R.id.nick_name_layout:
            case R.id.info_nickname_layout:
                // A hidden arrow means nickname editing is locked, so the click is ignored.
                if (nickNameArrow.getVisibility() == View.GONE) {
                    return;
                }
                Intent nickNameIntent = new Intent(this, PersonSubBranchAty.class);
                // PersonSubBranchAty serves three edits, chosen by title code: "1" nickname, "2"
                // sub-branch, "3" user name.
                nickNameIntent.putExtra(getString(R.string.person_edit_title), "1");
                nickNameIntent.putExtra(getString(R.string.edit_user_name), nickName.getText().toString().trim());
                startActivity(nickNameIntent);
                break;
            case R.id.info_organization_ll:// 学员组织
            case R.id.organization_layout:
                levelType = 2;
                Intent organizationIntent = new Intent(this, OrganizationAty.class);
                startActivity(organizationIntent);
                break;
            case R.id.info_sub_branch_ll:// 所在班别
            case R.id.subbranch_layout:
                Intent subBranchIntent = new Intent(this, PersonSubBranchAty.class);
                subBranchIntent.putExtra(getString(R.string.person_edit_title), "2");
                subBranchIntent.putExtra(getString(R.string.edit_sub_branch), infoSubBranch.getText().toString().trim());
                startActivity(subBranchIntent);
                break;
            case R.id.info_address_ll:// 学员地址
            case R.id.info_address_layout:
                // The level response is handled in onRequestFinished, which then opens
                // TypeLevelAty with address extras.
                levelType = 1;
                OrderActions.requestPersonalLevel(this, this, 0, 0, "", 0);
                break;
            case R.id.info_usename_ll:
            case R.id.info_uname_layout:
                Intent userNameIntent = new Intent(this, PersonSubBranchAty.class);
                userNameIntent.putExtra(getString(R.string.person_edit_title), "3");
                userNameIntent.putExtra(getString(R.string.edit_nick_name), userName.getText().toString());
                startActivity(userNameIntent);
                break;
            case R.id.qrcode_btn:
                MyErcodeActivity.start(PersonalInformationAty.this);
                break;
            case R.id.info_mailing_ll://邮寄地址
                Intent mailingIntent = new Intent(this, MailingBaseAddressAty.class);
                mailingIntent.putExtra("invoice_from_key", "1");
                startActivity(mailingIntent);
                break;
            case R.id.layout_cancel_account:// 注销账号
                startActivity(new Intent(this, UnRegisteAccountActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // refreshUserData runs before handler is created; its result reaches refreshInfoViews,
        // which does not use the handler.
        titleView.setText("账户资料");
        refreshUserData();
        refreshScrollView.setOnRefreshListener(this::onRefreshTriggered);
        handler = new Handler();
        uids = SettingsStore.getStringOrDefault(this, "uids");
        long lastRefreshTime = SettingsStore.getLong(this, "refresh_time");
        // A timestamp of 0, meaning none saved yet, always schedules the stop. So does a saved
        // time 660000 ms ago when uids is set, since 660000 >= 600000 (ten minutes). The scheduled
        // task only stops the spinner and saves the time.
        if (lastRefreshTime == 0 || (!TextUtils.isEmpty(uids) && System.currentTimeMillis() - lastRefreshTime >= 600000)) {
            scheduleRefreshStop();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_complete_action");
        intentFilter.addAction("action_refresh_img");
        intentFilter.addAction("real_suceess_action");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(statusReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // The dialog receives the list of denied permissions.
        new PermissionDialog(this, list).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // The picker opens only for request 124 when more than one permission was granted and
        // CAMERA is among them.
        if (requestCode == 124 && perms != null && perms.size() > 1) {
            if (perms.contains(Manifest.permission.CAMERA)) {
                DialogHelper.getInstance().showDialog(true, null, this, 1, 2);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the profile from the database, so edits made in the screens opened
        // from here appear on return.
        refreshUserData();
        // Mobile and email are set at once because they come from AccountHelper and do not wait
        // for the database result.
        infoMobile.setText(NavigationUtils.maskMiddle(AccountHelper.getMobile()));
        infoEmail.setText(NavigationUtils.maskEmail(AccountHelper.getEmail()));

    }

    private void scheduleRefreshStop() {
        // The stop runs 100 ms later and also records the refresh time.
        handler.postDelayed(this::stopRefreshAndSaveTime, 100);
    }

    private void stopRefreshing() {
        refreshScrollView.setRefreshing(false);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A data refresh request closes this screen instead of reloading it.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.person_info_aty;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Shared entry point for onCreate, onResume, the login broadcast and a fresh sync result; it
     * only starts the asynchronous database load.
     */
    public void refreshUserData() {
        loadUserInfoFromDb();
    }
}
