/*
 * Collects a video-playback problem report and sends it to the server as a FeedbackReqModel,
 * together with app, device and video details. onCreate binds the views, sets up the screen
 * through initView and resets the shared PhotoCache, which then holds the images picked or
 * captured here. onActivityResult adds each image to the PhotoCache lists that PhotoGridController
 * displays, and submitFeedback turns those lists, the text and the chosen category into one
 * request. A background thread fills deviceDns, which getExtraContent reads later. A finished
 * feedback request shows a thank-you toast and closes the screen; in release builds any access
 * result does the same.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.respmodel.FeedbackInfoModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.FeedbackReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;

import app.util.AccountHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import mode.UserType;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import app.request.ParamFlags;
import request.RequestBuilder2;
import request.ResponseParser;

import app.popup.PermissionDialog;

import app.time.ThreadPoolManager;

import app.dialog.PhotoGridController;

import pub.devrel.easypermissions.EasyPermissions;

import app.photo.PhotoCache;

import app.util.LogUtil;
import app.course2.ToastUtils;

import app.codec.AppHelper;
import app.codec.CameraFileUtil;
import app.codec.FieldStyles;
import app.codec.ImageUtils;
import app.codec.SettingsStore;

import app.network.NetworkUtils;

import app.config.GestureSequenceDetector;

import keyboard.KeyboardUtils;

import app.images.NavigationUtils;

/**
 * Acts as its own click, radio-change and EasyPermissions listener; clicks also reach onClick
 * through the generated ButterKnife binding.
 */
public class FeedBackAty extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {
    /*edittext显示的提意图片集合数组*/
    public static final List<PhotoRespModel> photoModels = new ArrayList<>();
    @BindView(R.id.feed_back_scrollView)
    @SuppressLint("NonConstantResourceId")
    ScrollView scrollView;
    @BindView(R.id.view_ctch)
    @SuppressLint("NonConstantResourceId")
    View feedBackView;

    /**
     * The default is the same value the suggestType_five option sets, so a report sent without
     * touching the options carries that category.
     */
    private String suggestType = "无法播放";//提意类型
    /**
     * Window Y of the contact field, recorded on the first keyboard layout pass only and reused
     * afterwards.
     */
    private int locationY = 0;
    /**
     * Second part of an intent content string of the form "text@_@type"; submitFeedback appends it
     * to the content in parentheses.
     */
    private String watchType;

    @BindView(R.id.feed_back_email)
    @SuppressLint("NonConstantResourceId")
    EditText feedbackEmail;
    @BindView(R.id.feed_back_content)
    @SuppressLint("NonConstantResourceId")
    EditText feedbackContent;
    @BindView(R.id.suggestType_rg)
    @SuppressLint("NonConstantResourceId")
    RadioGroup mRadioGroup;
    @BindView(R.id.suggestType_rg1)
    @SuppressLint("NonConstantResourceId")
    RadioGroup mRadioGroup1;
    @BindView(R.id.txt_feedBackVersion)
    @SuppressLint("NonConstantResourceId")
    TextView txtVersion;
    @BindView(R.id.selected_num)
    @SuppressLint("NonConstantResourceId")
    TextView numTxt;
    @BindView(R.id.feed_back_photo)
    @SuppressLint("NonConstantResourceId")
    GridView myGridView;
    private PhotoGridController controller;
    /**
     * First entry of PhotoCache.selectedPaths, captured in onCreate before clearAll empties that
     * list; submitFeedback adds it back to the image list if it is absent.
     */
    private String dirUrl;//第一张图片path
    /**
     * Most recently decoded image; onDestroy recycles it.
     */
    private Bitmap bitmap;
    /**
     * Static Build field names whose values getExtraContent copies into the report under
     * lower-case keys.
     */
    public static final String[] BUILD_FIELD_NAMES = new String[]{"BRAND", "CPU_ABI", "CPU_ABI2", "MANUFACTURER", "MODEL"};
    /**
     * Written on a pool thread by fetchDeviceDns and read on the main thread by getExtraContent;
     * stays null until a fetch completes.
     */
    private String deviceDns;

    /**
     * Returns true when name equals any BUILD_FIELD_NAMES entry, ignoring case. A null or empty
     * name gives false.
     */
    private boolean isBuildFieldName(String name) {
        boolean isFlag = false;
        for (String fieldName : BUILD_FIELD_NAMES) {
            if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(fieldName)) {
                isFlag = true;
            }
        }
        return isFlag;
    }

    /*提交反馈 判断反馈内容长度是否大于4*/
    private void submitFeedback() {

        // Emoji are stripped before counting, so they do not count toward the minimum: four
        // letters plus one emoji leave a length of 4 and are rejected.
        String content = AppHelper.removeEmoji(feedbackContent.getText().toString());
        if (content.length() < 5) {
            ToastUtils.showToast(this, "请至少输入5个字", Toast.LENGTH_LONG);
            return;
        }
        // Reached only when at least five characters remain; blank text after trimming is rejected
        // only while photoModels is empty.
        if (TextUtils.isEmpty(feedbackContent.getText().toString().trim()) && photoModels.size() <= 0) {
            ToastUtils.showToast(this, "请输入反馈内容", Toast.LENGTH_SHORT);
        } else {
            setRefreshPending(true);
            FeedbackReqModel model = new FeedbackReqModel();
            // An empty uids value still goes into the request; the contact field is the way to
            // identify a user who is not logged in.
            model.setUids(SettingsStore.getStringOrDefault(FeedBackAty.this, "uids"));
            model.setExtraContent(getExtraContent());
            // Example: content "abcde" with watchType "x" is sent as "abcde(x)"; with no watchType
            // it is sent as "abcde".
            model.setContent(AppHelper.removeEmoji(feedbackContent.getText().toString()).concat(TextUtils.isEmpty(watchType) ? "" : "(" + watchType + ")"));
            model.setSuggestType(suggestType);
            model.setContact(AppHelper.removeEmoji(feedbackEmail.getText().toString()));
            // datas is the shared PhotoCache.selectedPaths list itself, so adding dirUrl also
            // changes the cache; its entries are the Base64 strings added in onActivityResult.
            List<String> datas = PhotoCache.selectedPaths;
            if (!datas.contains(dirUrl)) {
                datas.add(dirUrl);
            }
            model.setImageDataArray(datas);
            ParamFlags flags = new ParamFlags();
            flags.setTimeouts(new int[]{-1, 15 * 1000});
            // The reply is parsed into MessageModel and arrives in onRequestFinished, which closes
            // the screen.
            trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getResources().getString(R.string.feedback_url), model, flags),
                    ResponseParser.create(MessageModel.class, null));
        }
    }

    /**
     * Builds the report's extra map from package version, SDK level, the Build fields in
     * BUILD_FIELD_NAMES, the FeedbackInfoModel in the intent, and deviceDns. Any exception, such
     * as a missing intent extra or a null Build value hitting requireNonNull, is logged, and the
     * entries added before it are still returned.
     */
    private HashMap<String, String> getExtraContent() {
        FeedbackInfoModel data = (FeedbackInfoModel) getIntent().getSerializableExtra(getString(R.string.feedback_info_data));
        HashMap<String, String> map = new HashMap<>();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            map.put("versionCode", String.valueOf(pi.versionCode));
            map.put("versionName", pi.versionName);
            map.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
            // Build's fields are static, so field.get(null) reads them without an instance.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                if (isBuildFieldName(field.getName())) {
                    map.put(field.getName().toLowerCase(), Objects.requireNonNull(field.get(null)).toString());
                }
            }
            // Example: certificate "A", empty module, chapter "C" and section "S" give
            // "A->C->C->S"; an empty certificate or module drops that part and its arrow.
            map.put("name", (TextUtils.isEmpty(data.getCertificateName()) ? "" : data.getCertificateName() + "->") +
                    ((TextUtils.isEmpty(data.getModuleName()) ? "" : data.getModuleName() + "->") +
                            data.getChapterName() + "->" + data.getChapterName() + "->" + data.getSectionName()));
            map.put("playWay", data.getDownloadStatus());
            map.put("currentPosition", data.getCurrentPosition());
            map.put("duration", data.getDuration());
            map.put("videoSize", data.getVideoSize());
            map.put("isEncrypt", data.isEncrypt());
            map.put("videoStart", data.getVideoStart());
            map.put("videoUrl", data.getVideoUrl());
            map.put("deviceDns", deviceDns);
        } catch (Exception e) {
            LogUtil.logError(getClass().getSimpleName(), Log.getStackTraceString(e));
        }
        return map;
    }

    private void initParam() {
        //获取屏幕高度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel model, ResponseModel response, boolean cache) {
        super.onRequestFinished(taskId, model, response, cache);
        if (model instanceof FeedbackReqModel) {
            feedbackContent.setText(null);
            KeyboardUtils.hideSoftInput(this);
            ToastUtils.showToast(this, "感谢您的反馈", Toast.LENGTH_SHORT);
            new Handler().post(this::finish);
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel model, AccessResult result) {
        super.onAccessResult(taskId, model, result);
        if (MainApplication.isReleaseBuild) {
            ToastUtils.showToast(this, "感谢您的反馈", Toast.LENGTH_SHORT);
            new Handler().post(this::finish);
        }
    }

    /*拍照/图库返回接口*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri photoUrl = data != null ? data.getData() : null;
        if (photoUrl == null) {
            photoUrl = Uri.fromFile(new File(ImageUtils.getTempDir(this).getPath() + "/" + PhotoGridController.lastPhotoName + ".JPEG"));
        }
        if (requestCode == 1) {
            PhotoRespModel model = new PhotoRespModel();
            model.setImagePath(CameraFileUtil.getPath(this, photoUrl));
            bitmap = FieldStyles.decodeSampledBitmap(model.getImagePath());
            if (bitmap == null) {
                return;
            }
            model.setBitmap(bitmap);
            // The image goes into selectedPhotos and failedPhotos for the grid; the scaled Base64
            // string added to selectedPaths is what submitFeedback sends.
            PhotoCache.selectedPhotos.add(model);
            PhotoCache.failedPhotos.add(model);
            controller.refreshAdapter();
            PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(bitmap, 1, 50));
        } else if (requestCode == 2) {
            PhotoRespModel model = new PhotoRespModel();
            model.setFileName(PhotoGridController.lastPhotoName);
            // Cleared once it has been copied into the model.
            PhotoGridController.lastPhotoName = null;
            model.setImagePath(CameraFileUtil.getPath(this, photoUrl));
            bitmap = FieldStyles.decodeSampledBitmap(model.getImagePath());
            if (bitmap == null) {
                return;
            }
            model.setBitmap(bitmap);
            PhotoCache.selectedPhotos.add(model);
            PhotoCache.failedPhotos.add(model);
            controller.refreshAdapter();
            PhotoCache.selectedPaths.add(ImageUtils.bitmapToBase64Scaled(bitmap, 1, 50));
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (NetworkUtils.getNetworkType(this).equals("unknown")) {
            ToastUtils.showToast(this, getResources().getString(R.string.check_net), Toast.LENGTH_SHORT);
            return;
        }
        switch (checkedId) {
            case R.id.suggestType_one:
                mRadioGroup.check(-1);
                mRadioGroup1.check(R.id.suggestType_one);
                suggestType = "黑屏但有声音";
                break;
            case R.id.suggestType_two:
                mRadioGroup.check(-1);
                mRadioGroup1.check(R.id.suggestType_two);
                suggestType = "画面不动但有声音";
                break;
            case R.id.suggestType_three:
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.suggestType_three);
                suggestType = "绿屏";
                break;
            case R.id.suggestType_four:
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.suggestType_four);
                suggestType = "频繁卡顿";
                break;
            case R.id.suggestType_five:
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.suggestType_five);
                suggestType = "无法播放";
                break;
            case R.id.suggestType_six:
                mRadioGroup1.check(-1);
                mRadioGroup.check(R.id.suggestType_six);
                suggestType = "其他";
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.suggest_popup_title, R.id.suggest_call, R.id.suggest_submit, R.id.tv_title_left})
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.suggest_submit:
                submitFeedback();
                break;
            case R.id.suggest_call:
                NavigationUtils.openCustomerService(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        feedbackEmail.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        initView();
        //初始化选图处理控制器
        controller = new PhotoGridController(this, myGridView, numTxt);
        List<String> list = PhotoCache.selectedPaths;
        if (!list.isEmpty()) {
            dirUrl = list.get(0);
        }
        PhotoCache.clearAll();//清除上次选择的数据
        PhotoCache.count = 4;//重置可选图片数量
        watchKeyboard(scrollView, feedbackEmail);
    }

    public void watchKeyboard(ScrollView scrollView, View useView) {
        // The listener runs on every layout pass of the scroll view, including those caused by the
        // keyboard opening or closing.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustScrollForKeyboard(scrollView, useView));
    }

    /**
     * The keyboard height is the root height minus the visible frame bottom, and anything over 100
     * px counts as open. Example: root 2000, visible bottom 1200, keypad 800; with locationY 1500
     * and a field height of 100, the scroll target is 1500 + 100 + 20 - 1200 = 420, so the contact
     * field ends 20 px above the keyboard. When the keyboard closes, the spacer hides and the view
     * returns to the top.
     */
    private void adjustScrollForKeyboard(ScrollView scrollView, View useView) {
        Rect rect = new Rect();
        scrollView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = scrollView.getRootView().getHeight();
        int keypadHeight = screenHeight - rect.bottom;
        if (keypadHeight > 100) {
            if (feedbackEmail.hasFocus()) {
                feedBackView.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                useView.getLocationInWindow(location);
                // The first reading is kept because scrolling moves the field, and later readings
                // would already include the scroll.
                if (locationY == 0) {
                    locationY = location[1];
                }
                int scrollViewScroll = locationY + useView.getHeight() + 20 - rect.bottom;
                scrollView.smoothScrollTo(0, scrollViewScroll);
            }
        } else {
            scrollView.scrollTo(0, 0);
            feedBackView.setVisibility(View.GONE);
        }
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.FEEDBACK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_feedback_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request from the base class closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHelper.recycleBitmap(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //同意了某些权限可能不是全部
        Log.d("dev", "onPermissionsGranted:" + requestCode);
        // Request code 123 opens the call dialog and 124 refreshes the photo grid; other codes are
        // only logged.
        if (requestCode == 123) {
            NavigationUtils.showCallDialog(this);
        } else if (requestCode == 124) {
            controller.refreshAdapter();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("dev", "onPermissionsDenied:" + requestCode);
        // Any denial, whatever the request code, shows the dialog listing the denied permissions.
        new PermissionDialog(this, perms).show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // This visibility is overridden further down by the AccountHelper login check.
        String uids = SettingsStore.getStringOrDefault(FeedBackAty.this, "uids");
        if (!TextUtils.isEmpty(uids)) {
            feedbackEmail.setVisibility(View.INVISIBLE);
        } else {
            feedbackEmail.setVisibility(View.VISIBLE);
        }
        photoModels.clear();
        initParam();
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        titleView.setText(R.string.feedback);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup1.setOnCheckedChangeListener(this);
        Intent intent = getIntent();
        // Example: "no picture@_@offline" puts "no picture" in the content box and sets watchType
        // to "offline"; a string without the separator, or one whose split gives fewer than two
        // parts, is shown unchanged.
        String contractData = intent.getStringExtra(getString(R.string.feedback_content));
        if (!TextUtils.isEmpty(contractData)) {
            if (contractData.contains("@_@")) {
                String[] dataInfo = contractData.split("@_@");
                if (dataInfo != null && dataInfo.length >= 2) {
                    contractData = dataInfo[0];
                    watchType = dataInfo[1];
                }
            }
            feedbackContent.setText(contractData);
        }
        // The length filter admits 201 characters so the watcher can see text over 200 and restore
        // the text saved before the change; typing a 201st character reverts to the 200-character
        // text.
        feedbackContent.setFilters(new InputFilter[]{AppHelper.lengthFilter(201), AppHelper.createInputFilter()});
        feedbackContent.addTextChangedListener(new TextWatcher() {
            String sub;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                sub = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 200) {
                    KeyboardUtils.hideSoftInput(FeedBackAty.this);
                    feedbackContent.setText(sub);
                    ToastUtils.showToast(FeedBackAty.this, "最多只能输入200个字~", Toast.LENGTH_SHORT);
                }
            }
        });
        feedbackEmail = findViewById(R.id.feed_back_email);
        feedbackEmail.setFilters(new InputFilter[]{AppHelper.createInputFilter()});
        // Uses the second element of the version info array; requireNonNull throws if that array
        // is null.
        txtVersion.setText("v".concat(Objects.requireNonNull(KeyboardUtils.getVersionInfo(this, getPackageName()))[1]));
        GestureDetectorCompat detector = new GestureDetectorCompat(this, new GestureSequenceDetector());
        //给titleview增加手势监听
        titleView.setLongClickable(true);
        titleView.setOnTouchListener((v, e) -> detector.onTouchEvent(e));
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉Gridview的选中效果
        if (AccountHelper.isLoggedIn()) {
            feedbackEmail.setVisibility(View.GONE);
        } else {
            feedbackEmail.setVisibility(View.VISIBLE);
        }
        fetchDeviceDnsAsync();
    }

    private void fetchDeviceDnsAsync() {
        // Runs the network fetch on a pool thread so the main thread is not blocked.
        ThreadPoolManager.getInstance().execute(this::fetchDeviceDns);
    }

    /**
     * Loads a fixed lookup page, takes the src of the last iframe in its HTML, since each match
     * overwrites the previous one, then fetches that address and stores its whole body in
     * deviceDns. A non-200 reply or a page without an iframe leaves deviceDns unchanged, and
     * exceptions are only printed.
     */
    private void fetchDeviceDns() {
        try {
            URL cip = new URL("http://xx.nstool.netease.com/");
            HttpURLConnection connection = (HttpURLConnection) cip.openConnection();
            String iframeUrl = "";
            connection.setRequestMethod("GET");
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 读取输入流
                String htmlContent = readStreamAsString(connection.getInputStream());
                for (Element element : Jsoup.parse(htmlContent).select("iframe")) {
                    iframeUrl = element.attr("src");
                }
            }
            if (TextUtils.isEmpty(iframeUrl)) {
                return;
            }
            URL resultDnsURL = new URL(iframeUrl);
            HttpURLConnection resultDnsConnection = (HttpURLConnection) resultDnsURL.openConnection();
            resultDnsConnection.setRequestMethod("GET");
            resultDnsConnection.connect();
            if (resultDnsConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                deviceDns = readStreamAsString(resultDnsConnection.getInputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readStreamAsString(InputStream inputStream) throws IOException {
        StringBuilder result = new StringBuilder();
        // Decodes as GBK and appends each chunk of up to 4096 chars until read returns -1.
        Reader reader = new InputStreamReader(inputStream, "GBK");
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            result.append(new String(buffer, 0, read));
        }
        return result.toString();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        // Shows the selected count over the maximum, for example "2/4" with two photos chosen; the
        // controller then refreshes the grid.
        numTxt.setText(PhotoCache.selectedPhotos.size() + "/" + PhotoCache.count);
        controller.refresh();
    }
}
