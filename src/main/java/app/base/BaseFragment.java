/*
 * Wraps each subclass layout in a shared toolbar frame and routes request callbacks into one
 * loading indicator and tip popups. onCreate calls initData, onCreateView inflates the frame,
 * adjusts it by getTopBarStyle and inflates getLayoutId into it, then onViewCreated calls
 * initViews and creates the static errorHelper and pendingIds if absent. Requests sent through
 * recordRequest register task ids in pendingIds, which is static and so shared by all instances.
 * onRequestStart shows the loading indicator when that map is empty, and the result callbacks
 * remove ids and dismiss it once the map is empty or the network type is "unknown".
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.course2.VideoStatisticsManager;
import app.dialog.BasePopupWindow;
import app.images.SessionManager;
import app.network.NetworkUtils;
import app.pay.PayChannelMap;
import request.RequestBuilder2;
import request.ResponseParser;
import mode.UserType;
import app.util.CrashInfoReporter;
import app.widget.TipPopupWindow;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.view.VerticalScrollTextView;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseFragment extends base.BaseFragment {

    protected TextView titleView;
    public TextView leftText;
    public TextView rightText;
    public RelativeLayout courseLayout;
    public RelativeLayout studyLayout;
    protected RelativeLayout toolbarLayout;
    protected ImageButton homeButton;
    public ImageButton menuButton,closeButton,shareButton;
    public VerticalScrollTextView noticeView;
    public View statusBarView;
    /**
     * toastEnabled gates the tip in onAccessResult and is set back to true by each non-db failure;
     * errorShowing records that this fragment asked for the loading indicator and is cleared
     * whenever it is dismissed; errorSuppressed, set through setErrorSuppressed, stops
     * onRequestStart from showing it.
     */
    private boolean toastEnabled =true, errorShowing, errorSuppressed;
    // task id -> whether the task can be removed on its next result
    public static LongSparseArray<Boolean> pendingIds;
    private BasePopupWindow loginDialog;
    protected abstract int getLayoutId();
    protected abstract UserType getTopBarStyle();
    protected abstract void initViews(View view);
    protected abstract void initData();
    /**
     * Set through setListener; Listener declares no methods.
     */
    Listener listener;
    /**
     * Static, so one LoadingController is shared by every fragment; it is created lazily in
     * onViewCreated or onRequestStart.
     */
    public static LoadingController errorHelper;
    public interface Listener {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wrapper layout holding the toolbar views; the subclass layout is added to its
        // common_fragment_container below.
        View layoutInflater = inflater.inflate(R.layout.fragment_toolbar,container,false);
        statusBarView =layoutInflater.findViewById(R.id.status_bar_view);
        leftText  = layoutInflater.findViewById(R.id.left_title);
        courseLayout = layoutInflater.findViewById(R.id.rl_course_group);
        rightText = layoutInflater.findViewById(R.id.right_title);
        studyLayout = layoutInflater.findViewById(R.id.rl_study_group);
        menuButton = layoutInflater.findViewById(R.id.set_btn);
        shareButton = layoutInflater.findViewById(R.id.share_btn);
        toolbarLayout = layoutInflater.findViewById(R.id.layout_back_group);
        TextView otherTitle = layoutInflater.findViewById(R.id.imgBtn_search);
        closeButton = layoutInflater.findViewById(R.id.close_btn);
        noticeView = layoutInflater.findViewById(R.id.tv_back_group);
        homeButton = layoutInflater.findViewById(R.id.back_home_btn);
        titleView = layoutInflater.findViewById(R.id.toolbar_title);
        // Builds the popup now so that onAccessResult can show it later; getActivity must already
        // return the host at this point.
        showConflictDialog();
        // HOME and NONE hide the status-bar spacer; COURSE shows leftText and homeButton and hides
        // toolbarLayout; STUDY shows leftText and hides toolbarLayout; other styles keep the
        // layout defaults.
        switch (getTopBarStyle()){
            case HOME:
                statusBarView.setVisibility(View.GONE);
                break;
            case COURSE:
                leftText.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                break;
            case STUDY:
                leftText.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                break;
            case NONE:
                statusBarView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // attachToRoot is true, so the subclass views become children of the container, and the
        // wrapper, not the subclass root, is returned.
        inflater.inflate(getLayoutId(),layoutInflater.findViewById(R.id.common_fragment_container), true);
        return layoutInflater;
    }
    private void showConflictDialog() {
         loginDialog = new BasePopupWindow(getActivity());
        loginDialog.setContent("您的账号已在其他设备登录，请重新登录后使用");
        loginDialog.setButtons("确定", "");
        // On a click, if a "uids" value is stored, the session is logged out and a finish
        // broadcast is sent; with no stored value nothing else happens here.
        loginDialog.setClickListener((popup,confirmed)->{

                if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(getActivity(), "uids"))){
                    SessionManager.getInstance(getActivity()).logout(getActivity());
                    getActivity().sendBroadcast(new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW"));
                }            // 确定的点击

        });
    }

    /**
     * show当前账号在其他地方登录的dialog
     */
    private void showDialog() {
        // Centered over the activity's decor view; reached through a Handler post from
        // onAccessResult.
        loginDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Both statics outlive the fragment, so they are created only if no earlier instance did.
        if (BaseFragment.errorHelper == null) {
            BaseFragment.errorHelper = new LoadingController();
        }
        if (pendingIds == null) {
            pendingIds = new LongSparseArray<>();
        }
        // applyTopInset pads the spacer by the top system inset each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarView, (v, insets) -> applyTopInset(v, insets));
    }

    /**
     * Fragment obtain focus
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records this fragment with the crash reporter whenever it becomes visible;
            // onHiddenChanged and onActivityCreated do the same.
            CrashInfoReporter.getInstance()
                    .recordComponent(this, "");
        }
    }

    /**
     * 更新状态
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        if(statusBarView != null) {
            // Only a visible fragment fits system windows; requesting insets again makes
            // applyTopInset rerun for the new state.
            statusBarView.setFitsSystemWindows(!isHidden);
            ViewCompat.requestApplyInsets(statusBarView);
        }
        super.onHiddenChanged(isHidden);
        //Fragment switch
        if (!isHidden){
            CrashInfoReporter.getInstance()
                    .recordComponent(this,"");
        }
    }

    @Override
    public void onDestroyView() {
        // pendingIds is shared, so this clears ids registered by any instance and also closes the
        // shared loading indicator.
        if (pendingIds != null)pendingIds.clear();
        if (errorHelper != null && errorHelper.isLoadingShowing())BaseFragment.errorHelper.dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof HomePageAty){
            CrashInfoReporter.getInstance()
                    .recordComponent(this,"");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs in onCreate, before onCreateView, so it cannot rely on views set up in
        // initViews.
        initData();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isDb) {
        // Unlike onAccessResult, this removes the id whatever its flag is.
        if (null !=pendingIds && pendingIds.size()>0){
            pendingIds.remove(taskId);
        }
        // With an unknown network the loading indicator is dismissed at once; otherwise only after
        // the last pending id is gone.
        if ("unknown".equals(NetworkUtils.getNetworkType(getActivity()))) {
            errorShowing = false;
            BaseFragment.errorHelper.dismissLoading();
        } else  {
            if (pendingIds != null && pendingIds.size() == 0){//所有数据请求成功 (db/http)
                errorShowing = false;
                errorHelper.dismissLoading();
            }
        }
        // An exact ResponseModel is read through _content; a subclass is read by reflection
        // instead.
        if (TextUtils.equals(responseModel.getClass().getSimpleName(), "ResponseModel")) {
            // Text is shown only when it contains the marker "@_@"; the same rule applies to the
            // msg field below.
            if (!TextUtils.isEmpty(responseModel._content) && responseModel._content.contains("@_@")) {
                showTip(responseModel._content);
            }
        } else {
            try {
                // getDeclaredFields sees only fields declared by the subclass itself, so a tip
                // appears only when that class declares exactly one field and it is named msg; any
                // reflection failure is printed and ignored.
                Field[] fields = responseModel.getClass().getDeclaredFields();
                if (fields != null && fields.length == 1) {
                    fields[0].setAccessible(true);
                    if (TextUtils.equals(fields[0].getName(), "msg")) {
                        String toasStr = fields[0].get(responseModel).toString();
                        if (toasStr.contains("@_@")) {
                            showTip(toasStr);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each non-db result also triggers an upload of the pending video statistics.
        if (!isDb){
            //上传实时统计数据
            VideoStatisticsManager.getInstance(getActivity()).uploadStatistics(VideoStatisticsManager.pendingStatistics);
        }

    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean isDb, boolean failed) {
        // A network failure re-enables tips and turns off errorHelper's loading flag; db failures
        // skip this.
        if (!isDb) {
            toastEnabled = true;
            if (errorHelper.isLoadingEnabled()) {
                errorHelper.setLoadingEnabled(false);
            }
        }
        if ("unknown".equals(NetworkUtils.getNetworkType(getActivity()))) {
            errorShowing = false;
            errorHelper.dismissLoading();
        } else  {
            // No id is removed here, so a failed task stays in pendingIds until another callback
            // removes it.
            if (pendingIds != null && pendingIds.size() == 0){//所有数据请求成功 (db/http)
                errorShowing = false;
                errorHelper.dismissLoading();
            }
        }


    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel requestModel) {

        // Stores the tag per task id in PayChannelMap's static map.
        PayChannelMap.taskTags.put(taskId,tag);
        if (!errorSuppressed) {
            // The indicator is shown only for the first request of a batch: no ids pending and
            // none already shown by this fragment.
            if (pendingIds != null && pendingIds.size() == 0 && !errorShowing) {
                errorShowing = true;
                if (errorHelper == null) {
                    errorHelper = new LoadingController();
                }
                if (!errorHelper.isLoadingShowing()) {
                    errorHelper.showLoading(getActivity(),0,taskId);
                }
            }
        }
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        //结束当前taskId,没结束的將其重设为成功
        if (pendingIds != null && pendingIds.size() > 0){
            // recordRequest stores false for a task with a db request and true otherwise. Example:
            // task 7 stored as false; its first result sets it to true and keeps it, the second
            // removes it, and with the map empty the indicator is dismissed.
            Boolean isSucess = pendingIds.get(taskId);
            if (null != isSucess){
                if (!isSucess){
                    pendingIds.put(taskId,true);
                }else {
                    pendingIds.remove(taskId);
                }
            }
        }
        if ("unknown".equals(NetworkUtils.getNetworkType(getActivity()))) {
            errorShowing = false;
            errorHelper.dismissLoading();
        } else  {
            if (pendingIds != null && pendingIds.size() == 0){//所有数据请求成功 (db/http)
                errorShowing = false;
                errorHelper.dismissLoading();
            }
        }

        // Status 999999 shows the popup at most once: BasePopupWindow.active blocks a second one
        // from any fragment, the show is posted to the current thread's Looper, and the method
        // returns without a tip.
        if (accessResult.getStatusCode() == 999999){
            if (loginDialog != null && !loginDialog.isShowing()) {
                if (!BasePopupWindow.active) {
                    BasePopupWindow.active = true;
                    Handler handler = new Handler();
                    handler.post(() -> {
                        showDialog();
                    });
                }
            }
            return;
        }
        if (accessResult instanceof NetAccessResult) {
            Serializable obj = accessResult.getContent();
            if (obj instanceof String){
                String msg = (String)obj;
                if (!TextUtils.isEmpty(msg)) {
                    String content = (String)obj;
                    // Only the first line of the message is kept.
                    int index = content.indexOf("\n");
                    if (index != -1) {
                        accessResult.setContent(content.substring(0, index));
                    }
                    // One fixed message text is replaced with another that ends in the try_again
                    // string.
                    if (TextUtils.equals(accessResult.getContent().toString(),"数据读写异常")){
                        accessResult.setContent("网络不给力" + getString(R.string.try_again));
                    }
                    String code = "";
                    // Codes 101 to 112 are appended in parentheses; status 105 with content "x"
                    // gives the tip "x(105)".
                    if (accessResult.getStatusCode() >= 101 && accessResult.getStatusCode() <=112 ) {
                        code = "(" + accessResult.getStatusCode() + ")";
                    }
                    String tip = accessResult.getContent()+ code;
                    if (toastEnabled) {
                        showTip(tip);
                    }
                }
            }

        }
    }

    /**
     * show advice info
     */
    public void showTip(String tip, String... time) {
        // Empty or null tips are ignored; time is passed unchanged to TipPopupWindow.
        if(TextUtils.isEmpty(tip)){
            return;
        }
        TipPopupWindow cannotEditWarning = new TipPopupWindow(getActivity(),tip,time);
        cannotEditWarning.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setErrorSuppressed(boolean errorSuppressed) {
        this.errorSuppressed = errorSuppressed;
    }

    public void setToastEnabled(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }


    private WindowInsetsCompat applyTopInset(View v, WindowInsetsCompat insets) {
        int topInset = insets.getSystemWindowInsetTop();//系统栏的状态信息
        // Example: a 72-pixel top inset gives the spacer 72 pixels of top padding.
        statusBarView.setPadding(0,topInset,0,0);
        return insets.consumeStableInsets();
    }

    protected long recordRequest(RequestBuilder2 requestModel,ResponseParser parser) {
        // Returns the task id the callbacks receive; the id is registered only after the request
        // has been sent.
        long taskId = MainApplication.sendRequest(this, requestModel,parser);
        if (null == pendingIds) {
            pendingIds = new LongSparseArray<>();
        }
        // A db-backed task is stored as false so that onAccessResult keeps it until its second
        // result; other tasks are stored as true and removed on their first.
        if (null != parser.getDbRequest()){
           pendingIds.put(taskId,false);
        }else {
            pendingIds.put(taskId,true);
        }
        return taskId;
    }

}
