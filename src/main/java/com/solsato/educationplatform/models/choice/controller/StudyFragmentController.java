/*
 * Runs the study tab of the home page: onResume requests the study-module list when the user is
 * logged in and skipHomeReload is off. A successful response builds one pager tab per module, or
 * shows the no-course layout when the list is empty. Failures are tracked separately for network
 * and cache, and the error page appears only once both have failed. Broadcast receivers registered
 * in onCreate and removed in onDestroy react to login changes and tab-switch requests. Opening a
 * course detail reads MainApplication.currentItem and attaches any refund remembered from
 * onRefundConfirmed.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import request.RequestBuilder2;
import request.ResponseParser;
import app.util.LogUtil;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.core.data.handler.StudyModuleParser;
import com.solsato.educationplatform.core.data.handler.WatchHistoryQuery;
import com.solsato.educationplatform.core.data.service.RefundService;
import app.codec.SettingsStore;
import com.solsato.educationplatform.core.ui.common.tools.AppUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.StudyHomeReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyModuleItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.StudyModuleRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.ChoiceFragment;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.educationplatform.models.choice.ui.adapter.StudyPagerAdapter;
import com.solsato.educationplatform.models.choice.ui.view.SortPopWindow;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineLearningService;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;

import java.util.List;

public class StudyFragmentController implements ChoiceController, RefundService.RefundListener {

    /**
     * Read only in onResume; while it is true, resuming the page does not re-request the module
     * list, whichever instance is resumed.
     */
    public static boolean skipHomeReload;

    /**
     * The cast requires the fragment to be attached to a HomePageAty when the controller is built;
     * any other host activity throws ClassCastException here.
     */
    private final HomePageAty activity;
    private final ChoiceFragment fragment;

    /**
     * Last successful module response, kept so indexOfModuleTitle can search tab titles after the
     * request has finished.
     */
    private StudyModuleRespModel studyModule;
    private StudyPagerAdapter pagerAdapter;
    private CommonDialog refundDialog;

    /**
     * User id last seen, compared by loginReceiver to tell a real account switch from a repeated
     * login broadcast.
     */
    private String uids;

    private SortPopWindow sortPopWindow;
    /**
     * Null until onRefundConfirmed stores one; startCourseDetail passes whatever is here, null
     * included, as an extra.
     */
    private CourseRefundRespModel courseRefund;

    /**
     * Reset at the start of every request, so only failures from the current attempt are combined
     * when deciding on the error page.
     */
    private boolean netFailed, dbFailed;

    public StudyFragmentController(ChoiceFragment fragment) {
        this.activity = (HomePageAty) fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * Refreshes only when the broadcast carries a uids extra that differs from the cached one, so
     * a second broadcast for the same user is ignored. TextUtils.equals treats two nulls as equal.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(context.getString(R.string.UIDS))
                    && !TextUtils.equals(intent.getStringExtra(context.getString(R.string.UIDS)), uids)) {
                uids = intent.getStringExtra(context.getString(R.string.UIDS));
                activity.refreshCourses();
            }
        }
    };

    /**
     * Linear search that returns the first module whose title contains the given text, for example
     * "Cert" in ["All", "Certificate"] gives 1. It returns 0 when nothing is loaded, the list is
     * null or nothing matches, so callers always get an index they can select. An empty string is
     * contained in every title, so it yields 0.
     */
    private int indexOfModuleTitle(String title) {
        if (studyModule != null && studyModule.getList() != null)
            for (int i = 0; i < studyModule.getList().size(); i++)
                if (studyModule.getList().get(i).getTitle().contains(title))
                    return i;
        return 0;
    }

    /**
     * Called only with a non-empty list from onResponseSucceed. The adapter is created and
     * attached once, and later responses swap its items instead of installing a new adapter, so
     * the pager keeps its setup across reloads.
     */
    private void setupTabs(List<StudyModuleItemRespModel> list) {
        fragment.moduleTabsLayout.setVisibility(View.VISIBLE);
        // Tabs stretch to fill the strip only when there are three or fewer; four or more keep
        // their natural width and the strip scrolls.
        fragment.mTabStrip.setShouldExpand(list.size() <= 3);
        fragment.mTabStrip.setIndicatorHeight((int) activity.getResources().getDimension(R.dimen.hold_height_2));
        fragment.mTabStrip.setHorizontalPadding(0, 1);
        if (pagerAdapter == null) {
            pagerAdapter = new StudyPagerAdapter(activity, list, fragment.getChildFragmentManager());
            fragment.mViewPager.setAdapter(pagerAdapter);
        } else
            pagerAdapter.setItems(list);
        // Setting the limit to the module count keeps every page's fragment alive instead of only
        // the neighbours of the current page.
        fragment.mViewPager.setOffscreenPageLimit(list.size());
        fragment.mTabStrip.setViewPager(fragment.mViewPager);
        // The listener goes on the tab strip, which has just been bound to the pager, and it logs
        // one analytics event per selected tab. Only positions 0 to 3 have an event; a fifth or
        // later tab logs nothing.
        fragment.mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        PageStatistics.onEvent(activity, null, "click_learning_myCourses_tabAll");
                        break;
                    case 1:
                        PageStatistics.onEvent(activity, null, "click_learning_myCourses_tabCertificateTraining");
                        break;
                    case 2:
                        PageStatistics.onEvent(activity, null, "click_learning_myCourses_tabShenziqianxue");
                        break;
                    case 3:
                        PageStatistics.onEvent(activity, null, "click_learning_myCourses_tabContinuingEducation");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Both tab-switch receivers select the tab found by indexOfModuleTitle. The null check covers
     * broadcasts that arrive before the fragment's views exist.
     */
    private final BroadcastReceiver cutCertificateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragment.mViewPager != null)
                fragment.mViewPager.setCurrentItem(indexOfModuleTitle(""));
        }
    };

    private final BroadcastReceiver cutContinueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragment.mViewPager != null)
                fragment.mViewPager.setCurrentItem(indexOfModuleTitle(""));
        }
    };

    /**
     * Public entry point for jumping to a tab by position. The null check allows calls before the
     * view pager has been inflated.
     */
    public void selectTab(int index) {
        if (fragment.mViewPager != null)
            fragment.mViewPager.setCurrentItem(index);
    }

    /**
     * Builds one fixed watch-history record tagged with the stored uids and hands it to the
     * fragment's cache as a WatchHistoryQuery with Type 1 under the keyRecord extra. It runs from
     * onDbEmpty, so an empty history gets this single entry.
     */
    private void addDefaultWatchRecord() {
        DbCacheHandler option = new WatchHistoryQuery();
        option.getExtras().putInt("Type", 1);
        WatchRecordRespModel record = new WatchRecordRespModel();
        record.setParents("6_1");
        record.setItemId("10200");
        record.setItemType("2");
        record.setSerialTag("");
        record.setTitle("索罗斯系列一：索罗斯其人");
        record.setStructure("3_1");
        record.setRegion("");
        record.setMediaType("1");
        record.setShareUrl("http://mobile.example/dptInterface/showProductInfoH5.action?showType=4&itemId=10200&itemType=2&parents=6_1&region=DPT&structure=3_1");
        record.setDeleteKey("");
        record.setUids(SettingsStore.getStringOrDefault(activity, "uids"));
        record.setGoodsTime("27:00");
        option.getExtras().putSerializable("keyRecord", record);
        fragment.refreshCache(option);
    }

    /**
     * Clears both failure flags before building the request, so an old network failure cannot
     * combine with a new cache failure. The request targets the base host URL and is parsed by
     * StudyModuleParser. The fragment dispatches the pair, and results come back through
     * onResponseSucceed and onResponseFailed.
     */
    private void requestStudyHome() {
        netFailed = false;
        dbFailed = false;
        StudyHomeReqModel request = new StudyHomeReqModel();
        RequestBuilder2 requestFactory = RequestBuilder2.create("" + activity.getString(R.string.base_host_url), request);
        ResponseParser responseFactory = ResponseParser.create(StudyModuleRespModel.class,
                new StudyModuleParser());
        fragment.addSelectedId(requestFactory, responseFactory);
    }

    /**
     * Only an empty watch-history query triggers the default record; empty results from any other
     * cache query are ignored.
     */
    @Override
    public void onDbEmpty(DbCacheHandler option) {
        if (option instanceof WatchHistoryQuery) {
            LogUtil.logInfo("", "没有观看历史，插入一条默认数据");
            addDefaultWatchRecord();
        }
    }

    @Override
    public void onDbResult(DbCacheHandler option, DBAccessResult result) {

    }

    @Override
    public void onRequestSent(RequestModel request, boolean isForward) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onFetchStarted() {

    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Does nothing when no item is current. Otherwise it copies the item's fields into extras
     * keyed by string resources. The offline flag is added only when the section is offline, so
     * the detail screen sees it absent rather than false in the other case.
     */
    public void startCourseDetail() {
        if (MainApplication.currentItem == null) return;
        Intent intent = new Intent(activity, ChoiceFragmentAty.class);
        intent.putExtra(activity.getString(R.string.KEY_PARENT), MainApplication.currentItem.getParents());
        intent.putExtra(activity.getString(R.string.KEY_ITEMID), MainApplication.currentItem.getItemId());
        intent.putExtra(activity.getString(R.string.KEY_ITEMTYPE), MainApplication.currentItem.getItemType());
        intent.putExtra(activity.getString(R.string.KEY_STRUCTURE), MainApplication.currentItem.getStructure());
        intent.putExtra(activity.getString(R.string.HOMEWORKURL), MainApplication.currentItem.getHomeworkUrl());
        intent.putExtra(activity.getString(R.string.KEY_MEDIATYPE), MainApplication.currentItem.getMediaType());
        intent.putExtra(activity.getString(R.string.KEY_TITLE), MainApplication.currentItem.getTitle());
        intent.putExtra(activity.getString(R.string.KEY_IMGURL), MainApplication.currentItem.getImgUrl());
        intent.putExtra(activity.getString(R.string.KEY_PDFURL), MainApplication.currentItem.getPdfUrl());
        intent.putExtra(activity.getString(R.string.KEY_PDF), MainApplication.currentItem.getPdfMD5Digest());
        intent.putExtra(activity.getString(R.string.KEY_PDFLENGTH), MainApplication.currentItem.getPdfLength());
        intent.putExtra(activity.getString(R.string.IS_REQUIRED_COURSE), MainApplication.currentItem.isRequired());
        intent.putExtra(activity.getString(R.string.CREDIT), MainApplication.currentItem.getCredit());
        intent.putExtra(activity.getString(R.string.REQUIRED_YEAR), MainApplication.currentItem.getRequiredYear());
        intent.putExtra(activity.getString(R.string.KEY_SERIALTAG), MainApplication.currentItem.getSerialTag());
        intent.putExtra(activity.getString(R.string.key_region), MainApplication.currentItem.getRegion());
        intent.putExtra(activity.getString(R.string.KEY_SHAREURL), MainApplication.currentItem.getShareUrl());
        intent.putExtra(activity.getString(R.string.RELATED_TYPE), MainApplication.currentItem.getRelateProductType());
        if (OfflineLearningService.isSectionOffline(
                MainApplication.currentItem.getSectionParents(),
                MainApplication.currentItem.getSectionItemId()))
            intent.putExtra(activity.getString(R.string.ISOFFLINE), true);
        intent.putExtra(activity.getString(R.string.REFUND), courseRefund);
        activity.startActivity(intent);
    }

    @Override
    public void onCourseRefundLoaded(CourseRefundRespModel bean) {

    }

    /**
     * Result code 14 reopens the detail screen for the same current item. Every other code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 14)
            startCourseDetail();
    }

    /**
     * Builds a fresh dialog on each call, showing the refund's renewal text. A click on either
     * button, whatever its flag, requests a refund for this refund's order id through
     * RefundService.
     */
    @Override
    public void showRefundDialog(CourseRefundRespModel refund) {
        refundDialog = new CommonDialog(activity);
        refundDialog.setTitle("");
        refundDialog.setContent(refund.getRenewalText());
        refundDialog.setButtons("", "");
        refundDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int flag, boolean isDoNotNotice) {
                RefundService.getService(activity).requestRefund(refund.getOrderId());
            }
        });
        refundDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_choice_course;
    }

    @Override
    public void onStart() {

    }

    /**
     * Also called directly from onCreate, so the page-tracking call runs at least once even if the
     * host never invokes this callback.
     */
    @Override
    public void onAttachedToWindow() {
        ControllerFactory.trackPage(activity, "", "", "", "");
    }

    /**
     * The home request is sent on each resume, but only when the stored isLogin flag is on, so
     * logged-out users never fetch modules.
     */
    @Override
    public void onResume() {
        if (SettingsStore.isFlagOn(activity, "isLogin") && !skipHomeReload)
            requestStudyHome();
    }

    @Override
    public void onPause() {

    }

    /**
     * Hides the error layout first, because a later success must clear a page shown after an
     * earlier double failure. A dataStatus of "1" reveals the data-status layout, and nothing here
     * hides it again. A non-empty module list builds the tabs; a null or empty list hides them and
     * shows the no-course view.
     */
    @Override
    public void onResponseSucceed(long resID, RequestModel request, ResponseModel response, boolean isMock) {
        if (request instanceof StudyHomeReqModel) {
            fragment.failedLyt.setVisibility(View.GONE);
            // The cast relies on the parser registered in requestStudyHome producing a
            // StudyModuleRespModel.
            studyModule = (StudyModuleRespModel) response;
            if (studyModule != null && TextUtils.equals(studyModule.getDataStatus(), "1"))
                fragment.dataStatusLayout.setVisibility(View.VISIBLE);
            if (studyModule != null && studyModule.getList() != null && !studyModule.getList().isEmpty()) {
                fragment.noCourseLayout.setVisibility(View.GONE);
                setupTabs(studyModule.getList());
            } else {
                fragment.moduleTabsLayout.setVisibility(View.GONE);
                fragment.noCourseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A NetAccessResult marks the network as failed and a DBAccessResult marks the cache; any
     * other result type sets neither flag. For example, a network failure followed by a cache
     * failure shows the page on the second call, while a cache success in between goes through
     * onResponseSucceed instead.
     */
    @Override
    public void onResponseFailed(long resID, RequestModel request, AccessResult response) {
        if (request instanceof StudyHomeReqModel) {
            if (response instanceof NetAccessResult)
                netFailed = true;
            if (response instanceof DBAccessResult)
                dbFailed = true;
            // only show the error page once both the network and the cache have failed
            if (netFailed && dbFailed) {
                fragment.failedLyt.setVisibility(View.VISIBLE);
                AppUtils.showErrorStyle(fragment.failedLyt, AppUtils.defaultErrorStyle);
                TextView errorProposal = fragment.failedLyt.findViewById(R.id.noticeError);
                errorProposal.setVisibility(View.GONE);
                TextView errorTip = fragment.failedLyt.findViewById(R.id.labelError);
                // The label joins the CONNECT and course_studying strings with nothing in between.
                errorTip.setText(activity.getString(R.string.CONNECT) + "" + activity.getString(R.string.course_studying));
                errorTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                Button retry = fragment.failedLyt.findViewById(R.id.retryNet);
                // The cast assumes the retry button sits inside a RelativeLayout; its top margin
                // is cleared to sit closer to the shortened message.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) retry.getLayoutParams();
                lp.topMargin = 0;
                retry.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onStop() {

    }

    /**
     * Stores the refund before launching, because startCourseDetail reads courseRefund to fill the
     * refund extra.
     */
    @Override
    public void onRefundConfirmed(CourseRefundRespModel refund) {
        courseRefund = refund;
        startCourseDetail();
    }

    @Override
    public void onRefundCancelled(CourseRefundRespModel refund) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public UserType getTitleType() {
        return UserType.STUDY;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * The uncompleted button broadcasts action_change_course with module 1 for whatever listens
     * for it. The retryNet case delegates to onRetry, which has an empty body here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.studyCoachBtn:
                PageStatistics.onEvent(activity, null, "click_learning_coachingMaterials");
                activity.startActivity(new Intent(activity, CoachMaterialAty.class));
                break;
            case R.id.uncompletedBtn:
                activity.sendBroadcast(new Intent("action_change_course")
                        .putExtra("module", 1));
                break;
            case R.id.retryNet:
                onRetry();
                break;
        }
    }

    /**
     * Caches uids before registering loginReceiver, so a login broadcast for the user who is
     * already stored does not trigger a refresh. The three receivers registered here must be
     * balanced by onDestroy. Choosing a sort broadcasts action_list_refresh with the chosen order
     * and a status of "0".
     */
    @Override
    public void onCreate() {
        uids = SettingsStore.getStringOrDefault(activity, "uids");
        fragment.titleText.setText("");
        activity.registerReceiver(loginReceiver, new IntentFilter("action_login"));
        activity.registerReceiver(cutCertificateReceiver, new IntentFilter("action_cut_certificate"));
        activity.registerReceiver(cutContinueReceiver, new IntentFilter("action_cut_continue"));
        // This listener on the retry button sends a new home request, which clears both failure
        // flags before retrying.
        fragment.failedLyt.findViewById(R.id.retryNet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStudyHome();
            }
        });
        onAttachedToWindow();
        sortPopWindow = new SortPopWindow(activity);
        sortPopWindow.setOnItemClickListener(new SortPopWindow.OnSortSelectedListener() {
            @Override
            public void onSortSelected(String id) {
                Intent intent = new Intent("action_list_refresh")
                        .putExtra(activity.getString(R.string.KEY_ORDER), id)
                        .putExtra(activity.getString(R.string.KEY_STATUS), "0");
                activity.sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onCleanup() {

    }

    /**
     * Unregisters each receiver registered in onCreate. Calling this without a prior onCreate, or
     * calling it twice, makes unregisterReceiver throw IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        if (loginReceiver != null)
            activity.unregisterReceiver(loginReceiver);
        if (cutCertificateReceiver != null)
            activity.unregisterReceiver(cutCertificateReceiver);
        if (cutContinueReceiver != null)
            activity.unregisterReceiver(cutContinueReceiver);
    }
}
