package com.solsato.educationplatform.models.choice.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

/**
 * This binds ChoiceFragmentAty's views for whatever layout its controller supplied. Every lookup
 * is optional: an id missing from the layout leaves the field null and registers no listener for
 * it.
 */
public class ChoiceFragmentAty$$ViewBinder<T extends com.solsato.educationplatform.models.choice.ui.ChoiceFragmentAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView's string names the field in the error raised when the found view has the wrong
    // type. A null view passes through unchanged as null.
    view = finder.findOptionalView(source, R.id.refresh_lv_list, null);
    target.refreshListView = finder.castView(view, R.id.refresh_lv_list, "field 'refreshListView'");
    view = finder.findOptionalView(source, R.id.lv_list, null);
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findOptionalView(source, R.id.tl_tabs, null);
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tl_tabs, "field 'mPagerSlidingTabStrip'");
    view = finder.findOptionalView(source, R.id.line, null);
    // lineView is declared as a plain View, so it is assigned without a cast.
    target.lineView = view;
    view = finder.findOptionalView(source, R.id.vp_view, null);
    target.mViewPager = finder.castView(view, R.id.vp_view, "field 'mViewPager'");
    view = finder.findOptionalView(source, R.id.bd_cloudplayer, null);
    target.mBVideoView = finder.castView(view, R.id.bd_cloudplayer, "field 'mBVideoView'");
    view = finder.findOptionalView(source, R.id.mPlayerLyt, null);
    target.mPlayerLyt = finder.castView(view, R.id.mPlayerLyt, "field 'mPlayerLyt'");
    view = finder.findOptionalView(source, R.id.mPlayerBgImg, null);
    target.mPlayerBgImg = finder.castView(view, R.id.mPlayerBgImg, "field 'mPlayerBgImg'");
    view = finder.findOptionalView(source, R.id.mLayoutRequired, null);
    target.mRequiredLayout = finder.castView(view, R.id.mLayoutRequired, "field 'mRequiredLayout'");
    view = finder.findOptionalView(source, R.id.mBtnRequiredBack, null);
    target.mRequiredBack = finder.castView(view, R.id.mBtnRequiredBack, "field 'mRequiredBack'");
    view = finder.findOptionalView(source, R.id.mTvRequiredTitle, null);
    target.mRequiredTitle = finder.castView(view, R.id.mTvRequiredTitle, "field 'mRequiredTitle'");
    view = finder.findOptionalView(source, R.id.mTvRequiredYear, null);
    target.mRequiredYear = finder.castView(view, R.id.mTvRequiredYear, "field 'mRequiredYear'");
    view = finder.findOptionalView(source, R.id.mTvRequiredCredit, null);
    target.mRequiredCredit = finder.castView(view, R.id.mTvRequiredCredit, "field 'mRequiredCredit'");
    view = finder.findOptionalView(source, R.id.mTvRequiredIntro, null);
    target.mRequiredIntro = finder.castView(view, R.id.mTvRequiredIntro, "field 'mRequiredIntro'");
    view = finder.findOptionalView(source, R.id.mPlayerStateTv, null);
    target.mPlayerStateTv = finder.castView(view, R.id.mPlayerStateTv, "field 'mPlayerStateTv'");
    view = finder.findOptionalView(source, R.id.ll_tab, null);
    target.mModuleTabsLyt = finder.castView(view, R.id.ll_tab, "field 'mModuleTabsLyt'");
    view = finder.findOptionalView(source, R.id.mWebView, null);
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findOptionalView(source, R.id.mScrollerView, null);
    target.mScrollView = finder.castView(view, R.id.mScrollerView, "field 'mScrollView'");
    view = finder.findOptionalView(source, R.id.ll_user, null);
    target.tipLayout = finder.castView(view, R.id.ll_user, "field 'tipLayout'");
    view = finder.findOptionalView(source, R.id.tv_user, null);
    target.tipTitle = finder.castView(view, R.id.tv_user, "field 'tipTitle'");
    view = finder.findOptionalView(source, R.id.iv_icon, null);
    target.iconIv = finder.castView(view, R.id.iv_icon, "field 'iconIv'");
    view = finder.findOptionalView(source, R.id.audio_progress, null);
    target.audioProgressBar = finder.castView(view, R.id.audio_progress, "field 'audioProgressBar'");
    view = finder.findOptionalView(source, R.id.iv_video_intro, null);
    target.courseTitleTv = finder.castView(view, R.id.iv_video_intro, "field 'courseTitleTv'");
    view = finder.findOptionalView(source, R.id.mTvCoursePrice, null);
    target.coursePriceTv = finder.castView(view, R.id.mTvCoursePrice, "field 'coursePriceTv'");
    view = finder.findOptionalView(source, R.id.small_control, null);
    target.timeSeekbar = finder.castView(view, R.id.small_control, "field 'timeSeekbar'");
    view = finder.findOptionalView(source, R.id.now_time, null);
    target.currentTime = finder.castView(view, R.id.now_time, "field 'currentTime'");
    view = finder.findOptionalView(source, R.id.all_time, null);
    target.totalTime = finder.castView(view, R.id.all_time, "field 'totalTime'");
    view = finder.findOptionalView(source, R.id.download_lyaout, null);
    target.downloadImg = finder.castView(view, R.id.download_lyaout, "field 'downloadImg'");
    // The click listener is added only if the view was found. DebouncingOnClickListener ignores a
    // click that arrives while an earlier one is still pending. That pending state is shared
    // across all such listeners, so two buttons can't both fire at the same moment.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // Every handler in this binder funnels into target.onClick, which hands the view to
            // the controller.
            target.onClick(p0);
          }
        });
    }
    // stateBtn gets both a field and a click handler. downloadImg, playSetting, numTv and
    // video_up_layout work the same way.
    view = finder.findOptionalView(source, R.id.mBtnScreenState, null);
    target.stateBtn = finder.castView(view, R.id.mBtnScreenState, "field 'stateBtn'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.detail_tab, null);
    target.detailTab = finder.castView(view, R.id.detail_tab, "field 'detailTab'");
    view = finder.findOptionalView(source, R.id.detail_webview, null);
    target.detailWebview = finder.castView(view, R.id.detail_webview, "field 'detailWebview'");
    view = finder.findOptionalView(source, R.id.detail_labels_rlyt, null);
    target.detailLabelRlyt = finder.castView(view, R.id.detail_labels_rlyt, "field 'detailLabelRlyt'");
    view = finder.findOptionalView(source, R.id.detail_labels, null);
    target.detailLabels = finder.castView(view, R.id.detail_labels, "field 'detailLabels'");
    view = finder.findOptionalView(source, R.id.detail_time_rlyt, null);
    target.detailTimeRlyt = finder.castView(view, R.id.detail_time_rlyt, "field 'detailTimeRlyt'");
    view = finder.findOptionalView(source, R.id.tv_lesson_time, null);
    target.detailTimeTv = finder.castView(view, R.id.tv_lesson_time, "field 'detailTimeTv'");
    view = finder.findOptionalView(source, R.id.tv_study_num, null);
    target.studyNumTv = finder.castView(view, R.id.tv_study_num, "field 'studyNumTv'");
    view = finder.findOptionalView(source, R.id.hsv, null);
    target.mHsv = finder.castView(view, R.id.hsv, "field 'mHsv'");
    view = finder.findOptionalView(source, R.id.ll_audio_catalog, null);
    target.audioCatalogLayout = finder.castView(view, R.id.ll_audio_catalog, "field 'audioCatalogLayout'");
    view = finder.findOptionalView(source, R.id.tv_catalog, null);
    target.catalogLayout = finder.castView(view, R.id.tv_catalog, "field 'catalogLayout'");
    view = finder.findOptionalView(source, R.id.tv_num, null);
    target.audioNumTv = finder.castView(view, R.id.tv_num, "field 'audioNumTv'");
    view = finder.findOptionalView(source, R.id.tv_study_num2, null);
    target.homeNumTv = finder.castView(view, R.id.tv_study_num2, "field 'homeNumTv'");
    view = finder.findOptionalView(source, R.id.tv_studyed, null);
    target.studyedTv = finder.castView(view, R.id.tv_studyed, "field 'studyedTv'");
    view = finder.findOptionalView(source, R.id.tv_homework_pass, null);
    target.homePassTv = finder.castView(view, R.id.tv_homework_pass, "field 'homePassTv'");
    view = finder.findOptionalView(source, R.id.play_setting, null);
    target.playSetting = finder.castView(view, R.id.play_setting, "field 'playSetting'");
    // playSetting is both stored and clickable; its click still reaches the same onClick as the
    // others.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tv_homework_state, null);
    target.homeworkState = finder.castView(view, R.id.tv_homework_state, "field 'homeworkState'");
    view = finder.findOptionalView(source, R.id.ll_next_series, null);
    target.seriesLayout = finder.castView(view, R.id.ll_next_series, "field 'seriesLayout'");
    view = finder.findOptionalView(source, R.id.ll_audio_series, null);
    target.audioSeriesLayout = finder.castView(view, R.id.ll_audio_series, "field 'audioSeriesLayout'");
    view = finder.findOptionalView(source, R.id.tv_next_series, null);
    target.numTv = finder.castView(view, R.id.tv_next_series, "field 'numTv'");
    // numTv is clickable as well as stored, so the controller sees taps on it through onClick.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tv_no_comment, null);
    target.noComment = finder.castView(view, R.id.tv_no_comment, "field 'noComment'");
    view = finder.findOptionalView(source, R.id.tv_comment_grade, null);
    target.commentGrade = finder.castView(view, R.id.tv_comment_grade, "field 'commentGrade'");
    view = finder.findOptionalView(source, R.id.rb_user, null);
    target.ratingBar = finder.castView(view, R.id.rb_user, "field 'ratingBar'");
    view = finder.findOptionalView(source, R.id.rl_comment, null);
    target.commentLayout = finder.castView(view, R.id.rl_comment, "field 'commentLayout'");
    view = finder.findOptionalView(source, R.id.tv_course_about, null);
    target.aboutTab = finder.castView(view, R.id.tv_course_about, "field 'aboutTab'");
    view = finder.findOptionalView(source, R.id.ll_about, null);
    target.aboutLayout = finder.castView(view, R.id.ll_about, "field 'aboutLayout'");
    view = finder.findOptionalView(source, R.id.video_up_layout, null);
    target.video_up_layout = finder.castView(view, R.id.video_up_layout, "field 'video_up_layout'");
    // video_up_layout is the last view in this binder that is both stored and clickable.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.iv_up, null);
    target.upImageView = finder.castView(view, R.id.iv_up, "field 'upImageView'");
    view = finder.findOptionalView(source, R.id.tv_up, null);
    target.upTextView = finder.castView(view, R.id.tv_up, "field 'upTextView'");
    view = finder.findOptionalView(source, R.id.tv_num2, null);
    target.commentNum = finder.castView(view, R.id.tv_num2, "field 'commentNum'");
    view = finder.findOptionalView(source, R.id.lLyt_empty, null);
    // lLyt_empty is declared as a plain View, so no cast is needed.
    target.lLyt_empty = view;
    view = finder.findOptionalView(source, R.id.empty, null);
    target.emptyTv = finder.castView(view, R.id.empty, "field 'emptyTv'");
    // From here on, views are bound for clicks only. No field keeps them, so unbind has nothing of
    // theirs to clear.
    view = finder.findOptionalView(source, R.id.iv_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.iv_refresh, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.bt_buy, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_comment_praise, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    // This view is looked up by a literal id number. It is still optional and routes to onClick
    // like the named ids.
    view = finder.findOptionalView(source, 2131166331, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    // This is the second literal id and follows the same optional, click-only rule.
    view = finder.findOptionalView(source, 2131165567, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.rl_next_series_catalog, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.iv_upload, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tv_next_series_price, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    // The previous and next buttons reach the same onClick, and the controller separates them by
    // view id.
    view = finder.findOptionalView(source, R.id.mBtnFullScreenPrev, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.iv_homework_start, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.mBtnFullScreenNext, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    // mIvPlayButton has no field here, so the activity can act on it only through the click it
    // forwards.
    view = finder.findOptionalView(source, R.id.mIvPlayButton, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.iv_sharenote, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
  }

  /**
   * This clears every bound field so the activity no longer points at views from the old layout.
   * Click listeners set in bind stay on the views themselves, and non-view fields such as
   * controller and requestIds are untouched.
   */
  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.lv_list = null;
    target.mPagerSlidingTabStrip = null;
    target.lineView = null;
    target.mViewPager = null;
    target.mBVideoView = null;
    target.mPlayerLyt = null;
    target.mPlayerBgImg = null;
    target.mRequiredLayout = null;
    target.mRequiredBack = null;
    target.mRequiredTitle = null;
    target.mRequiredYear = null;
    target.mRequiredCredit = null;
    target.mRequiredIntro = null;
    target.mPlayerStateTv = null;
    target.mModuleTabsLyt = null;
    // onDestroy may have already set mWebView to null, in which case this assignment changes
    // nothing.
    target.mWebView = null;
    target.mScrollView = null;
    target.tipLayout = null;
    target.tipTitle = null;
    target.iconIv = null;
    target.audioProgressBar = null;
    target.courseTitleTv = null;
    target.coursePriceTv = null;
    target.timeSeekbar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.downloadImg = null;
    target.stateBtn = null;
    target.detailTab = null;
    target.detailWebview = null;
    target.detailLabelRlyt = null;
    target.detailLabels = null;
    target.detailTimeRlyt = null;
    target.detailTimeTv = null;
    target.studyNumTv = null;
    target.mHsv = null;
    target.audioCatalogLayout = null;
    target.catalogLayout = null;
    target.audioNumTv = null;
    target.homeNumTv = null;
    target.studyedTv = null;
    target.homePassTv = null;
    target.playSetting = null;
    target.homeworkState = null;
    target.seriesLayout = null;
    target.audioSeriesLayout = null;
    target.numTv = null;
    target.noComment = null;
    target.commentGrade = null;
    target.ratingBar = null;
    target.commentLayout = null;
    target.aboutTab = null;
    target.aboutLayout = null;
    target.video_up_layout = null;
    target.upImageView = null;
    target.upTextView = null;
    target.commentNum = null;
    target.lLyt_empty = null;
    target.emptyTv = null;
  }
}
