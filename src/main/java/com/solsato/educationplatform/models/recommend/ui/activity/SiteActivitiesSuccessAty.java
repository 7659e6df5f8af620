/*
 * Shows the outcome of an activity sign-up and lets the user go on to payment, to their activity
 * management list, or to uploading a certificate photo. On creation it reads the item id from the
 * intent and sends one request, whose parser is fed by an asset file. onRequestFinished fills in
 * the state text, shows or hides the order button by price, and turns part of the message into a
 * link. Tapping the link checks the storage and camera permissions before showing a picker dialog.
 * Picked images return through onActivityResult, where codes 1 and 2 start a crop with code 3, and
 * code 3 uploads the cropped image.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import request.RequestBuilder2;
import request.ResponseParser;
import framework.core.base.utils.tools.helper.LoadCallback;
import framework.core.base.utils.tools.helper.asset.AssetDataLoader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import dialog.DialogHelper;
import app.codec.CameraFileUtil;
import app.codec.ImageUtils;
import app.codec.SettingsStore;
import app.codec.TextLinkSpan;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.images.SessionManager;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import app.popup.PermissionDialog;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MyActivitiesManagerReqModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.MyActivitiesManagerAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.view.UploadingHeadPic;
import com.solsato.educationplatform.models.recommend.network.respmodel.SiteAcitivitiesSuccessRespModel;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/** 报名成功---上传相关信息*/
public class SiteActivitiesSuccessAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.tip_notice)
    TextView noticeTv;
    @BindView(R.id.order_btn)
    TextView orderTv;
    @BindView(R.id.state_tip)
    TextView tipTv;
    @BindView(R.id.certification_url)
    UploadingHeadPic certUrl;

    /**
     * Read as a string extra and sent with the request; it may be null, which only the
     * management-list button checks.
     */
    private String activityItemId;
    private SiteAcitivitiesSuccessRespModel successResp;
    /**
     * Marker looked for in the server message; linkUploadHint links the characters that follow its
     * first character.
     */
    String uploadHint = "，上传证件照";

    @Override
    protected int getLayoutId() {
        return R.layout.aty_site_activities_success;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        activityItemId = getIntent().getStringExtra("itemId");
        loadSuccessPage();
    }

    /**加载显示报名成功信息*/
    private void loadSuccessPage() {
        AssetDataLoader.load(this, "site_activities_success.txt", "UTF-8", new LoadCallback<SiteAcitivitiesSuccessRespModel>() {
            @Override
            public void onLoaded(SiteAcitivitiesSuccessRespModel resp) {
                setRefreshPending(true);
                MyActivitiesManagerReqModel model = new MyActivitiesManagerReqModel();
                model.setItemId(activityItemId);
                RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.choice_welfare_sweep), model);
                // The parser gets a NetAccessResult that wraps the response loaded from the asset.
                ResponseParser responseParser = ResponseParser.create(SiteAcitivitiesSuccessRespModel.class, null, new NetAccessResult<>(1, resp));
                trackRequest(requestBuilder, responseParser);
            }
        });
    }

    @Override
    protected void refreshData(boolean dataHasChanged) {
        // Here a refresh closes the screen instead of reloading it.
        finish();
    }

    @OnClick({R.id.empty_retry, R.id.order_btn, R.id.my_activities_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_retry:
                loadSuccessPage();
                break;
            /*点击去支付*/
            case R.id.order_btn:
                // Login is judged by a stored flag; without it the login screen opens and nothing
                // else happens.
                if (!SettingsStore.isFlagOn(this, "isLogin")) {
                    SessionManager.getInstance(this).openLogin(this);
                    return;
                }
                startActivity(new Intent(this, ShoppingOrderAty.class));
                break;
            /*点击跳转到我的活动管理列表*/
            case R.id.my_activities_btn:
                if (!SettingsStore.isFlagOn(this, "isLogin")) {
                    SessionManager.getInstance(this).openLogin(this);
                    return;
                }
                // Without an item id the management list is not opened.
                if (TextUtils.isEmpty(activityItemId)) {
                    return;
                }
                startActivity(new Intent(this, MyActivitiesManagerAty.class).putExtra(getString(R.string.key_itemId), activityItemId));
                break;
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult result) {
        super.onAccessResult(requestId, reqModel, result);
        // Only this screen's request is handled, and only a network failure switches the empty
        // view to the error state.
        if (reqModel instanceof MyActivitiesManagerReqModel) {
            if (result instanceof NetAccessResult) {
                NavigationUtils.setEmptyState(emptyView, "network_error");
            }
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel respModel, boolean isCache) {
        super.onRequestFinished(requestId, reqModel, respModel, isCache);
        if (reqModel instanceof MyActivitiesManagerReqModel) {
            // A null response leaves every view unchanged.
            if (respModel == null) {
                return;
            }
            respModel = successResp = (SiteAcitivitiesSuccessRespModel) respModel;
            tipTv.setText(successResp.getCheckState());
            // Only the exact string "0" hides the order button; any other value, null included,
            // shows it.
            if (TextUtils.equals(successResp.getPrice(), "0")) {
                orderTv.setVisibility(View.GONE);
            } else {
                orderTv.setVisibility(View.VISIBLE);
            }
            // getMsg must not be null, because linkUploadHint calls contains on it.
            linkUploadHint(noticeTv, successResp.getMsg());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        switch (requestCode) {
            // 124 is the code that requestGallery passes when it asks for both permissions; the
            // picker opens only if more than one permission was granted and camera is among them.
            case 124:
                if (perms != null) {
                    if (perms.size() > 1 && perms.contains("android.permission.CAMERA")) {
                        DialogHelper.getInstance().showDialog(true, null, this, 1, 2);
                    }
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // A denial for any request code shows a dialog listing the denied permissions.
        PermissionDialog dialog = new PermissionDialog(this, perms);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, and the returned Intent may be null.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        handleImageResult(requestCode, certUrl,uri);
    }

    protected void handleImageResult(int requestCode, UploadingHeadPic pic, Uri data) {
        switch (requestCode) {
            case 1:
            case 2:
                // When no uri comes back, the crop source falls back to temp.jpg in the temp
                // directory.
                if (data == null) {
                    data = Uri.fromFile(
                            new File(ImageUtils.getTempDir(this).
                                    getPath() + "/" + "temp.jpg"));
                }
                // The crop uses request code 3, so its result comes back through onActivityResult
                // to the upload branch.
                CameraFileUtil.startCrop(this, data, 3, 1);
                break;
            case 3:
                // The cropped image is uploaded through the certificate view that onActivityResult
                // passes in.
                pic.upload(HomePageAty.optionsPlaceholder, data, 1);
                break;
        }
    }

    public void requestGallery(Context context) {
        String[] pers = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both permissions are checked separately; if either is missing, both are requested under
        // code 124.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            DialogHelper.getInstance().showDialog(true, null, this, 1, 2);
        }else {
            SessionManager.getInstance(this).showPermissionRationale(124, pers);
        }
    }
    public void linkUploadHint(TextView tv, String strAll) {
        // A message without the marker is never set, so the notice view keeps its previous text.
        if (!strAll.contains(uploadHint)) {
            return;
        }
        // The link spans five characters starting one past the marker, skipping its first
        // character; e.g. a marker at index 10 links indices 11 to 15.
        int index = strAll.indexOf(uploadHint);
        SpannableString ss = new SpannableString(strAll);
        ss.setSpan(new TextLinkSpan(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              requestGallery( SiteActivitiesSuccessAty.this);
            }
        }, R.color.common_service_send, 1),
                index + 1,
                index + 1 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
        // LinkMovementMethod is required for the span's click to reach its listener.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // 点击高亮
        tv.setHighlightColor(getResources().getColor(R.color.global_selected));
    }
}
