/*
 * Provides a screen of debug switches and tools: check boxes that persist flags through
 * SettingsStore, a test update check for an entered version, a download-cache wipe, a video test
 * launcher, and a reset that restores bundled database and preference files and then relaunches
 * the app. onCreate hides rows according to the launch_mode and mk_app intent extras, then loads
 * each box from its stored flag. Tapping a row goes through onClick, which flips the matching box.
 * That change reaches OnCheckedChanged, which saves the flag and updates in-memory state such as
 * the log switch, showErrlog and updateManifestUrl.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import mode.UserType;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.download2.DownloadVideoCache;
import app.util.LogUtil;
import keyboard.KeyboardUtils;
import app.ui.ViewUtils;
import app.update.AppUpdateManager;
import util.FileUtil;
import app.prefs.SpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.ui.activity.VideoTestAty;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.litepal.LitePal;

public class DebugAty extends BaseActivity {
    /**
     * Holds the launch_mode extra and stays null when the extra is absent; TextUtils.equals
     * accepts null, so a missing extra takes the non-test branch.
     */
    private String launchMode;
    @BindView(R.id.channel_devicel_lyt)
    LinearLayout channelDevicelLyt;
    @BindView(R.id.channel_tv)
    TextView channelTextView;
    /**
     * Despite its name, checkboxRelease is bound to checkbox_debugmode and stores "ignor_release",
     * while debugCheckBox is bound to checkbox_debugmode_list and drives the log switch.
     */
    @BindView(R.id.checkbox_debugmode)
    CheckBox checkboxRelease;
    @BindView(R.id.checkbox_debugmode_list)
    CheckBox debugCheckBox;
    @BindView(R.id.debug_rlyt)
    RelativeLayout debugRLyt;
    /**
     * Although the field is named as a text view, it is an EditText, and onCreate fills it with
     * the device token.
     */
    @BindView(R.id.dt_tv)
    EditText dtTextView;
    @BindView(R.id.errlog_checkbox)
    CheckBox errlogCheckbox;
    @BindView(R.id.for_test_tv)
    TextView fortestTv;
    @BindView(R.id.r_lyt_errlog)
    RelativeLayout rLytErrlog;
    @BindView(R.id.release_rlyt)
    RelativeLayout releaseRLyt;
    @BindView(R.id.statistics_mode_checkbox)
    CheckBox statisticsModeCheckBox;
    @BindView(R.id.statistics_rlyt)
    RelativeLayout statisticslLyt;
    @BindView(R.id.test_mode_checkbox)
    CheckBox testModeCheckBox;
    @BindView(R.id.test_mode_rlyt)
    RelativeLayout testModeRLyt;
    @BindView(R.id.update_checkbox)
    CheckBox updateCheckBox;
    @BindView(R.id.update_rlyt)
    RelativeLayout updateRLyt;
    @BindView(R.id.update_tv)
    TextView updateTextView;
    @BindView(R.id.video_test_tv)
    TextView videoTestTv;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_debug;
    }

    @Override
    protected void initData() {
    }

    /**
     * A refresh request closes this screen instead of reloading anything.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Binding has to come before any @BindView field is used below, because those fields are
        // null until it runs.
        ButterKnife.bind(this);
        this.titleView.setText("功能调试");
        this.launchMode = getIntent().getStringExtra(getString(R.string.launch_mode));
        // In "test" launch mode five rows are hidden. Any other value shows four
        // of them, and the error-log row keeps its layout visibility.
        if (TextUtils.equals(this.launchMode, "test")) {
            this.channelDevicelLyt.setVisibility(View.GONE);
            this.debugRLyt.setVisibility(View.GONE);
            this.testModeRLyt.setVisibility(View.GONE);
            this.releaseRLyt.setVisibility(View.GONE);
            this.rLytErrlog.setVisibility(View.GONE);
        } else {
            this.channelDevicelLyt.setVisibility(View.VISIBLE);
            this.debugRLyt.setVisibility(View.VISIBLE);
            this.testModeRLyt.setVisibility(View.VISIBLE);
            this.releaseRLyt.setVisibility(View.VISIBLE);
        }
        // The mk_app check runs after the launch-mode branch and overrides it. For example, with
        // launch_mode "test" and mk_app true, the channel row ends up visible again. With any
        // other launch mode, mk_app re-hides the debug, test mode and release rows that were just
        // shown.
        if (getIntent().getBooleanExtra(getString(R.string.mk_app), false)) {
            this.channelDevicelLyt.setVisibility(View.VISIBLE);
            this.updateTextView.setVisibility(View.GONE);
            this.statisticslLyt.setVisibility(View.GONE);
            this.updateRLyt.setVisibility(View.GONE);
            this.releaseRLyt.setVisibility(View.GONE);
            this.debugRLyt.setVisibility(View.GONE);
            this.testModeRLyt.setVisibility(View.GONE);
            this.fortestTv.setVisibility(View.GONE);
            this.videoTestTv.setVisibility(View.GONE);
            this.rLytErrlog.setVisibility(View.GONE);
        }
        this.dtTextView.setText(MainApplication.deviceToken);
        // ButterKnife has already attached the change listeners. Any box set to checked here fires
        // OnCheckedChanged, which saves the same value again and repeats its side effect (log
        // switch, showErrlog, update location).
        this.debugCheckBox.setChecked(!SpUtils.getInstance(this, "setShared", 0).getBoolean("dis_log_mode", MainApplication.isReleaseBuild));
        this.checkboxRelease.setChecked(SettingsStore.isFlagOn(this, "ignor_release"));
        this.updateCheckBox.setChecked(SettingsStore.isFlagOn(this, "update_test_mode"));
        this.testModeCheckBox.setChecked(SettingsStore.isFlagOn(this, "test_mode"));
        this.errlogCheckbox.setChecked(SettingsStore.isFlagOn(this, "show_errlog"));
        this.statisticsModeCheckBox.setChecked(SettingsStore.isFlagOn(this, "statistics_mode"));
        // Any failure leaves this fallback text shown, including a null metaData, which throws
        // inside the try.
        String channelName = "渠道名获取异常";
        try {
            channelName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.channelTextView.setText("渠道版本标识：" + channelName);
    }

    /**
     * Row taps only flip a check box. Saving the flag happens in OnCheckedChanged, which
     * setChecked triggers when the state changes.
     */
    @OnClick({R.id.debug_rlyt, R.id.release_rlyt, R.id.update_rlyt, R.id.test_mode_rlyt, R.id.for_test_tv, R.id.update_tv, R.id.clear_down_cache_tv, R.id.statistics_rlyt, R.id.video_test_tv, R.id.r_lyt_errlog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_down_cache_tv:
                // The in-memory task map is cleared at once. The DownloadVideoModel table is
                // emptied through the DbCacheHandler handed to sendLocalModifyCache.
                DownloadVideoCache.getTaskMap().clear();
                sendLocalModifyCache(new DbCacheHandler() {
                    @Override
                    protected DBAccessResult updateLocal(Context context) {
                        LitePal.deleteAll(DownloadVideoModel.class);
                        return new DBAccessResult(10, "删除成功");
                    }
                });
                return;
            case R.id.debug_rlyt:
            case R.id.rly_debug:
                this.debugCheckBox.setChecked(!this.debugCheckBox.isChecked());
                return;
            case R.id.for_test_tv:
            case R.id.tv_fortest:
                resetTestEnvironment();
                return;
            case R.id.r_lyt_errlog:
            case R.id.rly_errlog:
                this.errlogCheckbox.setChecked(!this.errlogCheckbox.isChecked());
                return;
            case R.id.release_rlyt:
            case R.id.rly_release:
                this.checkboxRelease.setChecked(!this.checkboxRelease.isChecked());
                return;
            case R.id.statistics_rlyt:
            case R.id.rly_statistics:
                this.statisticsModeCheckBox.setChecked(!this.statisticsModeCheckBox.isChecked());
                return;
            case R.id.test_mode_rlyt:
            case R.id.rly_test_mode:
                this.testModeCheckBox.setChecked(!this.testModeCheckBox.isChecked());
                return;
            case R.id.update_rlyt:
            case R.id.rly_update:
                this.updateCheckBox.setChecked(!this.updateCheckBox.isChecked());
                return;
            case R.id.update_tv:
            case R.id.tv_update:
                BasePopupWindow basePopupWindow = new BasePopupWindow(this);
                // The popup title is the second element of the array returned by
                // KeyboardUtils.getVersionInfo.
                basePopupWindow.setTitle(KeyboardUtils.getVersionInfo(this, getPackageName())[1]);
                final EditText editText = new EditText(this);
                editText.setHint("格式:1.xx.x");
                basePopupWindow.setCustomView(editText);
                basePopupWindow.getContentContainer().setGravity(Gravity.CENTER);
                basePopupWindow.setButtons("取消", "确定");
                basePopupWindow.setClickListener(new BasePopupWindow.ClickListener() {
                    @Override
                    public void onAction(int actionCode, boolean isButton1) {
                        // Only the second button (isButton1 false) acts. An empty entry shows a
                        // toast, and any non-empty text is passed to checkUpdate without checking
                        // its format.
                        if (!isButton1) {
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                ToastUtils.showToast(DebugAty.this, "请输入测试版本号", Toast.LENGTH_LONG);
                            } else {
                                AppUpdateManager.getInstance(DebugAty.this).checkUpdate(true, editText.getText().toString());
                            }
                        }
                    }
                });
                // The popup is anchored to the window's decor view and centered with no offset.
                basePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return;
            case R.id.video_test_tv:
            case R.id.tv_video_test:
                startActivity(new Intent(this, VideoTestAty.class));
                return;
            default:
                return;
        }
    }

    @OnCheckedChanged({R.id.checkbox_debugmode_list, R.id.checkbox_debugmode, R.id.update_checkbox, R.id.test_mode_checkbox, R.id.statistics_mode_checkbox, R.id.errlog_checkbox})
    public void OnCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.checkbox_debugmode:
            case R.id.checkbox_release:
                SettingsStore.saveBoolean(this, "ignor_release", isChecked);
                return;
            case R.id.checkbox_debugmode_list:
            case R.id.checkbox_debug:
                // The flag is stored negated: checked (logging on) saves dis_log_mode false, and
                // onCreate negates it back when it restores the box.
                SettingsStore.saveBoolean(this, "dis_log_mode", !isChecked);
                if (isChecked) {
                    LogUtil.enableLog();
                    return;
                } else {
                    LogUtil.disableLog();
                    return;
                }
            case R.id.errlog_checkbox:
            case R.id.checkbox_errlog:
                // Besides the saved flag, showErrlog is set to "1" or "0" in memory.
                if (isChecked) {
                    // Only this in-memory value changes at once; the saved flag that follows is
                    // what onCreate reads on the next visit.
                    MainApplication.showErrlog = "1";
                } else {
                    MainApplication.showErrlog = "0";
                }
                SettingsStore.saveBoolean(this, "show_errlog", isChecked);
                return;
            case R.id.statistics_mode_checkbox:
            case R.id.checkbox_statistics_mode:
                SettingsStore.saveBoolean(this, "statistics_mode", isChecked);
                return;
            case R.id.test_mode_checkbox:
            case R.id.checkbox_test_mode:
                SettingsStore.saveBoolean(this, "test_mode", isChecked);
                return;
            case R.id.update_checkbox:
            case R.id.checkbox_update:
                SettingsStore.saveBoolean(this, "update_test_mode", isChecked);
                // Checked points updateManifestUrl at the test manifest, and unchecked points it
                // at the regular one. Nothing here starts an update check.
                if (isChecked) {
                    MainApplication.updateManifestUrl = "http://203.0.113.10/mobile_new/update_test/version.xml";
                    return;
                } else {
                    MainApplication.updateManifestUrl = "http://updates.example/educationplatform/android/version.xml";
                    return;
                }
            default:
                return;
        }
    }

    // Copies the stream into the file at the given path; both are closed afterwards.
    private void copyStreamToFile(InputStream inputStream, String filePath) {
        // A null stream or an empty path returns without writing anything and without closing the
        // stream.
        if (inputStream != null && !TextUtils.isEmpty(filePath)) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(filePath);
                // The stream is copied in 8 KB chunks, and only the byte count returned by read is
                // written. For example, a 20000-byte asset is written as 8192, 8192 and 3616
                // bytes, and read returns -1 at the end.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                LogUtil.logInfo("mylog", filePath + " created!");
            } catch (Exception e) {
                // Errors are logged, not thrown, so the caller cannot tell that a copy failed, and
                // a partial file may remain.
                LogUtil.logInfo("mylog", Log.getStackTraceString(e));
            } finally {
                // fileOutputStream is still null here if opening the path failed; both streams go
                // to closeQuietly either way.
                ViewUtils.closeQuietly(new Closeable[]{inputStream, fileOutputStream});
            }
        }
    }

    // Replaces the database and preference files with the bundled copies, then restarts the app.
    private void resetTestEnvironment() {
        // Every target path is built under this data directory string, which is derived from the
        // package name.
        final String dataDir = "data/data/" + getPackageName();
        try {
            String dbPath = dataDir.concat("/databases/").concat("EducationPlatform.db");
            String[] prefsFileNames = {"setShared.xml", "config.xml", "set_course_choose.xml", "refresh_time.xml"};
            // The database is opened read-only and closed at once. If the file is missing or
            // cannot be opened, openDatabase throws, the catch skips the whole reset, and nothing
            // is deleted.
            SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY).close();
            File dbFile = new File(dbPath);
            // The old file is removed before the bundled copy is written to the same path.
            if (dbFile.exists()) {
                dbFile.delete();
            }
            // getAssets().open throws for a missing asset. That stops the reset at this point, so
            // any files already replaced stay replaced.
            copyStreamToFile(getAssets().open("EducationPlatform.db"), dbPath);
            // The bound 4 is the length of prefsFileNames. Adding a preference file name means
            // changing both.
            for (int i = 0; i < 4; i++) {
                String prefsFileName = prefsFileNames[i];
                String prefsPath = dataDir.concat("/shared_prefs/").concat(prefsFileName);
                File prefsFile = new File(prefsPath);
                if (prefsFile.exists()) {
                    prefsFile.delete();
                }
                copyStreamToFile(getAssets().open(prefsFileName), prefsPath);
            }
            ToastUtils.showToast(this, "测试环境创建成功，即将退出应用并重新启动", Toast.LENGTH_LONG);
            // FileUtil.createFile creates a file named is_for_testenvironment.xml next to the
            // restored preference files.
            FileUtil.createFile(dataDir.concat("/shared_prefs/").concat("is_for_testenvironment.xml"));
            // The runnable goes to the current thread's looper after 1 second. It broadcasts
            // finish_app_action and sets an alarm for 2 seconds later, so the start page opens
            // about 3 seconds after the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugAty.this.sendBroadcast(new Intent("finish_app_action"));
                    // The alarm lets the start page launch after this activity and the rest of the
                    // app have been told to finish.
                    AlarmManager alarmManager = (AlarmManager) DebugAty.this.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(DebugAty.this, StartPageAty.class);
                    // The relaunch starts outside any activity, and the "crash" extra marks it
                    // for the start page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("crash", true);
                    // FLAG_ONE_SHOT: this PendingIntent can be sent only once.
                    PendingIntent pendingIntent = PendingIntent.getActivity(DebugAty.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    // Relaunch the start page two seconds from now.
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2000L, pendingIntent);
                    // This screen finishes right after the alarm is set; the relaunch then comes
                    // only from the alarm.
                    DebugAty.this.finish();
                }
            }, 1000L);
        } catch (Exception e) {
            // An exception thrown before postDelayed is only logged, so no restart is scheduled
            // and the earlier file changes stay in place.
            LogUtil.logInfo("mylog", Log.getStackTraceString(e));
        }
    }
}
