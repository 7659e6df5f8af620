/*
 * An Android activity that reads many Intent extras into public fields and uses them to pick one
 * controller. It then hands lifecycle events, clicks, list and refresh events, activity results,
 * and network and database callbacks to that controller. getLayoutId and getTitleMode both
 * dereference controller, which only initData assigns, so the base class must call initData before
 * it asks for either. Every bound view is nullable because the layout comes from the chosen
 * controller, and each controller's layout holds a different set of these ids. Ids of requests
 * sent through sendTrackedRequest are kept in requestIds so cancelRequests can abort them
 * together.
 */
package com.solsato.educationplatform.models.choice.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.ui.page.navigator.PageNavigator;
import com.solsato.educationplatform.common.utils.tools.AppUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.manager.CourseRecordManager;
import app.base.BaseActivity;
import com.solsato.educationplatform.models.choice.controller.CarefreeDetailsController;
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.educationplatform.models.choice.controller.ChoiceController;
import com.solsato.educationplatform.models.choice.controller.ControllerFactory;
import com.solsato.educationplatform.models.choice.controller.NewAudioController;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.ui.presenter.DetailPresenter;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.UploadQuestionPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.personcenter.ui.view.ProfileListAdapter;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import mode.UserType;

/**
 * 课程详情页：按 Intent 参数选择控制器，生命周期、点击和网络回调都交给控制器处理
 */
public class ChoiceFragmentAty extends BaseActivity {
    /**
     * Read from the Intent in initData and passed to ControllerFactory together with the tab
     * indexes and courseId when choosing the controller.
     */
    public String targetType;

    //params
    public String titleText, subtitleText, moduleName, courseId, payType,
            classId, planId, chapterId, unitId, sourceId, moduleKey, mediaTitle,
            mediaUrl, sectionId, referrer, orderId, userId, carefreeFlag;
    /**
     * Set only by parseTabArgs and 0 when the tab argument is missing or has no underscore;
     * tabIndex 3 also opens the navigator page in onAttachedToWindow.
     */
    public int tabIndex, subTabIndex;
    /**
     * Text after the first comma of the tab argument, kept whole; stays null when the argument has
     * no comma.
     */
    public String extraParams;
    public boolean showComments, autoPlay;
    public boolean hasLocalCache;
    public CourseRefundRespModel refundModel;
    public String goodsName, priceText, shareImage, remark, statusText;
    /**
     * Only has an effect in finish, and only when the controller is a
     * CourseDetailsFragmentAtyController or a NewAudioController.
     */
    public boolean collapseOnFinish;
    public boolean allowRefresh;

    //control
    public ChoiceController controller;

    //fab
    @Nullable @BindView(R.id.iv_up)
    public ImageView upImageView;
    @Nullable @BindView(R.id.tv_up)
    public TextView upTextView;

    @Nullable @BindView(R.id.tl_tabs)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @Nullable @BindView(R.id.vp_view)
    public ViewPager mViewPager;

    @Nullable @BindView(R.id.ll_tab)
    public LinearLayout mModuleTabsLyt;
    @Nullable @BindView(R.id.line)
    public View lineView;

    //module tabs
    @Nullable @BindView(R.id.hsv)
    public HorizontalScrollView mHsv;
    @Nullable @BindView(R.id.tv_study_num)
    public TextView studyNumTv;

    //audio catalog and homework
    @Nullable @BindView(R.id.tv_num)
    public TextView audioNumTv;

    @Nullable @BindView(R.id.ll_audio_catalog)
    public LinearLayout audioCatalogLayout;

    @Nullable @BindView(R.id.ll_audio_series)
    public LinearLayout audioSeriesLayout;

    @Nullable @BindView(R.id.audio_progress)
    public ProgressBar audioProgressBar;

    @Nullable @BindView(R.id.tv_catalog)
    public LinearLayout catalogLayout;

    @Nullable @BindView(R.id.tv_study_num2)
    public TextView homeNumTv;

    @Nullable @BindView(R.id.tv_studyed)
    public TextView studyedTv;

    @Nullable @BindView(R.id.tv_homework_pass)
    public TextView homePassTv;

    @Nullable @BindView(R.id.tv_homework_state)
    public TextView homeworkState;

    //about
    @Nullable @BindView(R.id.tv_course_about)
    public TextView aboutTab;

    @Nullable @BindView(R.id.ll_about)
    public LinearLayout aboutLayout;

    //comments
    @Nullable @BindView(R.id.rb_user)
    public RatingBar ratingBar;

    @Nullable @BindView(R.id.tv_comment_grade)
    public TextView commentGrade;

    @Nullable @BindView(R.id.tv_num2)
    public TextView commentNum;

    @Nullable @BindView(R.id.tv_no_comment)
    public TextView noComment;

    @Nullable @BindView(R.id.rl_comment)
    public LinearLayout commentLayout;

    //目录和系列课加载更多 baseview
    @Nullable @BindView(R.id.ll_next_series)
    public LinearLayout seriesLayout;

    @Nullable @BindView(R.id.tv_next_series)
    public TextView numTv;

    // Header
    @Nullable @BindView(R.id.tv_user)
    public TextView tipTitle;

    @Nullable @BindView(R.id.ll_user)
    public LinearLayout tipLayout;

    @Nullable @BindView(R.id.iv_icon)
    public ImageView iconIv;

    public ProfileListAdapter profileAdapter;

    public FragmentPagerAdapter pagerAdapter;

    @Nullable @BindView(R.id.lv_list)
    public ListView lv_list;

    public UploadQuestionPopWindow uploadPopWindow;
    public DetailPresenter detailPresenter;

    @Nullable @BindView(R.id.empty)
    public TextView emptyTv;
    @Nullable @BindView(R.id.lLyt_empty)
    public View lLyt_empty;
    /**
     * 刷新布局
     */
    @Nullable
    @BindView(R.id.refresh_lv_list)
    public SmartRefreshLayout refreshListView;


    //课程详情
    @Nullable @BindView(R.id.detail_tab) public TextView detailTab;

    @Nullable @BindView(R.id.detail_webview) public WebView detailWebview;

    @Nullable @BindView(R.id.detail_labels_rlyt) public RelativeLayout detailLabelRlyt;

    @Nullable @BindView(R.id.detail_labels) public FlowViewGroup detailLabels;

    @Nullable @BindView(R.id.detail_time_rlyt) public RelativeLayout detailTimeRlyt;

    @Nullable @BindView(R.id.tv_lesson_time) public TextView detailTimeTv;

    //播放器
    @Nullable @BindView(R.id.mPlayerLyt)
    public RelativeLayout mPlayerLyt;
    @Nullable @BindView(R.id.mPlayerBgImg)
    public ImageView mPlayerBgImg;
    @Nullable @BindView(R.id.mLayoutRequired)
    public LinearLayout mRequiredLayout;
    @Nullable @BindView(R.id.mBtnRequiredBack)
    public ImageButton mRequiredBack;
    @Nullable @BindView(R.id.mTvRequiredTitle)
    public TextView mRequiredTitle;
    @Nullable @BindView(R.id.mTvRequiredYear)
    public TextView mRequiredYear;
    @Nullable @BindView(R.id.mTvRequiredCredit)
    public TextView mRequiredCredit;
    @Nullable @BindView(R.id.mTvRequiredIntro)
    public TextView mRequiredIntro;
    @Nullable @BindView(R.id.mPlayerStateTv)
    public TextView mPlayerStateTv;
    @Nullable @BindView(R.id.bd_cloudplayer)
    public BDCloudVideoView mBVideoView;
    @Nullable @BindView(R.id.mWebView)
    public WebView mWebView;
    @Nullable @BindView(R.id.iv_video_intro)
    public TextView courseTitleTv;
    @Nullable @BindView(R.id.mTvCoursePrice)
    public TextView coursePriceTv;
    @Nullable @BindView(R.id.mScrollerView)
    public ScrollView mScrollView;
    @Nullable @BindView(R.id.small_control)
    public SeekBar timeSeekbar;
    @Nullable @BindView(R.id.now_time)
    public TextView currentTime;
    @Nullable @BindView(R.id.all_time)
    public TextView totalTime;

    @Nullable @BindView(R.id.download_lyaout)
    public ImageView downloadImg;

    /**
     * Ids returned by trackRequest through sendTrackedRequest; cancelRequests aborts and then
     * empties them.
     */
    public List<Long> requestIds = new ArrayList<>();
    /**
     * Recycled in onDestroy after the controller and web view are torn down.
     */
    public Bitmap coverBitmap;

    /**
     * 全屏和分栏播放暂停
     */
    @Nullable @BindView(R.id.mBtnScreenState)
    public ImageButton stateBtn;
    @Nullable @BindView(R.id.play_setting) public TextView playSetting;
    @Nullable @BindView(R.id.video_up_layout) public RelativeLayout video_up_layout;

    // 格式："主tab_子tab" 或 "主tab_子tab,附加参数"
    private void parseTabArgs(String s) {
        // A null or empty argument leaves tabIndex and subTabIndex at 0 and extraParams at null.
        if (TextUtils.isEmpty(s))
            return;

        // Only the first comma splits. For "2_1,a=b,c" i is 3, arr is "2_1", tabIndex becomes 2,
        // subTabIndex 1 and extraParams "a=b,c". The part before the comma must hold two integers
        // joined by an underscore, otherwise parseInt or the split[1] lookup throws.
        int i = s.indexOf(",");
        if (i != -1) {
            String arr = s.substring(0, i);
            String[] split = arr.split("_");
            tabIndex = Integer.parseInt(split[0].trim());
            subTabIndex = Integer.parseInt(split[1].trim());
            extraParams = s.substring(i + 1);
        } else {
            // For "2_1" this gives tabIndex 2 and subTabIndex 1; a bare "2" has no underscore and
            // sets nothing.
            if (s.indexOf("_") != -1) {
                String[] split = s.split("_");
                tabIndex = Integer.parseInt(split[0].trim());
                subTabIndex = Integer.parseInt(split[1].trim());
            }
        }
    }

    private void setListener() {
        // Each listener is attached only when its view exists in the controller's layout, so
        // layouts without a list or refresh view are skipped.
        if (refreshListView != null) {
            refreshListView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    controller.onRefresh();
                }
            });
        }

        if (lv_list != null) {
            lv_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long id) {
                    // Only the raw position is passed, so the controller maps it to its own data,
                    // including any header rows.
                    controller.onListItemClick(i);
                }
            });
            lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // 滚动到最后一项时加载更多
                    if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                        controller.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void refreshData(boolean may) {
        // A refresh request from the base class closes the page rather than reloading it.
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // 收起界面动画
        if ((controller instanceof CourseDetailsFragmentAtyController
                || controller instanceof NewAudioController) && collapseOnFinish) {
            // The transition override must come right after super.finish to replace the default
            // exit animation; an analytics event is then logged for the collapse.
            overridePendingTransition(R.anim.content_anim_show, R.anim.content_anim_hide);

            PageStatistics.onEvent(this, null, "click_floatingbar_collapse");
        }
    }

    @Override
    protected int getLayoutId() {
        return controller.getLayoutResId();
    }

    @Override
    protected UserType getTitleMode() {
        return controller.getTitleType();
    }

    public void cancelRequests() {
        // Each tracked id is aborted through the base class, and the list is cleared so later
        // calls do not abort the same ids again.
        for (Long requestId : requestIds) {
            abortRequest(requestId);
        }

        requestIds.clear();
    }

    @Override
    protected void initData() {
        // Every extra key is a string resource. Missing extras leave string fields null and
        // boolean fields false.
        courseId = getIntent().getStringExtra(getString(R.string.courseId));
        classId = getIntent().getStringExtra(getString(R.string.classId));
        planId = getIntent().getStringExtra(getString(R.string.planId));
        sourceId = getIntent().getStringExtra(getString(R.string.sourceId));
        chapterId = getIntent().getStringExtra(getString(R.string.chapterId));
        unitId = getIntent().getStringExtra(getString(R.string.unitId));

        // The course, plan and class ids are registered before the controller exists, so the
        // controller can rely on them from construction on.
        CourseRecordManager.getInstance().setCourseIds(courseId, planId, classId);

        // Tab parsing must run before the controller is chosen at the end, because the factory
        // uses tabIndex and subTabIndex.
        String tabArgs = getIntent().getStringExtra(getString(R.string.tabArgs));
        parseTabArgs(tabArgs);
        moduleName = getIntent().getStringExtra(getString(R.string.moduleName));
        titleText = getIntent().getStringExtra(getString(R.string.titleText));
        subtitleText = getIntent().getStringExtra(getString(R.string.subtitleText));
        targetType = getIntent().getStringExtra(getString(R.string.targetType));
        mediaTitle = getIntent().getStringExtra(getString(R.string.mediaTitle));
        autoPlay = getIntent().getBooleanExtra(getString(R.string.autoPlay), false);
        showComments = getIntent().getBooleanExtra(getString(R.string.showComments), false);

        moduleKey = getIntent().getStringExtra(getString(R.string.moduleKey));
        mediaUrl = getIntent().getStringExtra(getString(R.string.mediaUrl));
        sectionId = getIntent().getStringExtra(getString(R.string.sectionId));
        referrer = getIntent().getStringExtra(getString(R.string.referrer));
        hasLocalCache = getIntent().getBooleanExtra(getString(R.string.hasLocalCache), false);
        orderId = getIntent().getStringExtra(getString(R.string.orderId));
        userId = getIntent().getStringExtra(getString(R.string.userId));
        carefreeFlag = getIntent().getStringExtra(getString(R.string.carefreeFlag));
        refundModel = (CourseRefundRespModel) getIntent().getSerializableExtra(getString(R.string.refundModel));
        goodsName = getIntent().getStringExtra(getString(R.string.goodsName));
        payType = getIntent().getStringExtra(getString(R.string.payType));
        priceText = getIntent().getStringExtra(getString(R.string.priceText));
        shareImage = getIntent().getStringExtra(getString(R.string.shareImage));
        remark = getIntent().getStringExtra(getString(R.string.remark));
        statusText = getIntent().getStringExtra(getString(R.string.statusText));

        collapseOnFinish = getIntent().getBooleanExtra(getString(R.string.collapseOnFinish), false);
        allowRefresh = getIntent().getBooleanExtra(getString(R.string.allowRefresh), false);

        // A carefreeFlag of exactly "1" selects CarefreeDetailsController whatever the tab indexes
        // are. TextUtils.equals returns false for a null flag, so without the extra the factory
        // decides from tabIndex, subTabIndex, courseId and targetType.
        controller = TextUtils.equals(carefreeFlag, "1") ? new CarefreeDetailsController(this) : ControllerFactory.getInstance().createController(tabIndex, subTabIndex, this, courseId, targetType);
    }

    public void requestLocalModify(DbCacheHandler option) {
        // Passes the cache handler on to the base class's getTaskId and ignores its result.
        getTaskId(option);
    }

    public void sendTrackedRequest(RequestBuilder2 factory, ResponseParser responseFactory) {
        // Records the id from trackRequest so cancelRequests can abort the request later.
        requestIds.add(trackRequest(factory, responseFactory));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the controller gets every request and
        // result code unfiltered.
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The controller is told first. For tabIndex 3 the navigator page is shown 150 ms later
        // through a Handler bound to the current thread's looper.
        controller.onAttachedToWindow();
        if (tabIndex == 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageNavigator.getInstance(ChoiceFragmentAty.this).show(ChoiceFragmentAty.this, "6", "");
                }
            }, 150);
        }
    }

    @Override
    public void onBackPressed() {
        // The controller can veto leaving; when allowBackPress returns false the press is
        // swallowed.
        if (controller.allowBackPress())
            super.onBackPressed();
    }

    @Optional @OnClick({
            // Every listed id routes to controller.onClick, which must tell the views apart by id.
            // Ids absent from the current layout are skipped during binding.
            R.id.iv_back, R.id.iv_refresh, R.id.bt_buy, R.id.btn_comment_praise,
            R.id.mBtnScreenState, R.id.course_extra_btn1, R.id.course_extra_btn2, R.id.tv_next_series_price, R.id.download_lyaout,
            R.id.iv_upload, R.id.rl_next_series_catalog, R.id.play_setting, R.id.tv_next_series,
            R.id.iv_homework_start,R.id.mBtnFullScreenPrev,R.id.mBtnFullScreenNext,R.id.mIvPlayButton,
            R.id.video_up_layout, R.id.iv_sharenote})
    public void onClick(View view) {
        // The controller tells the clicked view apart by its id.
        controller.onClick(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for changes the activity is declared to handle itself. The controller gets no
        // arguments, so it must read the new configuration from the activity.
        controller.onConfigurationChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before views are bound and the controller starts.
        setRefreshPending(true);

        // Binding looks views up in the content view, so it must follow super.onCreate.
        // setListener then needs the bound fields, and controller.onCreate runs last with views
        // and listeners in place.
        ButterKnife.bind(this);

        setListener();

        controller.onCreate();
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down first, while the bound views still exist.
        controller.onDestroy();

        // The web view is stopped and detached from its parent before destroy, then nulled so
        // nothing later touches the destroyed instance.
        if (null != mWebView) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // Bitmap memory is freed before the base class finishes destruction.
        AppUtils.recycleBitmap(coverBitmap);
        super.onDestroy();
    }

    // 修改本地缓存后回调
    @Override
    public void onDbQueryDone(long requestId,
                                         DbCacheHandler forModifyModel,
                                         DBAccessResult result) {
        // Every call here is reported to the controller as a failed local cache change; requestId
        // and result are not passed on.
        controller.onLocalModifyCacheFailed(forModifyModel);
    }

    @Override
    public void onDbUpdateDone(long requestId, DbCacheHandler forModifyModel,
                                          DBAccessResult result) {
        super.onDbUpdateDone(requestId, forModifyModel, result);
        // The base class handles the update first, then the controller gets the handler and the
        // database result.
        controller.onLocalModifyCacheSucceed(forModifyModel, result);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base class pauses first, then the controller.
        controller.onPause();
    }

    @Override
    public void onRequestFailed(long requestId,
                              String requestUniqueKey,
                              RequestModel requestModel,
                              boolean success,
                              boolean isCache) {
        super.onRequestFailed(requestId, requestUniqueKey, requestModel, success, isCache);
        // The controller is told through onPostExecute with the cache flag; requestId, the key and
        // the success flag are not passed on.
        controller.onPostExecute(requestModel, isCache);
    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel,
                                 AccessResult failedResult) {
        super.onAccessResult(requestId, requestModel, failedResult);
        // After the base class handles the failure, the controller gets the request and the
        // failure result.
        controller.onResponseFailed(requestId, requestModel, failedResult);
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel result,
                                  boolean isCache) {
        super.onRequestFinished(requestId, requestModel, result, isCache);
        // The base class handles the response first; isCache lets the controller tell cached data
        // from a fresh response for the same request.
        controller.onResponseSucceed(requestId, requestModel, result, isCache);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base class resumes first, then the controller.
        controller.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The base class starts first, then the controller.
        controller.onStart();
    }

    @Override
    protected void onStop() {
        // The controller stops before the base class, the same order as in onDestroy and the
        // reverse of onStart and onResume.
        controller.onStop();
        super.onStop();
    }

}
