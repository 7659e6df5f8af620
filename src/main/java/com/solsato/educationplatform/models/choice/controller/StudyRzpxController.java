/*
 * Drives the study-center page that a StudyCenterRzpxFragment shows inside a StudyRzpxActivity,
 * serving both the page-lifecycle and the refund callbacks. onResume calls loadStudyHome when the
 * user is logged in and sLoaded is false. The reply reaches onRequestFinished, which filters the
 * module items into modules and builds the tabs and pager from them, while onAccessResult records
 * network and database failures to decide when to show the retry layout. Receivers registered in
 * onCreate and released in onDestroy switch tabs or reopen the list when the stored uids change.
 * Refund and activity-result callbacks lead to openCourseDetail, which starts the detail screen
 * from MainApplication.watchRecord.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.StudyHomeReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyModuleItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyModuleRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.educationplatform.models.choice.ui.activity.StudyRzpxActivity;
import com.solsato.educationplatform.models.choice.ui.fragment.StudyCenterRzpxFragment;
import com.solsato.educationplatform.models.choice.ui.view.SortPopWindow;

import app.util.AccountHelper;

import app.download2.DownloadVideoCache;

import app.naming.PayCodes;
import app.naming.PageLifecycle;

import app.course.db.StudyHomeDbAccess;
import app.course.db.WatchHistoryTask;

import java.util.ArrayList;
import java.util.List;

import app.course.StudyModulePagerAdapter;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.BasePopupWindow;

import app.course2.CourseRefundManager;

import app.codec.SettingsStore;

import app.cachedb.DbCacheHandler;

import app.images.NavigationUtils;

import mode.UserType;

public class StudyRzpxController implements PageLifecycle, CourseRefundManager.RefundCallback {

    /**
     * Static, so it is shared by every controller instance; while it is true, onResume skips
     * loadStudyHome.
     */
    public static boolean sLoaded = false;
    private final StudyRzpxActivity activity;
    private final StudyCenterRzpxFragment fragment;
    /**
     * Last study-home response; indexOfTab treats null as "no tabs yet" and returns 0.
     */
    private StudyModuleRespModel studyModule;
    /**
     * Filtered module items backing the tab pager; onDestroy sets it to null, so it is only valid
     * between onCreate and onDestroy.
     */
    private List<StudyModuleItemRespModel> modules = new ArrayList<>();
    private StudyModulePagerAdapter pagerAdapter;
    /**
     * Logged-in user id as read in onCreate, compared against login broadcasts so the list is
     * reopened only when the id actually changes.
     */
    private String uids;
    /**
     * Set by onRefundReady and attached to the detail intent; stays null until that callback has
     * run.
     */
    private CourseRefundRespModel courseRefund;
    /**
     * Together with dbFailed this latches failures of one load; the error layout appears only once
     * both are true, and loadStudyHome clears both.
     */
    private boolean netFailed;
    private boolean dbFailed;

    // region 广播接收器
    private final BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts without a uids extra and those repeating the current id, so the
            // list reopens only on a real account switch.
            if (intent.hasExtra(context.getString(R.string.uids)) && !TextUtils.equals(intent.getStringExtra(context.getString(R.string.uids)), uids)) {
                // Stored before reopening so that a second broadcast with the same id is ignored.
                uids = intent.getStringExtra(context.getString(R.string.uids));
                activity.openRzpxList();
            }
        }
    };

    private final BroadcastReceiver mAcceptCertificateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The pager may not be set up yet; in that case the broadcast is dropped.
            if (fragment.mViewPager != null) {
                // indexOfTab returns 0 when no tab title contains the text, so the first tab is
                // selected in that case.
                fragment.mViewPager.setCurrentItem(indexOfTab("证书培训"));
            }
        }
    };

    private final BroadcastReceiver mAcceptStartTrainingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragment.mViewPager != null) {
                fragment.mViewPager.setCurrentItem(indexOfTab("继续教育"));
            }
        }
    };
    // endregion

    public StudyRzpxController(StudyCenterRzpxFragment fragment) {
        // Precondition: the fragment must already be attached to a StudyRzpxActivity, otherwise
        // the cast fails or activity is null.
        activity = (StudyRzpxActivity) fragment.getActivity();
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.o_study_center_rzpx;
    }

    @Override
    public UserType getController() {
        return UserType.STUDY;
    }

    @Override
    public void onCreate() {
        // 获取用户信息
        uids = SettingsStore.getStringOrDefault(activity, "uids");
        // Reads uids here so the login receiver has a value to compare against.
        fragment.leftText.setText("学习中心");

        // 注册用户变化时数据跟着更新的广播接收器
        IntentFilter loginFilter = new IntentFilter("action_login");
        // Each of the three registrations is matched by an unregister in onDestroy; Android throws
        // on unregistering a receiver that was never registered, so onCreate must run before
        // onDestroy.
        activity.registerReceiver(mReloadReceiver, loginFilter);
        IntentFilter acceptCertificate = new IntentFilter("action_cut_certificate");
        activity.registerReceiver(mAcceptCertificateReceiver, acceptCertificate);
        IntentFilter acceptStartTraining = new IntentFilter("action_cut_continue");
        activity.registerReceiver(mAcceptStartTrainingReceiver, acceptStartTraining);
        // The retry button in the failure layout simply repeats loadStudyHome, which resets both
        // failure flags.
        fragment.failedLyt.findViewById(R.id.btn_reupload).setOnClickListener(this::retryLoad);
        onAttachedToWindow();
        // 设置排序按钮
        new SortPopWindow(activity).setOnSortSelectedListener(this::broadcastListRefresh);

        // 设置返回首页按钮的功能
        fragment.closeButton.setVisibility(View.VISIBLE);
        // The close button finishes the hosting activity directly.
        fragment.closeButton.setOnClickListener(this::closeActivity);
    }

    @Override
    public void onDestroy() {
        modules = null;
        activity.unregisterReceiver(mReloadReceiver);
        activity.unregisterReceiver(mAcceptCertificateReceiver);
        activity.unregisterReceiver(mAcceptStartTrainingReceiver);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel req, ResponseModel resp, boolean cached) {
        // 获取学习中心的数据
        if (req instanceof StudyHomeReqModel) {
            // The list is rebuilt from scratch for every response, cached or not, and the failure
            // layout is hidden because data did arrive.
            modules.clear();
            fragment.failedLyt.setVisibility(View.GONE);
            studyModule = (StudyModuleRespModel) resp;
            // A data status of "1" reveals dataStatusView; other values leave its visibility
            // unchanged.
            if(studyModule != null && TextUtils.equals(studyModule.getDataStatus(),"1")){
                fragment.dataStatusView.setVisibility(View.VISIBLE);
            }
            // A null response or a null list both fall back to the empty-course layout and leave
            // the previous tabs untouched.
            if (studyModule == null) {
                fragment.moduleTabsLayout.setVisibility(View.GONE);
                fragment.noCourseLayout.setVisibility(View.VISIBLE);
                return;
            }
            List<StudyModuleItemRespModel> studyList = studyModule.getList();
            if (studyList == null) {
                fragment.moduleTabsLayout.setVisibility(View.GONE);
                fragment.noCourseLayout.setVisibility(View.VISIBLE);
                return;
            }
            // 过滤学习中心列表
            for (StudyModuleItemRespModel item : studyList) {
                // Keeps items with a non-null title that contains neither excluded word; e.g.
                // titles [全部, 证书培训, null, 继续教育] leave one tab, 证书培训.
                if (item.getTitle() != null && !item.getTitle().contains("全部")
                        && !item.getTitle().contains("继续教育")) {
                    modules.add(item);
                }
            }
            // When filtering leaves nothing, the empty-course layout is shown and setupTabs is not
            // reached.
            if (modules.isEmpty()) {
                fragment.moduleTabsLayout.setVisibility(View.GONE);
                fragment.noCourseLayout.setVisibility(View.VISIBLE);
                return;
            }
            fragment.noCourseLayout.setVisibility(View.GONE);
            setupTabs();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel declareVerifyRespModel) {
    }

    @Override
    public void onBeginMsg(CourseRefundRespModel respModel) {

    }

    @Override
    public void onFirstExpired(CourseRefundRespModel respModel) {
        // Any button of the dialog calls payRenewal, which ignores which button was pressed.
        BasePopupWindow refundDialog = new BasePopupWindow(activity);
        refundDialog.setTitle("温馨提示");
        refundDialog.setContent(respModel.getRenewalText());
        refundDialog.setButtons("", "开始学习");
        refundDialog.setClickListener((buttonIndex, extraInfo) -> payRenewal(respModel, buttonIndex, extraInfo));
        refundDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAccessResult(RequestModel requestModel, AccessResult accessResult) {
        if (requestModel instanceof StudyHomeReqModel) {
            // One load may report through both the network and the database path; each sets only
            // its own flag.
            if (accessResult instanceof NetAccessResult) {
                netFailed = true;
            }
            if (accessResult instanceof DBAccessResult) {
                dbFailed = true;
            }
            // Both sources must have failed before the error page is shown, so a cached database
            // result still hides a network failure.
            if (netFailed && dbFailed) {
                fragment.failedLyt.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(fragment.failedLyt, "network_error");
                TextView desc = fragment.failedLyt.findViewById(R.id.tips);
                desc.setVisibility(View.GONE);
                TextView title = fragment.failedLyt.findViewById(R.id.title);
                // Title is the two string resources joined by a full-width comma, shown at 17dip.
                title.setText(activity.getString(R.string.error_page_text_line1) + "，" + activity.getString(R.string.connect_net));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                Button retryButton = fragment.failedLyt.findViewById(R.id.btn_reupload);
                // The cast requires the retry button's parent to be a RelativeLayout; its top
                // margin is zeroed because the tips text above it is hidden.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) retryButton.getLayoutParams();
                layoutParams.topMargin = 0;
                retryButton.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onDbResult(DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
    }

    @Override
    public void setRecord(DbCacheHandler dbCacheHandler) {
        // Only a WatchHistoryTask handler triggers the fixed sample video; other handlers are
        // ignored.
        if (dbCacheHandler instanceof WatchHistoryTask) {
            playSampleVideo();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_materials:
                activity.startActivity(new Intent(activity, CoachMaterialAty.class));
                break;
            case R.id.back_to_home:
                // Tells listeners to switch to module 1 before this activity closes.
                activity.sendBroadcast(new Intent("action_change_course").putExtra("module", 1));
                activity.finish();
                break;
        }
    }

    // region 私有方法
    private void playSampleVideo() {
        // Builds a fixed watch record for one item and passes it to the fragment under the
        // keyRecord extra, with Type set to 1.
        DbCacheHandler recordDbTask = new WatchHistoryTask();
        recordDbTask.getExtras().putInt("Type", 1);
        WatchRecordRespModel watchRecord = new WatchRecordRespModel();
        watchRecord.setParents("6_1");
        watchRecord.setItemId("10200");
        watchRecord.setItemType("2");
        watchRecord.setSerialTag("1470300748481");
        watchRecord.setTitle("索罗斯系列一：索罗斯其人");
        watchRecord.setStructure("3_1");
        watchRecord.setRegion("DPT");
        watchRecord.setMediaType("1");
        watchRecord.setShareUrl("http://mobile.training.example/dptInterface/showProductInfoH5.action?showType=4&itemId=10200&itemType=2&parents=6_1&region=DPT&structure=3_1");
        watchRecord.setDeleteKey("6_10200");
        // Only the user id is taken from settings; every other field is a constant.
        watchRecord.setUids(SettingsStore.getStringOrDefault(activity, "uids"));
        watchRecord.setGoodsTime("27:00");
        recordDbTask.getExtras().putSerializable("keyRecord", watchRecord);
        fragment.startCourse(recordDbTask);
    }

    private void broadcastListRefresh(String sortValue) {
        // Page number "0" sends listeners back to the first page with the chosen sort value.
        Intent sortRefresh = new Intent("action_list_refresh");
        sortRefresh.putExtra(activity.getString(R.string.sort_type), sortValue);
        sortRefresh.putExtra(activity.getString(R.string.page_number), "0");
        activity.sendBroadcast(sortRefresh);
    }

    /**
     * 从学习中心进入倒课页面
     */
    public void openCourseDetail() {
        // Without a current watch record nothing is launched.
        if (MainApplication.watchRecord == null) {
            return;
        }
        Intent toVideoDetail = new Intent(activity, ChoiceFragmentAty.class);
        toVideoDetail.putExtra(activity.getString(R.string.key_parents), MainApplication.watchRecord.getParents());
        toVideoDetail.putExtra(activity.getString(R.string.key_item_id), MainApplication.watchRecord.getItemId());
        toVideoDetail.putExtra(activity.getString(R.string.key_item_type), MainApplication.watchRecord.getItemType());
        toVideoDetail.putExtra(activity.getString(R.string.key_study_structure), MainApplication.watchRecord.getStructure());
        toVideoDetail.putExtra(activity.getString(R.string.key_study_homeworkurl), MainApplication.watchRecord.getHomeworkUrl());
        toVideoDetail.putExtra(activity.getString(R.string.key_video_type), MainApplication.watchRecord.getMediaType());
        toVideoDetail.putExtra(activity.getString(R.string.key_video_title), MainApplication.watchRecord.getTitle());
        toVideoDetail.putExtra(activity.getString(R.string.video_image), MainApplication.watchRecord.getImgUrl());
        toVideoDetail.putExtra(activity.getString(R.string.e_pdf_url), MainApplication.watchRecord.getPdfUrl());
        toVideoDetail.putExtra(activity.getString(R.string.e_pdf_md5), MainApplication.watchRecord.getPdfMD5Digest());
        toVideoDetail.putExtra(activity.getString(R.string.e_pdf_length), MainApplication.watchRecord.getPdfLength());
        toVideoDetail.putExtra(activity.getString(R.string.key_video_is_required), MainApplication.watchRecord.isRequired());
        toVideoDetail.putExtra(activity.getString(R.string.key_video_credit), MainApplication.watchRecord.getCredit());
        toVideoDetail.putExtra(activity.getString(R.string.key_video_required_year), MainApplication.watchRecord.getRequiredYear());
        toVideoDetail.putExtra(activity.getString(R.string.key_series_tag), MainApplication.watchRecord.getSerialTag());
        toVideoDetail.putExtra(activity.getString(R.string.key_video_region), MainApplication.watchRecord.getRegion());
        toVideoDetail.putExtra(activity.getString(R.string.key_share_url), MainApplication.watchRecord.getShareUrl());
        toVideoDetail.putExtra(activity.getString(R.string.key_relate_product_type), MainApplication.watchRecord.getRelateProductType());
        // Asks the detail page to refresh when this section is already downloaded.
        if (DownloadVideoCache.isDownloaded(MainApplication.watchRecord.getSectionParents(), MainApplication.watchRecord.getSectionItemId())) {
            toVideoDetail.putExtra(activity.getString(R.string.video_refresh), true);
        }
        // courseRefund may still be null if onRefundReady has not run yet.
        toVideoDetail.putExtra(activity.getString(R.string.key_course_refund), courseRefund);
        activity.startActivity(toVideoDetail);
    }

    private int indexOfTab(String key) {
        // Returns 0 before the first response or after onDestroy has cleared modules.
        if (studyModule == null || modules == null) {
            return 0;
        }
        for (int i = 0; i < modules.size(); i++) {
            // The first tab whose title contains the key wins; titles are non-null here because
            // the filter in onRequestFinished drops null titles.
            if (modules.get(i).getTitle().contains(key)) {
                return i;
            }
        }
        return 0;
    }

    private void setupTabs() {
        fragment.moduleTabsLayout.setVisibility(View.VISIBLE);

        // 初始化选项卡
        fragment.study_home_tabs.setShouldExpand(modules.size() <= 3);
        fragment.study_home_tabs.setIndicatorHeight((int) activity.getResources().getDimension(R.dimen.tab_expand_indicator_height));
        fragment.study_home_tabs.setTypefaceStyles(Typeface.NORMAL, Typeface.BOLD);

        // 初始化分页适配器
        if (pagerAdapter == null) {
            pagerAdapter = new StudyModulePagerAdapter(activity, modules, fragment.getChildFragmentManager());
            fragment.mViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setModules(modules);
        }
        // Keeps every module page in memory, so switching tabs does not recreate pages; e.g. 4
        // modules give a limit of 4.
        fragment.mViewPager.setOffscreenPageLimit(modules.size());
        // Rebinding the tab strip after the adapter changes refreshes the tab titles.
        fragment.study_home_tabs.setViewPager(fragment.mViewPager);
    }

    private void retryLoad(View view) {
        loadStudyHome();
    }
    // endregion

    private void closeActivity(View view) {
        activity.finish();
    }

    private void payRenewal(CourseRefundRespModel respModel, int buttonIndex, boolean extraInfo) {
        // Only the order id of the response is used; the dialog button index and flag are ignored.
        CourseRefundManager.getInstance(activity).requestStartStudy(respModel.getOrderId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 14 opens the course detail; any other result is ignored.
        if (resultCode == 14) {
            openCourseDetail();
        }
    }

    // 页面生命周期
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRefresh() {
    }

    // 页面生命周期
    @Override
    public void onResume() {
        // Loading needs both a logged-in user and sLoaded being false.
        if (AccountHelper.isLoggedIn()) {
            if (!sLoaded) {
                loadStudyHome();
            }
        }
    }

    private void loadStudyHome() {
        // Clears the failure latches so a retry starts counting failures anew.
        netFailed = false;
        dbFailed = false;
        StudyHomeReqModel reqModel = new StudyHomeReqModel();
        // Endpoint URL is MainApplication.baseUrl followed by the path string resource.
        RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.study_home_course_center), reqModel);
        // The parser pairs the response type with StudyHomeDbAccess, which is why results can come
        // from both network and database.
        ResponseParser responseParser = ResponseParser.create(StudyModuleRespModel.class, new StudyHomeDbAccess());
        // The fragment runs the task; its results return through onRequestFinished and
        // onAccessResult, identified by the StudyHomeReqModel type.
        fragment.addTaskId(requestBuilder, responseParser);
    }

    @Override
    public void onAttachedToWindow() {
        // Called from onCreate as well as by the lifecycle, binding the pop-window extras with
        // four empty strings.
        PayCodes.bindPopWinExtra(activity, "", "", "", "");
    }

    @Override
    public void onPageUpdate() {

    }

    @Override
    public boolean isActive() {
        // Always reports the controller as active.
        return true;
    }

    @Override
    public void onRefundReady(CourseRefundRespModel refund) {
        // The refund is stored first so that openCourseDetail attaches it to the intent.
        courseRefund = refund;
        openCourseDetail();
    }

    @Override
    public void onRequestStateChanged(RequestModel requestModel, boolean error) {
    }
}
