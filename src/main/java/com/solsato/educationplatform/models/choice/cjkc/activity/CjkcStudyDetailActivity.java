/*
 * Shows a course-study page whose work is handed to a PageLifecycle controller chosen from the
 * courseware type in the launch intent. Type 1 gets a video controller, type 2 an audio
 * controller, and any other value shows an error toast and finishes. launch never starts this
 * activity for type 1, opening a web page instead. Until initData sets the controller, getLayoutId
 * and getTitleMode return defaults, and most callbacks check for null before forwarding. Lifecycle
 * events, request and database results, view clicks, list refreshes and item taps are forwarded to
 * the controller.
 */
package com.solsato.educationplatform.models.choice.cjkc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyAudioController;
import com.solsato.educationplatform.models.choice.cjkc.controller.StudyVideoController;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.recommend.ui.activity.WebviewAty;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;

import app.naming.PageLifecycle;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.dialog.PhotoGridController;

import app.codec.AppHelper;

import app.cachedb.DbCacheHandler;

/**
 * 课程学习详情界面
 */
public class CjkcStudyDetailActivity extends BaseActivity {

    public FragmentPagerAdapter pagerAdapter;

    @BindView(R.id.player_lyt)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public RelativeLayout mPlayerLyt;
    @BindView(R.id.player_state_tv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView mPlayerStateTv;
    @BindView(R.id.video_view)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public BDCloudVideoView mBVideoView;
    @BindView(R.id.module_tabs_lyt)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public LinearLayout mModuleTabsLyt;
    @BindView(R.id.detail_tab_tv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView detailTab;
    @BindView(R.id.about_tab_tv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView aboutTab;

    @BindView(R.id.module_tabs)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.module_viewPager)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ViewPager mViewPager;

    @BindView(R.id.btn_iknow)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ImageView btn_iknow;
    @BindView(R.id.rl_first_promp)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public RelativeLayout rl_first_promp;

    /*视频*/
    @BindView(R.id.play_state_btn)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ImageButton stateBtn;
    @BindView(R.id.time_seekbar)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public SeekBar timeSeekbar;
    @BindView(R.id.current_time)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView currentTime;
    @BindView(R.id.total_time)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView totalTime;
    @BindView(R.id.progress_bar)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ProgressBar audioProgressBar;

    /*详情TAB*/
    @BindView(R.id.detail_labels)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public FlowViewGroup detailLabels;
    @BindView(R.id.detail_label_rlyt)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public RelativeLayout detailLabelRlyt;
    @BindView(R.id.detail_webview)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public WebView detailWebview;
    @BindView(R.id.course_title_tv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView courseTitleTv;
    @BindView(R.id.product_icon_iv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ImageView iconIv;
    @BindView(R.id.up_tv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView upTextView;
    @BindView(R.id.up_iv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ImageView upImageView;

    /*关键字*/
    @BindView(R.id.ll_keywords)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public LinearLayout ll_keywords;
    @BindView(R.id.tv_keywords)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView tv_keywords;
    @BindView(R.id.tv_keywords_content)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView tv_keywords_content;
    @BindView(R.id.tv_keywords_expands)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView tv_keywords_expands;
    @BindView(R.id.ll_keywords_container)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public LinearLayout ll_keywords_container;
    @BindView(R.id.ll_keywords_line_container)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public LinearLayout ll_keywords_line_container;

    @BindView(R.id.course_webview)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public WebView mWebView;

    /*目录TAB*/
    @BindView(R.id.course_listview)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public ListView lv_list;
    @BindView(R.id.comment_ratingBar)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public RatingBar ratingBar;
    @BindView(R.id.about_layout)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public LinearLayout aboutLayout;

    /*评论*/
    @BindView(R.id.comment_num)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView commentNum;
    @BindView(R.id.comment_grade)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView commentGrade;
    @BindView(R.id.no_comment)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView noComment;
    @BindView(R.id.comment_layout)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public LinearLayout commentLayout;
    @BindView(R.id.num_tv)
    @SuppressLint("NonConstantResourceId")
    @Nullable
    public TextView numTv;

    public PhotoGridController playerHelper;
    /**
     * Launch parameters are copied from intent extras in initData. Missing int extras become 0 and
     * missing strings become null.
     */
    public String goodsName;
    public int cjkcId;
    public int coursewareFrom;
    public int avgScore;
    public String shareUrl;
    public String pictureUrl;
    public int videoId;
    /**
     * Released in onDestroy through AppHelper.recycleBitmap.
     */
    public Bitmap shareBitmap;
    public PageLifecycle controller;
    /**
     * Holds the ids that trackRequest returns for comment requests, appended by addCommentId in
     * call order. The field is final, so the list object itself is never replaced.
     */
    public final List<Long> commentIds = new ArrayList<>();

    /**
     * 打开课程：视频跳转网页，其他进入本界面
     */
    public static void launch(Context ctx, int goodId, String goodName, String picId, String shareUrl, int coursewareFrom, int avgScore, int videoId) {
        // Type 1 opens WebviewAty on a URL made by inserting the goods id into a fixed path, so 42
        // yields a path ending in video-42/. The name, picture, share URL, score and video id are
        // not passed along.
        if (coursewareFrom == 1) {//是视频，跳转到网页
            String vUrl = "https://m.courses.example/goods/video-" + goodId + "/";
            Intent videoIntent = new Intent(ctx, WebviewAty.class);
            videoIntent.putExtra("web_key", vUrl);
            ctx.startActivity(videoIntent);
        } else {//加载课程详情界面
            // Every other type, including ones initData later rejects, starts this activity with
            // all arguments as extras under the exact keys initData reads.
            Intent audioIntent = new Intent(ctx, CjkcStudyDetailActivity.class);
            audioIntent.putExtra("cjkc_id_key", goodId);
            audioIntent.putExtra("cjkc_courseware_from_key", coursewareFrom);
            audioIntent.putExtra("cjkc_good_name_key", goodName);
            audioIntent.putExtra("cjkc_picture_key", picId);
            audioIntent.putExtra("cjkc_shareurl_key", shareUrl);
            audioIntent.putExtra("cjkc_avgscore_key", avgScore);
            audioIntent.putExtra("cjkc_video_id_key", videoId);
            ctx.startActivity(audioIntent);
        }
    }

    private void setListener() {
        // Listeners are attached only when the current layout contains these views.
        if (null != refreshListView) {
            refreshListView.setOnRefreshListener(this::onListRefresh);
        }
        if (lv_list != null) {
            lv_list.setOnItemClickListener(this::onListItemClick);
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the controller's layout once initData has created a controller, and otherwise the
        // shared activity_audio_video layout.
        return controller == null ? R.layout.activity_audio_video : controller.getLayoutId();
    }

    @Override
    protected UserType getTitleMode() {
        // With no controller, the title bar mode is NONE.
        return controller == null ? UserType.NONE : controller.getController();
    }

    @Override
    protected void initData() {

        goodsName = getIntent().getStringExtra("cjkc_good_name_key");
        // These keys match those written by launch. A missing cjkc_courseware_from_key yields 0,
        // which falls into the error branch below.
        cjkcId = getIntent().getIntExtra("cjkc_id_key", 0);
        coursewareFrom = getIntent().getIntExtra("cjkc_courseware_from_key", 0);
        shareUrl = getIntent().getStringExtra("cjkc_shareurl_key");
        avgScore = getIntent().getIntExtra("cjkc_avgscore_key", 0);
        pictureUrl = getIntent().getStringExtra("cjkc_picture_key");
        videoId = getIntent().getIntExtra("cjkc_video_id_key", 0);
        // Any value other than 1 or 2 shows a toast, finishes and leaves controller null, which is
        // why most callbacks below guard against null.
        if (coursewareFrom == 1) {
            //视频
            controller = new StudyVideoController(this);
        } else if (coursewareFrom == 2) {
            //音频
            controller = new StudyAudioController(this);
        } else if (coursewareFrom == 3) {
            Toast.makeText(this, "数据错误,课程类型错误:" + coursewareFrom, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "数据错误,课程类型错误:" + coursewareFrom, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onRequestFinished(long opid, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        // Base handling runs first, then the controller sees the same response with its opid and
        // cache flag.
        super.onRequestFinished(opid, requestModel, responseModel, cached);
        if (null != controller) {
            controller.onRequestFinished(opid, requestModel, responseModel, cached);
        }
    }

    @Override
    public void onRequestFailed(long opid, String tag, RequestModel requestModel, boolean canceled, boolean failed) {
        super.onRequestFailed(opid, tag, requestModel, canceled, failed);
        if (null != controller) {
            // Failures reach the controller only as a state change with the failed flag; the opid
            // and tag are not passed on.
            controller.onRequestStateChanged(requestModel, failed);
        }
    }

    @Override
    public void onDbQueryDone(long opid, DbCacheHandler cacheHandler, DBAccessResult result) {
        // Query results go only to the controller's setRecord. Unlike onDbUpdateDone, the base
        // handler is not called and the result object is not passed on.
        if (null != controller) {
            controller.setRecord(cacheHandler);
        }
    }

    @Override
    public void onAccessResult(long opid, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(opid, requestModel, accessResult);
        if (null != controller) {
            controller.onAccessResult(requestModel, accessResult);
        }
    }

    @Override
    public void onDbUpdateDone(long opid, DbCacheHandler cacheHandler, DBAccessResult result) {
        super.onDbUpdateDone(opid, cacheHandler, result);
        if (null != controller) {
            // Update results reach the controller's onDbResult after the base handler has run.
            controller.onDbResult(cacheHandler, result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != controller) {
            controller.onAttachedToWindow();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes ahead only while the controller reports itself active. Otherwise
        // the press is swallowed here.
        if (controller.isActive()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != controller) {
            // After the base handles the new configuration, the controller is told through
            // onPageUpdate.
            controller.onPageUpdate();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshPending(true);
        // Views are bound before setListener and controller.onCreate run, since both read the
        // bound fields.
        ButterKnife.bind(CjkcStudyDetailActivity.this);

        setListener();
        if (null != controller) {
            controller.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down first, then the WebView and share bitmap are released, all
        // before super.onDestroy.
        if (null != controller) {
            controller.onDestroy();
        }

        if (mWebView != null) {
            mWebView.stopLoading();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field stops later code that checks mWebView from touching the destroyed
            // view.
            mWebView = null;
        }
        AppHelper.recycleBitmap(shareBitmap);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and stop reach the controller before the base class, while start and resume reach
        // it after. The controller therefore always acts within the base lifecycle.
        if (null != controller) {
            controller.onPause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != controller) {
            controller.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != controller) {
            controller.onStart();
        }
    }

    @Override
    protected void onStop() {
        if (null != controller) {
            controller.onStop();
        }
        super.onStop();
    }

    @OnClick({R.id.title_search_btn, R.id.title_edit_tv, R.id.arrows_down, R.id.backward_btn, R.id.play_state_btn, R.id.next_btn, R.id.comment_iv, R.id.share_iv,
            R.id.up_layout, R.id.series_img, R.id.play_setting, R.id.num_tv, R.id.playing_gif, R.id.video_up_layout, R.id.comment_tv, R.id.tv_keywords_expands})
    @Optional
    public void onClick(View view) {
        // All ids listed above are routed to the controller. @Optional lets binding skip ids
        // missing from the current layout.
        controller.onClick(view);
    }

    private void onListRefresh() {
        // Pull-to-refresh on the catalogue list is handed to the controller's onRefresh.
        controller.onRefresh();
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's position is passed on as a tab index.
        controller.onTabSelected(position);
    }

    @Override
    protected void refreshData(boolean clear) {
        // A refresh request closes the page instead of reloading it.
        finish();
    }

    public void addCommentId(RequestBuilder2 builder, ResponseParser parser) {
        // Registers the request through the base trackRequest and appends the returned id to
        // commentIds.
        commentIds.add(trackRequest(builder, parser));
    }
}
