/*
 * Hosts the app's four-tab home screen: a native recommend fragment and three web view fragments
 * inside one RadioGroup-driven container, swapped by hide/show transactions. On creation it starts
 * and binds the media and download services, registers local broadcast receivers, and starts a
 * repeating message refresh. It then sends a config request, a refund-list request, a
 * watch-history query, an offline-record upload and a crash-log upload. A chain of typed database
 * results reconciles course files on disk with the cached course lists: it renames course folders,
 * then registers files that no download record knows as finished downloads. The rest handles
 * double-back exit, permission results, splash image refresh and the update-install hand-off.
 */
package com.solsato.educationplatform.models.navigation.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.AnywherePopManager;

import app.base.BaseActivity;

import app.cachedb.DbCacheHandler;

import app.util.Md5Util;

import app.course2.CourseRefundManager;
import app.course2.FileUris;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.course2.VideoStatisticsManager;

import app.course.db.CourseOfflineDbAccess;
import app.course.db.WatchHistoryTask;

import dialog.DialogHelper;

import app.download.DownloadTaskAccess;

import app.event.IndexHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.pay.DownloadFiles;

import app.guide.CreditGuide;
import app.guide.GuideBuilder;

import app.images.NavigationUtils;
import app.images.RoundedCornerTransform;
import app.images.SessionManager;

import app.util.LogUtil;

import mode.UserType;

import app.naming.PayCodes;

import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;

import app.dialog.BasePopupWindow;

import app.prefs.SpUtils;

import app.request.ParamFlags;
import request.RequestBuilder2;
import request.ResponseParser;

import app.codec.ImageFileUtils;
import app.codec.MessageNotifier;
import app.codec.SettingsStore;

import app.update.AppUpdateManager;

import app.util.AccountHelper;
import app.util.CrashInfoReporter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.CrashReportFileParams;
import com.solsato.educationplatform.bases.network.reqmodel.CrashReportReqModel;
import com.solsato.educationplatform.bases.network.respmodel.CrashReportRespModel;
import com.solsato.educationplatform.models.choice.cjkc.service.CjkcAudioPlayerService;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseOfflineItemReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseOfflineReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.RefundListReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseDeleteRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseOfflineRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyProjectItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.VideoStatisticsRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.models.navigation.network.respmodel.UrlRespModel;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.NewDownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.models.personcenter.ui.fragment.PersonCenterFragment;
import com.solsato.educationplatform.models.recommend.network.reqmodel.RecommendReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.StartImgReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.StartImgRespModel;
import com.solsato.educationplatform.models.recommend.ui.activity.ScannerActivity;
import com.solsato.educationplatform.models.recommend.ui.fragment.WebViewFragment;
import com.solsato.educationplatform.models.recommend.ui.fragment.newRecommendFragment;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CheckResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the refund manager's callback target, the EasyPermissions result listener and the credit
 * guide's dismiss listener. Each of those roles maps to one of the overridden methods near the end
 * of the class.
 */
public class newHomePageAty extends BaseActivity implements CourseRefundManager.RefundCallback, EasyPermissions.PermissionCallbacks, GuideBuilder.GuideDismissListener {
    /**
     * Shared Glide request options used by image-loading code. Every set decodes to RGB_565, which
     * takes 2 bytes per pixel instead of 4 for ARGB_8888. Every set also disables the crossfade
     * and loads at high priority; the sets differ mainly in placeholder drawable and corner or
     * crop transform.
     */
    public static final RequestOptions highPriorityOptions;
    public static final RequestOptions roundedCenterOptions;
    public static final RequestOptions roundedAvatarOptions;
    public static final RequestOptions circleCropOptions;
    public static final RequestOptions bannerOptions;
    public static final RequestOptions thumbnailOptions;
    public static final RequestOptions cardOptions;
    public static final RequestOptions roundedCardOptions;
    public static final RequestOptions listItemOptions;
    public static final RequestOptions iconOptions;
    public static final RequestOptions coverOptions;
    public static final RequestOptions avatarOptions;
    /**
     * The check listener is attached in onCreate; checking any of the four buttons below, from
     * code or by a tap, runs onTabChecked and so selectTab.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.navigation_bar)
    public RadioGroup navigationBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_recommend)
    RadioButton btnRecommend;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_find_course)
    RadioButton btnFindCourse;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_study)
    RadioButton btnStudy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_person_center)
    RadioButton btnPersonCenter;
    /**
     * The tab fragments stay null until selectTab first needs them. selectTab then either recovers
     * a restored instance by container id or creates and adds a new one.
     */
    public newRecommendFragment recommendFragment;
    private WebViewFragment educationFragment;
    private WebViewFragment accountFragment;
    private WebViewFragment memberFragment;
    private PopupWindow popupWindow;
    /**
     * Index of the tab shown now: 0 recommend, 1 member, 2 education, 3 account, -1 none. It is
     * static, so it outlives an activity instance, and onCreate resets it to -1 so the first
     * selectTab call is not skipped as a repeat.
     */
    public static int currentTab;
    private MessageNotifier sessionKeeper;
    private PlayerService playerService;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares the next press
     * against it.
     */
    private long lastBackPressTime;
    /**
     * Set by onFirstExpired and read when the dialog's button is pressed, so it always holds the
     * order of the most recently shown dialog.
     */
    private String orderId;
    /**
     * Download records delivered by the type 1003 result. processDownloadQueue compares them with
     * the files in the encrypted course folder.
     */
    private ArrayList<DownloadVideoModel> cachedDownloads;
    private ArrayList<CertificateCourseItemRespModel> certificateItems;
    /**
     * Names of encrypted course files with no matching download record. drainPendingKeys consumes
     * this list from the front.
     */
    private ArrayList<String> pendingKeys;
    private ArrayList<CourseSectionItemRespModel> courseSections;
    private ArrayList<CourseProductItemRespModel> courseProducts;
    private ArrayList<SeriesItemModel> seriesItems;
    /**
     * Names found in the plain course folder. collectOfflineItems sets it before requesting the
     * next list type, so each rename pass has it ready.
     */
    private ArrayList<String> offlineCourseKeys;
    private ArrayList<StudyProjectItemRespModel> studyProjects;
    /**
     * False while the first rename pass runs through the list types; set to true once that pass
     * ends. After that, each newly loaded list goes straight back to drainPendingKeys instead of
     * another rename step.
     */
    private boolean courseListPending;
    /**
     * Static flag, true at class load and set again when a reconciliation run ends in
     * enqueuePendingDownloads or processDownloadQueue.
     */
    public static boolean offlineSyncDone;
    /**
     * Set by selectTab so that the click event that follows a check change does not also broadcast
     * a scroll-up; broadcastScrollUp clears it again.
     */
    private boolean skipScrollUp;
    final String firstRecommendKey = "isFirstRecommend";
    /**
     * Created during construction on the main thread, so every runnable posted here, including the
     * repeating refresh, runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the search word carried by a module 1 broadcast with a findName extra; it keeps its
     * previous value when that extra is absent.
     */
    private String findKeyword = "";
    /**
     * Listens for tab-switch requests from other screens and for statistics events. A tab switch
     * only checks the matching radio button; the fragment change itself happens in onTabChecked.
     */
    private final BroadcastReceiver moduleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Statistics events are handled first and return early, so a signin_action intent
            // never switches tabs even if it carries a module extra.
            if (intent.getAction().equals("signin_action")) {
                VideoStatisticsRespModel statisticsModel = new VideoStatisticsRespModel();
                statisticsModel.setType(intent.getStringExtra("type"));
                // For type 998, sent from onCreate, the user ids come from the stored settings.
                // Every other type takes them from the intent's own uids extra.
                statisticsModel.setUids(Objects.equals(intent.getStringExtra("type"), "998") ? SettingsStore.getStringOrDefault(context, "uids") : intent.getStringExtra("uids"));
                statisticsModel.setOperationType("2");
                List<VideoStatisticsRespModel> list = new CopyOnWriteArrayList<>();
                list.add(statisticsModel);
                // The manager's static uploading flag is cleared before this list is passed in.
                VideoStatisticsManager.uploading = false;
                VideoStatisticsManager.getInstance(newHomePageAty.this).uploadStatistics(list);
                return;
            }
            if (intent.hasExtra("module")) {
                // Module values 0 to 3 check the recommend, find-course, study and account
                // buttons. Any other value, or an intent without the extra, changes nothing; the
                // 2222 default is never reached because hasExtra is checked first.
                if (intent.getIntExtra("module", 2222) == 0) {
                    btnRecommend.setChecked(true);
                } else if (intent.getIntExtra("module", 2222) == 1) {
                    if (intent.hasExtra("findName")) {
                        findKeyword = intent.getStringExtra("findName");
                    }
                    btnFindCourse.setChecked(true);
                } else if (intent.getIntExtra("module", 2222) == 2) {
                    btnStudy.setChecked(true);
                } else if (intent.getIntExtra("module", 2222) == 3) {
                    btnPersonCenter.setChecked(true);
                    if (intent.hasExtra("select")) {
                        int delay = 0;
                        // Setting the button checked commits the fragment transaction
                        // asynchronously. When no account fragment exists yet, the select
                        // broadcast waits 100 ms so the newly added fragment is in place first;
                        // otherwise it goes out at once.
                        if (accountFragment == null && getSupportFragmentManager().findFragmentById(R.id.fragment2) == null) {
                            delay = 100;
                        }
                        handler.postDelayed(() -> sendSelectBroadcast(intent), delay);
                    }
                }
            }
        }

        // The re-sent intent carries only the select extra. Although this receiver is also
        // registered for that action, it finds no module extra and ignores it.
        private void sendSelectBroadcast(Intent intent) {
            newHomePageAty.this.sendBroadcast(new Intent(PersonCenterFragment.changeAction)
                    .putExtra("select", intent.getStringExtra("select")));
        }
    };
    /**
     * With the anywhere extra it shows the next queued pop window for page 1; without it, the
     * activity finishes and the whole process then exits.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("anywhere")) {
                AnywherePopManager.getInstance(newHomePageAty.this).showNext(newHomePageAty.this, "1", "");
            } else {
                finish();
                // The exit is posted rather than called directly, so finish() returns and the
                // current message completes before System.exit ends the process.
                handler.post(() -> exitApp());
            }
        }

        private void exitApp() {
            System.exit(0);
        }
    };
    /**
     * Calls refreshMessages, then posts itself again 180000 ms, which is 3 minutes, later.
     * onCreate starts the loop with an immediate post and onDestroy removes it.
     */
    private final Runnable tokenRefresher = new Runnable() {
        @Override
        public void run() {
            sessionKeeper.refreshMessages();
            handler.postDelayed(this, 180000);
        }
    };
    /**
     * Keeps the bound player service both in this activity and in the application object;
     * onKeyDown later reads the application copies to cancel notifications.
     */
    private final ServiceConnection playerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            playerService = ((PlayerService.LocalBinder) service).getService();
            ((MainApplication) getApplication()).playerService = playerService;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * The audio service is only bound, not started, so it lives while a binding exists; the
     * connection publishes it on the application object.
     */
    private final ServiceConnection audioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            CjkcAudioPlayerService cjkcAudioPlayerService = ((CjkcAudioPlayerService.LocalBinder) service).getService();
            ((MainApplication) getApplication()).cjkcAudioService = cjkcAudioPlayerService;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * action_check_dt re-runs the device token check without forcing a re-register.
     * action_close_transparent falls back to the in-memory device token when no user token is set
     * and write permission is still missing.
     */
    private final BroadcastReceiver checkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_check_dt")) {
                ensureDeviceToken(false);
            } else if (intent.getAction().equals("action_close_transparent")) {
                if (TextUtils.isEmpty(MainApplication.userDeviceToken) && !EasyPermissions.hasPermissions(newHomePageAty.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    MainApplication.userDeviceToken = MainApplication.deviceToken;
                    SettingsStore.saveString(newHomePageAty.this, "userDeviceToken", MainApplication.userDeviceToken);
                }
            }
        }

    };

    /**
     * Download records built for untracked files during reconciliation; enqueuePendingDownloads
     * hands them to the download manager in one batch.
     */
    private final ArrayList<DownloadVideoModel> pendingDownloads = new ArrayList<>();

    static {
        // Runs once at class load. Calls later in each chain override earlier ones of the same
        // kind, so the repeated encodeQuality calls leave 100.
        highPriorityOptions = new RequestOptions().placeholder(R.drawable.img_rmdef).fallback(R.drawable.img_rmdef)
                .error(R.drawable.img_rmdef).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).
                        priority(Priority.HIGH);
        // CenterCrop runs before RoundedCorners(20), so the corners are cut on the cropped bitmap
        // and stay visible at the view's edges.
        roundedCenterOptions = new RequestOptions().placeholder(R.drawable.img_tjlb_default).fallback(R.drawable.img_tjlb_default).
                dontAnimate().error(R.drawable.img_tjlb_default).encodeQuality(100).transforms(new CenterCrop(), new RoundedCorners(20)).format(DecodeFormat.PREFER_RGB_565).
                encodeQuality(100).priority(Priority.HIGH);
        roundedAvatarOptions = new RequestOptions().placeholder(R.drawable.login_head_img).error(R.drawable.login_head_img).
                fallback(R.drawable.login_head_img).dontAnimate().format(DecodeFormat.PREFER_RGB_565).transforms(new CenterCrop(), new RoundedCorners(100)).
                encodeQuality(100).priority(Priority.HIGH);
        // Starts from Glide's circle-crop preset, so every avatar loaded with it comes out
        // circular.
        circleCropOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.login_head_img).
                error(R.drawable.login_head_img).fallback(R.drawable.login_head_img).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
        bannerOptions = new RequestOptions().placeholder(R.drawable.img_roll_default).
                error(R.drawable.img_roll_default).fallback(R.drawable.img_roll_default).dontAnimate().format(DecodeFormat.PREFER_RGB_565).
                encodeQuality(100).priority(Priority.HIGH);
        thumbnailOptions = new RequestOptions().placeholder(R.drawable.img_mykc_default).error(R.drawable.img_mykc_default).
                fallback(R.drawable.img_mykc_default).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).
                priority(Priority.HIGH);
        cardOptions = new RequestOptions().placeholder(R.drawable.img_sqk_default).
                fallback(R.drawable.img_sqk_default).dontAnimate().transforms(new RoundedCornerTransform(6, 10)).error(R.drawable.img_sqk_default).
                format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
        roundedCardOptions = new RequestOptions().placeholder(R.drawable.img_sqk_default).
                error(R.drawable.img_sqk_default).fallback(R.drawable.img_sqk_default).dontAnimate().format(DecodeFormat.PREFER_RGB_565).
                encodeQuality(100).transforms(new RoundedCorners(20)).priority(Priority.HIGH);
        listItemOptions = new RequestOptions().placeholder(R.drawable.img_grkcb_default).error(R.drawable.img_grkcb_default).
                fallback(R.drawable.img_grkcb_default).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).
                priority(Priority.HIGH);
        iconOptions = new RequestOptions().placeholder(R.drawable.small_default).error(R.drawable.small_default).
                format(DecodeFormat.PREFER_RGB_565).dontAnimate().encodeQuality(100).priority(Priority.HIGH);
        coverOptions = new RequestOptions().placeholder(R.drawable.img_grkcb_default).
                error(R.drawable.img_grkcb_default).format(DecodeFormat.PREFER_RGB_565).dontAnimate().encodeQuality(100).
                transforms(new CenterCrop(), new RoundedCorners(10)).priority(Priority.HIGH);
        avatarOptions = new RequestOptions().placeholder(R.drawable.img_mine).fallback(R.drawable.img_mine).
                error(R.drawable.img_mine).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).
                priority(Priority.HIGH);
        // -1 means no tab is selected yet, which lets the first selectTab call in onCreate go
        // through.
        currentTab = -1;
        offlineSyncDone = true;
    }

    /**
     * 请求urlConfig
     */
    private void requestUrlConfig() {
        // The config reply is handled in the RecommendReqModel branch of onRequestFinished;
        // onAccessResult uses the same request type to load the home page pop windows.
        setLoadingEnabled(true);
        setRefreshPending(false);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.check_urlconf), new RecommendReqModel()), ResponseParser.create(UrlRespModel.class, null));
    }

    /**
     * Starts this activity from any context with a plain intent; no extras are set, so onCreate
     * opens the recommend tab.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, newHomePageAty.class));
    }

    /**
     * Hides only the fragment of the tab still recorded in currentTab, and only if it is visible.
     * selectTab must call it before updating currentTab; with currentTab at -1 nothing is hidden.
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {
        switch (currentTab) {
            case 0:
                if (recommendFragment != null && recommendFragment.isVisible()) {
                    transaction.hide(recommendFragment);
                }
                break;
            case 1:
                if (null != memberFragment && memberFragment.isVisible()) {
                    transaction.hide(memberFragment);
                }
                break;
            case 2:
                if (null != educationFragment && educationFragment.isVisible()) {
                    transaction.hide(educationFragment);
                }
                break;
            case 3:
                if (null != accountFragment && accountFragment.isVisible()) {
                    transaction.hide(accountFragment);
                }
                break;
        }
    }

    /**
     * Three services are started, not just bound, so they keep running without a binding.
     * onDestroy, refreshData and the double-back exit each stop them explicitly.
     */
    private void startServices() {
        Intent soundIntent = new Intent(newHomePageAty.this, PlayerService.class);
        final Intent cjkcIntent = new Intent(newHomePageAty.this, CjkcAudioPlayerService.class);
        Intent justInitIntent = new Intent(newHomePageAty.this, DownloadService.class).putExtra("justInit", true);
        Intent mmpDownloadIntent = new Intent(newHomePageAty.this, NewDownloadService.class);

        // From Android 8.0, startForegroundService is required to start a service while the app is
        // in the background, and each such service must call startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(justInitIntent);
            startForegroundService(soundIntent);
            startForegroundService(mmpDownloadIntent);
        } else {
            startService(justInitIntent);
            startService(soundIntent);
            startService(mmpDownloadIntent);
        }

        // Binding with BIND_AUTO_CREATE to the already started player service delivers the binder
        // to playerConnection once it is connected.
        bindService(soundIntent, playerConnection, Context.BIND_AUTO_CREATE);

        bindService(cjkcIntent, audioConnection, Context.BIND_AUTO_CREATE);

        // The offline manager is initialized only after the download services have been started.
        OfflineDownloadManager.init(newHomePageAty.this);
    }

    /**
     * Runs at the end of a reconciliation run. Queued records are passed to the download manager,
     * paused downloads resume, and the download the cache reports as current is restarted.
     */
    private void enqueuePendingDownloads() {
        if (!pendingDownloads.isEmpty()) {
            OfflineDownloadManager.getInstance().downloadVideos(pendingDownloads);

            // When the cache reports no current download key, the method returns here and
            // offlineSyncDone keeps its previous value.
            DownloadVideoCache.resumeAll();
            String resumeKey = DownloadVideoCache.getDownloadingKey();
            if (resumeKey == null) return;
            OfflineDownloadManager.getInstance().startDownload(resumeKey);
        }
        offlineSyncDone = true;
    }

    /**
     * Builds a fixed watch record for the current user and stores it through a type 1
     * watch-history update. The WatchHistoryTask branch of onDbUpdateDone copies the record it
     * returns into MainApplication.watchRecord.
     */
    private void openDemoRecord() {
        DbCacheHandler demoTask = new WatchHistoryTask();
        demoTask.getExtras().putInt("Type", 1);
        WatchRecordRespModel demoRecord = new WatchRecordRespModel();
        demoRecord.setParents("6_1");
        demoRecord.setItemId("10200");
        demoRecord.setItemType("2");
        demoRecord.setSerialTag("1470300748481");
        demoRecord.setTitle("索罗斯系列一：索罗斯其人");
        demoRecord.setStructure("3_1");
        demoRecord.setRegion("DPT");
        demoRecord.setMediaType("1");
        demoRecord.setShareUrl("http://mobile.eduportal.example/dptInterface/showProductInfoH5.action?showType=4&itemId=10200&itemType=2&parents=6_1&region=DPT&structure=3_1");
        demoRecord.setDeleteKey("6_10200");
        demoRecord.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        demoRecord.setGoodsTime("27:" + "00");
        demoTask.getExtras().putSerializable("keyRecord", demoRecord);
        // Reached from onDbQueryDone when the type 4 watch-history query started by
        // exitProcessRequest comes back.
        sendLocalModifyCache(demoTask);
    }

    /**
     * Runs on the background thread started by ensureDeviceToken. A token already saved in the
     * shared file takes precedence over the current device token; when neither exists, nothing is
     * stored.
     */
    private void registerDeviceToken() {
        String savedToken = DownloadFiles.readDownloadedText(this);
        // An empty file means this is the first registration. The current device token becomes the
        // user token and is written to the file so later runs read it back.
        if (TextUtils.isEmpty(savedToken)) {
            if (TextUtils.isEmpty(MainApplication.deviceToken)) {
                return;
            }
            MainApplication.userDeviceToken = MainApplication.deviceToken;
            SettingsStore.saveString(this, "userDeviceToken", MainApplication.userDeviceToken);
            // Android 10 and later write to the shared Downloads location; earlier versions use
            // the legacy pictures file writer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DownloadFiles.writeDownloadsText(this, MainApplication.deviceToken);
            } else {
                DownloadFiles.writeLegacyPictureText(this, MainApplication.deviceToken);
            }
        } else {
            MainApplication.userDeviceToken = savedToken;
            SettingsStore.saveString(this, "userDeviceToken", MainApplication.userDeviceToken);
        }
    }

    /**
     * Runs whenever the menu popup is dismissed, by its button, by the study shortcut or by the
     * back key. It stores false under isFirstRecommend in the config preferences.
     */
    private void markNotFirstRecommend() {
        SpUtils.getInstance(newHomePageAty.this, "config", Context.MODE_PRIVATE).putBoolean(firstRecommendKey, false).apply();
    }

    /**
     * Sends the same module 2 broadcast other screens use, so moduleReceiver checks the study
     * button and the tab switch follows from there.
     */
    private void onStudyMenuClick(View v) {
        sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void onDismissMenuClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Maps each radio button id to its tab index; an id outside the four buttons selects nothing.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_find_course:
                selectTab(1);
                break;
            case R.id.btn_recommend:
                selectTab(0);
                break;
            case R.id.btn_study:
                selectTab(2);
                break;
            case R.id.btn_person_center:
                selectTab(3);
                break;
        }
    }


    /**
     * Queries the local course store with type 1. The result comes back to onDbUpdateDone, which
     * uploads any records through submitOfflineCourses.
     */
    private void requestOfflineCourses() {
        DbCacheHandler extraQuery = new CourseOfflineDbAccess();
        extraQuery.getExtras().putInt("Type", 1);
        sendLocalModifyCache(extraQuery);
    }

    /**
     * 提交服务器课程完成和历史记录
     */
    public void submitOfflineCourses(List<CourseOfflineRespModel> models) {
        // Each locally stored record is copied field by field into one request item. An empty list
        // still builds a request, but onDbUpdateDone only calls this with a non-empty list.
        List<CourseOfflineItemReqModel> list = new ArrayList<>();
        CourseOfflineReqModel reqModel = new CourseOfflineReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        for (CourseOfflineRespModel respModel : models) {
            CourseOfflineItemReqModel itemReqModel = new CourseOfflineItemReqModel();
            itemReqModel.setParents(respModel.getParents());
            itemReqModel.setItemId(respModel.getItemId());
            itemReqModel.setItemType(respModel.getItemType());
            itemReqModel.setPlayDate(respModel.getPlayDate());
            itemReqModel.setRegion(respModel.getRegion());
            itemReqModel.setVideoName(respModel.getVideoName());
            itemReqModel.setMediaType(respModel.getMediaType());
            itemReqModel.setImgUrl(respModel.getImgUrl());
            // A record whose finish flag is null makes requireNonNull throw a
            // NullPointerException, and nothing from that batch is sent.
            itemReqModel.setIsFinish(Objects.requireNonNull(respModel.isFinish()));
            itemReqModel.setHomeworkUrl(respModel.getHomeworkUrl());
            itemReqModel.setPdfUrl(respModel.getPdfUrl());
            itemReqModel.setPdfMD5Digest(respModel.getPdfMD5Digest());
            itemReqModel.setPdfLength(respModel.getPdfLength());
            itemReqModel.setShareUrl(respModel.getShareUrl());
            itemReqModel.setRelateProductType(respModel.getRelateProductType());
            list.add(itemReqModel);
        }
        reqModel.setList(list);

        setLoadingEnabled(true);
        setRefreshPending(false);
        // When this request finishes, onRequestFinished runs requestProductList, a type 2 query on
        // the same store.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.offline_time), reqModel), ResponseParser.create(CommitInfoRespModel.class, null));
    }

    /**
     * 按当前课程数据重命名已下载的文件，再继续加载下一类缓存
     */
    private void collectOfflineItems(int extra, int... extras) {
        // Each list type matches folders by checking whether a folder name in offlineCourseKeys
        // contains the MD5 of the item's media URL. A match is renamed to the key built from the
        // item. Extra 101 matches none of these branches and only moves the chain to its next
        // step.
        if (extra == 102) {
            if (courseSections != null && !courseSections.isEmpty()) {
                for (CourseSectionItemRespModel sectionItemRespModel : courseSections) {
                    if (!TextUtils.isEmpty(sectionItemRespModel.getSourceVideoUrl()) || !TextUtils.isEmpty(sectionItemRespModel.getVideoUrl())) {
                        // A non-empty source URL is preferred over the plain video URL here, as in
                        // the series branch below.
                        String videoUrl = !TextUtils.isEmpty(sectionItemRespModel.getSourceVideoUrl()) ? sectionItemRespModel.getSourceVideoUrl() : sectionItemRespModel.getVideoUrl();
                        // Source and plain URLs cannot both be empty here, so requireNonNull never
                        // throws; the bytes hashed are the chosen URL's.
                        String videoKey = Md5Util.md5(Objects.requireNonNull(videoUrl).getBytes(), false);

                        // Every folder whose name contains the hash is renamed. Two folders
                        // holding the same URL's hash are both sent to the same target key.
                        for (String key : offlineCourseKeys) {
                            if (key.contains(videoKey)) {
                                String createCourseKey = CourseFileUtils.buildCourseKey(sectionItemRespModel, extra);
                                CourseFileUtils.renameCourseDir(this, sectionItemRespModel.getMediaType(), key, createCourseKey);
                            }
                        }
                    }
                }
            }
        } else if (extra == 105) {
            if (null != seriesItems && !seriesItems.isEmpty()) {
                for (SeriesItemModel seriesItemModel : seriesItems) {
                    if ((!TextUtils.isEmpty(seriesItemModel.getSourceVideoUrl())) || !TextUtils.isEmpty(seriesItemModel.getVideoUrl())) {
                        String videoUrl = !TextUtils.isEmpty(seriesItemModel.getSourceVideoUrl()) ? seriesItemModel.getSourceVideoUrl() : seriesItemModel.getVideoUrl();
                        String videoKey = Md5Util.md5(Objects.requireNonNull(videoUrl).getBytes(), false);
                        for (String key : offlineCourseKeys) {
                            if (key.contains(videoKey)) {
                                String createCourseKey = CourseFileUtils.buildCourseKey(seriesItemModel, extra);
                                // Series folders are always renamed under media type 1, while
                                // sections above use their own media type.
                                CourseFileUtils.renameCourseDir(this, "1", key, createCourseKey);
                            }
                        }
                    }
                }
            }
        } else if (extra == 103) {
            if (null != certificateItems && !certificateItems.isEmpty()) {
                for (CertificateCourseItemRespModel fsItemModel : certificateItems) {
                    if (!TextUtils.isEmpty(fsItemModel.getPdfUrl())) {
                        String videoKey = Md5Util.md5(Objects.requireNonNull(fsItemModel.getPdfUrl()).getBytes(), false);
                        for (String key : offlineCourseKeys) {
                            if (key.contains(videoKey)) {
                                String createCourseKey = CourseFileUtils.buildCourseKey(fsItemModel, extra);
                                // Certificate and product items are matched by their PDF URL and
                                // renamed under media type 3.
                                CourseFileUtils.renameCourseDir(this, "3", key, createCourseKey);
                            }
                        }
                    }
                }
            }
        } else if (extra == 104) {
            if (null != courseProducts && !courseProducts.isEmpty()) {
                for (CourseProductItemRespModel productItemModel : courseProducts) {
                    if (!TextUtils.isEmpty(productItemModel.getPdfUrl())) {
                        String videoKey = Md5Util.md5(Objects.requireNonNull(productItemModel.getPdfUrl()).getBytes(), false);

                        for (String key : offlineCourseKeys) {
                            if (key.contains(videoKey)) {
                                String createCourseKey = CourseFileUtils.buildCourseKey(productItemModel, extra);
                                CourseFileUtils.renameCourseDir(this, "3", key, createCourseKey);
                            }
                        }
                    }
                }
            }
        }

        // With no next type, the rename pass is over. The plain folder is deleted,
        // courseListPending switches the chain to its second phase, and the encrypted files are
        // checked next.
        if (extras == null || extras.length <= 0) {
            CourseFileUtils.deleteFile(this, "Courses");
            courseListPending = true;
            processDownloadQueue();
        } else {
            // If the plain folder is already empty, the remaining list types are skipped and the
            // second phase starts at once.
            if (CourseFileUtils.listCourseFiles(this, "Courses").isEmpty()) {
                CourseFileUtils.deleteFile(this, "Courses");
                courseListPending = true;
                processDownloadQueue();
            } else {
                // The folder is listed again for the next step, so names already renamed in this
                // step are seen under their new names. The next list type is then requested; its
                // result comes back through onDbUpdateDone.
                offlineCourseKeys = CourseFileUtils.listCourseFiles(this, "Courses");
                OfflineDownloadManager.requestDownloadType(this, extras[0]);
            }
        }
    }

    /**
     * Called from the click handler. When selectTab has just switched tabs, the flag swallows this
     * one call; a tap on the tab already shown broadcasts scroll_up_action with that tab's index.
     */
    private void broadcastScrollUp(int index) {
        if (skipScrollUp) {
            skipScrollUp = false;
        } else {
            Intent scrollUpIntent = new Intent("scroll_up_action");
            scrollUpIntent.putExtra(getString(R.string.module), index);
            sendBroadcast(scrollUpIntent);
        }
    }

    /**
     * Builds a finished download record for a certificate PDF. The study project whose parents
     * equal the first comma field of the item's parents decides where the share URL and cover come
     * from.
     */
    private void queueCertificateDownload(CertificateCourseItemRespModel certItem) {
        DownloadVideoModel video = new DownloadVideoModel();
        for (StudyProjectItemRespModel projectItemRespModel : studyProjects) {
            // drainPendingKeys only calls this after checking that studyProjects and
            // courseProducts are loaded, so both loops have lists to walk.
            if (TextUtils.equals(Objects.requireNonNull(certItem.getParents()).split(",")[0], projectItemRespModel.getParents())) {
                if (TextUtils.equals(projectItemRespModel.getItemType(), "2")) {
                    video.setShareUrl(projectItemRespModel.getShareUrl());
                    video.setCourseImageUrl(projectItemRespModel.getBigImgUrl());
                } else {
                    // For projects whose item type is not 2, the tags returned by mergeExtraType
                    // give the parents and item id of the product whose share URL, tag, detail key
                    // and cover are copied.
                    String[] parentTags = PayCodes.mergeExtraType(certItem.getParents(), "2", certItem.getItemId());
                    for (CourseProductItemRespModel productItemModel : courseProducts) {
                        if (TextUtils.equals(parentTags[0], productItemModel.getParents())) {
                            if (TextUtils.equals(parentTags[1], productItemModel.getItemId())) {
                                video.setShareUrl(productItemModel.getShareUrl());
                                video.setSerialTag(productItemModel.getSerialTag());
                                video.setDetailUrlKey(productItemModel.getHomeworkUrl());
                                video.setCourseImageUrl(productItemModel.getBigImgUrl());
                            }
                        }
                    }
                }
            }
        }

        video.setTitle(certItem.getTitle());
        video.setVideoUrl(certItem.getPdfUrl());
        video.setParents(certItem.getParents());
        video.setItemId(certItem.getItemId());
        video.setItemType(certItem.getItemType());
        video.setMediaType("3");
        video.setBelongsTitle(PayCodes.getPayLabel(certItem.getParents()));
        video.setCourseTitle(certItem.getTitle());
        video.setRegion(certItem.getRegion());
        // Status 100 is stored for every record built from a file already on disk.
        video.setDownloadStatus(100);
        // The size is read from the file saved under the key built with type 103, the same key
        // that drainPendingKeys matched.
        video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(certItem, 103), "3"));
        // The unique id is built after the other fields are set, so the model passed to buildKey
        // already carries them.
        video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
        video.setRelateProductType(PayCodes.getPayName(certItem.getParents()));
        pendingDownloads.add(video);
    }

    /**
     * Products need no lookup; every display field comes from the product itself, and its PDF URL
     * is stored as both video and PDF URL.
     */
    private void queueProductDownload(CourseProductItemRespModel productItem) {
        DownloadVideoModel video = new DownloadVideoModel();
        video.setShareUrl(productItem.getShareUrl());
        video.setSerialTag(productItem.getSerialTag());
        video.setDetailUrlKey(productItem.getHomeworkUrl());
        video.setCourseImageUrl(productItem.getBigImgUrl());
        video.setTitle(productItem.getTitle());
        video.setVideoUrl(productItem.getPdfUrl());
        video.setParents(productItem.getParents());
        video.setItemId(productItem.getItemId());
        video.setItemType(productItem.getItemType());
        video.setMediaType("3");
        video.setPdfUrl(productItem.getPdfUrl());
        video.setBelongsTitle(PayCodes.getPayLabel(productItem.getParents()));
        video.setCourseTitle(productItem.getTitle());
        video.setRegion(productItem.getRegion());
        video.setDownloadStatus(100);
        video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(productItem, 104), "3"));
        video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
        video.setRelateProductType(PayCodes.getPayName(productItem.getParents()));
        pendingDownloads.add(video);
    }

    private void queueSectionDownload(CourseSectionItemRespModel section) {
        DownloadVideoModel video = new DownloadVideoModel();
        // Sections without loaded project or product lists are skipped and nothing is queued;
        // drainPendingKeys normally loads both before calling.
        if (studyProjects == null || courseProducts == null) return;

        for (StudyProjectItemRespModel projectItemRespModel : studyProjects) {
            if (TextUtils.equals(Objects.requireNonNull(section.getParents()).split(",")[0], projectItemRespModel.getParents())) {
                if (TextUtils.equals(projectItemRespModel.getItemType(), "2")) {
                    video.setShareUrl(projectItemRespModel.getShareUrl());
                    video.setCourseImageUrl(projectItemRespModel.getBigImgUrl());
                } else {
                    String[] parentTags = PayCodes.mergeExtraType(section.getParents(), "2", section.getItemId());
                    for (CourseProductItemRespModel productItemModel : courseProducts) {
                        if (TextUtils.equals(parentTags[0], productItemModel.getParents())) {
                            if (TextUtils.equals(parentTags[1], productItemModel.getItemId())) {
                                video.setShareUrl(productItemModel.getShareUrl());
                                video.setSerialTag(productItemModel.getSerialTag());
                                video.setDetailUrlKey(productItemModel.getHomeworkUrl());
                                video.setCourseImageUrl(productItemModel.getBigImgUrl());
                            }
                        }
                    }
                }
            }
        }

        video.setTitle(section.getTitle());
        // The source URL is preferred when present, matching the URL hashed in
        // collectOfflineItems.
        video.setVideoUrl(!TextUtils.isEmpty(section.getSourceVideoUrl()) ? section.getSourceVideoUrl() : section.getVideoUrl());
        video.setParents(section.getParents());
        video.setItemId(section.getItemId());
        video.setItemType(section.getItemType());
        // A section with no media type is recorded as type 2, but the file size below is still
        // looked up with the section's own media type.
        video.setMediaType(!TextUtils.isEmpty(section.getMediaType()) ? section.getMediaType() : "2");
        video.setBelongsTitle(PayCodes.getPayLabel(section.getParents()));
        video.setRegion(section.getRegion());
        video.setDownloadStatus(100);
        video.setVideoSize(section.getVideoSize());
        video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(section, 102), section.getMediaType()));
        video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
        video.setRelateProductType(PayCodes.getPayName(section.getParents()));
        pendingDownloads.add(video);
    }

    /**
     * Series items are always recorded as media type 1, like their folder renames.
     */
    private void queueSeriesDownload(SeriesItemModel series) {
        DownloadVideoModel video = new DownloadVideoModel();
        video.setTitle(series.getTitle());
        video.setVideoUrl(!TextUtils.isEmpty(series.getSourceVideoUrl()) ? series.getSourceVideoUrl() : series.getVideoUrl());
        video.setParents(series.getParents());
        video.setItemId(series.getItemId());
        video.setItemType(series.getItemType());
        video.setMediaType("1");
        // The group title is set only for parents that PayCodes reports as type 6 or 15; other
        // series keep no group title.
        if (PayCodes.isType6(series.getParents())) {
            video.setBelongsTitle("深资浅学");
        } else if (PayCodes.isType15(series.getParents())) {
            video.setBelongsTitle("精选新品");
        }
        video.setCourseTitle(series.getTitle());
        video.setCourseImageUrl(series.getBigImgUrl());
        video.setShareUrl(series.getShareUrl());
        video.setSerialTag(series.getSeriesTag());
        video.setRegion(series.getRegion());
        video.setDownloadStatus(100);
        video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(series, 105), "1"));
        video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
        video.setRelateProductType(PayCodes.getPayName(series.getParents()));
        pendingDownloads.add(video);
    }

    /**
     * Shows the credit guide on the account button once, 500 ms after it is set up. Its dismissal
     * comes back through onDismiss.
     */
    private void showPersonCenterHint() {
        if (btnPersonCenter != null && !CreditGuide.isShown(this, 1)) {
            new CreditGuide(this, 1).target(btnPersonCenter, 0).showWithListener(500, this);
        }
    }

    /**
     * Clears the selected state on every button, then sets it only on the one matching currentTab,
     * so with currentTab at -1 none stays selected.
     */
    private void updateTabSelection() {
        btnRecommend.setSelected(false);
        btnFindCourse.setSelected(false);
        btnStudy.setSelected(false);
        btnPersonCenter.setSelected(false);
        switch (currentTab) {
            case 0:
                btnRecommend.setSelected(true);
                break;
            case 1:
                btnFindCourse.setSelected(true);
                break;
            case 2:
                btnStudy.setSelected(true);
                break;
            case 3:
                btnPersonCenter.setSelected(true);
                break;
        }
    }

    /**
     * Does nothing without a watch record. Records whose section is already downloaded open with the
     * download_failed extra set.
     */
    private void openChoiceActivity() {
        // The record comes from MainApplication.watchRecord, set in onDbUpdateDone. Each of its
        // fields is passed to the choice screen under the key named by a string resource.
        if (MainApplication.watchRecord == null) return;
        Intent intent = new Intent(this, ChoiceFragmentAty.class);
        intent.putExtra(getString(R.string.parents), MainApplication.watchRecord.getParents());
        intent.putExtra(getString(R.string.item_id), MainApplication.watchRecord.getItemId());
        intent.putExtra(getString(R.string.item_type), MainApplication.watchRecord.getItemType());
        intent.putExtra(getString(R.string.structure), MainApplication.watchRecord.getStructure());
        intent.putExtra(getString(R.string.homework_url), MainApplication.watchRecord.getHomeworkUrl());
        intent.putExtra(getString(R.string.media_type), MainApplication.watchRecord.getMediaType());
        intent.putExtra(getString(R.string.title), MainApplication.watchRecord.getTitle());
        intent.putExtra(getString(R.string.img_url), MainApplication.watchRecord.getImgUrl());
        intent.putExtra(getString(R.string.pdf_url), MainApplication.watchRecord.getPdfUrl());
        intent.putExtra(getString(R.string.pdf_md5), MainApplication.watchRecord.getPdfMD5Digest());
        intent.putExtra(getString(R.string.pdf_length), MainApplication.watchRecord.getPdfLength());
        intent.putExtra(getString(R.string.is_required), MainApplication.watchRecord.isRequired());
        intent.putExtra(getString(R.string.credit), MainApplication.watchRecord.getCredit());
        intent.putExtra(getString(R.string.require_year), MainApplication.watchRecord.getRequiredYear());
        intent.putExtra(getString(R.string.serial_tag), MainApplication.watchRecord.getSerialTag());
        intent.putExtra(getString(R.string.region), MainApplication.watchRecord.getRegion());
        intent.putExtra(getString(R.string.share_url), MainApplication.watchRecord.getShareUrl());
        intent.putExtra(getString(R.string.product), MainApplication.watchRecord.getRelateProductType());
        // The check uses the section parents and section item id, not the record's own parents and
        // item id.
        if (DownloadVideoCache.isDownloaded(MainApplication.watchRecord.getSectionParents(), MainApplication.watchRecord.getSectionItemId())) {
            intent.putExtra(getString(R.string.download_failed), true);
        }
        startActivity(intent);
    }

    /**
     * Uploads the newest crash log, if any, as a multipart file. It runs 3 s after onCreate and
     * again each time a crash report request finishes, stopping once getLatestLogPath returns
     * null.
     */
    private void uploadCrashReport() {
        String crashLogPath = CrashInfoReporter.getInstance().getLatestLogPath();
        if (crashLogPath != null) {
            CrashReportReqModel reportModel = new CrashReportReqModel();
            CrashReportFileParams fileParams = new CrashReportFileParams();
            // The reported name is the text after the last slash; for example
            // /data/logs/crash1.log gives crash1.log.
            fileParams.setFileName(crashLogPath.substring(crashLogPath.lastIndexOf("/") + 1));
            fileParams.setFileType(".log");
            List<CrashReportFileParams> list = new ArrayList<>();
            list.add(fileParams);
            reportModel.setList(list);
            ParamFlags flags = new ParamFlags();
            flags.setFlag("uploadFile");
            flags.setFiles(new String[]{crashLogPath});
            trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.crash_report), reportModel, flags), ResponseParser.create(CrashReportRespModel.class, null));
        }
    }

    /**
     * Switches the visible tab with one hide-then-show transaction. Selecting the tab already
     * shown does nothing.
     */
    private void selectTab(int tabIndex) {
        if (currentTab == tabIndex) return;
        // Set before anything else so the click callback that follows this check change skips its
        // scroll-up broadcast, even when the login path below returns.
        skipScrollUp = true;

        // The account tab needs a login. When logged out, the login screen opens and the previous
        // tab's button is checked again. That re-check calls selectTab with the current index and
        // returns at once; with currentTab -1 or 3, no button is re-checked.
        if (tabIndex == 3 && !AccountHelper.isLoggedIn()) {
            Intent loginIntent = new Intent(this, LoginAty.class);
            loginIntent.putExtra("EntryType", 6);
            loginIntent.putExtra("IntentFromkey", "4");
            startActivity(loginIntent);
            switch (currentTab) {
                case 0:
                    btnRecommend.setChecked(true);
                    break;
                case 1:
                    btnFindCourse.setChecked(true);
                    break;
                case 2:
                    btnStudy.setChecked(true);
                    break;
            }
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides the old tab first, while currentTab still names it.
        hideCurrentFragment(transaction);

        switch (tabIndex) {
            case 0:
                if (recommendFragment == null) {
                    // After the activity is recreated, the fragment manager has already restored
                    // the fragment into its container. Looking it up by id first avoids adding a
                    // second copy.
                    recommendFragment = (newRecommendFragment) manager.findFragmentById(R.id.fragment);
                    if (recommendFragment == null) {
                        recommendFragment = new newRecommendFragment();
                        transaction.add(R.id.fragment, recommendFragment, String.valueOf(0));
                    } else if (recommendFragment.isAdded()) {
                        transaction.show(recommendFragment);
                    }
                } else if (recommendFragment.isAdded()) {
                    transaction.show(recommendFragment);
                }

                break;
            case 1:
                if (memberFragment == null) {
                    memberFragment = (WebViewFragment) manager.findFragmentById(R.id.fragment3);
                    if (memberFragment == null) {
                        memberFragment = new WebViewFragment();
                        Bundle args = new Bundle();
                        args.putString("web_key", "https://m.eduportal.example/user/recharge/");
                        args.putInt("isTab", 1);
                        args.putString("title", "会员");
                        memberFragment.setArguments(args);
                        transaction.add(R.id.fragment3, memberFragment, String.valueOf(1));
                    } else if (memberFragment.isAdded()) {
                        // A web tab that already exists reloads its home URL each time it is shown
                        // again; a tab created just now loads from its arguments.
                        memberFragment.reloadHomeUrl();
                        transaction.show(memberFragment);
                    }
                } else if (memberFragment.isAdded()) {
                    memberFragment.reloadHomeUrl();
                    transaction.show(memberFragment);
                }

                break;

            case 2:
                if (educationFragment == null) {
                    educationFragment = (WebViewFragment) manager.findFragmentById(R.id.fragment2_2);
                    if (educationFragment == null) {
                        educationFragment = new WebViewFragment();
                        Bundle args = new Bundle();
                        args.putString("web_key", "https://m.eduportal.example/ce/index/");
                        args.putInt("isTab", 1);
                        args.putString("title", "继续教育");
                        educationFragment.setArguments(args);
                        transaction.add(R.id.fragment2_2, educationFragment, String.valueOf(2));
                    } else if (educationFragment.isAdded()) {
                        educationFragment.reloadHomeUrl();
                        transaction.show(educationFragment);
                    }
                } else if (educationFragment.isAdded()) {
                    educationFragment.reloadHomeUrl();
                    transaction.show(educationFragment);
                }
                break;
            case 3:
                if (accountFragment == null) {
                    accountFragment = (WebViewFragment) manager.findFragmentById(R.id.fragment2);
                    if (accountFragment == null) {
                        accountFragment = new WebViewFragment();
                        Bundle args = new Bundle();
                        args.putString("web_key", "https://m.eduportal.example/usercenter/");
                        args.putInt("isTab", 1);
                        args.putString("title", "我的");
                        accountFragment.setArguments(args);
                        transaction.add(R.id.fragment2, accountFragment, String.valueOf(3));
                    } else if (accountFragment.isAdded()) {
                        accountFragment.reloadHomeUrl();
                        transaction.show(accountFragment);
                    }
                } else if (accountFragment.isAdded()) {
                    accountFragment.reloadHomeUrl();
                    transaction.show(accountFragment);
                }
                break;
        }
        // Allows the commit after the state is saved, when a normal commit would throw; any change
        // that cannot be saved is lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        // currentTab changes only after the transaction is set up, and updateTabSelection then
        // mirrors it on the buttons.
        currentTab = tabIndex;
        updateTabSelection();
    }

    /**
     * Decides whether the device token needs registering, and asks for storage permission when it
     * is missing and the storage flag in AccountHelper is not set. forceRegister repeats the
     * registration even when a user token exists.
     */
    private void ensureDeviceToken(boolean forceRegister) {
        try {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!TextUtils.isEmpty(MainApplication.userDeviceToken) && !forceRegister) {
                    return;
                }
                // File access runs on a new thread so the read and write stay off the UI thread.
                new Thread(this::registerDeviceToken).start();
            } else if (!AccountHelper.hasStoragePermission()) {
                // Request code 130 links the outcome to onPermissionsGranted and
                // onPermissionsDenied; both branches then set the user token.
                SessionManager.getInstance(this).showPermissionRationale(130, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent after the offline records are uploaded; the type 2 result has no branch in
     * onDbUpdateDone.
     */
    private void requestProductList() {
        DbCacheHandler queryTask = new CourseOfflineDbAccess();
        queryTask.getExtras().putInt("Type", 2);
        sendLocalModifyCache(queryTask);
    }

    /**
     * Each of these queue methods does nothing if its list is not loaded. It queues every item
     * whose built key equals the file name, so duplicate matches queue duplicate records.
     */
    private void queueCertificates(String key) {
        if (certificateItems == null) return;
        for (CertificateCourseItemRespModel certItem : certificateItems) {
            if (key.equals(CourseFileUtils.buildCourseKey(certItem, 103))) {
                queueCertificateDownload(certItem);
            }
        }
    }

    private void queueProducts(String key) {
        if (courseProducts == null) return;
        for (CourseProductItemRespModel productItem : courseProducts) {
            if (key.equals(CourseFileUtils.buildCourseKey(productItem, 104))) {
                queueProductDownload(productItem);
            }
        }
    }

    private void queueSections(String key) {
        if (courseSections == null) return;
        for (CourseSectionItemRespModel section : courseSections) {
            if (key.equals(CourseFileUtils.buildCourseKey(section, 102))) {
                queueSectionDownload(section);
            }
        }
    }

    /**
     * 找出本地已有但未登记到下载记录中的文件
     */
    private void processDownloadQueue() {
        // Lists the encrypted course folder, strips each name's extension and drops every name
        // that equals the type 101 key of a cached download record. Whatever remains has no record
        // and goes to drainPendingKeys.
        pendingKeys = CourseFileUtils.listCourseFiles(this, "AESCourses");
        // When there are no more files than records, the scan is skipped and the run ends here.
        // For example, 3 records and 3 files skip it, while 3 records and 5 files scan all 5.
        if (cachedDownloads.size() < pendingKeys.size()) {
            for (int i = 0; i < pendingKeys.size(); i++) {
                // Only the part before the first dot is kept, so abc.part.mp4 becomes abc.
                pendingKeys.set(i, pendingKeys.get(i).split("\\.")[0]);
                for (DownloadVideoModel video : cachedDownloads) {
                    if (pendingKeys.get(i).equals(CourseFileUtils.buildCourseKey(video, 101))) {
                        // Removing at i and stepping i back makes the loop recheck the name that
                        // has moved into slot i.
                        pendingKeys.remove(i);
                        i--;
                        break;
                    }
                }
                if (pendingKeys.size() == 0) {
                    break;
                }
            }

            // If every file matched a record, the queue is empty and the already built records are
            // handed over at once.
            if (!pendingKeys.isEmpty()) {
                drainPendingKeys();
            } else {
                enqueuePendingDownloads();
            }
        } else {
            offlineSyncDone = true;
        }
    }

    private void queueSeries(String key) {
        if (seriesItems == null) return;
        for (SeriesItemModel series : seriesItems) {
            if (key.equals(CourseFileUtils.buildCourseKey(series, 105))) {
                queueSeriesDownload(series);
            }
        }
    }

    /**
     * Handles the front key until the list is empty. A key whose list data is missing requests
     * that list type and returns, leaving the key in place. Because courseListPending is true by
     * then, the reply in onDbUpdateDone calls this method again and resumes at the same key.
     */
    private void drainPendingKeys() {
        while (pendingKeys.size() > 0) {
            // The key is split on underscores: the first field picks series or not, the second the
            // item type. For example 7_5_x gives course type 7 and item type 5, which goes to the
            // certificate branch. A key without an underscore throws
            // ArrayIndexOutOfBoundsException.
            String courseType = pendingKeys.get(0).split("_")[0];
            String itemType = pendingKeys.get(0).split("_")[1];
            if (TextUtils.equals(courseType, "6") || TextUtils.equals(courseType, "15")) {
                // Course types 6 and 15 need only the series list.
                if (seriesItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1007);
                    return;
                }
                queueSeries(pendingKeys.get(0));
            } else {
                // Item type 2 needs the product list, type 5 needs certificates, projects and
                // products, and type 7 needs sections, projects and products. A key with another
                // item type queues nothing and is dropped.
                if (TextUtils.equals(itemType, "2")) {
                    if (courseProducts == null) {
                        OfflineDownloadManager.requestDownloadType(this, 1006);
                        return;
                    }
                    queueProducts(pendingKeys.get(0));
                } else if (TextUtils.equals(itemType, "5")) {
                    if (certificateItems == null) {//判断课程资格证信息
                        OfflineDownloadManager.requestDownloadType(this, 1008);
                        return;
                    }
                    if (studyProjects == null) {
                        OfflineDownloadManager.requestDownloadType(this, 1009);
                        return;
                    }
                    if (courseProducts == null) {
                        OfflineDownloadManager.requestDownloadType(this, 1006);
                        return;
                    }
                    queueCertificates(pendingKeys.get(0));
                } else if (TextUtils.equals(itemType, "7")) {
                    if (courseSections == null) {
                        OfflineDownloadManager.requestDownloadType(this, 1004);
                        return;
                    }
                    if (studyProjects == null) {//判断项目数据
                        OfflineDownloadManager.requestDownloadType(this, 1009);
                        return;
                    }
                    if (courseProducts == null) {//判断商品数据
                        OfflineDownloadManager.requestDownloadType(this, 1006);
                        return;
                    }
                    queueSections(pendingKeys.get(0));
                }
            }
            // Clearing the last key or removing the front one both advance the loop; either way
            // the key just handled is gone.
            if (pendingKeys.size() == 1) {
                pendingKeys.clear();
                break;
            } else {
                pendingKeys.remove(0);
            }
        }
        // Only a fully drained list hands the queued records over; an early return above leaves
        // that for a later call.
        if (pendingKeys.isEmpty()) {
            enqueuePendingDownloads();
        }
    }

    /**
     * Deletes children depth first, then removes a directory only if it has become empty. Any
     * exception, such as listFiles returning null, stops the walk and is only printed.
     */
    private void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File target = new File(path);
            if (target.isDirectory()) {
                File[] files = target.listFiles();
                for (File child : files) {
                    deleteRecursively(child.getAbsolutePath());
                }
            }
            // isDirectory is checked again after the children are processed; a directory with
            // leftover entries is kept.
            if (!target.isDirectory()) {
                target.delete();
            } else {
                File[] files = target.listFiles();
                if (files.length == 0) {
                    target.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every resume; onRequestFinished compares the reply with the splash file on disk.
     */
    private void requestStartImage() {
        setLoadingEnabled(true);
        setRefreshPending(false);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.require_splash),
                        new StartImgReqModel()),
                ResponseParser.create(StartImgRespModel.class, null));
    }

    @Override
    protected void initData() {
    }

    /**
     * When forceUpdate is false, the account tab is checked and the login select broadcast follows.
     * The 100 ms delay applies when the account fragment does not exist yet. When it is true,
     * downloads, services and bindings are torn down and the activity finishes.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        // A false value selects the account tab; the delay and select broadcast it leads to mirror
        // the module 3 case in moduleReceiver.
        if (!forceUpdate) {
            btnPersonCenter.setChecked(true);
            int delay = 0;
            if (accountFragment == null && getSupportFragmentManager().findFragmentById(R.id.fragment2) == null) {
                delay = 100;
            }
            // The posted call sends the account select broadcast with the value login.
            handler.postDelayed(this::requestPersonInfo, delay);
        } else {
            OfflineDownloadManager.getInstance().pauseAndClear();
            stopService(new Intent(this, DownloadService.class));
            stopService(new Intent(this, NewDownloadService.class));
            // Unbinding a connection that is not bound throws IllegalArgumentException. If the
            // first unbind fails, the second is skipped, but the stop and finish below still run.
            try {
                unbindService(playerConnection);
                unbindService(audioConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(new Intent(this, PlayerService.class));
            finish();
        }
    }

    /**
     * Builds the full-screen guide menu popup and wires its two buttons; this method only creates
     * and configures it and never shows it.
     */
    protected void setupMenuPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_menu, null, false);
        // The last argument makes the popup focusable, so its content view can receive the back
        // key handled by backKeyListener.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(null);
        TextView btnStudy = popupView.findViewById(R.id.txt_pop_guide_learn);
        TextView btnDismiss = popupView.findViewById(R.id.btn_dismiss);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        // The content view must be focusable in touch mode for the key listener to receive events
        // while the popup is open.
        popupView.setOnKeyListener(backKeyListener);
        popupWindow.setOnDismissListener(this::markNotFirstRecommend);
        btnStudy.setOnClickListener(this::onStudyMenuClick);
        btnDismiss.setOnClickListener(this::onDismissMenuClick);
    }

    /**
     * Consumes every back key press that reaches the popup's content, dismissing the popup if it
     * is showing, so the press never falls through to onKeyDown's exit logic.
     */
    private final View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * A tap on a radio button first toggles it, which runs onTabChecked, and then runs this click
     * handler. That order lets skipScrollUp tell a tab switch apart from a tap on the current tab.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_recommend, R.id.btn_find_course, R.id.btn_study, R.id.btn_person_center})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recommend:
                broadcastScrollUp(0);
                break;
            case R.id.btn_find_course:
                broadcastScrollUp(1);
                break;
            case R.id.btn_study:
                broadcastScrollUp(2);
                break;
            case R.id.btn_person_center:
                broadcastScrollUp(3);
                break;
            default:
                break;
        }
    }

    /**
     * Type 4 watch-history query; its result in onDbQueryDone leads to openDemoRecord.
     */
    public void exitProcessRequest() {
        DbCacheHandler extraQuery = new WatchHistoryTask();
        extraQuery.getExtras().putInt("Type", 4);
        sendLocalModifyCache(extraQuery);
    }

    /**
     * Logged-out users send nothing. The reply is parsed as CourseDeleteRespModel and, when it has
     * items, passed to the refund manager's delete task.
     */
    public void requestRefundList() {
        if (!AccountHelper.isLoggedIn()) return;
        setLoadingEnabled(true);
        setRefreshPending(false);
        RefundListReqModel reqModel = new RefundListReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.delete_clear), reqModel), ResponseParser.create(CourseDeleteRespModel.class, null));
    }

    /**
     * Dispatches replies by request type; the splash image check is a separate if and runs after
     * the chain above.
     */
    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean isCache) {
        super.onRequestFinished(taskId, request, response, isCache);
        // Cached replies are ignored, so the delete task runs only on fresh data.
        if (request instanceof RefundListReqModel) {
            if (!isCache) {
                if (((CourseDeleteRespModel) response).getList() != null
                        && !((CourseDeleteRespModel) response).getList().isEmpty()) {
                    CourseRefundManager manager = CourseRefundManager.getInstance(this);
                    manager.startDeleteTask(((CourseDeleteRespModel) response).getList());
                }
            }
        } else if (request instanceof CourseOfflineReqModel) {
            // Completing the offline-record upload triggers the type 2 product query.
            requestProductList();
        } else if (request instanceof RecommendReqModel) {
            if (response instanceof UrlRespModel) {
                // Only the exact string 1 switches the app to release mode and reinitializes
                // logging.
                if (!TimeUtils.isEmpty(((UrlRespModel) response).isForRelease())
                        && ((UrlRespModel) response).isForRelease().equals("1")) {
                    MainApplication.isReleaseBuild = true;
                    LogUtil.init();
                }
                // Versions are compared as integers. For example, server 5 against stored 4 clears
                // the image caches, and 4 against 4 does not. A non-numeric value throws
                // NumberFormatException, which the try below does not catch.
                if (!TextUtils.isEmpty(((UrlRespModel) response).getImgCacheVersion())
                        && Integer.parseInt(((UrlRespModel) response).getImgCacheVersion())
                        > Integer.parseInt(SettingsStore.getImgCacheVersion(this))) {
                    try {
                        // Glide requires clearDiskCache to run off the main thread and clearMemory
                        // to run on it, so memory is cleared only when this callback runs on the
                        // main thread.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            new Thread(this::clearGlideDiskCache).start();
                        } else {
                            new Thread(this::clearGlideDiskCache).start();
                            Glide.get(this).clearMemory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The glide_image folder in the external cache directory is also deleted
                    // whenever the cache version rises.
                    deleteRecursively(getExternalCacheDir() + "/glide_image");
                }
                // These config values are saved on every reply, including the new image cache
                // version used in the next comparison.
                SettingsStore.saveString(this, "creditName", ((UrlRespModel) response).getCreditName());
                SettingsStore.saveContinueExplain(this, ((UrlRespModel) response).getContinueExplainUrl());
                SettingsStore.saveImgDefaultAddress(this, ((UrlRespModel) response).getImgDefaultAddress());
                SettingsStore.saveImgCacheVersion(this, ((UrlRespModel) response).getImgCacheVersion());
                SettingsStore.saveDeepNeedLogin(this, ((UrlRespModel) response).getNeedLogin());
                SettingsStore.saveCurYear(this, ((UrlRespModel) response).getCurYear());
            }
        } else if (request instanceof CrashReportReqModel) {
            uploadCrashReport();
        }
        // The detail URL is saved even when there is no image.
        if (request instanceof StartImgReqModel) {
            StartImgRespModel data = (StartImgRespModel) response;
            File splashFile = new File(StartPageAty.SPLASH_IMAGE_PATH);
            String serverMD5 = data.getDownLoadMd5();
            String remoteUrl = data.getStartPictureUrl();
            SettingsStore.saveString(this, "start_url", data.getDetailUrl());
            // A reply without an MD5 or URL means no splash image, so any old file is deleted.
            if (TextUtils.isEmpty(serverMD5) || TextUtils.isEmpty(remoteUrl)) {
                if (splashFile.exists()) {
                    splashFile.delete();
                }
                return;
            }

            SettingsStore.saveString(this, "start_img_md5", serverMD5);
            // The image is downloaded again only when the file is missing or its MD5 differs from
            // the server's.
            if (!splashFile.exists() || !TextUtils.equals(serverMD5, PdfFragment.computeFileMd5(splashFile))) {
                splashFile.delete();
                ImageFileUtils.downloadImageTo(this, remoteUrl, StartPageAty.SPLASH_IMAGE_PATH
                );
            }

        }

    }

    /**
     * Saves the order id and shows a centered dialog with the renewal text and a single labeled
     * button.
     */
    @Override
    public void onFirstExpired(CourseRefundRespModel resp) {
        orderId = resp.getOrderId();
        BasePopupWindow orderDialog = new BasePopupWindow(this);
        orderDialog.setTitle("温馨提示");
        orderDialog.setContent(resp.getRenewalText());
        orderDialog.setButtons("", "开始学习");
        // The listener calls onOrderDialogConfirm, which ignores both arguments.
        orderDialog.setClickListener((actionCode, isYes) -> onOrderDialogConfirm(actionCode, isYes));
        orderDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler task, DBAccessResult result) {
        super.onDbQueryDone(requestId, task, result);
        if (task instanceof WatchHistoryTask) {
            // Only the type 4 query result leads to openDemoRecord; other watch-history queries
            // are left to the base class.
            if (task.getExtras().getInt("Type") == 4) {
                openDemoRecord();
            }
        }
    }

    /**
     * For the URL config request, this callback asks the pop manager for the pop windows of the
     * home page; for a crash report it logs an error.
     */
    @Override
    public void onAccessResult(long requestId, RequestModel request, AccessResult result) {
        super.onAccessResult(requestId, request, result);
        if (request instanceof CrashReportReqModel) {
            LogUtil.logError(this.getClass().getSimpleName(), "上传异常报告文件失败");
        } else if (request instanceof RecommendReqModel) {
            AnywherePopManager.getInstance(this).requestPopWinsForPage("home");
        }
    }

    /**
     * Dispatches local store results: watch history, offline records and the typed download lists
     * that drive reconciliation.
     */
    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler task, DBAccessResult result) {
        super.onDbUpdateDone(requestId, task, result);
        if (task instanceof WatchHistoryTask) {
            // The content of every watch-history update result replaces
            // MainApplication.watchRecord, which openChoiceActivity reads.
            MainApplication.watchRecord = (WatchRecordRespModel) result.getContent();
        } else if (task instanceof CourseOfflineDbAccess) {
            if (task.getExtras().getInt("Type") == 1) {
                List<CourseOfflineRespModel> list = (List<CourseOfflineRespModel>) result.getContent();
                if (list != null && !list.isEmpty()) {
                    submitOfflineCourses(list);
                }
            }
        } else if (task instanceof DownloadTaskAccess) {
            // In the rename phase the list types load in the order 1003, 1004, 1007, 1008, 1006.
            // Each result renames its items and requests the next type; 1006 passes no next type
            // and ends the phase. Once courseListPending is set, each result only resumes
            // drainPendingKeys.
            switch (task.getExtras().getInt("Type")) {
                case 1008:
                    certificateItems = (ArrayList<CertificateCourseItemRespModel>) result.getContent();
                    if (!courseListPending) {
                        collectOfflineItems(103, 1006);
                    } else {
                        drainPendingKeys();
                    }

                    break;
                // Projects are never part of the rename phase, so this result always resumes
                // draining.
                case 1009:
                    studyProjects = (ArrayList<StudyProjectItemRespModel>) result.getContent();
                    drainPendingKeys();
                    break;
                case 1006:
                    courseProducts = (ArrayList<CourseProductItemRespModel>) result.getContent();
                    if (!courseListPending) {
                        collectOfflineItems(104);
                    } else {
                        drainPendingKeys();
                    }
                    break;
                case 1004:
                    courseSections = (ArrayList<CourseSectionItemRespModel>) result.getContent();
                    if (!courseListPending) {
                        collectOfflineItems(102, 1007);
                    } else {
                        drainPendingKeys();
                    }
                    break;
                case 1007:
                    seriesItems = (ArrayList<SeriesItemModel>) result.getContent();
                    if (!courseListPending) {
                        collectOfflineItems(105, 1008);
                    } else {
                        drainPendingKeys();
                    }


                    break;
                // The records received here start the whole chain. A later 1003 result after the
                // rename phase rescans the encrypted folder instead of renaming.
                case 1003:
                    cachedDownloads = (ArrayList<DownloadVideoModel>) result.getContent();
                    if (!courseListPending) {
                        collectOfflineItems(101, 1004);
                    } else {
                        processDownloadQueue();
                    }
                    break;
            }
        }
    }

    /**
     * The result codes decide the action: 13/13 opens the choice screen, 13/14 goes to the
     * education tab, 125 installs the update, and any other request code goes to the account tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {
            if (resultCode == 13) {
                openChoiceActivity();
            } else if (resultCode == 14) {
                if (educationFragment != null) {
                    educationFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 125) {
            // Opens the downloaded APK with the package installer as a new task, then broadcasts
            // the immediate-finish action with forceUpdate set.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileUris.attachFileToIntent(this, installIntent, "application/vnd.android.package-archive",
                    new File(AppUpdateManager.updateDir + AppUpdateManager.apkFileName), true);
            startActivity(installIntent);
            sendBroadcast(new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
        } else {
            // Any other request code with a non-cancelled result goes to the account tab when
            // accountFragment exists.
            if (resultCode != Activity.RESULT_CANCELED) {
                btnPersonCenter.setChecked(true);
                if (accountFragment != null) {
                    accountFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the update check once the window is attached.
        AppUpdateManager.getInstance(this).checkUpdate(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound first, because the calls below use the bound buttons and navigation bar.
        ButterKnife.bind(this);
        Unicorn.initSdk();
        Unicorn.logout();

        EventBus.getDefault().register(this);
        SettingsStore.saveCreditGuideShown(this);
        sessionKeeper = MessageNotifier.getInstance(this);
        // Services start before the receivers are registered and before the first tab is chosen.
        startServices();

        // currentTab is static, so a value left by an earlier instance would make the selectTab
        // call below return early.
        currentTab = -1;

        IntentFilter moduleFilter = new IntentFilter();
        moduleFilter.addAction("action_change_course");
        moduleFilter.addAction(PersonCenterFragment.changeAction);
        moduleFilter.addAction("signin_action");
        // Receivers are registered as not exported; the repeated unregisters in onDestroy are
        // inside a try.
        registerReceiver(moduleReceiver, moduleFilter, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(finishReceiver, new IntentFilter("finish_app_action"), Context.RECEIVER_NOT_EXPORTED);

        IntentFilter checkFilter = new IntentFilter();
        checkFilter.addAction("action_check_dt");
        checkFilter.addAction("action_close_transparent");
        registerReceiver(checkReceiver, checkFilter, Context.RECEIVER_NOT_EXPORTED);

        VideoStatisticsManager.getInstance(this).requestLoad();

        // The offline course query starts 500 ms later on a new handler.
        scheduleStartupTasks();

        exitProcessRequest();
        requestRefundList();

        // The popup is built after the network requests are sent; it is not shown here.
        requestUrlConfig();
        setupMenuPopup();

        // Sends the type 998 statistics event, which this activity's own moduleReceiver handles
        // with the stored user ids.
        Intent statsIntent = new Intent("signin_action");
        statsIntent.putExtra("type", "998");
        sendBroadcast(statsIntent);

        navigationBar.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // After recreation, restored fragments would all be visible at once. Hiding them all
        // leaves selectTab to show only the chosen one.
        if (fragments.size() > 0) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }

        // The refresh loop starts now and repeats every 3 minutes until onDestroy removes it.
        handler.post(tokenRefresher);
        // A true module boolean extra opens the education tab; otherwise the recommend tab.
        if (getIntent().getBooleanExtra(getString(R.string.module), false)) {
            selectTab(2);
        } else {
            selectTab(0);
        }

        // The crash log upload waits 3000 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadCrashReport();
            }
        }, 3000);

        showPersonCenterHint();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    /**
     * Tears down in reverse order of onCreate; the analytics agent is told the process is ending
     * before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        MobclickAgent.onKillProcess(LitePalApplication.getContext());
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(tokenRefresher);
        // All unregister, unbind and stop calls share one try, so an exception from any of them
        // skips the rest, including the popup dismissal.
        try {
            unregisterReceiver(moduleReceiver);
            unregisterReceiver(finishReceiver);
            unregisterReceiver(checkReceiver);
            unbindService(playerConnection);
            unbindService(audioConnection);
            OfflineDownloadManager.getInstance().pauseAndClear();
            stopService(new Intent(this, DownloadService.class));
            stopService(new Intent(this, NewDownloadService.class));
            stopService(new Intent(newHomePageAty.this, PlayerService.class));
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeat events from a held key are passed to super, so only fresh presses count
        // toward exiting.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Two presses within 2000 ms exit. For example, a press at 10000 shows the toast; a
            // second at 11500 (1500 ms later) exits, while one at 12500 only shows the toast
            // again.
            if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000) {
                ToastUtils.showToast(this, getString(R.string.app_color_exit), Toast.LENGTH_SHORT);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                try {
                    // Every teardown step shares one try. A failure, such as an unbound connection
                    // or a null service on the application object, skips the remaining steps, but
                    // the statistics event and exit below still run.
                    unbindService(playerConnection);
                    unbindService(audioConnection);
                    ((MainApplication) getApplication()).playerService.cancelNotification();
                    ((MainApplication) getApplication()).cjkcAudioService.cancelNotification();
                    // Playback progress is saved only when the position is above 0.
                    if (playerService.getCurrentPosition() > 0) {
                        playerService.saveProgress(playerService.getCurrentPosition());
                    }
                    OfflineDownloadManager.getInstance().pauseAndClear();
                    stopService(new Intent(this, DownloadService.class));
                    stopService(new Intent(this, NewDownloadService.class));
                    stopService(new Intent(this, PlayerService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The type 999 statistics event is sent only when stored user ids exist.
                if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(this, "uids"))) {
                    Intent statsIntent = new Intent("signin_action");
                    statsIntent.putExtra("type", "999");
                    sendBroadcast(statsIntent);
                }
                finish();
                // The exit is posted so finish() and the broadcast are issued before System.exit
                // ends the process.
                handler.post(newHomePageAty::exitProcess);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private static void exitProcess() {
        System.exit(0);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("perm", "onPermissionsDenied:" + requestCode);
        // Denying the storage request with code 130 still sets the user token to the current
        // device token. It also marks storage permission in AccountHelper, so ensureDeviceToken no
        // longer asks.
        if (requestCode == 130) {
            MainApplication.userDeviceToken = MainApplication.deviceToken;
            AccountHelper.setStoragePermissionGranted();
            SettingsStore.saveString(this, "userDeviceToken", MainApplication.userDeviceToken);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("perm", "onPermissionsGranted:" + requestCode);
        // Request 124 opens the dialog only when more than one permission was granted and the
        // camera is among them.
        if (requestCode == 124 && perms.size() > 1 && perms.contains(Manifest.permission.CAMERA)) {
            DialogHelper.getInstance().showDialog(true, null, this, 1, 2);
        } else if (requestCode == 126) {
            ScannerActivity.start(this, 0);
        } else if (requestCode == 130) {
            ensureDeviceToken(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The splash image is refreshed on every resume, not only at launch.
        requestStartImage();
        // The network check runs only for logged-in users and only until
        // MainApplication.isInitialized is set.
        if (AccountHelper.isLoggedIn() && !MainApplication.isInitialized) {
            checkAppUpdate();
        }
    }

    /**
     * Asks the account screen to select its login entry, the same broadcast moduleReceiver sends
     * for module 3.
     */
    private void requestPersonInfo() {
        sendBroadcast(new Intent(PersonCenterFragment.changeAction).putExtra("select", "login"));
    }

    /**
     * Both arguments are ignored; closing the dialog through this listener always asks the refund
     * manager to start study for the saved order.
     */
    private void onOrderDialogConfirm(int actionCode, boolean isYes) {
        CourseRefundManager.getInstance(this).requestStartStudy(orderId);
    }

    /**
     * Called only on a new thread, as Glide's clearDiskCache requires.
     */
    private void clearGlideDiskCache() {
        Glide.get(this).clearDiskCache();
    }

    /**
     * Delays the offline course query by 500 ms on a handler created on the calling thread.
     */
    private void scheduleStartupTasks() {
        new Handler().postDelayed(this::requestOfflineCourses, 500);
    }

    private void checkAppUpdate() {
        BaseNetRepository.getInstance().check(this, new BaseCallBack<CheckResponse>() {
            @Override
            public void success(CheckResponse response, boolean isCache) {
                // The flag is set before the null check, so a reply is handled only once per
                // process, even when it is null or reports another result.
                if (!MainApplication.isInitialized) {
                    MainApplication.isInitialized = true;
                    if (response == null) return;
                    if (response.getResult() == 1) {
                        // A result of 1 opens a web view at the returned path appended to the site
                        // root.
                        NavigationUtils.openWebview(newHomePageAty.this, "https://m.eduportal.example" + response.getUrl(), "");
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * Called when the credit guide closes; view id 0 selects the account tab.
     */
    @Override
    public void onDismiss(int viewId) {
        if (viewId == 0) {
            btnPersonCenter.setChecked(true);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel resp) {
    }

    @Override
    public void onBeginMsg(CourseRefundRespModel resp) {
    }

    /**
     * When the refund manager reports ready, the choice screen opens for the current watch record.
     */
    @Override
    public void onRefundReady(CourseRefundRespModel resp) {
        openChoiceActivity();
    }

    /**
     * EventBus delivers this on the main thread, so selectTab can change fragments directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(IndexHolder holder) {
        selectTab(holder.getIndex());
    }

}
