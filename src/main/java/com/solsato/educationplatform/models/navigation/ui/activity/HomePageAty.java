/*
 * Hosts the main screen, where a bottom radio bar switches among RecommendFragment,
 * ChooseCenterFragment, StudyCenterFragment and PersonCenterFragment. Each fragment is created or
 * found lazily and shown in one transaction per switch, and the static currentTab records the
 * visible index. On creation the activity starts and binds the player and download services and
 * registers three receivers, which let other screens switch tabs, log statistics, exit the app or
 * handle the device token. It also fires network and local-database requests whose results arrive
 * through onRequestFinished, onDbQueryDone and onDbUpdateDone. A chain of database loads with type
 * codes from 1003 to 1009 renames stored course files to current course keys, then rebuilds
 * download records for files in the AESCourses folder, ending in finishDownloadSync. Pressing back
 * twice within two seconds stops the services and ends the process.
 */
package com.solsato.educationplatform.models.navigation.ui.activity;

import app.config.AnywherePopManager;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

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
import com.solsato.educationplatform.models.choice.ui.StudyCenterFragment;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.fragment.PdfFragment;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.models.choose.ui.fragment.ChooseCenterFragment;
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
import com.solsato.educationplatform.models.recommend.ui.fragment.RecommendFragment;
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

import app.util.AccountHelper;
import app.util.CrashInfoReporter;

import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.download.DownloadTaskAccess;

import app.course.db.CourseOfflineDbAccess;
import app.course.db.WatchHistoryTask;

import app.cachedb.DbCacheHandler;

import app.update.AppUpdateManager;

import app.event.IndexHolder;

import app.naming.PayCodes;

import app.pay.DownloadFiles;

import app.course2.CourseRefundManager;
import app.course2.FileUris;
import app.course2.TimeUtils;
import app.course2.ToastUtils;
import app.course2.VideoStatisticsManager;

import app.codec.ImageFileUtils;
import app.codec.MessageNotifier;
import app.codec.SettingsStore;

import app.guide.CreditGuide;
import app.guide.GuideBuilder;

import app.images.NavigationUtils;
import app.images.RoundedCornerTransform;
import app.images.SessionManager;

import app.dialog.BasePopupWindow;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mode.UserType;

import app.request.ParamFlags;
import request.RequestBuilder2;
import request.ResponseParser;

import app.util.LogUtil;

import app.util.Md5Util;

import app.prefs.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

import pub.devrel.easypermissions.EasyPermissions;

public class HomePageAty extends BaseActivity implements CourseRefundManager.RefundCallback, EasyPermissions.PermissionCallbacks, GuideBuilder.GuideDismissListener {

    /**
     * Glide options shared as static constants by the screens that load images. Each constant
     * differs only in its placeholder drawable and transforms. PREFER_RGB_565 asks for 2 bytes per
     * pixel instead of 4, so a 1000×500 bitmap takes about 1,000,000 bytes rather than 2,000,000.
     * dontAnimate shows the result without a fade. The placeholder, error and fallback drawables
     * cover loading, a failed load and a null model.
     */
    public static final RequestOptions optionsNoCrop = new RequestOptions().placeholder(R.drawable.small_default).error(R.drawable.small_default)
            .format(DecodeFormat.PREFER_RGB_565).dontAnimate().encodeQuality(100).priority(Priority.HIGH);
    public static final RequestOptions optionsPoster = new RequestOptions().placeholder(R.drawable.default_square).error(R.drawable.default_square).fallback(R.drawable.default_square)
            .dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    /**
     * RoundedCorners(20) rounds the corners with a 20-pixel radius, applied to the decoded bitmap.
     * Setting it through transforms replaces any default transform instead of adding to it.
     */
    public static final RequestOptions optionsRounded20 = new RequestOptions().placeholder(R.drawable.quality_round_default)
            .error(R.drawable.quality_round_default).fallback(R.drawable.quality_round_default).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).transforms(new RoundedCorners(20)).priority(Priority.HIGH);
    public static final RequestOptions optionsCropRounded6 = new RequestOptions().placeholder(R.drawable.quality_round_default).fallback(R.drawable.quality_round_default).dontAnimate()
            .transforms(new RoundedCornerTransform(6, 10)).error(R.drawable.quality_round_default).format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    public static final RequestOptions optionsThumb = new RequestOptions().placeholder(R.drawable.quality_default)
            .error(R.drawable.quality_default).fallback(R.drawable.quality_default).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    public static final RequestOptions optionsBanner = new RequestOptions().placeholder(R.drawable.discounts_img)
            .error(R.drawable.discounts_img).fallback(R.drawable.discounts_img).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    public static final RequestOptions optionsDefault = new RequestOptions().placeholder(R.drawable.default_headad)
            .fallback(R.drawable.default_headad).dontAnimate().error(R.drawable.default_headad).format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    /**
     * CenterCrop runs before RoundedCorners(100), so the corners are cut from the cropped frame. A
     * 200×200 result with radius 100 (half the side) comes out as a full circle.
     */
    public static final RequestOptions optionsRounded100 = new RequestOptions().placeholder(R.drawable.login_head_img).error(R.drawable.login_head_img).fallback(R.drawable.login_head_img)
            .dontAnimate().transforms(new CenterCrop(), new RoundedCorners(100)).format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    public static final RequestOptions optionsRounded10 = new RequestOptions().placeholder(R.drawable.default_square).error(R.drawable.default_square)
            .format(DecodeFormat.PREFER_RGB_565).dontAnimate().transforms(new CenterCrop(), new RoundedCorners(10)).encodeQuality(100).priority(Priority.HIGH);
    /**
     * circleCropTransform crops to a circle regardless of size, unlike the fixed-radius variants
     * above.
     */
    public static final RequestOptions optionsCircle = RequestOptions.circleCropTransform().placeholder(R.drawable.login_head_img).error(R.drawable.login_head_img)
            .fallback(R.drawable.login_head_img).dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    public static final RequestOptions optionsPlaceholder = new RequestOptions().placeholder(R.drawable.idcard_default).fallback(R.drawable.idcard_default).error(R.drawable.idcard_default)
            .dontAnimate().format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);
    public static final RequestOptions optionsCenterCrop = new RequestOptions().placeholder(R.drawable.default_round_headad).error(R.drawable.default_round_headad)
            .fallback(R.drawable.default_round_headad).dontAnimate().transforms(new CenterCrop(), new RoundedCorners(20)).format(DecodeFormat.PREFER_RGB_565).encodeQuality(100).priority(Priority.HIGH);

    @BindView(R.id.rb_study)
    @SuppressLint("NonConstantResourceId")
    RadioButton btnStudy;
    @BindView(R.id.rb_me)
    @SuppressLint("NonConstantResourceId")
    RadioButton btnPersonCenter;
    @BindView(R.id.navigation_bar)
    @SuppressLint("NonConstantResourceId")
    public RadioGroup navigationBar;
    @BindView(R.id.rb_recommend)
    @SuppressLint("NonConstantResourceId")
    RadioButton btnRecommend;
    /**
     * -1 means no tab is shown yet. The field is static, so onCreate resets it, which keeps the
     * first selectTab call from being skipped by its same-tab guard.
     */
    public static int currentTab = -1;
    private ArrayList<CertificateCourseItemRespModel> certificateItems;
    private ArrayList<StudyProjectItemRespModel> studyProjectItems;
    private ArrayList<CourseProductItemRespModel> courseProductItems;
    private ArrayList<SeriesItemModel> seriesItems;
    private ArrayList<CourseSectionItemRespModel> sectionItems;
    /**
     * File names in the "Courses" folder, refreshed each time the next list is requested. This
     * lets each rename pass in downloadAllCourses see the names left by the previous pass.
     */
    private ArrayList<String> localFileKeys;
    /**
     * Base names of files in "AESCourses" that have no matching downloaded record, consumed from
     * the front by processPendingKeys.
     */
    private ArrayList<String> pendingKeys;
    /**
     * Records returned by the 1003 database load, compared against the AESCourses files in
     * checkPendingDownloads.
     */
    private ArrayList<DownloadVideoModel> downloadedVideos;
    /**
     * Order id from the last onFirstExpired callback, passed back to CourseRefundManager when the
     * renewal popup is confirmed.
     */
    private String orderId;
    private PlayerService playerService;
    /**
     * Time of the first back press in the two-second exit window used by onKeyDown.
     */
    private long lastBackTime;
    private PopupWindow menuPopup;
    public RecommendFragment recommendFragment;
    private StudyCenterFragment studyFragment;
    private PersonCenterFragment personFragment;
    private ChooseCenterFragment chooseFragment;
    @BindView(R.id.rb_choose_course)
    @SuppressLint("NonConstantResourceId")
    RadioButton btnFindCourse;
    /**
     * Set by selectTab so that the click handler that follows a tab change sends no scroll-up
     * broadcast. It is consumed, and reset, by sendScrollUpBroadcast.
     */
    private boolean ignoreScroll;
    /**
     * Course-choice tab name taken from a module-1 broadcast. It is handed to a newly created
     * ChooseCenterFragment as an argument and then cleared.
     */
    private String findName = "";
    /**
     * Once true, database loads in onDbUpdateDone feed processPendingKeys instead of continuing
     * the rename chain.
     */
    private boolean pendingDownloadSync;
    /**
     * Created on the main thread without an explicit looper, so all posted work (exit, delayed
     * selects, refresh) runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Static flag set to true whenever checkPendingDownloads or finishDownloadSync completes the
     * download sync.
     */
    public static boolean dataChecked = true;
    /**
     * Handles tab-change and statistics broadcasts. It is registered for "action_change_course",
     * the person-center change action and "signin_action".
     */
    private final BroadcastReceiver moduleReceiver = new BroadcastReceiver() {
        private void forwardSelect(Intent data) {
            // Re-sends the "select" extra under the person-center action so the fragment picks it
            // up after the tab switch.
            String select = data.getStringExtra("select");
            sendBroadcast(new Intent(PersonCenterFragment.changeAction).putExtra("select", select));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A statistics event. It is wrapped in a one-item list with operation type "2" and
            // uploaded, and the module handling below is skipped.
            if (intent.getAction().equals("signin_action")) {
                VideoStatisticsRespModel respModel = new VideoStatisticsRespModel();
                String type = intent.getStringExtra("type");
                respModel.setType(type);
                // Type "998", which onCreate broadcasts itself, takes the uids from settings; any
                // other type uses the uids carried by the intent.
                String nameTag = Objects.equals(intent.getStringExtra("type"), "998") ? SettingsStore.getStringOrDefault(context, "uids") : intent.getStringExtra("uids");
                respModel.setUids(nameTag);
                respModel.setOperationType("2");
                List<VideoStatisticsRespModel> models = new CopyOnWriteArrayList<>();
                models.add(respModel);
                // Clears the manager's static uploading flag before this single-item list is
                // handed over.
                VideoStatisticsManager.uploading = false;
                VideoStatisticsManager.getInstance(HomePageAty.this).uploadStatistics(models);
                return;
            }
            // Without a module extra nothing switches. The default 2222 used below matches no
            // branch, so an unknown module also does nothing.
            if (!intent.hasExtra("module")) return;
            if (intent.getIntExtra("module", 2222) == 0) {
                btnRecommend.setChecked(true);
            } else if (intent.getIntExtra("module", 2222) == 1) {
                // findName is updated only when the extra is present, so an earlier value stays in
                // use otherwise.
                if (intent.hasExtra("findName")) {
                    findName = intent.getStringExtra("findName");
                }
                // An existing fragment gets the tab selected now. A fragment not yet created
                // receives findName as an argument through selectTab instead.
                if (null != chooseFragment) {
                    if (TextUtils.isEmpty(findName)) {
                        chooseFragment.selectTab(0);
                    } else {
                        chooseFragment.selectTabByName(findName);
                    }
                }
                btnFindCourse.setChecked(true);
            } else if (intent.getIntExtra("module", 2222) == 2) {
                btnStudy.setChecked(true);
            } else if (intent.getIntExtra("module", 2222) == 3) {
                btnPersonCenter.setChecked(true);
                if (intent.hasExtra("select")) {
                    // When the person-center fragment neither is held nor can be found, it will be
                    // created by the check change above. The 100 ms delay lets that transaction be
                    // added before the select broadcast goes out; otherwise it is sent on the next
                    // loop turn.
                    int delay = 0;
                    if (personFragment == null && getSupportFragmentManager().findFragmentById(R.id.person_center_fragment) == null) {
                        delay = 100;
                    }
                    handler.postDelayed(() -> forwardSelect(intent), delay);
                }
            }
        }
    };
    /**
     * Receives "finish_app_action". With an "anywhere" extra it shows the next popup for page "1";
     * otherwise it finishes and kills the process.
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("anywhere")) {
                AnywherePopManager.getInstance(HomePageAty.this).showNext(HomePageAty.this, "1", "");
            } else {
                finish();
                // Posting makes System.exit run on a later main-loop turn, after onReceive has
                // returned and finish has been requested.
                handler.post(HomePageAty::exitProcess);
            }
        }
    };

    /**
     * Preference key in the "config" store, written false when the first-recommend popup is
     * dismissed.
     */
    final String firstRecommendKey = "isFirstRecommend";

    /**
     * Deletes depth first: children go before their directory, and a directory is removed only if
     * it is empty afterwards. Any exception, including one from a failed listing, is printed and
     * stops the walk.
     */
    private void deleteFileTree(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null when the directory cannot be read; the loop then throws,
                // and the catch below ends the walk.
                for (File f : files) {
                    deleteFileTree(f.getAbsolutePath());
                }
            }
            // Checked again after the recursion, so a directory that still has a child that failed
            // to delete is kept.
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                if (Objects.requireNonNull(fileList).length == 0) {
                    file.delete();
                }
            } else {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is handled in onRequestFinished, which refreshes or removes the cached splash
     * image.
     */
    private void requestStartImage() {
        setLoadingEnabled(true);
        setRefreshPending(false);
        StartImgReqModel model = new StartImgReqModel();
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.GetStartPicture), model),
                ResponseParser.create(StartImgRespModel.class, null));
    }

    /**
     * The response carries release mode, the image cache version and several settings saved in
     * onRequestFinished. The other callback for this request opens the home popups.
     */
    private void requestRecommendUrl() {
        setLoadingEnabled(true);
        setRefreshPending(false);
        RecommendReqModel model = new RecommendReqModel();
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.GetAbout), model),
                ResponseParser.create(UrlRespModel.class, null));
    }

    /**
     * Hides only the fragment of the current tab. The others stay hidden from earlier switches or
     * from onCreate, so after this call at most the new tab will be visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        switch (currentTab) {
            case 0:
                if (null != recommendFragment && recommendFragment.isVisible()) {
                    transaction.hide(recommendFragment);
                }
                break;
            case 1:
                if (null != chooseFragment && chooseFragment.isVisible()) {
                    transaction.hide(chooseFragment);
                }
                break;
            case 2:
                if (null != studyFragment && studyFragment.isVisible()) {
                    transaction.hide(studyFragment);
                }
                break;
            case 3:
                if (null != personFragment && personFragment.isVisible()) {
                    transaction.hide(personFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On Android O and later, startForegroundService obliges each service to call startForeground
     * soon after starting. CjkcAudioPlayerService is only bound, so with BIND_AUTO_CREATE it
     * exists while a binding is held.
     */
    private void startDownloadServices() {
        Intent pIntent = new Intent(this, PlayerService.class);
        Intent cIntent = new Intent(this, CjkcAudioPlayerService.class);
        Intent dIntent = new Intent(this, DownloadService.class).putExtra("justInit", true);
        Intent newIntent = new Intent(this, NewDownloadService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(dIntent);
            startForegroundService(pIntent);
            startForegroundService(newIntent);
        } else {
            startService(dIntent);
            startService(pIntent);
            startService(newIntent);
        }
        bindService(pIntent, playerConnection, Context.BIND_AUTO_CREATE);
        bindService(cIntent, cjkcConnection, Context.BIND_AUTO_CREATE);
        // The offline download manager is initialised after the download services have been asked
        // to start.
        OfflineDownloadManager.init(this);
    }

    /**
     * Hands the rebuilt records to the offline manager, resumes cached downloads and restarts the
     * one marked as downloading.
     */
    private void finishDownloadSync() {
        if (!pendingDownloads.isEmpty()) {
            OfflineDownloadManager.getInstance().downloadVideos(pendingDownloads);
            DownloadVideoCache.resumeAll();
            String downloadingKey = DownloadVideoCache.getDownloadingKey();
            // With no downloading key, the method returns before dataChecked is set; it is set
            // only on the other paths.
            if (null == downloadingKey) return;
            OfflineDownloadManager.getInstance().startDownload(downloadingKey);
        }
        dataChecked = true;
    }

    /**
     * Writes a watch record with fixed field values and the current uids through a Type 1
     * WatchHistoryTask. onDbUpdateDone then stores the saved content in
     * MainApplication.watchRecord.
     */
    private void openWatchRecord() {
        WatchHistoryTask task = new WatchHistoryTask();
        task.getExtras().putInt("Type", 1);

        WatchRecordRespModel watchRecord = new WatchRecordRespModel();
        watchRecord.setParents("6_1");
        watchRecord.setItemId("10200");
        watchRecord.setItemType("2");
        watchRecord.setSerialTag("1470300748481");
        watchRecord.setTitle("索罗斯系列一：索罗斯其人");
        watchRecord.setStructure("3_1");
        watchRecord.setRegion("DPT");
        watchRecord.setMediaType("1");
        watchRecord.setShareUrl("http://mobile.edu-platform.example/dptInterface/showProductInfoH5.action?showType=4&itemId=10200&itemType=2&parents=6_1&region=DPT&structure=3_1");
        watchRecord.setDeleteKey("6_10200");
        watchRecord.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        watchRecord.setGoodsTime("27:00");
        task.getExtras().putSerializable("keyRecord", watchRecord);
        sendLocalModifyCache(task);
    }

    /**
     * Runs on a worker thread started by checkStoragePermission. A token already stored in the
     * shared file wins; otherwise the in-memory device token is adopted and written to that file.
     */
    private void registerDeviceToken() {
        String fileContent = DownloadFiles.readDownloadedText(this);
        if (TextUtils.isEmpty(fileContent)) {
            // With no file content and no device token, nothing is saved and the user token stays
            // as it was.
            if (TextUtils.isEmpty(MainApplication.deviceToken)) return;
            MainApplication.userDeviceToken = MainApplication.deviceToken;
            SettingsStore.saveString(this, "userDeviceToken", MainApplication.userDeviceToken);
            // Android Q and later write to the downloads location; older versions use the legacy
            // picture location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                DownloadFiles.writeDownloadsText(HomePageAty.this, MainApplication.deviceToken);
            else
                DownloadFiles.writeLegacyPictureText(HomePageAty.this, MainApplication.deviceToken);
        } else {
            MainApplication.userDeviceToken = fileContent;
            SettingsStore.saveString(this, "userDeviceToken", MainApplication.userDeviceToken);
        }
    }

    /**
     * Called from the popup's dismiss listener, so any dismissal (confirm, cancel or back) marks
     * the first recommendation as done.
     */
    private void markFirstRecommendDone() {
        SpUtils.getInstance(this, "config", Context.MODE_PRIVATE).putBoolean(firstRecommendKey, false).apply();
    }

    /**
     * Module 2 routes through moduleReceiver, which checks the study button and so switches to the
     * study tab.
     */
    private void onPopupConfirm(View v) {
        sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    private void onPopupCancel(View v) {
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    /**
     * Maps radio button ids to tab indices: recommend 0, find course 1, study 2, person 3. Ids not
     * listed are ignored.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_person:
                selectTab(3);
                break;
            case R.id.rb_recommend:
                selectTab(0);
                break;
            case R.id.rb_find_course:
                selectTab(1);
                break;
            case R.id.rb_study:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 loads the offline study records. onDbUpdateDone uploads them through
     * submitOfflineRecords when the list is non-empty.
     */
    private void openMyCourses() {
        CourseOfflineDbAccess task = new CourseOfflineDbAccess();
        task.getExtras().putInt("Type", 1);
        sendLocalModifyCache(task);
    }

    // Renames locally stored files whose names still contain the URL hash to the current course key.
    private void downloadAllCourses(int type, int... anyCode) {
        // For each section, the source video URL is preferred over the plain one. Its MD5 text is
        // searched for inside every stored file name, and each match is renamed to the section's
        // course key under the item's media type.
        if (type == 102 && null != sectionItems && !sectionItems.isEmpty()) {
            for (CourseSectionItemRespModel item : sectionItems) {
                if (TextUtils.isEmpty(item.getSourceVideoUrl()) && TextUtils.isEmpty(item.getVideoUrl())) {
                    continue;
                }
                // For example, an item with an empty source URL and video URL "v" is matched by
                // the MD5 of "v".
                String url = (!TextUtils.isEmpty(item.getSourceVideoUrl())) ? item.getSourceVideoUrl() : item.getVideoUrl();
                String urlMd5 = Md5Util.md5(Objects.requireNonNull(url).getBytes(), false);
                for (String name : localFileKeys) {
                    if (name.contains(urlMd5)) {
                        String newFileName = CourseFileUtils.buildCourseKey(item, type);
                        CourseFileUtils.renameCourseDir(this, item.getMediaType(), name, newFileName);
                    }
                }
            }
        } else if (type == 105 && null != seriesItems && !seriesItems.isEmpty()) {
            for (SeriesItemModel item : seriesItems) {
                if (TextUtils.isEmpty(item.getSourceVideoUrl()) && TextUtils.isEmpty(item.getVideoUrl())) {
                    continue;
                }
                // Series files are renamed under media type "1"; the certificate and product
                // branches below use "3" because they match PDF URLs.
                String url = (!TextUtils.isEmpty(item.getSourceVideoUrl())) ? item.getSourceVideoUrl() : item.getVideoUrl();
                String urlMd5 = Md5Util.md5(Objects.requireNonNull(url).getBytes(), false);
                for (String name : localFileKeys) {
                    if (name.contains(urlMd5)) {
                        String newFileName = CourseFileUtils.buildCourseKey(item, type);
                        CourseFileUtils.renameCourseDir(this, "1", name, newFileName);
                    }
                }
            }
        } else if (type == 103 && null != certificateItems && !certificateItems.isEmpty()) {
            for (CertificateCourseItemRespModel item : certificateItems) {
                if (TextUtils.isEmpty(item.getPdfUrl())) {
                    continue;
                }
                String urlMd5 = Md5Util.md5(Objects.requireNonNull(item.getPdfUrl()).getBytes(), false);
                for (String name : localFileKeys) {
                    if (name.contains(urlMd5)) {
                        String newFileName = CourseFileUtils.buildCourseKey(item, type);
                        CourseFileUtils.renameCourseDir(this, "3", name, newFileName);
                    }
                }
            }
        } else if (type == 104 && null != courseProductItems && !courseProductItems.isEmpty()) {
            for (CourseProductItemRespModel item : courseProductItems) {
                if (TextUtils.isEmpty(item.getPdfUrl())) {
                    continue;
                }
                String urlMd5 = Md5Util.md5(Objects.requireNonNull(item.getPdfUrl()).getBytes(), false);
                for (String name : localFileKeys) {
                    if (name.contains(urlMd5)) {
                        String newFileName = CourseFileUtils.buildCourseKey(item, type);
                        CourseFileUtils.renameCourseDir(this, "3", name, newFileName);
                    }
                }
            }
        }
        // With no next code, this is the last rename pass (type 104). The Courses folder is
        // deleted and the AESCourses check begins.
        if (anyCode == null || anyCode.length <= 0) {
            CourseFileUtils.deleteFile(this, "Courses");
            pendingDownloadSync = true;
            checkPendingDownloads();
        } else {
            // An empty Courses folder makes the remaining passes pointless, so the chain jumps
            // straight to the AESCourses check.
            if (CourseFileUtils.listCourseFiles(this, "Courses").isEmpty()) {
                CourseFileUtils.deleteFile(this, "Courses");
                pendingDownloadSync = true;
                checkPendingDownloads();
            } else {
                // Refreshes the name list before requesting the next list, so the next pass
                // matches the names left by this one.
                localFileKeys = CourseFileUtils.listCourseFiles(this, "Courses");
                OfflineDownloadManager.requestDownloadType(this, anyCode[0]);
            }
        }
    }

    /**
     * Tells the tab content to scroll up when its tab is tapped again. The flag is the tab index,
     * sent under the dataType key.
     */
    private void sendScrollUpBroadcast(int flag) {
        if (ignoreScroll) {
            ignoreScroll = false;
            return;
        }
        Intent backIntent = new Intent("scroll_up_action");
        backIntent.putExtra(getString(R.string.dataType), flag);
        sendBroadcast(backIntent);
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel resModel, boolean isCache) {
        super.onRequestFinished(requestId, reqModel, resModel, isCache);
        if (reqModel instanceof RefundListReqModel) {
            // Only a fresh server response starts deleting the listed courses; a cached response
            // is ignored.
            if (!isCache) {
                CourseDeleteRespModel delete = (CourseDeleteRespModel) resModel;
                if (null != delete.getList() && !delete.getList().isEmpty()) {
                    CourseRefundManager.getInstance(this).startDeleteTask(delete.getList());
                }
            }
        } else if (reqModel instanceof CourseOfflineReqModel) {
            // A successful upload of offline records is followed by the Type 2 offline database
            // access.
            openMyStudy();
            return;
        } else if (reqModel instanceof RecommendReqModel) {
            if (resModel instanceof UrlRespModel) {
                UrlRespModel respModel = (UrlRespModel) resModel;
                String forRelease = respModel.isForRelease();
                // Release mode is switched on only for the exact value "1"; it is never switched
                // back off here.
                if (!TimeUtils.isEmpty(forRelease) && forRelease.equals("1")) {
                    MainApplication.isReleaseBuild = true;
                    LogUtil.setReleaseMode();
                }
                if (!TextUtils.isEmpty(respModel.getImgCacheVersion())) {
                    // Both versions are parsed with parseInt, which throws NumberFormatException
                    // on non-numeric text outside the try below. Only a newer server version
                    // clears the caches: for example, server "3" against stored "2" clears them,
                    // while "2" against "2" does not.
                    int version = Integer.parseInt(respModel.getImgCacheVersion());
                    int currentVersion = Integer.parseInt(SettingsStore.getImgCacheVersion(this));
                    if (version > currentVersion) {
                        try {
                            // Glide's disk cache must be cleared off the main thread and its
                            // memory cache on it. Both branches start a worker for the disk, and
                            // only the main-thread branch clears memory.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                new Thread(this::clearGlideDiskCache).start();
                            } else {
                                new Thread(this::clearGlideDiskCache).start();
                                Glide.get(this).clearMemory();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Also removes the glide_image folder under the external cache directory,
                        // using deleteFileTree's bottom-up walk.
                        deleteFileTree(getExternalCacheDir() + "/glide_image");
                    }
                }
                // These settings are saved on every about response, even when the image cache
                // version did not change.
                SettingsStore.saveString(this, "creditName", respModel.getCreditName());
                SettingsStore.saveContinueExplain(this, respModel.getContinueExplainUrl());
                SettingsStore.saveImgDefaultAddress(this, respModel.getImgDefaultAddress());
                SettingsStore.saveImgCacheVersion(this, respModel.getImgCacheVersion());
                SettingsStore.saveDeepNeedLogin(this, respModel.getNeedLogin());
                SettingsStore.saveCurYear(this, respModel.getCurYear());
            }
            return;
        } else if (reqModel instanceof CrashReportReqModel) {
            // After a successful crash upload, the latest log path is asked for again and
            // uploaded. The loop ends when getLatestLogPath returns null.
            uploadCrashLog();
            return;
        }
        if (reqModel instanceof StartImgReqModel) {
            StartImgRespModel respModel = (StartImgRespModel) resModel;
            String start_img_path = StartPageAty.SPLASH_IMAGE_PATH;
            File img_file = new File(start_img_path);
            String img_md5 = respModel.getDownLoadMd5();
            String img_url = respModel.getStartPictureUrl();
            SettingsStore.saveString(this, "start_url", respModel.getDetailUrl());
            // A missing MD5 or URL means there is no splash image, so any cached file is removed.
            if (TextUtils.isEmpty(img_md5) || TextUtils.isEmpty(img_url)) {
                if (img_file.exists()) img_file.delete();
            } else {
                SettingsStore.saveString(this, "start_img_md5", img_md5);
                if (img_file.exists()) {
                    // An existing file whose MD5 differs from the server's is deleted and fetched
                    // again; a matching file is kept.
                    if (!TextUtils.equals(img_md5, PdfFragment.computeFileMd5(img_file))) {
                        img_file.delete();
                        ImageFileUtils.downloadImageTo(this, img_url, start_img_path);
                    }
                } else {
                    ImageFileUtils.downloadImageTo(this, img_url, start_img_path);
                }
            }
        }
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel model) {
        orderId = model.getOrderId();
        BasePopupWindow popup = new BasePopupWindow(this);
        popup.setTitle("温馨提示");
        popup.setContent(model.getRenewalText());
        popup.setButtons("", "开始学习");
        popup.setClickListener(HomePageAty.this::onRenewalConfirm);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDbQueryDone(long requestId, DbCacheHandler handler, DBAccessResult result) {
        // A Type 4 watch-history query, the one started by openOrderPage, is followed by writing
        // the watch record.
        super.onDbQueryDone(requestId, handler, result);
        if (handler instanceof WatchHistoryTask) {
            int type = handler.getExtras().getInt("Type");
            if (type == 4) {
                openWatchRecord();
            }
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult result) {
        // For the crash report request this logs an upload failure. For the about request it asks
        // for the home page popups.
        super.onAccessResult(requestId, reqModel, result);
        if (reqModel instanceof CrashReportReqModel) {
            LogUtil.logError(this.getClass().getSimpleName(), "上传异常报告文件失败");
        } else if (reqModel instanceof RecommendReqModel) {
            AnywherePopManager.getInstance(this).requestPopWinsForPage("home");
        }
    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler handler, DBAccessResult result) {
        super.onDbUpdateDone(requestId, handler, result);
        if (handler instanceof WatchHistoryTask) {
            // Every watch-history update, whatever its Type, replaces the application-wide watch
            // record with the returned content.
            MainApplication.watchRecord = (WatchRecordRespModel) result.getContent();
        } else if (handler instanceof CourseOfflineDbAccess) {
            int type = handler.getExtras().getInt("Type");
            if (type == 1) {
                List<CourseOfflineRespModel> offlineInfos = (List<CourseOfflineRespModel>) result.getContent();
                // An empty or null offline list is not uploaded.
                if (null == offlineInfos || offlineInfos.isEmpty()) return;
                submitOfflineRecords(offlineInfos);
            }
        } else if (handler instanceof DownloadTaskAccess) {
            // Each case stores one course list. Before the sync flag is set it continues the
            // rename chain: 1003, 1004 (102), 1007 (105), 1008 (103), 1006 (104, the last). After
            // the flag is set it resumes processPendingKeys, which requested the missing list.
            switch (handler.getExtras().getInt("Type")) {
                case 1003:
                    // Type 101 matches no rename branch in downloadAllCourses, so this call only
                    // refreshes localFileKeys and requests list 1004.
                    downloadedVideos = (ArrayList<DownloadVideoModel>) result.getContent();
                    if (!pendingDownloadSync) {
                        downloadAllCourses(101, 1004);
                    } else {
                        checkPendingDownloads();
                    }
                    break;
                case 1004:
                    sectionItems = (ArrayList<CourseSectionItemRespModel>) result.getContent();
                    if (!pendingDownloadSync) {
                        downloadAllCourses(102, 1007);
                    } else {
                        processPendingKeys();
                    }
                    break;
                case 1006:
                    courseProductItems = (ArrayList<CourseProductItemRespModel>) result.getContent();
                    if (!pendingDownloadSync) {
                        // No next code is given, so downloadAllCourses ends the chain and starts
                        // the AESCourses check.
                        downloadAllCourses(104);
                    } else {
                        processPendingKeys();
                    }
                    break;
                case 1007:
                    seriesItems = (ArrayList<SeriesItemModel>) result.getContent();
                    if (!pendingDownloadSync) {
                        downloadAllCourses(105, 1008);
                    } else {
                        processPendingKeys();
                    }
                    break;
                case 1008:
                    certificateItems = (ArrayList<CertificateCourseItemRespModel>) result.getContent();
                    if (!pendingDownloadSync) {
                        downloadAllCourses(103, 1006);
                    } else {
                        processPendingKeys();
                    }
                    break;
                case 1009:
                    studyProjectItems = (ArrayList<StudyProjectItemRespModel>) result.getContent();
                    // Study projects are requested only by processPendingKeys, so this list always
                    // resumes that loop.
                    processPendingKeys();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13 with result 13 reopens the last watched course; result 14 is forwarded to the
        // study fragment.
        if (requestCode == 13) {
            if (resultCode == 13) {
                openChoiceActivity();
            } else if (resultCode == 14) {
                if (null != studyFragment) {
                    studyFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 125) {
            // Request 125 opens the downloaded APK with the package-archive MIME type. It then
            // broadcasts the finish action with forceUpdate set.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileUris.attachFileToIntent(this, intent, "application/vnd.android.package-archive", new File(AppUpdateManager.updateDir + AppUpdateManager.apkFileName), true);
            startActivity(intent);
            sendBroadcast(new Intent("com.solsato.educationplatform.ACTION_FINISH_RIGHTNOW").putExtra("forceUpdate", true));
        } else if (resultCode != RESULT_CANCELED) {
            // Any other non-cancelled result switches to the person center tab and is forwarded to
            // that fragment.
            btnPersonCenter.setChecked(true);
            personFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The update check runs once the window is attached rather than in onCreate.
        AppUpdateManager.getInstance(this).checkUpdate(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before listeners are set, pushHelper is set before
        // refreshRunnable is posted, and receivers are registered before this activity broadcasts
        // "signin_action" itself.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The customer-service SDK is initialised and its session logged out on every creation of
        // this screen.
        Unicorn.initSdk();
        Unicorn.logout();
        EventBus.getDefault().register(this);
        SettingsStore.saveCreditGuideShown(this);
        pushHelper = MessageNotifier.getInstance(this);
        startDownloadServices();
        // Reset because currentTab is static and may still hold the index from an earlier
        // instance.
        currentTab = -1;
        IntentFilter moduleFilter = new IntentFilter();
        moduleFilter.addAction("action_change_course");
        moduleFilter.addAction(PersonCenterFragment.changeAction);
        moduleFilter.addAction("signin_action");
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach these receivers.
        registerReceiver(moduleReceiver, moduleFilter, Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(exitReceiver, new IntentFilter("finish_app_action"), Context.RECEIVER_NOT_EXPORTED);
        IntentFilter checkFilter = new IntentFilter();
        checkFilter.addAction("action_check_dt");
        checkFilter.addAction("action_close_transparent");
        registerReceiver(checkReceiver, checkFilter, Context.RECEIVER_NOT_EXPORTED);
        VideoStatisticsManager.getInstance(HomePageAty.this).requestLoad();
        scheduleInit();
        openOrderPage();
        requestRefundList();
        requestRecommendUrl();
        initPopupMenu();
        // Type "998" makes moduleReceiver upload a statistics event using the stored uids.
        Intent mIntent = new Intent("signin_action");
        mIntent.putExtra("type", "998");
        sendBroadcast(mIntent);
        navigationBar.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
        // After re-creation, restored fragments are all hidden, so that selectTab shows only the
        // chosen one.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        handler.post(refreshRunnable);
        // A true dataType extra opens the study tab; otherwise the recommend tab opens.
        if (getIntent().getBooleanExtra(getString(R.string.dataType), false)) {
            selectTab(2);
        } else selectTab(0);
        // The crash log upload starts 3000 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadCrashLog();
            }
        }, 3000);
        showPersonCenterHint();
    }

    @Override
    protected void refreshData(boolean exitApp) {
        // When not exiting, the person center tab is selected and then told to open its login
        // entry. The 100 ms delay applies when that fragment does not exist yet.
        if (!exitApp) {
            btnPersonCenter.setChecked(true);
            int delay = personFragment == null && getSupportFragmentManager().findFragmentById(R.id.person_center_fragment) == null ? 100 : 0;
            handler.postDelayed(() -> selectLoginInPersonCenter(), delay);
        } else {
            // When exiting, downloads are paused and cleared, the services stopped and unbound,
            // and the activity finished. Unbinding is guarded because an unbound connection
            // throws.
            OfflineDownloadManager.getInstance().pauseAndClear();
            stopService(new Intent(this, DownloadService.class));
            stopService(new Intent(this, NewDownloadService.class));
            try {
                unbindService(playerConnection);
                unbindService(cjkcConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(new Intent(this, PlayerService.class));
            finish();
        }
    }

    protected void initPopupMenu() {
        // The popup is focusable and fills the screen. Its root view takes key focus so that
        // keyListener can consume back and dismiss it.
        View popupView = getLayoutInflater().inflate(R.layout.popup_home_page, null, false);
        menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        menuPopup.setBackgroundDrawable(null);
        TextView confirmView = popupView.findViewById(R.id.txt_pop_guide_learn);
        TextView cancelView = popupView.findViewById(R.id.txt_pop_guide_stroll);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popupView.setOnKeyListener(keyListener);
        menuPopup.setOnDismissListener(() -> markFirstRecommendDone());
        confirmView.setOnClickListener(v -> onPopupConfirm(v));
        cancelView.setOnClickListener(v -> onPopupCancel(v));
    }

    private void uploadCrashLog() {
        // Uploads one crash log, if any, as a file part. The name sent is the text after the last
        // '/', so "a/b/c.log" is sent as "c.log".
        String path = CrashInfoReporter.getInstance().getLatestLogPath();
        if (path != null) {
            CrashReportReqModel model = new CrashReportReqModel();
            CrashReportFileParams fileParams = new CrashReportFileParams();
            fileParams.setFileName(path.substring(path.lastIndexOf("/") + 1));
            fileParams.setFileType(".log");
            List<CrashReportFileParams> list = new ArrayList<>();
            list.add(fileParams);
            model.setList(list);
            ParamFlags flags = new ParamFlags();
            // The uploadFile flag and the file path tell the request builder to attach the log
            // itself.
            flags.setFlag("uploadFile");
            flags.setFiles(new String[]{path});
            trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.Url_Upload_CrashReport), model, flags),
                    ResponseParser.create(CrashReportRespModel.class, null));
        }
    }

    @Override
    protected void onDestroy() {
        // The analytics SDK is told the process is ending before the activity's own teardown.
        MobclickAgent.onKillProcess(LitePalApplication.getContext());
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the three-minute message refresh, which otherwise keeps re-posting itself.
        handler.removeCallbacks(refreshRunnable);
        // All remaining teardown shares one try block, so an exception from an earlier step skips
        // the steps after it.
        try {
            unregisterReceiver(moduleReceiver);
            unregisterReceiver(exitReceiver);
            unregisterReceiver(checkReceiver);
            unbindService(playerConnection);
            unbindService(cjkcConnection);
            OfflineDownloadManager.getInstance().pauseAndClear();
            stopService(new Intent(this, DownloadService.class));
            stopService(new Intent(this, NewDownloadService.class));
            stopService(new Intent(this, PlayerService.class));
            if (null != menuPopup && menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDismiss(int flag) {
        if (flag == 0) {
            btnPersonCenter.setChecked(true);
        }
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel model) {

    }

    @Override
    public void onRefundReady(CourseRefundRespModel model) {
        // A ready refund result opens the last watched course, as request 13 does.
        openChoiceActivity();
    }

    @Override
    public void onBeginMsg(CourseRefundRespModel model) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(IndexHolder eventBean) {
        selectTab(eventBean.getIndex());
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rb_recommend, R.id.rb_choose_course, R.id.rb_study, R.id.rb_me})
    public void OnClick(View v) {
        // A tap that did not change the tab sends a scroll-up broadcast with the tab index. When
        // the tap did change the tab, selectTab has already set ignoreScroll and the broadcast is
        // skipped.
        switch (v.getId()) {
            case R.id.rb_recommend:
                sendScrollUpBroadcast(0);
                break;
            case R.id.rb_find_course:
                sendScrollUpBroadcast(1);
                break;
            case R.id.rb_study:
                sendScrollUpBroadcast(2);
                break;
            case R.id.rb_person:
                sendScrollUpBroadcast(3);
                break;
            default:
                break;
        }
    }

    /**
     * Type 4 queries watch history. onDbQueryDone answers it by writing the watch record.
     */
    public void openOrderPage() {
        WatchHistoryTask dbAccess = new WatchHistoryTask();
        dbAccess.getExtras().putInt("Type", 4);
        sendLocalModifyCache(dbAccess);
    }

    public void requestRefundList() {
        // Refund data is per user, so nothing is requested when logged out.
        if (!AccountHelper.isLoggedIn()) return;
        setLoadingEnabled(true);
        setRefreshPending(false);
        RefundListReqModel model = new RefundListReqModel();
        model.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.GetRefundList), model),
                ResponseParser.create(CourseDeleteRespModel.class, null));
    }

    private void openChoiceActivity() {
        // Without a stored watch record there is nothing to open.
        if (null == MainApplication.watchRecord) return;
        Intent intent = new Intent(HomePageAty.this, ChoiceFragmentAty.class);
        intent.putExtra(getString(R.string.ParentsKey), MainApplication.watchRecord.getParents());
        intent.putExtra(getString(R.string.ItemIdKey), MainApplication.watchRecord.getItemId());
        intent.putExtra(getString(R.string.ItemTypeKey), MainApplication.watchRecord.getItemType());
        intent.putExtra(getString(R.string.UiType), MainApplication.watchRecord.getStructure());
        intent.putExtra(getString(R.string.detailUrlKey), MainApplication.watchRecord.getHomeworkUrl());
        intent.putExtra(getString(R.string.MediaTypeKey), MainApplication.watchRecord.getMediaType());
        intent.putExtra(getString(R.string.courseTitle), MainApplication.watchRecord.getTitle());
        intent.putExtra(getString(R.string.courseImageUrl), MainApplication.watchRecord.getImgUrl());
        intent.putExtra(getString(R.string.PdfKey), MainApplication.watchRecord.getPdfUrl());
        intent.putExtra(getString(R.string.PdfMD5Key), MainApplication.watchRecord.getPdfMD5Digest());
        intent.putExtra(getString(R.string.PdfLengthKey), MainApplication.watchRecord.getPdfLength());
        intent.putExtra(getString(R.string.requiredKey), MainApplication.watchRecord.isRequired());
        intent.putExtra(getString(R.string.creditKey), MainApplication.watchRecord.getCredit());
        intent.putExtra(getString(R.string.requiredYearKey), MainApplication.watchRecord.getRequiredYear());
        intent.putExtra(getString(R.string.SerialTagKey), MainApplication.watchRecord.getSerialTag());
        intent.putExtra(getString(R.string.RegionKey), MainApplication.watchRecord.getRegion());
        intent.putExtra(getString(R.string.shareUrlKey), MainApplication.watchRecord.getShareUrl());
        intent.putExtra(getString(R.string.relateTypeKey), MainApplication.watchRecord.getRelateProductType());
        // The extra is set only when DownloadVideoCache reports the record's section as downloaded.
        if (DownloadVideoCache.isDownloaded(MainApplication.watchRecord.getSectionParents(), MainApplication.watchRecord.getSectionItemId())) {
            intent.putExtra(getString(R.string.IsFromDownloadKey), true);
        }
        startActivity(intent);
    }

    private void selectTab(int index) {
        // Repeating the current tab does nothing.
        if (currentTab == index) return;
        ignoreScroll = true;
        // The study tab needs a login. The login screen opens and the previous tab's button is
        // checked again, while currentTab stays unchanged.
        if (index == 2 && !AccountHelper.isLoggedIn()) {
            Intent intent = new Intent(this, LoginAty.class);
            intent.putExtra("EntryType", 6);
            intent.putExtra("IntentFromkey", "4");
            startActivity(intent);
            switch (currentTab) {
                case 3:
                    btnPersonCenter.setChecked(true);
                    break;
                case 1:
                    btnFindCourse.setChecked(true);
                    break;
                case 0:
                    btnRecommend.setChecked(true);
                    break;
            }
            return;
        }
        // One transaction hides the old tab and adds or shows the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (null == recommendFragment) {
                    // A null field first looks up a fragment the manager already holds, such as
                    // one restored after re-creation. A new fragment is created and tagged with
                    // its index only when none exists.
                    recommendFragment = (RecommendFragment) getSupportFragmentManager().findFragmentById(R.id.recommend_fragment);
                    if (null == recommendFragment) {
                        recommendFragment = new RecommendFragment();
                        transaction.add(R.id.recommend_fragment, recommendFragment, String.valueOf(0));
                    } else {
                        if (recommendFragment.isAdded()) {
                            transaction.show(recommendFragment);
                        }
                    }
                } else {
                    if (recommendFragment.isAdded()) {
                        transaction.show(recommendFragment);
                    }
                }
                break;
            case 1:
                if (null == chooseFragment) {
                    chooseFragment = (ChooseCenterFragment) getSupportFragmentManager().findFragmentById(R.id.choose_center_course_fragment);
                    if (null == chooseFragment) {
                        chooseFragment = new ChooseCenterFragment();
                        // A pending findName becomes the new fragment's argument and is cleared so
                        // it is used once.
                        if (!TextUtils.isEmpty(findName)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("findName", findName);
                            chooseFragment.setArguments(bundle);
                            findName = "";
                        }
                        transaction.add(R.id.choose_center_course_fragment, chooseFragment, String.valueOf(1));
                    } else {
                        if (chooseFragment.isAdded()) {
                            transaction.show(chooseFragment);
                        }
                    }
                } else {
                    if (chooseFragment.isAdded()) {
                        transaction.show(chooseFragment);
                    }
                }
                break;
            case 2:
                if (null == studyFragment) {
                    studyFragment = (StudyCenterFragment) getSupportFragmentManager().findFragmentById(R.id.study_center_fragment);
                    if (null == studyFragment) {
                        studyFragment = new StudyCenterFragment();
                        Bundle bundle = new Bundle();
                        // The study fragment is created with UiType and SubUiType both "1".
                        bundle.putString(getString(R.string.UiType), "1");
                        bundle.putString(getString(R.string.SubUiType), "1");
                        studyFragment.setArguments(bundle);
                        transaction.add(R.id.study_center_fragment, studyFragment, String.valueOf(2));
                        // Checking the button here keeps the radio bar in step when the study tab
                        // is opened from code rather than by a tap.
                        btnStudy.setChecked(true);
                    } else {
                        if (studyFragment.isAdded()) {
                            transaction.show(studyFragment);
                        }
                    }
                } else {
                    if (studyFragment.isAdded()) {
                        transaction.show(studyFragment);
                        btnStudy.setChecked(true);
                    }
                }
                break;
            case 3:
                if (personFragment == null) {
                    personFragment = (PersonCenterFragment) getSupportFragmentManager().findFragmentById(R.id.person_center_fragment);
                    if (null == personFragment) {
                        personFragment = new PersonCenterFragment();
                        transaction.add(R.id.person_center_fragment, personFragment, String.valueOf(3));
                    } else {
                        if (personFragment.isAdded()) {
                            transaction.show(personFragment);
                        }
                    }
                } else {
                    if (personFragment.isAdded()) {
                        transaction.show(personFragment);
                    }
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss allows the switch after state has been saved, at the cost of not
        // restoring this transaction.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // The selected state is set apart from the checked state, so only the current tab's button
        // is drawn as selected.
        updateTabSelection();
    }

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
            default:
                break;
        }
    }

    private final BroadcastReceiver checkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "dt" check runs the storage-permission flow without forcing a new token
            // registration.
            if (intent.getAction().equals("action_check_dt")) {
                checkStoragePermission(false);
            } else if (intent.getAction().equals("action_close_transparent")) {
                // When the user token is still empty and write permission is missing, the device
                // token is used instead.
                if (TextUtils.isEmpty(MainApplication.userDeviceToken) && !EasyPermissions.hasPermissions(HomePageAty.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    MainApplication.userDeviceToken = MainApplication.deviceToken;
                    SettingsStore.saveString(HomePageAty.this, "userDeviceToken", MainApplication.userDeviceToken);
                }
            }
        }
    };

    private void checkStoragePermission(boolean register) {
        try {
            // With permission, a token that is already set stops the flow unless register is true.
            // Otherwise the token is read or written on a worker thread because it touches files.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!TextUtils.isEmpty(MainApplication.userDeviceToken) && !register)
                    return;
                new Thread(() -> registerDeviceToken()).start();
            } else if (!AccountHelper.hasStoragePermission()) {
                SessionManager.getInstance(this).showPermissionRationale(130,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMyStudy() {
        // Type 2 offline access runs after the offline records have been uploaded.
        CourseOfflineDbAccess dbAccess = new CourseOfflineDbAccess();
        dbAccess.getExtras().putInt("Type", 2);
        sendLocalModifyCache(dbAccess);
    }

    private void queueCertificateDownloads(String key) {
        // Each queue method adds every item whose course key, built with that list's type code,
        // equals the pending key; duplicates are all queued.
        if (certificateItems == null) return;
        for (CertificateCourseItemRespModel item : certificateItems) {
            if (key.equals(CourseFileUtils.buildCourseKey(item, 103))) {
                addCertificateDownload(item);
            }
        }
    }

    private void queueProductDownloads(String key) {
        if (courseProductItems != null) {
            for (CourseProductItemRespModel item : courseProductItems) {
                if (key.equals(CourseFileUtils.buildCourseKey(item, 104))) {
                    addCourseProductDownload(item);
                }
            }
        }
    }

    private void queueSectionDownloads(String key) {
        if (sectionItems == null) return;
        for (CourseSectionItemRespModel item : sectionItems) {
            if (key.equals(CourseFileUtils.buildCourseKey(item, 102))) {
                addSectionDownload(item);
            }
        }
    }

    private void checkPendingDownloads() {
        // File names in AESCourses are compared with the downloaded records' keys built with type
        // 101.
        pendingKeys = CourseFileUtils.listCourseFiles(this, "AESCourses");
        // With at least as many records as files there is nothing to rebuild. For example, 3
        // records and 3 files end the sync here.
        if (!(downloadedVideos.size() < pendingKeys.size())) {
            dataChecked = true;
            return;
        }
        for (int i = 0; i < pendingKeys.size(); i++) {
            // Removes the extension at the first dot: "6_1_x.mp4" becomes "6_1_x".
            pendingKeys.set(i, pendingKeys.get(i).split("\\.")[0]);
            for (DownloadVideoModel item : downloadedVideos) {
                if (pendingKeys.get(i).equals(CourseFileUtils.buildCourseKey(item, 101))) {
                    // A matched key has a record already. It is removed and i is decreased so the
                    // element shifted into i is not skipped.
                    pendingKeys.remove(i);
                    i--;
                    break;
                }
            }
            if (pendingKeys.size() == 0) {
                break;
            }
        }
        // Unmatched keys are rebuilt from the course lists; otherwise the sync finishes at once.
        if (!pendingKeys.isEmpty()) {
            processPendingKeys();
        } else {
            finishDownloadSync();
        }
    }

    private void queueSeriesDownloads(String key) {
        if (seriesItems != null) {
            for (SeriesItemModel item : seriesItems) {
                if (key.equals(CourseFileUtils.buildCourseKey(item, 105))) {
                    addSeriesDownload(item);
                }
            }
        }
    }

    // Requests whichever course list is still missing; resumes here once it has been loaded.
    private void processPendingKeys() {
        while (pendingKeys.size() > 0) {
            // A key's first '_' part is the type and its second the title code. For example,
            // "6_1_x" is a series and "10_7_y" a section. A key without '_' throws
            // ArrayIndexOutOfBoundsException here.
            String type = pendingKeys.get(0).split("_")[0];
            String title = pendingKeys.get(0).split("_")[1];
            // Types "6" and "15" are series. Other keys are chosen by the title code: "2" product,
            // "5" certificate, "7" section. Any other key is dropped without being queued.
            if (TextUtils.equals(type, "6") || TextUtils.equals(type, "15")) {
                if (seriesItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1007);
                    return;
                }
                queueSeriesDownloads(pendingKeys.get(0));
            } else if (TextUtils.equals(title, "2")) {
                if (courseProductItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1006);
                    return;
                }
                queueProductDownloads(pendingKeys.get(0));
            } else if (TextUtils.equals(title, "5")) {
                // Certificates also need the study project and product lists, because
                // addCertificateDownload reads both without null checks.
                if (certificateItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1008);
                    return;
                }
                if (studyProjectItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1009);
                    return;
                }
                if (courseProductItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1006);
                    return;
                }
                queueCertificateDownloads(pendingKeys.get(0));
            } else if (TextUtils.equals(title, "7")) {
                if (sectionItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1004);
                    return;
                }
                if (studyProjectItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1009);
                    return;
                }
                if (courseProductItems == null) {
                    OfflineDownloadManager.requestDownloadType(this, 1006);
                    return;
                }
                queueSectionDownloads(pendingKeys.get(0));
            }
            // The last key is cleared directly, so the check below finishes the sync.
            if (pendingKeys.size() == 1) {
                pendingKeys.clear();
                break;
            }
            // The head key is removed only after it has been handled; an early return above leaves
            // it to be retried.
            pendingKeys.remove(0);
        }
        if (pendingKeys.isEmpty()) {
            finishDownloadSync();
        }
    }

    private void addSeriesDownload(SeriesItemModel item) {
        // Builds a finished record (status 100) for a stored series video. The byte count is the
        // size of its course-key file under media type "1".
        DownloadVideoModel video = new DownloadVideoModel();
        video.setTitle(item.getTitle());
        video.setVideoUrl(!TextUtils.isEmpty(item.getSourceVideoUrl()) ? item.getSourceVideoUrl() : item.getVideoUrl());
        video.setParents(item.getParents());
        video.setItemId(item.getItemId());
        video.setItemType(item.getItemType());
        video.setMediaType("1");
        // The belonging title is set only for type 6 or type 15 parents.
        if (PayCodes.isType6(item.getParents())) {
            video.setBelongsTitle("深资浅学");
        } else if (PayCodes.isType15(item.getParents())) {
            video.setBelongsTitle("精选新品");
        }
        video.setCourseTitle(item.getTitle());
        video.setCourseImageUrl(item.getBigImgUrl());
        video.setShareUrl(item.getShareUrl());
        video.setSerialTag(item.getSeriesTag());
        video.setRegion(item.getRegion());
        video.setDownloadStatus(100);
        video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(item, 105), "1"));
        // The unique key is built after the fields it may read have been filled in, so reordering
        // these calls could change the key.
        video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
        video.setRelateProductType(PayCodes.getPayName(item.getParents()));
        pendingDownloads.add(video);
    }

    private void addSectionDownload(CourseSectionItemRespModel item) {
        DownloadVideoModel video = new DownloadVideoModel();
        // A section is queued only when both project and product lists are loaded; otherwise no
        // record is added.
        if (studyProjectItems != null && courseProductItems != null) {
            for (StudyProjectItemRespModel next : studyProjectItems) {
                // Only the first comma-separated part of the parents is compared with a project.
                // For example, "3_1,9" matches a project whose parents are "3_1".
                if (TextUtils.equals(Objects.requireNonNull(item.getParents()).split(",")[0], next.getParents())) {
                    // Projects of item type "2" supply the share URL and image directly. For other
                    // projects, the product whose parents and item id equal the merged pair
                    // supplies them.
                    if (TextUtils.equals(next.getItemType(), "2")) {
                        video.setShareUrl(next.getShareUrl());
                        video.setCourseImageUrl(next.getBigImgUrl());
                    } else {
                        String[] result = PayCodes.mergeExtraType(item.getParents(), "2", item.getItemId());
                        for (CourseProductItemRespModel respModel : courseProductItems) {
                            if (TextUtils.equals(result[0], respModel.getParents()) && TextUtils.equals(result[1], respModel.getItemId())) {
                                video.setShareUrl(respModel.getShareUrl());
                                video.setSerialTag(respModel.getSerialTag());
                                video.setDetailUrlKey(respModel.getHomeworkUrl());
                                video.setCourseImageUrl(respModel.getBigImgUrl());
                            }
                        }
                    }
                }
            }
            video.setTitle(item.getTitle());
            video.setVideoUrl(!TextUtils.isEmpty(item.getSourceVideoUrl()) ? item.getSourceVideoUrl() : item.getVideoUrl());
            video.setParents(item.getParents());
            video.setItemId(item.getItemId());
            video.setItemType(item.getItemType());
            // A section without a media type is recorded as "2".
            video.setMediaType(!TextUtils.isEmpty(item.getMediaType()) ? item.getMediaType() : "2");
            video.setBelongsTitle(PayCodes.getPayLabel(item.getParents()));
            video.setRegion(item.getRegion());
            video.setDownloadStatus(100);
            video.setVideoSize(item.getVideoSize());
            video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(item, 102), item.getMediaType()));
            video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
            video.setRelateProductType(PayCodes.getPayName(item.getParents()));
            pendingDownloads.add(video);
        }
    }

    private void addCertificateDownload(CertificateCourseItemRespModel item) {
        // Builds a finished PDF record (media type "3") for a certificate course. It is enriched
        // from the matching project or product the same way as a section.
        DownloadVideoModel video = new DownloadVideoModel();
        for (StudyProjectItemRespModel next : studyProjectItems) {
            if (TextUtils.equals(Objects.requireNonNull(item.getParents()).split(",")[0], next.getParents())) {
                if (TextUtils.equals(next.getItemType(), "2")) {
                    video.setShareUrl(next.getShareUrl());
                    video.setCourseImageUrl(next.getBigImgUrl());
                } else {
                    String[] result = PayCodes.mergeExtraType(item.getParents(), "2", item.getItemId());
                    for (CourseProductItemRespModel respModel : courseProductItems) {
                        if (TextUtils.equals(result[0], respModel.getParents()) && TextUtils.equals(result[1], respModel.getItemId())) {
                            video.setShareUrl(respModel.getShareUrl());
                            video.setSerialTag(respModel.getSerialTag());
                            video.setDetailUrlKey(respModel.getHomeworkUrl());
                            video.setCourseImageUrl(respModel.getBigImgUrl());
                        }
                    }
                }
            }
        }
        video.setTitle(item.getTitle());
        video.setVideoUrl(item.getPdfUrl());
        video.setParents(item.getParents());
        video.setItemId(item.getItemId());
        video.setItemType(item.getItemType());
        video.setMediaType("3");
        video.setBelongsTitle(PayCodes.getPayLabel(item.getParents()));
        video.setCourseTitle(item.getTitle());
        video.setRegion(item.getRegion());
        video.setDownloadStatus(100);
        video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(item, 103), "3"));
        video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
        video.setRelateProductType(PayCodes.getPayName(item.getParents()));
        pendingDownloads.add(video);
    }

    private void addCourseProductDownload(CourseProductItemRespModel item) {
        // Products carry their own share, serial, homework and image data, so no lookup is needed;
        // the PDF URL serves as both video and PDF URL.
        DownloadVideoModel video = new DownloadVideoModel();
        video.setShareUrl(item.getShareUrl());
        video.setSerialTag(item.getSerialTag());
        video.setDetailUrlKey(item.getHomeworkUrl());
        video.setCourseImageUrl(item.getBigImgUrl());
        video.setTitle(item.getTitle());
        video.setVideoUrl(item.getPdfUrl());
        video.setParents(item.getParents());
        video.setItemId(item.getItemId());
        video.setItemType(item.getItemType());
        video.setMediaType("3");
        video.setPdfUrl(item.getPdfUrl());
        video.setBelongsTitle(PayCodes.getPayLabel(item.getParents()));
        video.setCourseTitle(item.getTitle());
        video.setRegion(item.getRegion());
        video.setDownloadStatus(100);
        video.setDownloadBytes(CourseFileUtils.getFileSize(this, CourseFileUtils.buildCourseKey(item, 104), "3"));
        video.setVideoUniqueIdentification(DownloadVideoCache.buildKey(video));
        video.setRelateProductType(PayCodes.getPayName(item.getParents()));
        pendingDownloads.add(video);
    }

    private void showPersonCenterHint() {
        if (null == btnPersonCenter) return;
        // The guide over the person center button appears only until CreditGuide records guide 1
        // as shown. Its dismissal reaches onDismiss through this listener.
        if (!CreditGuide.isShown(this, 1)) {
            new CreditGuide(this, 1).target(btnPersonCenter, 0).showWithListener(500, this);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void submitOfflineRecords(List<CourseOfflineRespModel> offlineInfos) {
        // Copies each offline record into a request item and uploads the list under the current
        // uids. A successful response leads to openMyStudy.
        List<CourseOfflineItemReqModel> models = new ArrayList<>();
        CourseOfflineReqModel rModel = new CourseOfflineReqModel();
        rModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        for (CourseOfflineRespModel offlineRespModel : offlineInfos) {
            CourseOfflineItemReqModel model = new CourseOfflineItemReqModel();
            model.setParents(offlineRespModel.getParents());
            model.setItemId(offlineRespModel.getItemId());
            model.setItemType(offlineRespModel.getItemType());
            model.setPlayDate(offlineRespModel.getPlayDate());
            model.setRegion(offlineRespModel.getRegion());
            model.setVideoName(offlineRespModel.getVideoName());
            model.setMediaType(offlineRespModel.getMediaType());
            model.setImgUrl(offlineRespModel.getImgUrl());
            // A null finish flag throws NullPointerException and stops the upload.
            model.setIsFinish(Objects.requireNonNull(offlineRespModel.isFinish()));
            model.setHomeworkUrl(offlineRespModel.getHomeworkUrl());
            model.setPdfUrl(offlineRespModel.getPdfUrl());
            model.setPdfMD5Digest(offlineRespModel.getPdfMD5Digest());
            model.setPdfLength(offlineRespModel.getPdfLength());
            model.setShareUrl(offlineRespModel.getShareUrl());
            model.setRelateProductType(offlineRespModel.getRelateProductType());
            models.add(model);
        }
        rModel.setList(models);
        setLoadingEnabled(true);
        setRefreshPending(false);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.SaveStudy), rModel),
                ResponseParser.create(CommitInfoRespModel.class, null));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press counts; auto-repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A press more than 2000 ms after the previous one only shows the hint and restarts
            // the window. For example, presses at 10,000 ms and 11,500 ms exit, while a second
            // press at 12,500 ms shows the hint again.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtils.showToast(this, getString(R.string.exit_text), Toast.LENGTH_SHORT);
                lastBackTime = System.currentTimeMillis();
                return true;
            } else {
                // Cleanup errors, including a player that was never bound, are printed and the
                // exit continues.
                try {
                    unbindService(playerConnection);
                    unbindService(cjkcConnection);
                    ((MainApplication) getApplication()).playerService.cancelNotification();
                    ((MainApplication) getApplication()).cjkcAudioService.cancelNotification();
                    // Playback progress is saved only when a position greater than zero exists.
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
                // A logged-in user gets a type "999" statistics broadcast before exiting.
                if (!TextUtils.isEmpty(SettingsStore.getStringOrDefault(this, "uids"))) {
                    Intent signinIntent = new Intent("signin_action");
                    signinIntent.putExtra("type", "999");
                    sendBroadcast(signinIntent);
                }
                finish();
                handler.post(HomePageAty::exitProcess);
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void selectLoginInPersonCenter() {
        sendBroadcast(new Intent(PersonCenterFragment.changeAction).putExtra("select", "login"));
    }

    /**
     * Ends the whole process, not just this activity.
     */
    private static void exitProcess() {
        System.exit(0);
    }

    private void onRenewalConfirm(int actionCode, boolean isYes) {
        // Both popup arguments are ignored; any click requests the start of study for the stored
        // order.
        CourseRefundManager.getInstance(this).requestStartStudy(this.orderId);
    }

    private final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // While the popup is open, back only dismisses it, and all back events are consumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (null != menuPopup && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("HomePage", "onPermissionsGranted:" + requestCode);
        // Code 124 with more than one permission including the camera opens the dialog; 126 opens
        // the scanner; 130 resumes device-token registration with register true.
        if (requestCode == 124 && perms.size() > 1 && perms.contains(Manifest.permission.CAMERA)) {
            DialogHelper.getInstance().showDialog(true, null, this, 1, 2);
        } else if (requestCode == 126) {
            ScannerActivity.start(this, 0);
        } else if (requestCode == 130) {
            checkStoragePermission(true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("HomePage", "onPermissionsDenied:" + requestCode);
        // Storage refusal falls back to the device token and records the outcome, so the rationale
        // is not shown again.
        if (requestCode == 130) {
            MainApplication.userDeviceToken = MainApplication.deviceToken;
            AccountHelper.setStoragePermissionGranted();
            SettingsStore.saveString(this, "userDeviceToken", MainApplication.userDeviceToken);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the granted and denied callbacks above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void clearGlideDiskCache() {
        // Glide requires clearDiskCache off the main thread; it is only called from worker
        // threads.
        Glide.get(HomePageAty.this).clearDiskCache();
    }

    private void scheduleInit() {
        // Loads offline records 500 ms after creation, on a handler bound to the main thread.
        new Handler().postDelayed(this::openMyCourses, 500);
    }

    private void checkAppVersion() {
        BaseNetRepository.getInstance().check(this, new BaseCallBack<CheckResponse>() {
            @Override
            public void success(CheckResponse response, boolean isFromCache) {
                // The first successful check in the process sets the flag, even with a null
                // response. A result of 1 opens the returned path in a web view.
                if (MainApplication.isInitialized) return;
                MainApplication.isInitialized = true;
                if (null == response) return;
                if (response.getResult() == 1) {
                    NavigationUtils.openWebview(HomePageAty.this, "https://m.edu-platform.example" + response.getUrl(), "");
                }
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The splash image is re-checked on every resume. The version check runs only for a
        // logged-in user until it has succeeded once.
        requestStartImage();
        if (AccountHelper.isLoggedIn() && !MainApplication.isInitialized) {
            checkAppVersion();
        }
    }

    private MessageNotifier pushHelper;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Refreshes messages and re-posts itself every 1000 × 60 × 3 = 180,000 ms (three
            // minutes) until onDestroy removes it.
            pushHelper.refreshMessages();
            handler.postDelayed(this, 1000 * 60 * 3);
        }
    };

    private final ServiceConnection playerConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The bound player is stored both here and on the application, where onKeyDown cancels
            // its notification.
            PlayerService.LocalBinder binder = (PlayerService.LocalBinder) service;
            playerService = binder.getService();
            ((MainApplication) getApplication()).playerService = playerService;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Records built by the add methods during the sync; finishDownloadSync passes them to the
     * offline manager.
     */
    private final ArrayList<DownloadVideoModel> pendingDownloads = new ArrayList<>();
    private final ServiceConnection cjkcConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The audio service is kept only on the application object; this activity holds no
            // field for it.
            CjkcAudioPlayerService.LocalBinder binder = (CjkcAudioPlayerService.LocalBinder) service;
            CjkcAudioPlayerService cjkcService = binder.getService();
            ((MainApplication) getApplication()).cjkcAudioService = cjkcService;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
