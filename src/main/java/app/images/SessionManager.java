/*
 * Keeps one process-wide object that holds the application context and handles account and screen
 * chores. It logs the user out, opens the login screen with a source tag built from a numeric code
 * for the calling screen, and explains a permission request in a bottom popup. It also reports a
 * shared item to the server. It implements the network callback only so it can be passed to
 * requests and local cache tasks, and its handlers do nothing, so those results are dropped.
 */
package app.images;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.models.recommend.network.reqmodel.ReportGoodsInfoReqModel;
import com.qiyukf.unicorn.api.Unicorn;

import app.util.AccountHelper;
import app.util.ActivityStack;
import app.util.CookieStore;

import app.localdb.tasks.LocalDataClearTask;

import app.dialog.BasePopupWindow;

import app.codec.SettingsStore;

import app.cachedb.DbCacheHandler;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import app.prefs.SpUtils;

import screen.ScreenUtils;

public class SessionManager implements NetworkCallback {
    @SuppressLint("StaticFieldLeak")
    private static SessionManager instance;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    public static int loginFlag;

    private SessionManager(Context context) {
        appContext = context;
    }

    /**
     * Double-checked creation locked on the application object; only the first caller's context is
     * kept, converted to the application context so the static field does not hold an Activity.
     */
    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MainApplication.instance) {
                if (instance == null) {
                    instance = new SessionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Runs when a popup button is pressed: a false flag asks for the permissions through
     * EasyPermissions with the shared rationale text, and a true flag records storage permission
     * for request code 130 and then broadcasts the close action.
     */
    private static void handlePermissionResult(Activity activity, int requestCode, String[] perms, int which, boolean clearPermRequest) {
        if (!clearPermRequest) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, requestCode, perms).setRationale(activity.getString(R.string.common_permission_tips)).build());
        } else {
            if (requestCode == 130) {
                AccountHelper.setStoragePermissionGranted();
            }
            activity.sendBroadcast(new Intent("action_close_transparent"));
        }
    }

    /**
     * Clears cookies and saved account fields, then broadcasts to the rest of the app, clears
     * local data and offline downloads, and logs out of the customer-service SDK.
     */
    public void logout(Context context) {
        CookieStore.getInstance().clearAll();
        Intent intent = new Intent("signin_action");
        intent.putExtra("type", "999");
        // The "uids" value is read and attached to the intent before the stored account fields are
        // blanked below.
        intent.putExtra("uids", SettingsStore.getStringOrDefault(context, "uids"));
        SpUtils.getInstance(context, "setShared", Context.MODE_PRIVATE)
                .putString("uids", "")
                .putString("nickName", "")
                .putString("photoUrl", "")
                .putString("token", "")
                .putBoolean("isLogin", false)
                .apply();
        context.sendBroadcast(intent);
        MainApplication.userIds = "";
        // Type 0 is passed to the clear task, and this object is the callback, so its empty
        // onDbUpdateDone leaves the result unhandled.
        DbCacheHandler task = new LocalDataClearTask();
        task.getExtras().putInt("Type", 0);
        BaseApplication.sendLocalModifyCache(instance, task);

        context.sendBroadcast(new Intent("ACTION_LOGOUT"));
        context.sendBroadcast(new Intent("login_out_action"));
        OfflineDownloadManager.getInstance().pauseAndClear();
        OfflineDownloadManager.requestUids(OfflineDownloadManager.getInstance(), "");
        appContext.sendBroadcast(new Intent("action_get_msg").putExtra("msgCount", "0"));
        context.sendBroadcast(new Intent("action_change_menu"));
        Unicorn.logout(); // 清除七鱼客服的登陆信息
        context.sendBroadcast(new Intent("action_change_course").putExtra("module", 0));
    }

    /**
     * Matches the simple class name of the context, so an application context or a renamed
     * Activity class falls through to 0; the home screen returns its current tab index plus one,
     * so tab 0 gives 1.
     */
    public int getPageCode(Context context) {
        String className = context.getClass().getSimpleName();
        if (className.equals("HomePageAty")) {
            return HomePageAty.currentTab + 1;
        } else if (className.equals("CertificateTrainingAty")) {
            return 6;
        } else if (className.equals("TopicDetailAty")) {
            return 13;
        } else if (className.equals("TopicAuthorAty")) {
            return 19;
        } else if (className.equals("TestTutorAty")) {
            return 9;
        } else if (className.equals("DeepLearnAty")) {
            return 8;
        } else if (className.equals("ChoiceFragmentAty")) {
            return 15;
        } else if (className.equals("MyContinueEduAty")) {
            return 18;
        } else if (className.equals("GoodsDetailActivity")) {
            return 12;
        } else if (className.equals("WebviewAty")) {
            return 11;
        } else if (className.equals("AllContinuingEducationAty")) {
            return 7;
        } else if (className.equals("SignInAty")) {
            return 20;
        } else if (className.equals("OrderDetailsAty")) {
            return 17;
        } else if (className.equals("TopInformationAty")) {
            return 10;
        } else if (className.equals("SearchAty")) {
            return 16;
        } else if (className.equals("NewsDetailsAty")) {
            return 14;
        }
        return 0;
    }

    /**
     * 显示说明权限用途的对话框。
     *
     * @param requestCode 请求权限的唯一识别码。
     * @param perms       需要的权限名称。
     */
    public void showPermissionRationale(int requestCode, String... perms) {
        // Does nothing when no Activity is current or no permission names are given.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (perms == null || perms.length <= 0) {
            return;
        }
        String reason = "在使用过程中，本应用需要访问";
        if (requestCode == 130) {
            reason += "获取存储权限，用于保存应用中课程视频及资料相关内容，以便您可以离线使用。";
        } else if (requestCode == 123) {
            reason += "获取电话权限，让用户能方便的拨打官方客服电话，以沟通解决其遇到的问题。";
        } else if (requestCode == 126) {
            reason += "相机权限，用于让用户能快捷的执行扫码签到、上传头像及证件照等操作。";
        } else if (requestCode == 124) {
            // Request code 124 chooses its text by count: more than one permission gets the
            // storage-and-camera explanation, one gets storage only.
            if (perms.length > 1) {
                reason += "获取存储权限及相机权限，存储权限用于保存应用中课程视频及资料相关内容，以便您可以离线使用，相机权限用于让用户能快捷的执行扫码签到、上传头像及证件照。";
            } else {
                reason += "获取存储权限，用于保存应用中课程视频及资料相关内容，以便您可以离线使用。";
            }
        } else if (requestCode == 127) {
            reason += "位置信息权限，用于当用户进行扫码签到时，判断其当前所处的位置是否符合条件。";
        } else if (requestCode == 129) {
            reason += "短信权限，用于实现短信验证码的自动填写功能，以减少用户的操作难度。";
        } else if (requestCode == 131) {
            reason += "麦克风权限，用于当用户联系官方客服时，能轻松的使用语音输入功能。";
        }
        // A request code not listed above gets only the opening and closing sentences.
        reason += "如果您不同意调用以上权限，将导致该功能无法正常使用，但不影响您使用本应用基本功能。";
        BasePopupWindow window = new BasePopupWindow(activity);
        window.setContent(reason);
        window.getContentText().setMaxLines(10);
        // Popup width is the screen width minus 50 pixels.
        window.setWidth(ScreenUtils.getScreenWidth(activity) - 50);
        window.setButtons(appContext.getString(R.string.reject), "允许");
        window.setAnimationStyle(R.style.popwindow_animation_fromBottom_options);
        window.setClickListener((which, clearPermRequest) -> {
            handlePermissionResult(activity, requestCode, perms, which, clearPermRequest);
        });
        // For code 130, once storage permission has been recorded, the popup is built but never
        // shown.
        if (requestCode == 130 && AccountHelper.hasStoragePermission()) {
            return;
        }
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the login source tag as flag, page code and the first extra code joined by
     * underscores: loginFlag 3, home tab 1 (code 2) and fromCode 5 give "3_2_5". With flag and
     * page code both 0, fromCode 5 gives "_5".
     */
    public void openLogin(Context context, int... fromCode) {
        Intent intent = new Intent(context, LoginAty.class);
        String fromStr = "";
        if (loginFlag != 0) {
            fromStr += (loginFlag + "_");
        }
        if (getPageCode(context) != 0) {
            fromStr += getPageCode(context);
        }
        if (fromCode != null && fromCode.length > 0) {
            fromStr = fromStr + "_" + fromCode[0];
        }
        intent.putExtra("IntentFromkey", fromStr);
        context.startActivity(intent);
    }

    /**
     * 上报商品分享信息。
     *
     * @param type   类型
     * @param id     商品id
     * @param h5Url  商品h5url
     */
    public void reportGoods(Context context, String type, String id, String h5Url) {
        // A null context ends the call without sending anything.
        if (context == null) {
            return;
        }
        ReportGoodsInfoReqModel model = new ReportGoodsInfoReqModel();
        model.setItemId(id);
        model.setType(type);
        model.setH5URL(h5Url);
        // The endpoint is the base URL followed by a path held in a string resource; the response
        // is parsed as CommitInfoRespModel and sent to the empty handlers below.
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + context.getString(R.string.share_report_short_msg_sucess), model);
        ResponseParser parse = ResponseParser.create(CommitInfoRespModel.class, null);
        MainApplication.sendRequest(instance, request, parse);
    }

    /**
     * All six callback methods are empty, so request and database results routed here have no
     * effect.
     */
    @Override
    public void onRequestStart(long id, String tag, RequestModel model) {

    }

    @Override
    public void onRequestFinished(long id, RequestModel model, ResponseModel responseModel, boolean cached) {

    }

    @Override
    public void onRequestFailed(long id, String tag, RequestModel model, boolean canceled, boolean failed) {

    }

    @Override
    public void onAccessResult(long id, RequestModel model, AccessResult result) {

    }

    @Override
    public void onDbQueryDone(long id, DbCacheHandler dbCacheHandler, DBAccessResult result) {

    }

    @Override
    public void onDbUpdateDone(long id, DbCacheHandler dbCacheHandler, DBAccessResult result) {

    }
}
