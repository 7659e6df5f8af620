/*
 * Settings screen that loads seven on/off preferences from SettingsStore into check boxes, writes
 * each change back, and offers cache clearing, update checks, about pages and logout.
 * ButterKnife.bind in onCreate wires the views, sends clicks to onClick and sends box changes to
 * OnCheckedChanged. Tapping a row only flips its box, so every preference write happens in
 * OnCheckedChanged. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * shows or hides the new-version badge from update results. Logout goes through a confirm popup,
 * then sends a logout request, clears the local session and closes the screen.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import app.codec.FileUtils2;
import app.codec.SettingsStore;

import app.dialog.BasePopupWindow;

import app.images.SessionManager;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.update.AppUpdateManager;

import app.util.AccountHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.bases.network.respmodel.UpdateRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.bumptech.glide.Glide;

import dialog.NetworkCheckDialog;

import java.io.File;

/**
 * 设置
 */
public class SetAty extends BaseActivity {

    /**
     * The seven preference boxes below are filled from SettingsStore in onCreate; every
     * checked-state change, from a tap or from setChecked, reaches OnCheckedChanged, which saves
     * it under the matching key.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.chkbox_set_play_video)CheckBox chkbox_set_play_video;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.chkbox_set_download_video)CheckBox chkbox_set_download_video;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.chkbox_set_download_img)CheckBox chkbox_set_download_img;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.chkbox_set_audio_continue)CheckBox chkbox_set_audio_continue;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.chkbox_set_auto_play)CheckBox chkbox_set_auto_play;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.chkbox_set_mini_auto_play)CheckBox chkbox_set_mini_auto_play;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.chkbox_set_push)CheckBox chkbox_set_push;

    /**
     * Shows the formatted size of an image cache directory; set in onCreate and set again after a
     * cache clear.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.txt_set_clear_data_size)TextView txt_set_clear_data_size;
    /**
     * Shown only while AccountHelper reports a logged-in user; a click opens the logout
     * confirmation.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.txt_logout)TextView txtLogout;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.txt_set_version) TextView versionTv;
    /**
     * Bound as a TextView although the id names an image; updateReceiver toggles its visibility
     * and lays versionTv out next to it.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.img_set_newversion) TextView newBtn;

    /**
     * Built in onCreate, started after a cache clear and cancelled when the back key closes the
     * screen.
     */
    private CountDownTimer countDownTimer;

    /**
     * Receives update results on "action_check_update". Type "-1" hides the badge and puts the
     * version text left of the arrow; any other result, including a missing extra, shows the badge
     * and puts the version text left of it.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra's key is the text of the update_info string resource, so the sender must
            // use the same resource.
            UpdateRespModel respModel = (UpdateRespModel) intent.getSerializableExtra(getString(R.string
                    .update_info));
            if (respModel != null && TextUtils.equals(respModel.getType(), "-1")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) versionTv.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, R.id.about_arrow);
                versionTv.setLayoutParams(params);
                newBtn.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) versionTv.getLayoutParams();
                params.removeRule(RelativeLayout.LEFT_OF);
                params.addRule(RelativeLayout.LEFT_OF, R.id.img_set_newversion);
                versionTv.setLayoutParams(params);
                newBtn.setVisibility(View.VISIBLE);
            }

        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any bound field is used. It also attaches the check listeners,
        // so the setChecked calls below run OnCheckedChanged whenever a stored flag differs from a
        // box's current state, writing the same value back and, for the video-download box,
        // sending its broadcast.
        ButterKnife.bind(this);

        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
            }
        };

        titleView.setText(R.string.set);

        // Each box takes the stored flag for its key; these keys match those written in
        // OnCheckedChanged, so renaming one means renaming both.
        chkbox_set_play_video.setChecked(SettingsStore.isFlagOn(this, "playVideoType"));
        chkbox_set_download_video.setChecked(SettingsStore.isFlagOn(this, "downloadVideo"));
        chkbox_set_download_img.setChecked(SettingsStore.isFlagOn(this, "downloadImg"));
        chkbox_set_audio_continue.setChecked(SettingsStore.isFlagOn(this, "audioPlayback"));
        chkbox_set_auto_play.setChecked(SettingsStore.isFlagOn(this, "auto_play"));
        chkbox_set_mini_auto_play.setChecked(SettingsStore.isFlagOn(this, "mini_auto_play"));
        chkbox_set_push.setChecked(SettingsStore.isFlagOn(this, "push"));

        //仅在登录状态下显示退出登录
        if (!AccountHelper.isLoggedIn()) {
            // Hidden for guests, so only a logged-in user can reach the logout popup.
            txtLogout.setVisibility(View.GONE);
        } else {
            txtLogout.setVisibility(View.VISIBLE);
        }

        try {
            // Measures the glide_image folder under the app's external cache; a failure is printed
            // and the label keeps its layout text.
            txt_set_clear_data_size.setText(FileUtils2.getFormattedSize(new File(getExternalCacheDir() +
                    "/glide_image")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered before the update check below, so a result broadcast sent during that check
        // already has a receiver.
        registerReceiver(updateReceiver, new IntentFilter("action_check_update"));

        // The user-started check in onClick passes true instead of false.
        AppUpdateManager.getInstance(this).checkUpdate(false);
        versionTv.setText("V" + MainApplication.appVersion);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_setting;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes this screen instead of reloading it.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the timer before finishing, and returning true keeps the default back
        // handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            countDownTimer.cancel();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除目录(可以是空目录或文件)
     */
    private void deleteDirectory(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File dirFile = new File(filePath);
                if (dirFile.isDirectory()) {
                    File[] files = dirFile.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            deleteDirectory(file.getAbsolutePath());
                        }
                    }
                }
                // Plain files and paths that do not exist end up here; File.delete just returns
                // false for a missing path.
                if (!dirFile.isDirectory()) {
                    dirFile.delete();
                } else {
                    // A directory is removed only if it ended up empty, since File.delete cannot
                    // remove a non-empty one; any exception is printed and ends the call.
                    if (dirFile.listFiles().length == 0) {
                        dirFile.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row taps only flip their check box; the resulting change event does the saving, which keeps
     * persistence in OnCheckedChanged.
     */
    @OnClick({R.id.lay_set_clear_data, R.id.lay_set_check_update, R.id.img_back, R.id.lay_set_play_video,
            R.id.lay_set_download_video, R.id.lay_set_download_img, R.id.lay_set_push,
            R.id.lay_set_audio_continue, R.id.lay_set_auto_play, R.id.lay_set_mini_auto_play, R.id.txt_logout,
            R.id.lay_set_about, R.id.lay_open_source, R.id.txt_set_clear_data_size})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://标题栏返回
                finish();
                break;
            case R.id.lay_set_play_video:
                // Flipping the box fires OnCheckedChanged, which stores the new value under
                // "playVideoType".
                chkbox_set_play_video.setChecked(!chkbox_set_play_video.isChecked());
                break;
            case R.id.lay_set_download_video:
                chkbox_set_download_video.setChecked(!chkbox_set_download_video.isChecked());
                break;
            case R.id.lay_set_download_img:
                chkbox_set_download_img.setChecked(!chkbox_set_download_img.isChecked());
                break;
            case R.id.lay_set_push:
                chkbox_set_push.setChecked(!chkbox_set_push.isChecked());
                break;
            case R.id.lay_set_audio_continue:
                chkbox_set_audio_continue.setChecked(!chkbox_set_audio_continue.isChecked());
                break;
            case R.id.lay_set_auto_play:
                chkbox_set_auto_play.setChecked(!chkbox_set_auto_play.isChecked());
                break;
            case R.id.lay_set_mini_auto_play:
                chkbox_set_mini_auto_play.setChecked(!chkbox_set_mini_auto_play.isChecked());
                break;
            case R.id.lay_set_check_update:
                AppUpdateManager.getInstance(this).checkUpdate(true);
                break;
            case R.id.lay_set_clear_data:
            case R.id.txt_set_clear_data_size:
                //清除缓冲
                FileUtils2.clearCache(MainApplication.glideCachePath);
                // Both the clear row and the size label lead here, and the success popup appears
                // before the disk clear, started next, has finished.
                showClearCacheSuccess();
                try {
                    //磁盘缓存须在子线程清除，内存缓存须在主线程清除
                    new Thread(this::clearGlideDiskCache).start();
                    // Glide's memory clear must run on the main thread; click handlers run there,
                    // so this check normally passes.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Glide.get(this).clearMemory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also deletes the external glide_image folder that onCreate measured.
                deleteDirectory(getExternalCacheDir() + "/glide_image");
                countDownTimer.start();
                try {
                    // The refreshed size is read from MainApplication.glideCachePath, not from the
                    // external folder read in onCreate.
                    txt_set_clear_data_size.setText(FileUtils2.getFormattedSize(new File(MainApplication
                            .glideCachePath)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lay_set_about:
                showAboutDialog();
                break;
            case R.id.lay_open_source:
                startActivity(new Intent(this, AboutUsAty.class));
                break;
            case R.id.txt_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnCheckedChanged({R.id.chkbox_set_play_video, R.id.chkbox_set_download_video,
            R.id.chkbox_set_download_img, R.id.chkbox_set_push, R.id.chkbox_set_audio_continue,
            R.id.chkbox_set_auto_play, R.id.chkbox_set_mini_auto_play})
    public void OnCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each box maps to its SettingsStore key; onCreate reads the same keys back.
        switch (button.getId()) {
            case R.id.chkbox_set_play_video:
                SettingsStore.saveBoolean(this, "playVideoType", isChecked);
                break;
            case R.id.chkbox_set_download_video:
                SettingsStore.saveBoolean(this, "downloadVideo", isChecked);
                // Also tells receivers of "demo.service.downloading" the new state through the
                // boolean extra "iswifi".
                Intent downloadIntent = new Intent("demo.service.downloading");
                downloadIntent.putExtra("iswifi", isChecked);
                sendBroadcast(downloadIntent);
                break;
            case R.id.chkbox_set_download_img:
                SettingsStore.saveBoolean(this, "downloadImg", isChecked);
                break;
            case R.id.chkbox_set_push:
                SettingsStore.saveBoolean(this, "push", isChecked);
                break;
            case R.id.chkbox_set_audio_continue:
                // Continuous audio writes three keys: its own, "audioRemember" with the same
                // value, and "ischeckedaudio" set to true on every change in either direction.
                SettingsStore.saveBoolean(this, "audioPlayback", isChecked);
                SettingsStore.saveBoolean(this, "audioRemember", isChecked);
                SettingsStore.saveBoolean(this, "ischeckedaudio", Boolean.TRUE);
                break;
            case R.id.chkbox_set_auto_play:
                SettingsStore.saveBoolean(this, "auto_play", isChecked);
                break;
            case R.id.chkbox_set_mini_auto_play:
                SettingsStore.saveBoolean(this, "mini_auto_play", isChecked);
                break;
            default:
                break;
        }
    }

    //请求网络的logout
    public void logout() {
        setRequestEnabled(true);
        BaseRequestModel requestModel = new BaseRequestModel();
        // Sends an empty BaseRequestModel to baseUrl plus the logout path from string resources
        // and parses the reply as PersonCenterBaseResponseModel.
        BaseApplication.sendRequest(
                this,
                RequestBuilder2.create(
                        MainApplication.baseUrl + getString(R.string.logout),
                        requestModel
                ),
                ResponseParser.create(PersonCenterBaseResponseModel.class, null)
        );
    }

    //退出登录弹窗
    public void showLogoutDialog() {
        BasePopupWindow window = new BasePopupWindow(SetAty.this);
        window.setContent("确认退出登录吗？");
        window.setButtons("取消", "确认");
        // The popup calls back with the button position and a cancel flag; onLogoutConfirmed acts
        // only when the flag is false.
        window.setClickListener(this::onLogoutConfirmed);
        window.setAutoCloseOnDismiss(true);
        window.setTouchInterceptEnabled(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //关于弹窗
    public void showAboutDialog() {
        // The about row opens a NetworkCheckDialog centred on the screen.
        NetworkCheckDialog checkDialog = new NetworkCheckDialog(this);
        checkDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //提示成功的弹窗
    private void showClearCacheSuccess() {
        BasePopupWindow showSuccessWindow = new BasePopupWindow(SetAty.this);
        showSuccessWindow.setContent("清除缓存成功");
        showSuccessWindow.setButtons("", "我知道了");
        showSuccessWindow.setAutoCloseOnDismiss(true);
        showSuccessWindow.setTouchInterceptEnabled(true);
        // Anchored on shopCarButton, a view inherited from BaseActivity, and centred.
        showSuccessWindow.showAtLocation(shopCarButton, Gravity.CENTER, 0, 0);
    }

    private void onLogoutConfirmed(int pos, boolean isCancel) {
        // Cancel does nothing. Confirm sends the logout request, then clears the local session and
        // closes the screen; both steps follow the request call directly, not a response.
        if (!isCancel) {
            logout();
            SessionManager.getInstance(this).logout(this);
            finish();
        }
    }

    private void clearGlideDiskCache() {
        // Only called on the worker thread started in onClick, because Glide rejects disk cache
        // clearing on the main thread.
        Glide.get(this).clearDiskCache();
    }


}
