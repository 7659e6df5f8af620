/*
 * Wires ChoiceFragmentAty's view fields and click handlers in a single pass when constructed, and
 * clears the view fields again in unbind. The constructor searches source for each id in a fixed
 * sequence, reusing one local variable. It casts each found view to the field's declared class
 * and, for clickable ids, attaches a debounced listener that calls target.onClick with the tapped
 * view. Ids fall into three groups: stored only, stored and clickable, and clickable only. The
 * activity's fields are usable only after the constructor returns, and unbind may run once; a
 * second call throws.
 */
package com.solsato.educationplatform.models.choice.ui;

import android.view.View;
import android.webkit.WebView;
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

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;

/**
 * This binds ChoiceFragmentAty's views for whatever layout its controller supplied. Every lookup
 * is optional: an id missing from the layout leaves the field null and registers no listener for
 * it.
 */
public class ChoiceFragmentAty_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which sets it to null
   * and then treats a null here as proof that bindings were already cleared.
   */
  private ChoiceFragmentAty target;

  @UiThread
  public ChoiceFragmentAty_ViewBinding(final ChoiceFragmentAty target, View source) {
    this.target = target;

    // This single local holds each looked-up view in turn. Every listener block tests the lookup
    // made just before it, so a lookup and its listener block must stay adjacent; moving them
    // apart would attach the listener to another id's view.
    View view;
    // castView's string names the field in the error raised when the found view has the wrong
    // type. A null view passes through unchanged as null.
    view = Utils.findOptionalViewAsType(source, R.id.refresh_lv_list, null, View.class);
    // The lookup above asks only for View.class, which always succeeds. A type mismatch can
    // therefore surface only in castView, as an IllegalStateException thrown while the activity is
    // being bound rather than later when the field is used.
    target.refreshListView = Utils.castView(view, R.id.refresh_lv_list, "field 'refreshListView'", SmartRefreshLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.lv_list, null, View.class);
    // refresh_lv_list and lv_list are separate ids bound to separate fields. A layout may provide
    // either, both or neither, so code reading them has to cope with null.
    target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tl_tabs, null, View.class);
    target.mPagerSlidingTabStrip = Utils.castView(view, R.id.tl_tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    view = Utils.findOptionalViewAsType(source, R.id.line, null, View.class);
    // lineView is declared as a plain View, so it is assigned without a cast.
    target.lineView = view;
    view = Utils.findOptionalViewAsType(source, R.id.vp_view, null, View.class);
    // mViewPager and mPagerSlidingTabStrip are only stored here; binding does not connect the
    // strip to the pager.
    target.mViewPager = Utils.castView(view, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    view = Utils.findOptionalViewAsType(source, R.id.bd_cloudplayer, null, View.class);
    // castView checks with Class.cast, so the view under bd_cloudplayer must be a BDCloudVideoView
    // or a subclass. Any other widget with that id stops the whole binding.
    target.mBVideoView = Utils.castView(view, R.id.bd_cloudplayer, "field 'mBVideoView'", BDCloudVideoView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mPlayerLyt, null, View.class);
    target.mPlayerLyt = Utils.castView(view, R.id.mPlayerLyt, "field 'mPlayerLyt'", RelativeLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.mPlayerBgImg, null, View.class);
    target.mPlayerBgImg = Utils.castView(view, R.id.mPlayerBgImg, "field 'mPlayerBgImg'", ImageView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mLayoutRequired, null, View.class);
    // The mRequired* fields are stored only. mRequiredBack is an ImageButton, yet this binder sets
    // no listener on it, unlike stateBtn further down.
    target.mRequiredLayout = Utils.castView(view, R.id.mLayoutRequired, "field 'mRequiredLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.mBtnRequiredBack, null, View.class);
    target.mRequiredBack = Utils.castView(view, R.id.mBtnRequiredBack, "field 'mRequiredBack'", ImageButton.class);
    view = Utils.findOptionalViewAsType(source, R.id.mTvRequiredTitle, null, View.class);
    target.mRequiredTitle = Utils.castView(view, R.id.mTvRequiredTitle, "field 'mRequiredTitle'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mTvRequiredYear, null, View.class);
    target.mRequiredYear = Utils.castView(view, R.id.mTvRequiredYear, "field 'mRequiredYear'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mTvRequiredCredit, null, View.class);
    target.mRequiredCredit = Utils.castView(view, R.id.mTvRequiredCredit, "field 'mRequiredCredit'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mTvRequiredIntro, null, View.class);
    target.mRequiredIntro = Utils.castView(view, R.id.mTvRequiredIntro, "field 'mRequiredIntro'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mPlayerStateTv, null, View.class);
    target.mPlayerStateTv = Utils.castView(view, R.id.mPlayerStateTv, "field 'mPlayerStateTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.ll_tab, null, View.class);
    // mModuleTabsLyt is the LinearLayout under ll_tab, an id separate from tl_tabs bound above.
    target.mModuleTabsLyt = Utils.castView(view, R.id.ll_tab, "field 'mModuleTabsLyt'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.mWebView, null, View.class);
    // mWebView and detailWebview are two distinct WebView fields from different ids; nothing here
    // ties them together.
    target.mWebView = Utils.castView(view, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mScrollerView, null, View.class);
    target.mScrollView = Utils.castView(view, R.id.mScrollerView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findOptionalViewAsType(source, R.id.ll_user, null, View.class);
    // The field names and ids differ here: tipLayout and tipTitle are the views carrying ll_user
    // and tv_user, and the id decides which view each field gets.
    target.tipLayout = Utils.castView(view, R.id.ll_user, "field 'tipLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_user, null, View.class);
    target.tipTitle = Utils.castView(view, R.id.tv_user, "field 'tipTitle'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.iv_icon, null, View.class);
    target.iconIv = Utils.castView(view, R.id.iv_icon, "field 'iconIv'", ImageView.class);
    view = Utils.findOptionalViewAsType(source, R.id.audio_progress, null, View.class);
    // The cast is to ProgressBar, so any ProgressBar subclass under audio_progress, a SeekBar for
    // instance, is accepted as well.
    target.audioProgressBar = Utils.castView(view, R.id.audio_progress, "field 'audioProgressBar'", ProgressBar.class);
    view = Utils.findOptionalViewAsType(source, R.id.iv_video_intro, null, View.class);
    // courseTitleTv is whatever view carries R.id.iv_video_intro; it has to be a TextView, or
    // castView throws.
    target.courseTitleTv = Utils.castView(view, R.id.iv_video_intro, "field 'courseTitleTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.mTvCoursePrice, null, View.class);
    target.coursePriceTv = Utils.castView(view, R.id.mTvCoursePrice, "field 'coursePriceTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.small_control, null, View.class);
    // timeSeekbar is the SeekBar under small_control. It, currentTime (now_time) and totalTime
    // (all_time) are each optional on their own.
    target.timeSeekbar = Utils.castView(view, R.id.small_control, "field 'timeSeekbar'", SeekBar.class);
    view = Utils.findOptionalViewAsType(source, R.id.now_time, null, View.class);
    target.currentTime = Utils.castView(view, R.id.now_time, "field 'currentTime'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.all_time, null, View.class);
    target.totalTime = Utils.castView(view, R.id.all_time, "field 'totalTime'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.download_lyaout, null, View.class);
    // downloadImg is the view under R.id.download_lyaout and must be an ImageView.
    target.downloadImg = Utils.castView(view, R.id.download_lyaout, "field 'downloadImg'", ImageView.class);
    // The click listener is added only if the view was found. DebouncingOnClickListener ignores a
    // click that arrives while an earlier one is still pending. That pending state is shared
    // across all such listeners, so two buttons can't both fire at the same moment.
    if (view != null) {
      // view still holds the download_lyaout result from the lookup above, so this listener lands
      // on the same view as downloadImg.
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
    view = Utils.findOptionalViewAsType(source, R.id.mBtnScreenState, null, View.class);
    // stateBtn is the ImageButton under mBtnScreenState. The listener below is attached to that
    // same view because no lookup comes between them.
    target.stateBtn = Utils.castView(view, R.id.mBtnScreenState, "field 'stateBtn'", ImageButton.class);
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
    // The detail fields and the study and homework counters that follow are stored only; none of
    // them reports clicks through this binder.
    view = Utils.findOptionalViewAsType(source, R.id.detail_tab, null, View.class);
    target.detailTab = Utils.castView(view, R.id.detail_tab, "field 'detailTab'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.detail_webview, null, View.class);
    target.detailWebview = Utils.castView(view, R.id.detail_webview, "field 'detailWebview'", WebView.class);
    view = Utils.findOptionalViewAsType(source, R.id.detail_labels_rlyt, null, View.class);
    target.detailLabelRlyt = Utils.castView(view, R.id.detail_labels_rlyt, "field 'detailLabelRlyt'", RelativeLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.detail_labels, null, View.class);
    // detailLabels must be a FlowViewGroup or a subclass, the class imported from the recommend
    // module's view package.
    target.detailLabels = Utils.castView(view, R.id.detail_labels, "field 'detailLabels'", FlowViewGroup.class);
    view = Utils.findOptionalViewAsType(source, R.id.detail_time_rlyt, null, View.class);
    target.detailTimeRlyt = Utils.castView(view, R.id.detail_time_rlyt, "field 'detailTimeRlyt'", RelativeLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_lesson_time, null, View.class);
    target.detailTimeTv = Utils.castView(view, R.id.tv_lesson_time, "field 'detailTimeTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_study_num, null, View.class);
    target.studyNumTv = Utils.castView(view, R.id.tv_study_num, "field 'studyNumTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.hsv, null, View.class);
    target.mHsv = Utils.castView(view, R.id.hsv, "field 'mHsv'", HorizontalScrollView.class);
    view = Utils.findOptionalViewAsType(source, R.id.ll_audio_catalog, null, View.class);
    target.audioCatalogLayout = Utils.castView(view, R.id.ll_audio_catalog, "field 'audioCatalogLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_catalog, null, View.class);
    // catalogLayout takes the view with id tv_catalog and casts it to LinearLayout, so in any
    // layout that has that id, the view must be a LinearLayout or subclass.
    target.catalogLayout = Utils.castView(view, R.id.tv_catalog, "field 'catalogLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_num, null, View.class);
    // audioNumTv (tv_num), homeNumTv (tv_study_num2) and, further down, commentNum (tv_num2) each
    // come from their own id despite the similar names.
    target.audioNumTv = Utils.castView(view, R.id.tv_num, "field 'audioNumTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_study_num2, null, View.class);
    target.homeNumTv = Utils.castView(view, R.id.tv_study_num2, "field 'homeNumTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_studyed, null, View.class);
    target.studyedTv = Utils.castView(view, R.id.tv_studyed, "field 'studyedTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_homework_pass, null, View.class);
    target.homePassTv = Utils.castView(view, R.id.tv_homework_pass, "field 'homePassTv'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.play_setting, null, View.class);
    target.playSetting = Utils.castView(view, R.id.play_setting, "field 'playSetting'", TextView.class);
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
    view = Utils.findOptionalViewAsType(source, R.id.tv_homework_state, null, View.class);
    // homeworkState, seriesLayout and audioSeriesLayout are stored only; the clickable neighbour
    // is numTv, looked up next.
    target.homeworkState = Utils.castView(view, R.id.tv_homework_state, "field 'homeworkState'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.ll_next_series, null, View.class);
    target.seriesLayout = Utils.castView(view, R.id.ll_next_series, "field 'seriesLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.ll_audio_series, null, View.class);
    target.audioSeriesLayout = Utils.castView(view, R.id.ll_audio_series, "field 'audioSeriesLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_next_series, null, View.class);
    // numTv is the TextView under tv_next_series. tv_next_series_price, a different id, is bound
    // later as click-only.
    target.numTv = Utils.castView(view, R.id.tv_next_series, "field 'numTv'", TextView.class);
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
    view = Utils.findOptionalViewAsType(source, R.id.tv_no_comment, null, View.class);
    target.noComment = Utils.castView(view, R.id.tv_no_comment, "field 'noComment'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_comment_grade, null, View.class);
    target.commentGrade = Utils.castView(view, R.id.tv_comment_grade, "field 'commentGrade'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.rb_user, null, View.class);
    // ratingBar must be a RatingBar. It is only stored, so this binder sets up no rating change
    // listener.
    target.ratingBar = Utils.castView(view, R.id.rb_user, "field 'ratingBar'", RatingBar.class);
    view = Utils.findOptionalViewAsType(source, R.id.rl_comment, null, View.class);
    target.commentLayout = Utils.castView(view, R.id.rl_comment, "field 'commentLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_course_about, null, View.class);
    // aboutTab and aboutLayout come from tv_course_about and ll_about and are stored only.
    target.aboutTab = Utils.castView(view, R.id.tv_course_about, "field 'aboutTab'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.ll_about, null, View.class);
    target.aboutLayout = Utils.castView(view, R.id.ll_about, "field 'aboutLayout'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.video_up_layout, null, View.class);
    // video_up_layout keeps its id as its field name and is cast to RelativeLayout.
    target.video_up_layout = Utils.castView(view, R.id.video_up_layout, "field 'video_up_layout'", RelativeLayout.class);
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
    view = Utils.findOptionalViewAsType(source, R.id.iv_up, null, View.class);
    // upImageView comes from iv_up, a different id from the click-only iv_upload further down.
    target.upImageView = Utils.castView(view, R.id.iv_up, "field 'upImageView'", ImageView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_up, null, View.class);
    target.upTextView = Utils.castView(view, R.id.tv_up, "field 'upTextView'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.tv_num2, null, View.class);
    // commentNum is the TextView under tv_num2.
    target.commentNum = Utils.castView(view, R.id.tv_num2, "field 'commentNum'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.lLyt_empty, null, View.class);
    // lLyt_empty is declared as a plain View, so no cast is needed.
    target.lLyt_empty = view;
    view = Utils.findOptionalViewAsType(source, R.id.empty, null, View.class);
    // emptyTv comes from R.id.empty and lLyt_empty from R.id.lLyt_empty. The two empty-state views
    // are bound independently, and either may be absent.
    target.emptyTv = Utils.castView(view, R.id.empty, "field 'emptyTv'", TextView.class);
    // From here on, views are bound for clicks only. No field keeps them, so unbind has nothing of
    // theirs to clear.
    view = Utils.findOptionalViewAsType(source, R.id.iv_back, null, View.class);
    // iv_back is the first click-only id. Because no field holds these views, the activity can
    // tell them apart only from the View passed to onClick, for example by its id.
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
    view = Utils.findOptionalViewAsType(source, R.id.iv_refresh, null, View.class);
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
    // bt_buy, like iv_back and iv_refresh, keeps no field; its click reaches the same
    // target.onClick as every other bound view.
    view = Utils.findOptionalViewAsType(source, R.id.bt_buy, null, View.class);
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
    // btn_comment_praise is bound for clicks only, separately from the stored comment views above
    // it.
    view = Utils.findOptionalViewAsType(source, R.id.btn_comment_praise, null, View.class);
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
    // It is optional and routes to onClick like the other ids.
    view = Utils.findOptionalViewAsType(source, R.id.course_extra_btn1, null, View.class);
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
    // This is the second such id and follows the same optional, click-only rule.
    view = Utils.findOptionalViewAsType(source, R.id.course_extra_btn2, null, View.class);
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
    // rl_next_series_catalog is click-only, while ll_next_series and tv_next_series above were
    // stored as fields.
    view = Utils.findOptionalViewAsType(source, R.id.rl_next_series_catalog, null, View.class);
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
    view = Utils.findOptionalViewAsType(source, R.id.iv_upload, null, View.class);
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
    // tv_next_series_price gets a listener but no field, unlike tv_next_series, which has both.
    view = Utils.findOptionalViewAsType(source, R.id.tv_next_series_price, null, View.class);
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
    view = Utils.findOptionalViewAsType(source, R.id.mBtnFullScreenPrev, null, View.class);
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
    // Registration order would matter only if an id were bound twice, since the later
    // setOnClickListener would replace the earlier one. Each id appears once in this binder, so
    // placing this block between the two full-screen buttons has no effect.
    view = Utils.findOptionalViewAsType(source, R.id.iv_homework_start, null, View.class);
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
    view = Utils.findOptionalViewAsType(source, R.id.mBtnFullScreenNext, null, View.class);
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
    view = Utils.findOptionalViewAsType(source, R.id.mIvPlayButton, null, View.class);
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
    // iv_sharenote is the last lookup; after its listener block the local view is not read again.
    view = Utils.findOptionalViewAsType(source, R.id.iv_sharenote, null, View.class);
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
  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper requires an overriding unbind to call this one. The target is copied to a local
    // so it can be checked and cleared before the fields are nulled.
    ChoiceFragmentAty target = this.target;
    // Calling unbind a second time finds this.target already null and throws, so each binding can
    // be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this field does not disconnect the click listeners. They captured the constructor's
    // final target parameter, so a click on a still-attached view keeps calling target.onClick
    // after unbind.
    this.target = null;

    // Only fields assigned in the constructor are reset here; click-only views never had a field.
    // After this, activity code that reads any of these fields sees null.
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
    // emptyTv is the last field reset. The fields are cleared in the same order the constructor
    // assigned them, so comparing the two lists shows at once if one is missing.
    target.emptyTv = null;
  }
}
