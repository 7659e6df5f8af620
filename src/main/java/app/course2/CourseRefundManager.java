/*
 * Checks with the server whether a course refund applies and turns the reply into a dialog, a
 * screen change or one of four callback outcomes. requestRefund stores the section record and
 * sends the request, and onRequestStart shows a loading indicator. onRequestFinished dismisses
 * that indicator and branches on the refund status, course-gone and expiry flags. A granted refund
 * becomes a deletion record, which startDeleteTask first writes to the local refund table; only
 * when onDbUpdateDone reports that write does submitDelete send the same list to the server.
 * requestStartStudy reuses the stored refund reply, and access results with status 999999 raise a
 * login-conflict dialog that logs the user out.
 */
package app.course2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDeleteItemReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseDeleteReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseRefundReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.StartStudyReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDeleteItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateStateAty;
import com.solsato.educationplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;
import com.solsato.educationplatform.models.personcenter.ui.activity.PlayHistoryAty;

import app.util.AssetJsonLoader;
import app.util.ActivityStack;

import app.naming.PayCodes;

import app.codec.SettingsStore;
import app.images.SessionManager;
import app.base.BaseActivity;
import app.base.LoadingController;
import app.dialog.BasePopupWindow;
import app.cachedb.DbCacheHandler;
import app.course.db.RefundRecordDbAccess;
import app.network.NetworkUtils;

import app.network.NetworkCallback;
import request.RequestBuilder2;
import request.ResponseParser;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance; replies to every request it sends come back through its NetworkCallback
 * methods.
 */
public class CourseRefundManager  implements NetworkCallback {

    private final LoadingController loadingHelper = new LoadingController();
    /**
     * Application context from the first getInstance call, used for settings, strings, broadcasts
     * and network-type checks.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Last refund reply; the start-study result marks this same object as unexpired and hands it
     * back through onRefundReady.
     */
    private CourseRefundRespModel refundResponse;
    /**
     * Section record from the latest requestRefund, never null once that call has run; its name
     * picks the declare-validate branch and it is passed on to the certificate screen.
     */
    private SerializableRecord sectionInfo;
    /**
     * Receives the refund outcomes; each outcome is skipped when no callback is set.
     */
    private RefundCallback callback;
    /**
     * Items written to the local refund table by startDeleteTask, kept until onDbUpdateDone sends
     * them to the server.
     */
    private List<CourseDeleteItemRespModel> pendingDeleteItems;

    private static CourseRefundManager sInstance;

    /**
     * Builds "<first segment of the first parents entry>_<itemId>": parents "12_3,45" with item
     * "9" splits to "12_3", then "12", giving "12_9"; a null argument gives "".
     */
    private String buildDeleteKey(String parents, String itemId) {
        if ((parents == null) || (itemId == null)) {
            return "";
        }
        String[] splits = parents.split(",");
        String first = splits[0];
        String[] procedures = first.split("_");
        String progress = procedures[0];
        return progress + "_" + itemId;
    }

    private CourseRefundManager(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    /**
     * 初始化
     */
    public static CourseRefundManager getInstance(Context context) {
        // Created lazily, so only the first caller's application context is kept and contexts
        // passed later are ignored.
        if (sInstance == null)
            sInstance = new CourseRefundManager(new WeakReference<>(context.getApplicationContext()));
        return sInstance;
    }

    /**
     * 前往学习中心
     */
    private void goToStudyCenter(int type, boolean isPositive) {
        // Acts only on the positive button; the other button does nothing here.
        if (isPositive) {
            // A play-history or downloading-list screen on top is finished before the broadcast
            // that switches to module 2.
            if (ActivityStack.getInstance().getCurrentActivity() instanceof PlayHistoryAty
                    || ActivityStack.getInstance().getCurrentActivity() instanceof DownloadingVideoListActivity) {
                ActivityStack.getInstance().getCurrentActivity().finish();
            }
            //切换至学习中心
            contextRef.get().sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
        }
    }

    /**
     * 其他设备登录
     */
    private void logoutOnOtherDevice(int flag, boolean isPositive) {
        // Logs out and broadcasts the finish-now action only when a uids value is stored; with
        // none stored nothing happens.
        String uIdsStr = SettingsStore.getStringOrDefault(contextRef.get(), "uids");
        if (!TextUtils.isEmpty(uIdsStr)) {
            SessionManager.getInstance(contextRef.get()).logout(contextRef.get());
            contextRef.get().sendBroadcast(new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW"));
        }
    }

    private void showLoginConflictDialog() {
        BasePopupWindow confirmDialog = new BasePopupWindow(ActivityStack.getInstance().getCurrentActivity());
        confirmDialog.setContent("您的账号已在其他设备登录，请重新登录后使用");
        confirmDialog.setButtons("确定", "");
        confirmDialog.setClickListener((flag, isPositiveButton) -> logoutOnOtherDevice(flag, isPositiveButton));
        // 通过判断静态变量是否为true确保对话框仅显示一次
        if (!confirmDialog.isShowing() && !BasePopupWindow.active) {
            BasePopupWindow.active = true;
            // Handler() binds to the calling thread's looper, so the dialog is shown in a later
            // message rather than inside this callback.
            new Handler().post(() -> showDialog(confirmDialog));
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        // Dismissed for every finished request, including delete replies, which take no other
        // branch here.
        loadingHelper.dismissLoading();
        if (reqModel instanceof CourseRefundReqModel) {
            // 请求退款
            CourseRefundReqModel refundRequest = (CourseRefundReqModel) reqModel;
            refundResponse = (CourseRefundRespModel) respModel;
            String checkRefundStatus = refundResponse.getRefundStatus();
            // Status "1" means the refund went through: the item is removed locally and then on
            // the server. Status values other than "1" and "0" only dismiss the loading indicator.
            if (TextUtils.equals(checkRefundStatus, "1")) {
                CourseDeleteItemRespModel refundRecord = new CourseDeleteItemRespModel();
                refundRecord.setParents(refundRequest.getParents());
                refundRecord.setItemId(refundRequest.getItemId());
                refundRecord.setDeleteKey(buildDeleteKey(refundRequest.getParents(), refundRequest.getItemId()));
                deleteCourseItem(refundRecord);
                return;
            } else if (TextUtils.equals(checkRefundStatus, "0")) {
                // Course-gone is checked before expiry; the positive button leads to the study
                // center.
                if (TextUtils.equals(refundResponse.isCourseGone(), "1")) {
                    BasePopupWindow promptDialog = new BasePopupWindow(ActivityStack.getInstance().getCurrentActivity());
                    promptDialog.setTitle("提示");
                    promptDialog.setContent("当前课程视频资源已更新，请您从学习中心进入查看最新的课程视频内容");
                    promptDialog.setButtons("去学习中心", "知道了");
                    promptDialog.setClickListener((flag, isPositiveButton) -> goToStudyCenter(flag, isPositiveButton));
                    promptDialog.showAtLocation(ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    return;
                }
                // validTimeout "0" means not expired; order of checks: declare-validate (section
                // name "0" and a non-empty message), then a begin message, otherwise ready.
                if (TextUtils.equals(refundResponse.getValidTimeout(), "0")) {
                    // 课程未到期
                    if (TextUtils.equals(sectionInfo.getName(), "0")
                            && !TextUtils.isEmpty(refundResponse.getDeclareValidateMsg())) {
                        if (null != callback) {
                            callback.onDeclareValidate(refundResponse);
                        }
                    } else if (!TextUtils.isEmpty(refundResponse.getBeginMsg())) {
                        if (null != callback) {
                            callback.onBeginMsg(refundResponse);
                        }
                    } else {
                        if (null != callback) {
                            callback.onRefundReady(refundResponse);
                        }
                    }
                } else {
                    // 课程到期
                    if (TextUtils.equals(refundResponse.isFirstExpired(), "1")) {
                        if (null != callback) {
                            callback.onFirstExpired(refundResponse);
                            return;
                        }
                    }
                    // For these payment types, read from the parents string, an expired course
                    // opens the certificate screen instead of a callback, started from the current
                    // activity with request code 13.
                    if (PayCodes.isType4Group(refundRequest.getParents())
                            || PayCodes.isType6(refundRequest.getParents())
                            || PayCodes.isType15(refundRequest.getParents())
                            || PayCodes.isType11(refundRequest.getParents())) {
                        // 收证中心
                        Intent intent = new Intent(contextRef.get(), CertificateStateAty.class);
                        intent.putExtra(contextRef.get().getString(R.string.extra_need_mail), refundResponse.getNeedMail());
                        intent.putExtra(contextRef.get().getString(R.string.extra_has_mail_address), refundResponse.getHasMailAddress());
                        intent.putExtra(contextRef.get().getString(R.string.extra_can_renew), refundResponse.getCanRenew());
                        intent.putExtra(contextRef.get().getString(R.string.extra_item_id), refundRequest.getItemId());
                        intent.putExtra(contextRef.get().getString(R.string.extra_offical_banner), sectionInfo);
                        ActivityStack.getInstance().getCurrentActivity().startActivityForResult(intent, 13);
                    } else {
                        if (null != callback) {
                            callback.onRefundReady(refundResponse);
                        }
                    }
                }
            }
        } else if (reqModel instanceof StartStudyReqModel) {
            // 申请开课
            refundResponse.setValidTimeout("0");
            if (null != callback) {
                callback.onRefundReady(refundResponse);
            }
        }
    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel reqModel, boolean isNetError, boolean failed) {
        String netStatus = NetworkUtils.getNetworkType(contextRef.get());
        // With network type "unknown" the indicator is always dismissed; otherwise it is dismissed
        // only when the failure is not a network error.
        if ("unknown".equals(netStatus)) {
            loadingHelper.dismissLoading();
        } else {
            if (!isNetError) {
                loadingHelper.dismissLoading();
            }
        }
    }

    /**
     * 请求退款
     */
    public void requestRefund(String parents, String itemId, String productRegion, SerializableRecord sectionInfo) {
        this.sectionInfo = sectionInfo;
        // A null section becomes an empty record, so later reads of name, extra and tag need no
        // null checks.
        if (null == sectionInfo) {
            this.sectionInfo = new SerializableRecord();
        }
        CourseRefundReqModel refundRequest = new CourseRefundReqModel();
        refundRequest.setParents(parents);
        refundRequest.setItemId(itemId);
        // The section's extra and tag are sent as the section parents and section item id.
        refundRequest.setSectionParents(this.sectionInfo.getExtra());
        refundRequest.setSectionItemId(this.sectionInfo.getTag());
        refundRequest.setRegion(productRegion);
        refundRequest.setUids(SettingsStore.getStringOrDefault(contextRef.get(), "uids"));
        RequestBuilder2 builder = RequestBuilder2.create(MainApplication.baseUrl + contextRef.get().getString(R.string.service_refund_request), refundRequest);
        // Default reply read from an asset file; it is used only when the network type reads
        // "unknown".
        CourseRefundRespModel netErrorResp = (CourseRefundRespModel) AssetJsonLoader.loadModel(contextRef.get(), "certificate_refund_defaultdata.txt", CourseRefundRespModel.class);
        // Offline, the parser is given a NetAccessResult with status 1 that holds the default
        // reply; online, it gets a plain parser.
        MainApplication.sendRequest(this, builder,
                NetworkUtils.getNetworkType(contextRef.get()).equals("unknown") ? ResponseParser.create(CourseRefundRespModel.class, null, new NetAccessResult<>(1, netErrorResp)) : ResponseParser.create(CourseRefundRespModel.class, null));
    }

    /**
     * 申请开课
     */
    public void requestStartStudy(String txSn) {
        // The txSn becomes the order id; the CommitInfoRespModel reply is matched in
        // onRequestFinished by its request type only.
        StartStudyReqModel startStudyRequest = new StartStudyReqModel();
        startStudyRequest.setOrderId(txSn);
        startStudyRequest.setUids(SettingsStore.getStringOrDefault(contextRef.get(), "uids"));
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + contextRef.get().getString(R.string.service_start_study), startStudyRequest),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel reqModel) {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        // Loading is shown only over a live current activity and is tied to the taskId.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            loadingHelper.showLoading(activity, 0, taskId);
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel reqModel, AccessResult result) {
        // Status 999999 means a login on another device: the conflict dialog replaces any message.
        if (result.getStatusCode() == 999999) {
            showLoginConflictDialog();
            return;
        }
        if (result instanceof NetAccessResult) {
            Serializable serializable = result.getContent();
            if (serializable instanceof String) {
                String msg = (String) serializable;
                if (!TextUtils.isEmpty(msg)) {
                    // Keeps only the first line of a message, so "Timeout\ndetails" becomes
                    // "Timeout".
                    int size = msg.indexOf("\n");
                    if (size != -1) {
                        result.setContent(msg.substring(0, size));
                    }
                    // This data read/write error text is replaced by a weak-network message plus
                    // the try-again string.
                    if (TextUtils.equals(result.getContent().toString(), "数据读写异常"))
                        result.setContent("网络不给力" + contextRef.get().getString(R.string.text_please_try_again_later));
                    String errorMsg = (String) result.getContent();
                    // The message is shown only when the current activity is a BaseActivity.
                    if (ActivityStack.getInstance().getCurrentActivity() instanceof BaseActivity) {
                        ((BaseActivity) ActivityStack.getInstance().getCurrentActivity()).showMessage(errorMsg);
                    }
                }
            }
        }
    }

    private static void showDialog(BasePopupWindow dialog) {
        dialog.showAtLocation(ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler handler, DBAccessResult result) {

    }

    public SerializableRecord createSectionInfo(String name, String url, String code, String type, String label, String extra, String tag) {
        SerializableRecord sectionInfo = new SerializableRecord();
        sectionInfo.setName(name);
        sectionInfo.setUrl(url);
        sectionInfo.setCode(code);
        sectionInfo.setType(type);
        sectionInfo.setLabel(label);
        sectionInfo.setExtra(extra);
        sectionInfo.setTag(tag);
        return sectionInfo;
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler handler, DBAccessResult result) {
        // Only completion of the refund table write sends the stored list to the server; other
        // handlers are ignored.
        if (handler instanceof RefundRecordDbAccess) {
            submitDelete(pendingDeleteItems);
        }
    }

    /**
     * 提交删除
     */
    public void submitDelete(List<CourseDeleteItemRespModel> deleteItemList) {
        // Only the item id and parents are sent; the delete key stays local.
        List<CourseDeleteItemReqModel> list = new ArrayList<>();
        for (CourseDeleteItemRespModel item : deleteItemList) {
            CourseDeleteItemReqModel reqItem = new CourseDeleteItemReqModel();
            reqItem.setItemId(item.getItemId());
            reqItem.setParents(item.getParents());
            list.add(reqItem);
        }
        CourseDeleteReqModel deleteReqModel = new CourseDeleteReqModel();
        deleteReqModel.setList(list);
        deleteReqModel.setUids(SettingsStore.getStringOrDefault(contextRef.get(), "uids"));
        MainApplication.sendRequest(this, RequestBuilder2.create(MainApplication.baseUrl + contextRef.get().getString(R.string.service_refund_delete_v2), deleteReqModel),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    /**
     * 删除课程条目
     */
    public void deleteCourseItem(CourseDeleteItemRespModel deleteItemModel) {
        // Wraps a single item so it takes the same local-then-server path as a list.
        List<CourseDeleteItemRespModel> deleteItemList = new ArrayList<>();
        deleteItemList.add(deleteItemModel);
        startDeleteTask(deleteItemList);
    }

    public void startDeleteTask(List<CourseDeleteItemRespModel> deleteItemList) {
        // Stored before the table write so that onDbUpdateDone can send the same list.
        pendingDeleteItems = deleteItemList;

        RefundRecordDbAccess dbAccess = new RefundRecordDbAccess();
        // Type 3 with the list under "Refund"; because of the raw ArrayList cast, callers must
        // pass an ArrayList or a ClassCastException is thrown.
        dbAccess.getExtras().putInt("Type", 3);
        dbAccess.getExtras().putParcelableArrayList("Refund", (ArrayList) deleteItemList);
        BaseApplication.sendLocalModifyCache(this, dbAccess);
    }

    /**
     * One method for each outcome that onRequestFinished picks for a refund check.
     */
    public interface RefundCallback {
        void onDeclareValidate(CourseRefundRespModel refundResponse);

        void onFirstExpired(CourseRefundRespModel refundResponse);

        void onRefundReady(CourseRefundRespModel refundResponse);

        void onBeginMsg(CourseRefundRespModel refundResponse);
    }

    public void setCallback(RefundCallback callback) {
        this.callback = callback;
    }
}
