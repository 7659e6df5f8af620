/*
 * Hosts a course detail page whose layout, title mode and behaviour all come from one
 * PageLifecycle controller chosen from the intent extras. initData reads the extras, decodes the
 * locator into unitType and unitIndex, and picks a controller from the course mode, the leading
 * type code of parents and courseKind, falling back to CourseDetailsFragmentAtyController. After
 * that, lifecycle callbacks, clicks, list events, network results and database results are
 * forwarded to that controller, which is constructed with the activity itself. The views are bound
 * as @Nullable because the layout comes from the chosen controller, so any of them may be absent
 * and stay null. Requests sent through addPendingRequest are tracked until cancelPendingRequests
 * times them out.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.cachedb.DbCacheHandler;
import app.codec.AppHelper;
import app.config.AnywherePopManager;
import app.course.FundTestAdapter;
import app.dialog.PhotoGridController;
import app.naming.PageLifecycle;
import app.util.CrashInfoReporter;
import mode.UserType;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.controller.CarefreeDetailsController;
import com.solsato.educationplatform.models.choice.controller.ContinueEduDetailsController;
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.educationplatform.models.choice.controller.CpbEduDetailsController;
import com.solsato.educationplatform.models.choice.controller.FundTestController;
import com.solsato.educationplatform.models.choice.controller.FundVideoController;
import com.solsato.educationplatform.models.choice.controller.ModuleFragmentAtyController;
import com.solsato.educationplatform.models.choice.controller.NewAudioController;
import com.solsato.educationplatform.models.choice.controller.NewVideoDetailsController;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.UploadQuestionPopWindow;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import request.RequestBuilder2;
import request.ResponseParser;

import app.pay.PayChannelMap;

public class ChoiceFragmentAty extends BaseActivity{
    public String courseSource;//课程来源
    public String courseChannel;//进入详情的渠道
    public String courseParam;//进入详情参数
    public String orderId;//进入详情的订单id
    public String courseMode;//课程模式
    public String courseKind;//课程类别
    public String parents;//课程parents
    public String courseSubtitle;//课程副标题（编号和标题）
    public String moduleId;//模块id
    public String chapterId;//章id
    public String courseCategory;//课程类型
    public String itemId;//课程itemId
    public String courseId;//视频id
    /**
     * unitType and unitIndex stay 0 unless the locator extra contains an underscore;
     * parseLessonPosition sets them, and initData branches on them to choose the controller.
     */
    public int unitType;//课程树导航type
    public int unitIndex;//课程树导航index
    /**
     * Set only when the locator contains a comma, to everything after the first comma, e.g.
     * "3_1,abc" gives "abc".
     */
    public String lessonExtra;//课程树导航extra
    public String extraEight;//额外参数
    public String extraNine;//额外参数
    public String extraTen;//额外参数
    public String extraEleven;//额外参数
    /**
     * Assigned only in initData, whose final fallback leaves it non-null; the delegating methods
     * dereference it without a check, so none of them may run before initData.
     */
    public PageLifecycle detailController;
    /**
     * Holds the ids returned by trackRequest in addPendingRequest; the list reference is final, so
     * only its contents change as requests are added and cleared.
     */
    public final List<Long> pendingRequestIds = new ArrayList<>();
    public CourseRefundRespModel refundInfo;//退款信息
    public FundTestAdapter playerHelper;
    @BindView(R.id.lv_list) @SuppressLint("NonConstantResourceId") @Nullable public ListView lv_list;
    public String extraOne, extraTwo, extraThree, extraFour, extraFive, extraSix, extraSeven;
    public String agreementUrl, freeFlag;//CourseListFragment 传给下一级详情
    public boolean isLocked;//课程是否被锁定
    public boolean isSerialTalk;//是否串讲课程（章节列表请求带上）
    public String showPlayingMark;//章节列表是否标出正在播放的一节（"1"）
    public boolean forceAutoPlay, openLastTab, skipMobileDataTip;//详情页：强制自动播放、打开最后一个选项卡、不提示移动流量
    public boolean hasTransitionAnim;//是否有自定义转场动画
    public boolean isLoggedIn;
    //判断课程是否免费
    public boolean isFreeCourse,isPreview;
    //系列课
    private boolean isSeriesType(String courseCode) {
        // Null or empty codes are rejected before splitting. Only the part before the first comma,
        // then before the first underscore, is compared, so "13_4,extra" counts as a series
        // course; unlike resolveTypeCode, no mapping or trimming is applied.
        if(courseCode==null || courseCode.isEmpty()) return false;
        courseCode=courseCode.split(",")[0].split("_")[0];
        //系列课产品编号为13
        return TextUtils.equals(courseCode,"13");
    }
    //直播
    private boolean isLiveType(String courseCode) {
        // Same first-segment rule as isSeriesType, compared raw against "18" with no mapping.
        if(courseCode==null || courseCode.isEmpty()) return false;
        //直播产品编号为18
        return TextUtils.equals(courseCode.split(",")[0].split("_")[0],"18");
    }
    /**
     * Goes through resolveTypeCode, so a code that has an entry in PayChannelMap.typeNames is
     * compared by its mapped value; null or empty input resolves to "" and fails both checks.
     */
    private boolean isCourseGroupType(String courseCode) {
        courseCode=resolveTypeCode(courseCode);
        return TextUtils.equals(courseCode,"1") || TextUtils.equals(courseCode,"2");
    }
    private boolean isAudioType(String courseCode){
        // Three values qualify after mapping; null or empty input becomes "" and returns false.
        courseCode=resolveTypeCode(courseCode);
        return TextUtils.equals(courseCode,"4") || TextUtils.equals(courseCode,"5") || TextUtils.equals(courseCode,"14");
    }
    private boolean isPackageType(String courseCode) {
        boolean result=false;
        if(courseCode!=null && !courseCode.isEmpty()){
            // Compared on the raw first segment without mapping, so "7_2" and "8" match, while a
            // code that only maps to 7 or 8 does not.
            courseCode=courseCode.split(",")[0].split("_")[0];
            //套餐
            if(TextUtils.equals(courseCode,"7") || TextUtils.equals(courseCode,"8")){
                result=true;
            }
        }
        return result;
    }
    //取首段类型编号，并按映射表转换
    private String resolveTypeCode(String rawCode) {
        // Null or empty input yields "", which none of the type checks accept.
        if(rawCode==null || rawCode.isEmpty()) return "";
        // E.g. "4_12,abc" gives "4": the comma split drops ",abc" and the underscore split drops
        // "_12".
        String primary=rawCode.split(",")[0].split("_")[0];
        Map<String,String> map= PayChannelMap.typeNames;
        // A null mapping leaves the raw segment in place, so unmapped codes pass through
        // unchanged.
        if(map.get(primary)!=null){
            primary=map.get(primary);
        }
        // Trimming applies to both mapped and raw values, so a segment such as " 4" still equals
        // "4" in the checks that use this method.
        return primary.trim();
    }
    //存在基金
    private boolean isFundType(String courseCode) {
        // Uses the mapped code, unlike the fund video check below, which compares the raw segment.
        courseCode=resolveTypeCode(courseCode);
        return TextUtils.equals(courseCode,"6");
    }
    //基金视频
    private boolean isFundVideoType(String courseCode){
        if(courseCode==null || courseCode.isEmpty()) return false;
        return TextUtils.equals(courseCode.split(",")[0].split("_")[0],"16");
    }
    //继续教育
    private boolean isContinueEduType(String courseCode) {
        // Continue-education and video-meeting checks follow the same raw first-segment rule and
        // return false for null or empty input.
        if(courseCode==null || courseCode.isEmpty())return false;
        courseCode=courseCode.split(",")[0].split("_")[0];
        return TextUtils.equals(courseCode,"15");
    }
    //视频会议
    private boolean isNewVideoType(String courseCode) {
        if(courseCode==null || courseCode.isEmpty())return false;
        courseCode=courseCode.split(",")[0].split("_")[0];
        return TextUtils.equals(courseCode,"17");
    }
    /**
     * Decodes the locator into unitType, unitIndex and lessonExtra. Input with a comma uses the
     * text before it as "type_index" and keeps the rest as lessonExtra; input with only an
     * underscore sets type and index; null, empty, or input with neither leaves all three fields
     * unchanged.
     */
    private void parseLessonPosition(String inputValue){
        if(TextUtils.isEmpty(inputValue)) return;
        int commaIndex=inputValue.indexOf(",");
        if(commaIndex!=-1){
            // E.g. "3_1,abc": commaIndex is 3, "3_1" splits to ["3","1"], so unitType=3,
            // unitIndex=1 and lessonExtra="abc".
            String[] parts=inputValue.substring(0,commaIndex).split("_");
            unitType=Integer.parseInt(parts[0].trim());
            unitIndex=Integer.parseInt(parts[1].trim());
            lessonExtra=inputValue.substring(commaIndex+1);
        }else if(inputValue.indexOf("_")!=-1){
            // E.g. "2_5" sets unitType=2 and unitIndex=5 and leaves lessonExtra as it was;
            // anything after a second underscore, as in "2_5_7", is ignored.
            String[] parts=inputValue.split("_");
            unitType=Integer.parseInt(parts[0].trim());
            unitIndex=Integer.parseInt(parts[1].trim());
        }
    }
    @BindView(R.id.detail_webview) @SuppressLint("NonConstantResourceId") @Nullable public WebView detailWebview;
    @BindView(R.id.player_lyt) @SuppressLint("NonConstantResourceId") @Nullable public RelativeLayout mPlayerLyt;
    @BindView(R.id.chapter_time_seekbar) @SuppressLint("NonConstantResourceId") @Nullable public SeekBar timeSeekbar;
    @BindView(R.id.mBDCloudVideoView) @SuppressLint("NonConstantResourceId") @Nullable public BDCloudVideoView mBVideoView;
    @BindView(R.id.audio_state_cb) @SuppressLint("NonConstantResourceId") @Nullable public ImageButton stateBtn;//播放状态切换按钮
    @BindView(R.id.down_img) @SuppressLint("NonConstantResourceId") @Nullable public ImageView downloadImg;
    public PhotoGridController bottomPresenter;
    @BindView(R.id.player_bg_img) @SuppressLint("NonConstantResourceId") @Nullable public ImageView mPlayerBgImg;//播放背景图
    @BindView(R.id.num_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView numTv;//视频弹窗相应动作的评论数/问题数
    @BindView(R.id.rl_first_promp) @SuppressLint("NonConstantResourceId") @Nullable public RelativeLayout rl_first_promp;//是否是第一次进入视频界面
    @BindView(R.id.btn_iknow) @SuppressLint("NonConstantResourceId") @Nullable public ImageView btn_iknow;//知道了
    @BindView(R.id.player_state_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView mPlayerStateTv;//播放状态
    @BindView(R.id.current_time) @SuppressLint("NonConstantResourceId") @Nullable public TextView currentTime;//当前播放时间
    @BindView(R.id.total_time) @SuppressLint("NonConstantResourceId") @Nullable public TextView totalTime;//视频总时间
    /**
     * 视频弹窗（包括准备发布评论、提问）
     */
    public UploadQuestionPopWindow uploadPopWindow;
    public Bitmap shareBitmap;
    @BindView(R.id.stud_num_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView studyNumTv;//学习人数
    @BindView(R.id.title_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView courseTitleTv;//标题
    @BindView(R.id.price_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView coursePriceTv;//价格
    @BindView(R.id.detail_tab) @SuppressLint("NonConstantResourceId") @Nullable public TextView detailTab;//tab详情
    @BindView(R.id.about_tab) @SuppressLint("NonConstantResourceId") @Nullable public TextView aboutTab;//tab关于
    @BindView(R.id.detail_labels_flowlyt) @SuppressLint("NonConstantResourceId") @Nullable public FlowViewGroup detailLabels;//详情标签
    @BindView(R.id.content_about_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout aboutLayout;//关于课程等布局
    @BindView(R.id.content_detail_webview) @SuppressLint("NonConstantResourceId") @Nullable public WebView mWebView;//详情webview
    @BindView(R.id.detail_time_rlyt) @SuppressLint("NonConstantResourceId") @Nullable public RelativeLayout detailTimeRlyt;//时间标签
    @BindView(R.id.content_tip_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout tipLayout;//讲师等布局
    @BindView(R.id.tip_title) @SuppressLint("NonConstantResourceId") @Nullable public TextView tipTitle;//讲师标签
    @BindView(R.id.line_view) @SuppressLint("NonConstantResourceId") @Nullable public View lineView;
    @BindView(R.id.course_iv) @SuppressLint("NonConstantResourceId") @Nullable public ImageView iconIv;//课程icon
    @BindView(R.id.detail_time_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView detailTimeTv;//时间
    @BindView(R.id.detail_labels_rlyt) @SuppressLint("NonConstantResourceId") @Nullable public RelativeLayout detailLabelRlyt;//标签布局
    @BindView(R.id.ratingBar) @SuppressLint("NonConstantResourceId") @Nullable public RatingBar ratingBar;//评级
    @BindView(R.id.comment_num) @SuppressLint("NonConstantResourceId") @Nullable public TextView commentNum;//评论人数
    @BindView(R.id.comment_grade) @SuppressLint("NonConstantResourceId") @Nullable public TextView commentGrade;//评论等级
    @BindView(R.id.content_comment_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout commentLayout;//评论布局
    @BindView(R.id.no_comment) @SuppressLint("NonConstantResourceId") @Nullable public TextView noComment;//暂无评论
    @BindView(R.id.log_num_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView homeNumTv;//课程数量/考试次数
    @BindView(R.id.refreshListView) @SuppressLint("NonConstantResourceId") @Nullable public SwipeRefreshLayout refreshListView;
    @BindView(R.id.lLyt_empty) @SuppressLint("NonConstantResourceId") @Nullable public View lLyt_empty;
    @BindView(R.id.empty_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView emptyTv;
    public FragmentPagerAdapter tabAdapter;
    /*************多模块*************/
    @BindView(R.id.module_tabs_lyt) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout mModuleTabsLyt;//多模块布局
    @BindView(R.id.horizontal_scroll_view) @SuppressLint("NonConstantResourceId") @Nullable public HorizontalScrollView mHsv;//多模块水平滚动布局
    @BindView(R.id.pagerSlidingTabStrip) @SuppressLint("NonConstantResourceId") @Nullable public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.inner_scrollview) @SuppressLint("NonConstantResourceId") @Nullable public ScrollView mScrollView;
    @BindView(R.id.inner_viewpager) @SuppressLint("NonConstantResourceId") @Nullable public ViewPager mViewPager;
    @BindView(R.id.require_title_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView mRequiredTitle;
    @BindView(R.id.require_credit_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView mRequiredCredit;
    @BindView(R.id.require_year_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView mRequiredYear;
    @BindView(R.id.require_intro_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView mRequiredIntro;
    @BindView(R.id.require_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout mRequiredLayout;
    @BindView(R.id.rlyt_back) @SuppressLint("NonConstantResourceId") @Nullable public ImageButton mRequiredBack;
    //考试结果
    @BindView(R.id.home_pass_tv) @SuppressLint("NonConstantResourceId") @Nullable public TextView homePassTv;
    //已学进度/最近一次成绩/未完成
    @BindView(R.id.home_works_state) @SuppressLint("NonConstantResourceId") @Nullable public TextView homeworkState;
    //已学完学时
    @BindView(R.id.studyed_hour) @SuppressLint("NonConstantResourceId") @Nullable public TextView studyedTv;
    @BindView(R.id.catalog_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout catalogLayout;//有目录的课程底部布局
    @BindView(R.id.audio_catalog_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout audioCatalogLayout;//音频课底部布局
    @BindView(R.id.audio_series_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout audioSeriesLayout;//音频课系列课底部布局
    @BindView(R.id.series_layout) @SuppressLint("NonConstantResourceId") @Nullable public LinearLayout seriesLayout;//集合课&系列课底部布局
    @BindView(R.id.img_down) @SuppressLint("NonConstantResourceId") @Nullable public ImageView upImageView;//向下箭头
    @BindView(R.id.txt_down) @SuppressLint("NonConstantResourceId") @Nullable public TextView upTextView;//向下箭头下方文字提示
    @BindView(R.id.audioNumTv) @SuppressLint("NonConstantResourceId") @Nullable public TextView audioNumTv;//音频节数
    @BindView(R.id.video_progressBar) @SuppressLint("NonConstantResourceId") @Nullable public ProgressBar audioProgressBar;//音频缓冲圈
    @BindView(R.id.video_up_layout) @SuppressLint("NonConstantResourceId") @Nullable public RelativeLayout video_up_layout;//点赞区域
    /**
     * The layout id comes from the controller, so initData must already have set detailController
     * when the base class asks for it.
     */
    @Override
    protected int getLayoutId() {
        return detailController.getLayoutId();
    }
    /**
     * The title mode likewise comes from the controller's getController().
     */
    @Override
    protected UserType getTitleMode() {
        return detailController.getController();
    }
    /**
     * A refresh request from the base class closes the page instead of reloading it; list
     * pull-to-refresh goes through onListRefresh instead.
     */
    @Override
    protected void refreshData(boolean isShowLoadingDialog) {
        finish();
    }
    private void setListener() {
        if(refreshListView!=null)
            refreshListView.setOnRefreshListener(this::onListRefresh);
        if(lv_list!=null)
            lv_list.setOnItemClickListener(this::onListItemClick);
    }
    @Override
    protected void initData() {
        // Every extra key is a string resource, so senders must put values under the same resource
        // strings; absent string extras come back null and the boolean extras fall back to false.
        parents=getIntent().getStringExtra(getString(R.string.course_code));
        itemId=getIntent().getStringExtra(getString(R.string.course_name));
        courseCategory=getIntent().getStringExtra(getString(R.string.course_category));
        courseId=getIntent().getStringExtra(getString(R.string.couse_id));
        chapterId=getIntent().getStringExtra(getString(R.string.chapterId));
        moduleId=getIntent().getStringExtra(getString(R.string.moudleId));
        // Reports the course identifiers before the locator is parsed and before any controller is
        // chosen.
        CrashInfoReporter.getInstance().setItemInfo(parents,courseCategory,itemId);
        // Must run before the controller choice below, which branches on unitType and unitIndex.
        parseLessonPosition(getIntent().getStringExtra(getString(R.string.locate)));
        courseSubtitle=getIntent().getStringExtra(getString(R.string.course_subtitle));
        extraOne=getIntent().getStringExtra(getString(R.string.extra_one));
        extraTwo=getIntent().getStringExtra(getString(R.string.extra_two));
        courseKind=getIntent().getStringExtra(getString(R.string.course_kind));
        extraThree=getIntent().getStringExtra(getString(R.string.extra_three));
        isFreeCourse=getIntent().getBooleanExtra(getString(R.string.isFree),false);
        isPreview=getIntent().getBooleanExtra(getString(R.string.isPreview),false);
        extraFive=getIntent().getStringExtra(getString(R.string.extra_five));
        extraFour=getIntent().getStringExtra(getString(R.string.extra_four));
        courseParam=getIntent().getStringExtra(getString(R.string.courseParam));
        orderId=getIntent().getStringExtra(getString(R.string.order_id));
        isLocked=getIntent().getBooleanExtra(getString(R.string.is_course_locked),false);
        courseSource=getIntent().getStringExtra(getString(R.string.course_source));
        courseChannel=getIntent().getStringExtra(getString(R.string.course_channel));
        courseMode=getIntent().getStringExtra(getString(R.string.course_mode));
        // Cast of a Serializable extra; null when the intent carries no refund info.
        refundInfo=(CourseRefundRespModel)getIntent().getSerializableExtra(getString(R.string.course_refund_info));
        extraSix=getIntent().getStringExtra(getString(R.string.extra_six));
        extraSeven=getIntent().getStringExtra(getString(R.string.extra_seven));
        extraEight=getIntent().getStringExtra(getString(R.string.extra_eight));
        extraNine=getIntent().getStringExtra(getString(R.string.extra_nine));
        extraTen=getIntent().getStringExtra(getString(R.string.extra_ten));
        extraEleven=getIntent().getStringExtra(getString(R.string.extra_eleven));
        agreementUrl=getIntent().getStringExtra(getString(R.string.param_agreement_url));
        freeFlag=getIntent().getStringExtra(getString(R.string.param_extra_string_free));
        isSerialTalk=getIntent().getBooleanExtra(getString(R.string.IsSerialTalkKey),false);
        //转场动画
        hasTransitionAnim=getIntent().getBooleanExtra(getString(R.string.transition_anim),false);
        isLoggedIn=getIntent().getBooleanExtra(getString(R.string.isLoggedIn),false);
        // Course mode "1" skips every other check and gets CarefreeDetailsController; otherwise
        // the continue-education check comes first, then the branch is picked by unitType.
        // Example: locator "2_5", parents "16_1", courseKind "3": the raw segment is not 15 and
        // unitType is 2; the segment is "16" and courseKind is not "2", so FundTestController is
        // chosen.
        if(!TextUtils.equals(courseMode,"1")){
            // Code 15 with courseKind "2" is taken before any unitType branch, so such a course
            // never reaches the unitType 3 checks below.
            if(isContinueEduType(parents) && "2".equals(courseKind)){
                detailController=new ContinueEduDetailsController(this);
            }else if(this.unitType==1){
                if(isLiveType(parents)){//直播
                    detailController=new CarefreeDetailsController(this);
                }
            }else if(this.unitType==2){
                if(isFundVideoType(parents)){//基金视频
                    if(TextUtils.equals(courseKind,"2")){
                        detailController=new ModuleFragmentAtyController(this);
                    }else{
                        detailController=new FundTestController(this);
                    }
                }else{
                    detailController=new ModuleFragmentAtyController(this);
                }
            }else if(this.unitType==3 && this.unitIndex==1){
                // Order matters where checks overlap: a code whose mapped value is 6 or whose raw
                // segment is 15 gets NewAudioController here before the audio check is reached.
                if(isFundType(parents) || isContinueEduType(parents)){
                    detailController=new NewAudioController(this);
                }else if(isAudioType(parents)){//音频
                    if(TextUtils.equals(courseKind,"1")){
                        detailController=new NewAudioController(this);
                    }else{
                        detailController=new ContinueEduDetailsController(this);
                    }
                }else if(isCourseGroupType(parents) || isPackageType(parents)){//集合课
                    detailController=new CourseDetailsFragmentAtyController(this);
                }else if(isSeriesType(parents)){ //系列课
                    detailController=new CpbEduDetailsController(this);
                }else if(isFundVideoType(parents)){// 基金视频
                    detailController=new FundVideoController(this);
                }else if(isNewVideoType(parents)){//视频会议
                    detailController=new NewVideoDetailsController(this);
                }
            }
        }else{
            detailController=new CarefreeDetailsController(this);
        }
        // A course that no locator branch above claims opens as an ordinary course.
        if(detailController==null){
            detailController=new CourseDetailsFragmentAtyController(this);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order: super first, then ButterKnife.bind so the @BindView fields are filled, then the
        // listeners, then the controller, which runs with the views already bound.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setListener();
        detailController.onCreate();
    }
    private void showAnnouncement(){
        // Asks AnywherePopManager for the next pop-up with the arguments shown; called only from
        // the delayed post in onAttachedToWindow.
        AnywherePopManager.getInstance(this).showNext(this,"6","");
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detailController.onAttachedToWindow();
        // For unitType 3, the announcement is posted 150 ms later on a Handler for the current
        // thread's looper; other unitType values show no announcement.
        if (unitType==3) {
            new Handler().postDelayed(this::showAnnouncement,150);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        detailController.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
        detailController.onStart();
    }
    @Override
    protected void onStop() {
        // On the way down the controller runs before super, the reverse of onStart and onResume,
        // where super runs first.
        detailController.onStop();
        super.onStop();
    }
    @Override
    public void onPause() {
        detailController.onPause();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Controller teardown comes first. Then the detail WebView has its loading stopped, is
        // detached from its parent before destroy, has its children removed, and the field is
        // nulled so later null checks skip it.
        detailController.onDestroy();
        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView=null;
        }
        // Releases the share image before super.onDestroy.
        AppHelper.recycleBitmap(shareBitmap);
        super.onDestroy();
    }
    /**
     * Pull-to-refresh goes to the controller's onRefresh rather than to refreshData, which would
     * close the page.
     */
    private void onListRefresh(){
        detailController.onRefresh();
    }
    /**
     * The list row position is passed as a tab index to onTabSelected; the row view and id are
     * ignored.
     */
    private void onListItemClick(AdapterView<?> parent,View view,int position,long id){
        detailController.onTabSelected(position);
    }
    /**
     * Hands each tracked id to the base class setTimeout, then clears the list, so a second call
     * in a row finds nothing to cancel.
     */
    public void cancelPendingRequests(){
        for(Long requestId:pendingRequestIds){
            setTimeout(requestId);
        }
        pendingRequestIds.clear();
    }
    @Override
    public void onRequestFinished(long requestId,RequestModel requestModel,ResponseModel respModel,boolean cached){
        // The base class handles the result first, then the controller receives the same four
        // values.
        super.onRequestFinished(requestId,requestModel,respModel,cached);
        detailController.onRequestFinished(requestId,requestModel,respModel,cached);
    }
    @Override
    public void onRequestFailed(long requestId,String tag,RequestModel requestModel,boolean canceled,boolean failed){
        super.onRequestFailed(requestId,tag,requestModel,canceled,failed);
        // Only the request model and failed flag reach the controller; the id and tag stay with
        // the base class.
        detailController.onRequestStateChanged(requestModel,failed);
    }
    @Override
    public void finish() {
        // The exit animation is set right after super.finish(), as overridePendingTransition
        // requires. It applies only when the controller is one of the two types below and the
        // intent asked for a transition animation; any other case exits with the default
        // transition.
        super.finish();
        //转场动画finish的时候添加退场动画
        if(detailController instanceof CourseDetailsFragmentAtyController || detailController instanceof NewAudioController){
            if(hasTransitionAnim){
                overridePendingTransition(R.anim.activity_left_in,R.anim.activity_right_out);
            }
        }
    }
    @Override
    public void onAccessResult(long requestId,RequestModel requestModel,AccessResult accessRes){
        // Base class first; the controller gets the model and the access result but not the
        // request id.
        super.onAccessResult(requestId,requestModel,accessRes);
        detailController.onAccessResult(requestModel,accessRes);
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Codes are forwarded unfiltered, so the controller must recognise its own request codes.
        super.onActivityResult(requestCode,resultCode,data);
        detailController.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void onDbQueryDone(long requestId,DbCacheHandler DbHandler,DBAccessResult result){
        // Unlike onDbUpdateDone, super is not called and the DBAccessResult is not passed on; the
        // controller receives only the handler through setRecord.
        detailController.setRecord(DbHandler);
    }
    /**
     * A public wrapper that lets callers outside the activity reach the base class
     * sendLocalModifyCache.
     */
    public void requestPageData(DbCacheHandler cacheHandler){
        sendLocalModifyCache(cacheHandler);
    }
    public void addPendingRequest(RequestBuilder2 request,ResponseParser parser){
        // Sends the request with its parser through trackRequest and records the returned id, so
        // cancelPendingRequests can time it out later.
        long requestId=trackRequest(request,parser);
        pendingRequestIds.add(requestId);
    }
    @Override
    public void onDbUpdateDone(long requestId,DbCacheHandler dbHandler,DBAccessResult result){
        // Base class first, then the handler and result go to the controller's onDbResult.
        super.onDbUpdateDone(requestId,dbHandler,result);
        detailController.onDbResult(dbHandler,result);
    }
    @Override
    public void onBackPressed() {
        // Back navigation happens only when the controller's isActive() returns true; otherwise
        // the press is consumed and the page stays open.
        if(detailController.isActive())
            super.onBackPressed();
    }
    @OnClick({R.id.btn_classify_title_back, R.id.btn_list_title_back, R.id.audio_play_main, R.id.audio_download_tv, R.id.audio_state_cb, R.id.lesson_catalog_tv, R.id.comment_count, R.id.homepage_pdf_btn, R.id.down_img, R.id.rlyt_down, R.id.audio_series_tv, R.id.audio_num_btn, R.id.num_tv, R.id.home_pass_layout, R.id.tip_cancel_btn, R.id.tip_sure_btn, R.id.player_restart_btn, R.id.video_up_layout, R.id.bottom_close})
    @Optional
    public void onClick(View v){
        detailController.onClick(v);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig){
        // Android calls this only for changes the activity handles itself rather than being
        // recreated; after super, the controller is told through onPageUpdate.
        super.onConfigurationChanged(newConfig);
        detailController.onPageUpdate();
    }

}
