/*
 * Gives the app's screens one shared shell. onCreate sets system UI flags, calls initData, binds a
 * common header, inflates the subclass layout into its container, and registers two receivers that
 * onDestroy unregisters. Subclasses supply initData, getTitleMode, getLayoutId and refreshData.
 * Requests sent through trackRequest are recorded in requestResults, and the request callbacks
 * remove them. The shared loading dialog closes once none remain or the network type is unknown.
 * Server messages, the kick-out status and pushed notices become popups.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.codec.SettingsStore;
import app.cachedb.DbCacheHandler;
import app.course2.VideoStatisticsManager;
import app.dialog.BasePopupWindow;
import app.images.SessionManager;
import app.network.NetworkUtils;
import app.util.CrashInfoReporter;
import popup.MessagePopup;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.LandscapePlayerAty;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PushMessageRespModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.models.personcenter.ui.view.MessagePushPopWindow;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;

import request.RequestBuilder2;
import request.ResponseParser;

import java.io.Serializable;
import java.lang.reflect.Field;

import app.pay.PayChannelMap;
import mode.UserType;

public abstract class BaseActivity extends base.BaseActivity {
    /**
     * Bits of uiMode that applyUiFlags tests by mask. The default uiMode of 0x4 keeps the status
     * bar visible with dark icons, while 0x6 also hides it.
     */
    protected final byte hideStatusBarFlag = 0x2;//隐藏状态栏
    protected final byte lightStatusBarFlag = 0x4;// 状态栏使用深色图标

    /**
     * Public header views. All are looked up in initViews, which runs after initData, so they are
     * still null while initData executes.
     */
    public TextView titleView, subtitleView, rightTextView, tipView, counterView, feedbackView, invoiceView, priceView;
    public ImageButton cartButton, shopCarButton, favoriteButton, messageButton, searchButton, shareButton;
    public ImageView logoView;
    public boolean attached = false;

    protected ImageButton backButton;
    protected TextView emptyTextView;
    protected View rootView;
    protected RelativeLayout searchLayout;
    /**
     * There is a single controller per activity, so every request callback below shows and
     * dismisses the same loading dialog.
     */
    protected final LoadingController loadingController = new LoadingController();


    // 界面模式 ---- 由 hideStatusBarFlag、lightStatusBarFlag 组合
    protected byte uiMode = lightStatusBarFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. It also gives BaseFragment.pendingIds a fresh empty
        // array.
        applyUiFlags();
        setContentView(R.layout.activity__base_ui);
        // initData runs after the base layout exists but before initViews binds the header fields
        // and inflates the subclass layout, so it must not rely on them.
        initData();
        /* 适配刘海屏 */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // layoutInDisplayCutoutMode exists only from API 28 (P), hence this guard.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The landscape player, goods detail and every ChoiceFragmentAty keep the default
            // cutout mode; all other screens lay out into the short-edge cutout area.
            if ((this instanceof LandscapePlayerAty) ||
                    (this instanceof GoodsDetailActivity)) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            } else if ((this instanceof ChoiceFragmentAty) && (((ChoiceFragmentAty) this).detailController instanceof CourseDetailsFragmentAtyController)) {
                // 详情页
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            } else if (this instanceof ChoiceFragmentAty) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            } else {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_change_course");
        filter.addAction("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW");
        // Both registrations are paired with the unregister calls in onDestroy.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's
        // course-change, finish and push-message broadcasts arrive.
        registerReceiver(navReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(messageReceiver, new IntentFilter("action_push_message"), Context.RECEIVER_NOT_EXPORTED);
        CrashInfoReporter.getInstance().recordComponent(this, "(进入)");
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // these calls rely on onCreate having completed its registrations.
        unregisterReceiver(navReceiver);
        unregisterReceiver(messageReceiver);
        // pendingIds is a static array that applyUiFlags replaces on creation and on later focus
        // regains, so this empties whichever array was installed last, possibly by another screen.
        if (BaseFragment.pendingIds != null) {
            BaseFragment.pendingIds.clear();
        }
        CrashInfoReporter.getInstance().recordComponent(this, "(离开)");
        super.onDestroy();
    }

    private void initViews() {
        rootView = findViewById(R.id.root_view);
        // Home and login screens get no inset listener. Every other screen has its root padded by
        // the top system inset, because applyUiFlags lays content out fullscreen.
        if (!((this instanceof HomePageAty) || (this instanceof LoginAty))) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyWindowInsets);
        }
        searchButton = findViewById(R.id.back_to_search);
        searchButton.setOnClickListener(this::onBackClick);
        shareButton = findViewById(R.id.share_data);
        titleView = findViewById(R.id.text_content);
        titleView.requestFocus();
        titleView.requestFocusFromTouch();
        feedbackView = findViewById(R.id.feed_back);
        cartButton = findViewById(R.id.id_cartButton);
        shopCarButton = findViewById(R.id.shop_cart_image);
        favoriteButton = findViewById(R.id.favorite_image);
        counterView = findViewById(R.id.counter_view);
        subtitleView = findViewById(R.id.text_desc);
        tipView = findViewById(R.id.supplyment);
        rightTextView = findViewById(R.id.right_text);
        searchLayout = findViewById(R.id.search_layout);
        emptyTextView = findViewById(R.id.empty_text_view);
        backButton = findViewById(R.id.back_to_menu_img);
        messageButton = findViewById(R.id.push_message);
        logoView = findViewById(R.id.home_logo);
        invoiceView = findViewById(R.id.btn_invoice);
        priceView = findViewById(R.id.price_view);
        backButton.setOnClickListener(this::onCloseClick);
        initKickOutDialog();
        // The title mode from the subclass reveals one extra header control. NONE hides the whole
        // root view, SEARCH_ATY swaps the search button for the search bar, and other modes keep
        // the layout defaults.
        switch (getTitleMode()) {
            case NONE:
                rootView.setVisibility(View.GONE);
                break;
            case FEEDBACK:
                feedbackView.setVisibility(View.VISIBLE);
                break;
            case SHOPCAR:
                shopCarButton.setVisibility(View.VISIBLE);
                break;
            case SEARCH_ATY:
                searchButton.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;
            case INVOICE:
                invoiceView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The subclass layout is inflated last and attached directly into the container, so its
        // views can be found only after initViews returns.
        LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.container), true);
    }


    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the top inset is applied: a 72px status bar gives 72px of top padding, and left,
        // right and bottom padding are reset to zero.
        rootView.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        return insets.consumeStableInsets();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * A course change refreshes every screen except HomePageAty without forcing; any other action
     * in the filter refreshes with the sender's forceUpdate extra.
     */
    private final BroadcastReceiver navReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_change_course")) {
                if (!(context instanceof HomePageAty)) {
                    refreshData(false);
                }
            } else {
                // This branch handles the finish broadcast that forceLogout sends, so each open
                // screen refreshes here rather than closing. forceUpdate defaults to false.
                refreshData(intent.getBooleanExtra("forceUpdate", false));
            }
        }
    };

    /**
     * Gates the error toast in onAccessResult. It starts true, is set true again by each
     * non-canceled failure, and is otherwise changed only through setRefreshPending.
     */
    private boolean refreshPending = true;

    protected abstract void refreshData(boolean forceUpdate);

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context instanceof FillOrderAty) {
                return;
            }
            PushMessageRespModel respModel = (PushMessageRespModel) intent.getSerializableExtra("respModel");
            if (respModel == null) {
                return;
            }
            MessagePushPopWindow popWindow = new MessagePushPopWindow(BaseActivity.this, respModel);
            String content = respModel.getCount();
            // A popup appears only for a count of at least one: "3" shows it, while "0" or an
            // empty count does not.
            if (!popWindow.isShowing() && !TextUtils.isEmpty(content) &&
                    Integer.parseInt(content) >= 1) {
                popWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
            }
        }
    };

    /**
     * Built once per activity in initViews and shown when a request returns status 999999.
     */
    private BasePopupWindow offlineDialog;

    /**
     * 被踢下线后的操作
     */
    private void initKickOutDialog() {
        //弹框被踢下线的提示框
        offlineDialog = new BasePopupWindow(this);
        offlineDialog.setContent("您的账号已在其他设备登录，请重新登录后使用");
        offlineDialog.setButtons("确定", "");
        offlineDialog.setClickListener(this::forceLogout);
    }

    private void forceLogout(int customButtonId, boolean checked) {
        // Acts only while a stored uids value is non-empty. The session is logged out first, then
        // the finish action is broadcast to every registered screen, then the login screen opens.
        if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(this, "uids"))) {
            SessionManager.getInstance(this).logout(this);
            sendBroadcast(new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW"));
            SessionManager.getInstance(this).openLogin(this);
        }
    }

    /**
     * 设置回调消息
     */
    public void showMessage(String msg, String... statistics) {
        // Null or empty messages are dropped; statistics are handed to MessagePopup as given.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        new MessagePopup(this, msg, statistics).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        // A task tracked as false (one with a DB request) needs two access results: the first
        // flips it to true and the second removes it. True or untracked ids are removed at once.
        if (requestResults.size() > 0) {
            Boolean accessed = requestResults.get(taskId);
            if (accessed == null || accessed) {
                requestResults.remove(taskId);
            } else {
                requestResults.put(taskId, true);
            }
        }
        // With an unknown network type the loading dialog closes regardless of pending tasks, and
        // requestPending stays set. Otherwise it closes only after the last tracked task is gone.
        if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
            loadingController.dismissLoading();
        } else if (requestResults.size() == 0) {
            requestPending = false;
            loadingController.dismissLoading();
        }
        // Status 999999 schedules the logged-in-elsewhere dialog, and no toast follows. The static
        // BasePopupWindow.active flag lets only one such dialog be scheduled across screens.
        if (accessResult.getStatusCode() == 999999) {
            if (offlineDialog != null && !offlineDialog.isShowing() && !BasePopupWindow.active && !isDestroyed() && !isFinishing()) {
                BasePopupWindow.active = true;
                // Posting defers the show to a later message on this thread's looper, after the
                // current callback returns.
                new Handler().post(this::showDelayedDialog);
            }
            return;
        }

        if (accessResult instanceof NetAccessResult) {
            Serializable content = accessResult.getContent();
            if (content instanceof String && !TextUtils.isEmpty(((String) content))) {
                String strContent = (String) content;
                // Only the first line of a multi-line error text is kept, so "timeout" followed by
                // a newline and a detail becomes "timeout".
                int pos = strContent.indexOf("\n");
                if (pos != -1) {
                    accessResult.setContent(strContent.substring(0, pos));
                }
                // One read/write error text is swapped for a poor-network message followed by the
                // app name.
                if (TextUtils.equals(accessResult.getContent().toString(), "数据读写异常")) {
                    accessResult.setContent("网络不给力" + getString(R.string.app_name));
                }
                // Codes 101 to 112 are appended in parentheses, so code 105 with text "timeout"
                // shows "timeout(105)"; other codes add nothing.
                String tag = accessResult.getStatusCode() >= 101 && accessResult.getStatusCode() <= 112 ? "(" + accessResult.getStatusCode() + ")" : "";
                String toastStr = accessResult.getContent() + tag;
                if (refreshPending) {
                    showMessage(toastStr);
                }
            }
        }
    }

    private void showDelayedDialog() {
        offlineDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 获取首页title是哪种形式
     *
     */
    protected abstract UserType getTitleMode();

    protected abstract int getLayoutId();

    protected abstract void initData();

    private int uiFlags;

    /**
     * Keeps the current visibility bits, always adds stable and fullscreen layout, then adds the
     * bits uiMode asks for. uiMode must be set before onCreate reaches this; later changes apply
     * at the next focus regain.
     */
    protected void applyUiFlags() {
        uiFlags = getWindow().getDecorView().getSystemUiVisibility();
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // For uiMode 0x6 both tests pass, adding SYSTEM_UI_FLAG_FULLSCREEN and
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. The default 0x4 adds only the light-status-bar bit.
        if ((uiMode & hideStatusBarFlag) == hideStatusBarFlag) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if ((uiMode & lightStatusBarFlag) == lightStatusBarFlag) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChanged);
        BaseFragment.pendingIds = new LongSparseArray<>();
    }

    /**
     * Restores the saved flags when the system clears a requested fullscreen or light-status-bar
     * bit, such as after the user swipes the status bar into view.
     */
    private void onSystemUiVisibilityChanged(int visibility) {
        if ((((uiFlags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) &&
                ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)) ||
                (((uiFlags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) &&
                        ((visibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0))) {
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
    }

    /**
     * Tracked request ids: false marks a task whose parser carries a DB request, and true a plain
     * one. Entries leave in onAccessResult or onRequestFinished.
     */
    private final LongSparseArray<Boolean> requestResults = new LongSparseArray<>();
    /**
     * True while the loading dialog opened by onRequestStart is meant to be up; cleared once no
     * tracked tasks remain.
     */
    private boolean requestPending;
    private boolean requestEnabled;

    /**
     * Sends through MainApplication and records the returned id, so the callbacks can tell when
     * every tracked request has finished.
     */
    protected long trackRequest(RequestBuilder2 requestBuilder, ResponseParser responseParser) {
        long taskId = MainApplication.sendRequest(this, requestBuilder, responseParser);
        boolean error = responseParser.getDbRequest() != null;
        if (error) {
            requestResults.put(taskId, false);
        } else {
            requestResults.put(taskId, true);
        }
        return taskId;
    }

    @Override
    public void onDbQueryDone(long taskId, DbCacheHandler cacheHandler, DBAccessResult dbAccessResult) {
        // do nothing
    }

    @Override
    public void onDbUpdateDone(long taskId, DbCacheHandler cacheHandler, DBAccessResult dbAccessResult) {
        // do nothing
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean
            cached) {
        // Finishing removes the id outright, even for a task still marked false.
        if (requestResults.size() > 0) {
            requestResults.remove(taskId);
        }
        if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
            loadingController.dismissLoading();
        } else if (requestResults.size() == 0) {
            requestPending = false;
            loadingController.dismissLoading();
        }
        // Messages carrying the "@_@" marker are shown. Plain ResponseModel instances are checked
        // through _content; subclasses are checked only when they declare exactly one field named
        // msg, which is read by reflection.
        if (TextUtils.equals(responseModel.getClass().getSimpleName(), "ResponseModel")) {
            if (!TextUtils.isEmpty(responseModel._content) && responseModel._content.contains("@_@")) {
                showMessage(responseModel._content);
            }
        } else {
            try {
                Field[] fields = responseModel.getClass().getDeclaredFields();
                if (fields != null && fields.length == 1) {
                    fields[0].setAccessible(true);
                    if (TextUtils.equals(fields[0].getName(), "msg")) {
                        String msg = fields[0].get(responseModel).toString();
                        if (msg.contains("@_@")) {
                            showMessage(msg);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pending video statistics are uploaded only for non-cached responses.
        if (!cached) {
            VideoStatisticsManager.getInstance(this).uploadStatistics(VideoStatisticsManager.pendingStatistics);
        }
    }

    @Override
    public void onRequestStart(long taskId, String tag, RequestModel requestModel) {
        PayChannelMap.taskTags.put(taskId, tag);
        // The dialog opens only when loading is not suppressed by requestEnabled, no tracked
        // request is outstanding, the screen is not finishing and none is already up. The task id
        // goes to the dialog so a back press can abort it.
        if (!requestEnabled && requestResults.size() == 0 && !isFinishing() && !requestPending) {
            loadingController.showLoading(this, 0, taskId);
            requestPending = true;
        }
    }

    @Override
    public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean
            failed) {
        // A non-canceled failure re-enables error toasts and turns off keep-on-back, so the next
        // loading dialog can be dismissed with the back key.
        if (!canceled) {
            refreshPending = true;
            if (loadingController.isLoadingEnabled()) {
                setLoadingEnabled(false);
            }
        }
        if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
            loadingController.dismissLoading();
        } else if (requestResults.size() == 0) {
            requestPending = false;
            loadingController.dismissLoading();
        }
    }

    /**
     * 此标志只控制网络请求是否需要加载框
     */
    public void setRequestEnabled(boolean enabled) {
        this.requestEnabled = enabled;
    }

    public void setLoadingEnabled(boolean enabled) {
        loadingController.setLoadingEnabled(enabled);
    }

    private boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The first focus is skipped because onCreate already applied the flags. Every later
            // regain reapplies them and also resets BaseFragment.pendingIds.
            if (!firstFocus) {
                applyUiFlags();
            } else {
                firstFocus = false;
            }
        }
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    // 不显示权限申请说明
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return false;
    }

}
