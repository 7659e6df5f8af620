/*
 * Binds the views of a ChoiceFragmentAty layout to the activity's fields and routes clicks on
 * nineteen views to its onClick method, then undoes both in unbind. The constructor looks up each
 * id in the source view tree, and every lookup is optional, so an id the inflated layout lacks
 * leaves its field null instead of failing. For each view that gets a listener, this class also
 * keeps the view in a private field, which unbind later uses to detach that listener. The target
 * reference is the only shared state: the constructor sets it, unbind clears it, and unbind can
 * succeed only once.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;

public class ChoiceFragmentAty_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and nulled by unbind, which treats null as
   * already unbound.
   */
  private ChoiceFragmentAty target;

  /**
   * Each view-prefixed field below holds a view that was given a click listener, or stays null if
   * the layout lacked its id, so unbind detaches exactly the listeners that were attached.
   */
  private View viewImgDownload;

  private View viewPlayerStateBtn;

  private View viewNumTv;

  private View viewVideoUpLayout;

  private View viewSelCourseFile;

  private View viewSelCourseDesc;

  private View viewBtnBack;

  private View viewBtnShare;

  private View viewNewReportFreeTest;

  private View viewBtnComment;

  private View viewPracLayout;

  private View viewVideoUpOrDown;

  private View viewPracticeLayout;

  private View viewPlayerNumBtn;

  private View viewHomeWorksLayout;

  private View viewRlGroup1;

  private View viewRlGroup2;

  private View viewPlyerShareBtn;

  private View viewBtnSubmitComment;

  /**
   * Must run on the main thread, after the target's layout is inside source. Fields are filled in
   * the order written. A view whose type does not match the requested class makes the lookup throw
   * IllegalStateException, with the quoted description in the message, and the fields after it
   * stay unset.
   */
  @UiThread
  public ChoiceFragmentAty_ViewBinding(ChoiceFragmentAty target, View source) {
    this.target = target;

    // Reused slot for each view that needs both a field and a listener, or a listener alone.
    View view;
    // Optional lookup: it returns null rather than throwing when the id is not in source. So this
    // field, and every other field set here, may be null afterwards, and the target's code must
    // check before use.
    target.refreshListView = Utils.findOptionalViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findOptionalViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.mPagerSlidingTabStrip = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    // Plain findViewById with no cast, so the field gets the view at whatever type it is, or null
    // if R.id.line is absent.
    target.lineView = source.findViewById(R.id.line);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mBVideoView = Utils.findOptionalViewAsType(source, R.id.videoView, "field 'mBVideoView'", BDCloudVideoView.class);
    target.mPlayerLyt = Utils.findOptionalViewAsType(source, R.id.player_lyt, "field 'mPlayerLyt'", RelativeLayout.class);
    target.mPlayerBgImg = Utils.findOptionalViewAsType(source, R.id.player_bg_img, "field 'mPlayerBgImg'", ImageView.class);
    target.mRequiredLayout = Utils.findOptionalViewAsType(source, R.id.gainRequiredLy, "field 'mRequiredLayout'", LinearLayout.class);
    target.mRequiredBack = Utils.findOptionalViewAsType(source, R.id.imgBtnBack, "field 'mRequiredBack'", ImageButton.class);
    target.mRequiredTitle = Utils.findOptionalViewAsType(source, R.id.gain_View_SubTitle, "field 'mRequiredTitle'", TextView.class);
    target.mRequiredYear = Utils.findOptionalViewAsType(source, R.id.require_View_gaintime, "field 'mRequiredYear'", TextView.class);
    target.mRequiredCredit = Utils.findOptionalViewAsType(source, R.id.require_View_gainxuefen, "field 'mRequiredCredit'", TextView.class);
    target.mRequiredIntro = Utils.findOptionalViewAsType(source, R.id.require_View_Introduce, "field 'mRequiredIntro'", TextView.class);
    target.mPlayerStateTv = Utils.findOptionalViewAsType(source, R.id.player_state_tv, "field 'mPlayerStateTv'", TextView.class);
    target.mModuleTabsLyt = Utils.findOptionalViewAsType(source, R.id.module_tabs_lyt, "field 'mModuleTabsLyt'", LinearLayout.class);
    // mWebView and detailWebview further down are two separate WebView fields bound from different
    // ids, so a layout may fill either, both or neither.
    target.mWebView = Utils.findOptionalViewAsType(source, R.id.webviews, "field 'mWebView'", WebView.class);
    target.mScrollView = Utils.findOptionalViewAsType(source, R.id.scroll, "field 'mScrollView'", ScrollView.class);
    target.tipLayout = Utils.findOptionalViewAsType(source, R.id.tip_ll, "field 'tipLayout'", LinearLayout.class);
    target.tipTitle = Utils.findOptionalViewAsType(source, R.id.tv_tip_title, "field 'tipTitle'", TextView.class);
    target.iconIv = Utils.findOptionalViewAsType(source, R.id.img, "field 'iconIv'", ImageView.class);
    target.audioProgressBar = Utils.findOptionalViewAsType(source, R.id.pb, "field 'audioProgressBar'", ProgressBar.class);
    target.courseTitleTv = Utils.findOptionalViewAsType(source, R.id.course_title_tv, "field 'courseTitleTv'", TextView.class);
    target.coursePriceTv = Utils.findOptionalViewAsType(source, R.id.course_price_tv, "field 'coursePriceTv'", TextView.class);
    target.timeSeekbar = Utils.findOptionalViewAsType(source, R.id.time_seekbar, "field 'timeSeekbar'", SeekBar.class);
    target.currentTime = Utils.findOptionalViewAsType(source, R.id.currenttime, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findOptionalViewAsType(source, R.id.totaltime, "field 'totalTime'", TextView.class);
    // Looked up as a plain View first so the same object can serve both the typed field below and
    // the listener. The description names both uses so a failure message points at either.
    view = Utils.findOptionalViewAsType(source, R.id.img_download, "field 'downloadImg' and method 'onClick'", View.class);
    // Casts to ImageView. A null view passes through as null, while a non-null view of another
    // type throws.
    target.downloadImg = Utils.castView(view, R.id.img_download, "field 'downloadImg'", ImageView.class);
    // The listener and the tracking field are set only when the view exists, so otherwise the
    // tracking field stays null and unbind skips it.
    if (view != null) {
      viewImgDownload = view;
      // DebouncingOnClickListener ignores clicks on any debounced view until a reset, posted to
      // the main thread after the previous click, has run. A rapid double tap therefore reaches
      // onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener here calls the same target.onClick with the clicked view, so the
          // handler can tell them apart by its id. The anonymous class keeps a reference to
          // target, which is why unbind removes these listeners.
          target.onClick(v);
        }
      });
    }
    // Same field-plus-listener pattern as R.id.img_download, cast to ImageButton this time.
    view = Utils.findOptionalViewAsType(source, R.id.player_state_btn, "field 'stateBtn' and method 'onClick'", View.class);
    target.stateBtn = Utils.castView(view, R.id.player_state_btn, "field 'stateBtn'", ImageButton.class);
    if (view != null) {
      viewPlayerStateBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.detailTab = Utils.findOptionalViewAsType(source, R.id.detail_tab, "field 'detailTab'", TextView.class);
    target.detailWebview = Utils.findOptionalViewAsType(source, R.id.detail_webview, "field 'detailWebview'", WebView.class);
    target.detailLabelRlyt = Utils.findOptionalViewAsType(source, R.id.detail_label_rlyt, "field 'detailLabelRlyt'", RelativeLayout.class);
    target.detailLabels = Utils.findOptionalViewAsType(source, R.id.detail_labels, "field 'detailLabels'", FlowViewGroup.class);
    target.detailTimeRlyt = Utils.findOptionalViewAsType(source, R.id.detail_time_rlyt, "field 'detailTimeRlyt'", RelativeLayout.class);
    target.detailTimeTv = Utils.findOptionalViewAsType(source, R.id.detail_time_tv, "field 'detailTimeTv'", TextView.class);
    target.studyNumTv = Utils.findOptionalViewAsType(source, R.id.study_num_tv, "field 'studyNumTv'", TextView.class);
    target.mHsv = Utils.findOptionalViewAsType(source, R.id.horizontalScrollView, "field 'mHsv'", HorizontalScrollView.class);
    target.audioCatalogLayout = Utils.findOptionalViewAsType(source, R.id.audio_catalog_linear, "field 'audioCatalogLayout'", LinearLayout.class);
    target.catalogLayout = Utils.findOptionalViewAsType(source, R.id.catalog_layout, "field 'catalogLayout'", LinearLayout.class);
    target.audioNumTv = Utils.findOptionalViewAsType(source, R.id.audio_catalog_num, "field 'audioNumTv'", TextView.class);
    target.homeNumTv = Utils.findOptionalViewAsType(source, R.id.home_num_tv, "field 'homeNumTv'", TextView.class);
    target.studyedTv = Utils.findOptionalViewAsType(source, R.id.studyed_tv, "field 'studyedTv'", TextView.class);
    target.homePassTv = Utils.findOptionalViewAsType(source, R.id.home_pass_tv, "field 'homePassTv'", TextView.class);
    target.homeworkState = Utils.findOptionalViewAsType(source, R.id.homework_state, "field 'homeworkState'", TextView.class);
    target.seriesLayout = Utils.findOptionalViewAsType(source, R.id.ll_catalog_series, "field 'seriesLayout'", LinearLayout.class);
    target.audioSeriesLayout = Utils.findOptionalViewAsType(source, R.id.ll_audio_catalog_series, "field 'audioSeriesLayout'", LinearLayout.class);
    // numTv is a TextView that also takes clicks, sent through the shared onClick like the rest.
    view = Utils.findOptionalViewAsType(source, R.id.num_tv, "field 'numTv' and method 'onClick'", View.class);
    target.numTv = Utils.castView(view, R.id.num_tv, "field 'numTv'", TextView.class);
    if (view != null) {
      viewNumTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.noComment = Utils.findOptionalViewAsType(source, R.id.no_comment, "field 'noComment'", TextView.class);
    target.commentGrade = Utils.findOptionalViewAsType(source, R.id.comment_grade, "field 'commentGrade'", TextView.class);
    target.ratingBar = Utils.findOptionalViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.commentLayout = Utils.findOptionalViewAsType(source, R.id.ll_catalog_comment, "field 'commentLayout'", LinearLayout.class);
    target.aboutTab = Utils.findOptionalViewAsType(source, R.id.about_tab, "field 'aboutTab'", TextView.class);
    target.aboutLayout = Utils.findOptionalViewAsType(source, R.id.ll_catalog_about, "field 'aboutLayout'", LinearLayout.class);
    // video_up_layout is the fourth and last view bound both as a field and as a click target;
    // here it is cast to RelativeLayout.
    view = Utils.findOptionalViewAsType(source, R.id.video_up_layout, "field 'video_up_layout' and method 'onClick'", View.class);
    target.video_up_layout = Utils.castView(view, R.id.video_up_layout, "field 'video_up_layout'", RelativeLayout.class);
    if (view != null) {
      viewVideoUpLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.upImageView = Utils.findOptionalViewAsType(source, R.id.up_img, "field 'upImageView'", ImageView.class);
    target.upTextView = Utils.findOptionalViewAsType(source, R.id.up_img_tv, "field 'upTextView'", TextView.class);
    target.commentNum = Utils.findOptionalViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    // Like R.id.line, this is bound with an unchecked findViewById, so a missing id gives null and
    // no type check is made.
    target.lLyt_empty = source.findViewById(R.id.lLyt_empty);
    target.emptyTv = Utils.findOptionalViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.rl_first_promp = Utils.findOptionalViewAsType(source, R.id.rl_first_promp, "field 'rl_first_promp'", RelativeLayout.class);
    target.btn_iknow = Utils.findOptionalViewAsType(source, R.id.btn_iknow, "field 'btn_iknow'", ImageView.class);
    // From here on each id is bound for clicks only. No target field is set, so the view is held
    // only through its tracking field in this class.
    view = Utils.findOptionalViewAsType(source, R.id.sel_course_file, "method 'onClick'", View.class);
    if (view != null) {
      viewSelCourseFile = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.sel_course_desc, "method 'onClick'", View.class);
    if (view != null) {
      viewSelCourseDesc = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // R.id.btn_back is a different id from R.id.imgBtnBack, which was bound to mRequiredBack
    // above; only btn_back gets a listener.
    view = Utils.findOptionalViewAsType(source, R.id.btn_back, "method 'onClick'", View.class);
    if (view != null) {
      viewBtnBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.btn_share, "method 'onClick'", View.class);
    if (view != null) {
      viewBtnShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.new_report_free_test, "method 'onClick'", View.class);
    if (view != null) {
      viewNewReportFreeTest = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.btn_comment, "method 'onClick'", View.class);
    if (view != null) {
      viewBtnComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.prac_layout, "method 'onClick'", View.class);
    if (view != null) {
      viewPracLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.video_upOrdown, "method 'onClick'", View.class);
    if (view != null) {
      viewVideoUpOrDown = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.practice_layout, "method 'onClick'", View.class);
    if (view != null) {
      viewPracticeLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.player_num_btn, "method 'onClick'", View.class);
    if (view != null) {
      viewPlayerNumBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.home_works_layout, "method 'onClick'", View.class);
    if (view != null) {
      viewHomeWorksLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // The two group rows have separate ids and separate tracking fields, but both land in the same
    // onClick.
    view = Utils.findOptionalViewAsType(source, R.id.rl_group_1, "method 'onClick'", View.class);
    if (view != null) {
      viewRlGroup1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.rl_group_2, "method 'onClick'", View.class);
    if (view != null) {
      viewRlGroup2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = Utils.findOptionalViewAsType(source, R.id.plyer_share_btn, "method 'onClick'", View.class);
    if (view != null) {
      viewPlyerShareBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // Last binding. If R.id.btn_submitComment is missing, the constructor still ends normally with
    // viewBtnSubmitComment left null.
    view = Utils.findOptionalViewAsType(source, R.id.btn_submitComment, "method 'onClick'", View.class);
    if (view != null) {
      viewBtnSubmitComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * Releases the target: it clears every field the constructor set, then detaches and forgets each
   * click listener. CallSuper means a subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChoiceFragmentAty target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so from this point on the binding counts as unbound.
    this.target = null;

    // Nulling the fields through the local copy leaves the activity holding none of the views
    // found in the constructor.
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
    target.rl_first_promp = null;
    target.btn_iknow = null;

    // Only views that got a listener in the constructor are non-null here. Removing the listener
    // drops the view's reference back to target through the anonymous class, and then the tracking
    // field is cleared.
    if (viewImgDownload != null) {
      viewImgDownload.setOnClickListener(null);
      viewImgDownload = null;
    }
    if (viewPlayerStateBtn != null) {
      viewPlayerStateBtn.setOnClickListener(null);
      viewPlayerStateBtn = null;
    }
    if (viewNumTv != null) {
      viewNumTv.setOnClickListener(null);
      viewNumTv = null;
    }
    if (viewVideoUpLayout != null) {
      viewVideoUpLayout.setOnClickListener(null);
      viewVideoUpLayout = null;
    }
    if (viewSelCourseFile != null) {
      viewSelCourseFile.setOnClickListener(null);
      viewSelCourseFile = null;
    }
    if (viewSelCourseDesc != null) {
      viewSelCourseDesc.setOnClickListener(null);
      viewSelCourseDesc = null;
    }
    if (viewBtnBack != null) {
      viewBtnBack.setOnClickListener(null);
      viewBtnBack = null;
    }
    if (viewBtnShare != null) {
      viewBtnShare.setOnClickListener(null);
      viewBtnShare = null;
    }
    if (viewNewReportFreeTest != null) {
      viewNewReportFreeTest.setOnClickListener(null);
      viewNewReportFreeTest = null;
    }
    if (viewBtnComment != null) {
      viewBtnComment.setOnClickListener(null);
      viewBtnComment = null;
    }
    if (viewPracLayout != null) {
      viewPracLayout.setOnClickListener(null);
      viewPracLayout = null;
    }
    if (viewVideoUpOrDown != null) {
      viewVideoUpOrDown.setOnClickListener(null);
      viewVideoUpOrDown = null;
    }
    if (viewPracticeLayout != null) {
      viewPracticeLayout.setOnClickListener(null);
      viewPracticeLayout = null;
    }
    if (viewPlayerNumBtn != null) {
      viewPlayerNumBtn.setOnClickListener(null);
      viewPlayerNumBtn = null;
    }
    if (viewHomeWorksLayout != null) {
      viewHomeWorksLayout.setOnClickListener(null);
      viewHomeWorksLayout = null;
    }
    if (viewRlGroup1 != null) {
      viewRlGroup1.setOnClickListener(null);
      viewRlGroup1 = null;
    }
    if (viewRlGroup2 != null) {
      viewRlGroup2.setOnClickListener(null);
      viewRlGroup2 = null;
    }
    if (viewPlyerShareBtn != null) {
      viewPlyerShareBtn.setOnClickListener(null);
      viewPlyerShareBtn = null;
    }
    // Passing null still leaves the view clickable, because View.setOnClickListener marks the view
    // clickable for any argument, null included.
    if (viewBtnSubmitComment != null) {
      viewBtnSubmitComment.setOnClickListener(null);
      viewBtnSubmitComment = null;
    }
  }
}
