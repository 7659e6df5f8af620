/*
 * Checks the server for a newer app release and, when asked, shows an update dialog. checkUpdate
 * sends an UpdateReqModel with this singleton as the network callback. onRequestFinished stores
 * the release MD5 and broadcasts the response; unless the request asked for no popup, it passes
 * type, version, info and URL to handleUpdateInfo. That method deletes a stored APK, or opens a
 * forced or a countdown dialog through showUpdateDialog, whose clicks go to handleForceAction or
 * handleOptionalAction. The dialog, notice popup and timer fields are shared across these calls,
 * and the download directory, file name and MD5 are public statics set here.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.UpdateReqModel;
import com.solsato.educationplatform.bases.network.respmodel.UpdateRespModel;
import com.umeng.analytics.MobclickAgent;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticePopupWindow;
import app.network.NetworkUtils;
import app.util.ActivityStack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

public class AppUpdateManager implements NetworkCallback {
    private static AppUpdateManager instance;
    private final Context context;
    /**
     * Only one countdown runs at a time: showUpdateDialog builds a timer only when this is null,
     * and onFinish sets it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by the constructor; joined with apkFileName, it gives the path of the downloaded APK.
     */
    public static String updateDir;
    public static String apkFileName;
    private BasePopupWindow dialog;
    private NoticePopupWindow noticePopup;

    /**
     * Refreshed from every update response, including ones that show no dialog; empty until the
     * first response.
     */
    public static String releaseMd5 = "";

    /**
     * Starts chmod as a separate process without waiting for it, so the mode may not be applied
     * yet when this returns, and the exit status is not checked. Only a failure to start is
     * logged.
     */
    public static void chmodFile(String mode, String path) {
        String[] command = new String[]{"chmod", mode, path};
        ProcessBuilder builder = new ProcessBuilder(command);

        try {
            builder.start();
        } catch (IOException e) {
            Log.e("ApkUpdate", Log.getStackTraceString(e));
        }

    }

    /**
     * Reads the Build constants by reflection and copies only MANUFACTURER, BRAND and MODEL into
     * the map as strings. A null value makes requireNonNull throw; the catch logs it and leaves
     * that key out, so readers must handle a missing entry.
     */
    private void collectDeviceInfo(Map<String, String> infos) {
        Field[] fields = Build.class.getDeclaredFields();
        int count = fields.length;

        for(int index = 0; index < count; ++index) {
            Field field = fields[index];

            try {
                field.setAccessible(true);
                String name = field.getName();
                if (name.equals("MANUFACTURER") ||
                    name.equals("BRAND") ||
                    name.equals("MODEL")
                ) {
                    Object value = field.get(null);
                    infos.put(name, Objects.requireNonNull(value).toString());
                }
            } catch (Exception e) {
                Log.e("ApkUpdate", Log.getStackTraceString(e));
            }
        }

    }

    /**
     * Set to true each time showUpdateDialog shows a dialog.
     */
    public static boolean dialogShowing = false;

    private AppUpdateManager(Context context) {
        // The application context is kept instead of the given one, because this singleton lives
        // as long as the process and must not hold an activity.
        this.context = context.getApplicationContext();
        updateDir = resolveUpdateDir();
        apkFileName = "/update.apk";
    }

    /**
     * Not synchronized, and only the context from the first call is used; later contexts are
     * ignored once the instance exists.
     */
    public static AppUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdateManager(context);
        }
        return instance;
    }

    /**
     * Prefers the app's external files directory when external storage is mounted and not
     * removable. Otherwise, one device matched by manufacturer, brand and model uses /udisk, and
     * every other device falls back to the internal files directory. Both app directories get an
     * /update suffix.
     */
    private String resolveUpdateDir() {
        File externalDir = context.getExternalFilesDir(null);
        String dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()
                && externalDir != null) {
            dir = externalDir.getAbsolutePath().concat("/update");
        } else {
            Map<String, String> infos = new LinkedHashMap<>();
            collectDeviceInfo(infos);
            String manufacturer = infos.get("MANUFACTURER");
            String brand = infos.get("BRAND");
            String model = infos.get("MODEL");

            if (manufacturer != null && manufacturer.equals("YuLong") &&
                brand != null && brand.equals("Coolpad") &&
                model != null && model.equals("8190")) {
                dir = "/udisk";
            } else {
                dir = context.getFilesDir().getAbsolutePath().concat("/update");
            }
        }
        return dir;
    }

    /**
     * cancel is the dialog's cancel flag. When it is true, the app is told to finish and the exit is
     * posted, so it runs after the click callback returns. When it is false, the release URL is
     * shown in a forced notice.
     */
    private void handleForceAction(String url, int btn, boolean cancel) {
        if (cancel) {
            dialog.dismissPopup();
            // 关闭程序
            Intent intent = new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW");
            intent.putExtra("forceUpdate", true);
            context.sendBroadcast(intent);

            // A Handler built this way binds to the calling thread's looper, so this must run on a
            // looper thread such as the main thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The analytics agent is told of the kill before System.exit ends the process.
                    MobclickAgent.onKillProcess(context);
                    System.exit(0);
                }
            });

        } else {
            if (!TextUtils.isEmpty(url)) {
                // The notice takes its height from the update dialog's content text, which is
                // still on screen at this point.
                noticePopup = new NoticePopupWindow(
                        ActivityStack.getInstance().getCurrentActivity(),
                        dialog.getContentText().getHeight());

                noticePopup.setMessage(url.trim());
                noticePopup.setForceUpdate(true);
                noticePopup.show();
            }
        }
    }

    /**
     * A cancel click closes the dialog. Any other click shows the release URL in a non-forced
     * notice and leaves the dialog open.
     */
    private void handleOptionalAction(String url, int btn, boolean cancel) {
        if (!cancel) {
            if (!TextUtils.isEmpty(url)) {
                noticePopup = new NoticePopupWindow(ActivityStack.getInstance().getCurrentActivity(),
                        dialog.getContentText().getHeight());

                noticePopup.setMessage(url.trim());
                noticePopup.setForceUpdate(false);
                noticePopup.show();
            }
        } else {
            dialog.dismissPopup();
        }
    }

    @Override
    public void onRequestFinished(long seq, RequestModel request,
                          ResponseModel response, boolean isCache) {
        // Only update requests are handled here. The response is cast without a check, so an
        // update request must be sent with an UpdateRespModel parser, as checkUpdate does.
        if (request instanceof UpdateReqModel) {
            UpdateReqModel updateReq = (UpdateReqModel) request;
            UpdateRespModel respModel = (UpdateRespModel) response;
            // Stored before the popup check, so silent checks refresh it too.
            releaseMd5 =  respModel.getReleaseMd5();

            //广播更新检查结果
            Intent intent = new Intent("action_check_update");
            intent.putExtra(context.getString(R.string.update_info), respModel);
            context.sendBroadcast(intent);

            // With needPop "0", listeners get the result, but no dialog is shown and
            // action_check_dt is not sent.
            if (TextUtils.equals(updateReq.getNeedPop(), "0")) {
                return;
            }

            handleUpdateInfo(respModel.getType(), respModel.getReleaseVersion(),
                    respModel.getReleaseInfo(), respModel.getReleaseUrl());

            context.sendBroadcast(new Intent("action_check_dt"));
        }
    }

    /**
     * With no version, the check is skipped while the update_test_mode setting is on. With a
     * version, the request is marked debug, carries that version as the client version, and
     * bypasses the test-mode check. An explicit null skips both branches: there is no test-mode
     * check and debug is "0".
     */
    public void checkUpdate(boolean needPop, String... version) {
        if (context != null) {
            if (version != null && version.length == 0) {
                // 未指定版本且处于测试模式时不检查
                boolean flag = SettingsStore.isFlagOn(context, "update_test_mode");
                if (flag)
                    return;
            }

            // No new check starts while a notice popup from an earlier update is on screen.
            if (noticePopup != null && noticePopup.isShowing()) {
                return;
            }
            // The request is sent only when a network type other than "unknown" is reported;
            // otherwise the call does nothing.
            if (!NetworkUtils.getNetworkType(context).equals("unknown")) {
                UpdateReqModel updateReq = new UpdateReqModel();
                if (version != null && version.length != 0) {
                    updateReq.setDebug("1");
                    updateReq.setClientVersion(version[0]);
                } else {
                    updateReq.setDebug("0");
                }
                updateReq.setNeedPop(needPop ? "1" : "0");
                ResponseParser reqClass = ResponseParser.create(UpdateRespModel.class, null);
                MainApplication.sendRequest(this,
                        RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.update_address), updateReq),
                        reqClass);
            }
        }
    }

    @Override
    public void onAccessResult(long taskSeq, RequestModel requestModel,
                          AccessResult accessResult) {
        // For debug requests only, the access result's content is shown as a long toast; normal
        // checks stay silent here.
        if (requestModel instanceof UpdateReqModel) {
            if (TextUtils.equals(((UpdateReqModel) requestModel).isDebug(), "1")) {
                ToastUtils.showToast(context, accessResult.getContent().toString(), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * The arguments arrive as type, version, info text and release URL. "-1" deletes any
     * downloaded APK, and "0" means a forced update. Any other value must parse as an int and sets
     * a countdown of type × 7 seconds, capped at 20, so "1" gives 7 and "3" gives 20.
     */
    public void handleUpdateInfo(String type, String version, String info, String releaseUrl) {
        if (TextUtils.isEmpty(type))
            return;

        if (TextUtils.equals(type, "-1")) {
            File f = new File(updateDir + apkFileName);
            if (f.exists()) {
                f.delete();
            }
        } else {
            if (TextUtils.equals(type, "0")) {
                showUpdateDialog(version, info, releaseUrl, true);
            } else {
                int base = 7;
                // Example: type "2" gives 2 × 7 = 14 seconds, which is under the cap, so 14 is
                // passed on.
                int interval = Integer.parseInt(type) * base;
                showUpdateDialog(version, info, releaseUrl, false, Math.min(interval, 20));
            }
        }
    }


    /**
     * Returns without showing anything when there is no live current activity or a dialog is
     * already showing. info must not be null, because its <br/> tags are turned into line breaks,
     * and a non-forced call must pass a seconds value in second[0].
     */
    @SuppressLint("RtlHardcoded")
    public void showUpdateDialog(String version, String info, String releaseUrl, boolean forced, int... second) {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new BasePopupWindow(ActivityStack.getInstance().getCurrentActivity());
        dialog.setLinkDisabled(true);
        dialog.setAutoCloseOnDismiss(false);
        dialog.setKeepOpenOnAction(true);

        dialog.setTitle(version);
        // Content is capped at four lines with a scrollbar that does not fade, so long release
        // notes scroll inside the dialog.
        dialog.getContentText().setMaxLines(4);
        dialog.getContentText().setScrollbarFadingEnabled(false);
        info = info.replace("<br/>", "\n");
        dialog.setContent(info);
        // New LinearLayout params copy the button container's current ones and add a 20-pixel top
        // margin.
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                dialog.getButtonContainer().getLayoutParams());
        lp.setMargins(0, 20, 0, 0);
        dialog.getButtonContainer().setLayoutParams(lp);
        dialog.getContentText().setGravity(Gravity.LEFT);
        if (forced) {
            // The forced dialog offers only exit and update, with no countdown.
            dialog.setButtons("退出", "更新");
            dialog.setClickListener((btn, cancel) -> handleForceAction(releaseUrl, btn, cancel));
        } else {
            dialog.setButtons("取消(" + second[0] + ")", "更新");
            // The countdown label goes on the positive button, which stays disabled until the
            // timer finishes.
            dialog.getPositiveButton().setEnabled(false);

            // A timer still running from an earlier dialog is kept rather than restarted. Its
            // callbacks read the dialog field, so they update whichever dialog is current.
            if (countDownTimer == null) {
                // Example: 7 seconds gives a 7000 ms timer that ticks every 1000 ms; integer
                // division turns each remaining time into whole seconds for the label.
                countDownTimer = new CountDownTimer(second[0] * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        dialog.getPositiveButton().setText("取消(" + millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        dialog.getPositiveButton().setText("取消");
                        dialog.getPositiveButton().setEnabled(true);
                        countDownTimer = null;
                    }
                }.start();
            }

            dialog.setClickListener((btn, cancel) -> handleOptionalAction(releaseUrl, btn, cancel));
        }
        // Centred over the current activity's window.
        dialog.showAtLocation(ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        dialogShowing = true;
    }

    /**
     * The start, failure and database callbacks do nothing, so a failed check shows no message.
     */
    @Override
    public void onRequestStart(long taskSeq, String tag,
                            RequestModel requestModel) {
    }

    @Override
    public void onRequestFailed(long taskSeq, String tag,
                        RequestModel requestModel, boolean canceled, boolean failed) {
    }

    @Override
    public void onDbQueryDone(long taskSeq, DbCacheHandler cacheHandler,
                          DBAccessResult dbResult) {
    }

    @Override
    public void onDbUpdateDone(long taskSeq, DbCacheHandler cacheHandler,
                         DBAccessResult dbResult) {
    }

}
