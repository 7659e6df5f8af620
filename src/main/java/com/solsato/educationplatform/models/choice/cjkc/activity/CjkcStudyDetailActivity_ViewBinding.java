/*
 * Binds the views of a CjkcStudyDetailActivity layout to the activity's fields and sends clicks on
 * up to sixteen views to its onClick method; unbind undoes both. The constructor looks up each
 * view by resource id inside the given source view. Every lookup is optional, so a layout that
 * lacks a view leaves the matching field null instead of failing. Each view that gets a click
 * listener is also kept in a field of this class, so unbind can detach the listener even when the
 * activity has no field for that view. unbind may run only once, and afterwards every activity
 * field set here is null.
 */
package com.solsato.educationplatform.models.choice.cjkc.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.recommend.ui.view.FlowViewGroup;

public class CjkcStudyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled in. It also serves as the bound flag: unbind sets it to
   * null and refuses to run when it already is.
   */
  private CjkcStudyDetailActivity target;

  /**
   * Each view2131... field holds the view that received a click listener, or stays null when the
   * layout had no such view; unbind detaches listeners only from the non-null ones.
   */
  private View view2131297691;

  private View view2131297573;

  private View view2131298391;

  private View view2131298218;

  private View view2131298214;

  private View view2131296412;

  private View view2131296433;

  private View view2131297527;

  private View view2131296622;

  private View view2131298001;

  private View view2131298584;

  private View view2131297990;

  private View view2131297690;

  private View view2131297699;

  private View view2131298646;

  private View view2131296632;

  @UiThread
  public CjkcStudyDetailActivity_ViewBinding(CjkcStudyDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every click-bound lookup; each found view is copied into its own
    // field before the next lookup overwrites it.
    View view;
    // findOptionalViewAsType returns null instead of throwing when the id is absent. The quoted
    // field name only appears in the error raised when the found view is not of the requested
    // class.
    target.refreshListView = Utils.findOptionalViewAsType(source, 2131296672, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findOptionalViewAsType(source, 2131297347, "field 'lv_list'", ListView.class);
    target.mPagerSlidingTabStrip = Utils.findOptionalViewAsType(source, 2131297447, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, 2131297449, "field 'mViewPager'", ViewPager.class);
    target.mBVideoView = Utils.findOptionalViewAsType(source, 2131298652, "field 'mBVideoView'", BDCloudVideoView.class);
    target.mPlayerLyt = Utils.findOptionalViewAsType(source, 2131297697, "field 'mPlayerLyt'", RelativeLayout.class);
    target.mPlayerStateTv = Utils.findOptionalViewAsType(source, 2131297698, "field 'mPlayerStateTv'", TextView.class);
    target.mModuleTabsLyt = Utils.findOptionalViewAsType(source, 2131297448, "field 'mModuleTabsLyt'", LinearLayout.class);
    target.mWebView = Utils.findOptionalViewAsType(source, 2131296684, "field 'mWebView'", WebView.class);
    target.iconIv = Utils.findOptionalViewAsType(source, 2131297725, "field 'iconIv'", ImageView.class);
    target.audioProgressBar = Utils.findOptionalViewAsType(source, 2131297729, "field 'audioProgressBar'", ProgressBar.class);
    target.courseTitleTv = Utils.findOptionalViewAsType(source, 2131296682, "field 'courseTitleTv'", TextView.class);
    target.timeSeekbar = Utils.findOptionalViewAsType(source, 2131298198, "field 'timeSeekbar'", SeekBar.class);
    target.currentTime = Utils.findOptionalViewAsType(source, 2131296708, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findOptionalViewAsType(source, 2131298257, "field 'totalTime'", TextView.class);
    // stateBtn is both a field and a click target, so the view is fetched once with findViewById
    // and cast separately. The listener is attached only behind the null check, so a missing view
    // gets no listener and its view2131297691 field stays null.
    view = source.findViewById(2131297691);
    target.stateBtn = Utils.castView(view, 2131297691, "field 'stateBtn'", ImageButton.class);
    if (view != null) {
      view2131297691 = view;
      // DebouncingOnClickListener filters out rapid repeated clicks. Every listener in this
      // constructor forwards to the same target.onClick and passes the clicked view, so the
      // activity can branch on it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.detailTab = Utils.findOptionalViewAsType(source, 2131296774, "field 'detailTab'", TextView.class);
    target.detailWebview = Utils.findOptionalViewAsType(source, 2131296785, "field 'detailWebview'", WebView.class);
    target.detailLabelRlyt = Utils.findOptionalViewAsType(source, 2131296762, "field 'detailLabelRlyt'", RelativeLayout.class);
    target.detailLabels = Utils.findOptionalViewAsType(source, 2131296763, "field 'detailLabels'", FlowViewGroup.class);
    // numTv uses the same fetch, cast, then listen steps as stateBtn.
    view = source.findViewById(2131297573);
    target.numTv = Utils.castView(view, 2131297573, "field 'numTv'", TextView.class);
    if (view != null) {
      view2131297573 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.noComment = Utils.findOptionalViewAsType(source, 2131297542, "field 'noComment'", TextView.class);
    target.commentGrade = Utils.findOptionalViewAsType(source, 2131296615, "field 'commentGrade'", TextView.class);
    target.ratingBar = Utils.findOptionalViewAsType(source, 2131296628, "field 'ratingBar'", RatingBar.class);
    target.commentLayout = Utils.findOptionalViewAsType(source, 2131296623, "field 'commentLayout'", LinearLayout.class);
    target.aboutTab = Utils.findOptionalViewAsType(source, 2131296272, "field 'aboutTab'", TextView.class);
    target.aboutLayout = Utils.findOptionalViewAsType(source, 2131296271, "field 'aboutLayout'", LinearLayout.class);
    target.upImageView = Utils.findOptionalViewAsType(source, 2131298583, "field 'upImageView'", ImageView.class);
    target.upTextView = Utils.findOptionalViewAsType(source, 2131298585, "field 'upTextView'", TextView.class);
    target.commentNum = Utils.findOptionalViewAsType(source, 2131296626, "field 'commentNum'", TextView.class);
    target.rl_first_promp = Utils.findOptionalViewAsType(source, 2131297906, "field 'rl_first_promp'", RelativeLayout.class);
    target.btn_iknow = Utils.findOptionalViewAsType(source, 2131296483, "field 'btn_iknow'", ImageView.class);
    target.ll_keywords = Utils.findOptionalViewAsType(source, 2131297299, "field 'll_keywords'", LinearLayout.class);
    target.ll_keywords_container = Utils.findOptionalViewAsType(source, 2131297300, "field 'll_keywords_container'", LinearLayout.class);
    target.tv_keywords = Utils.findOptionalViewAsType(source, 2131298388, "field 'tv_keywords'", TextView.class);
    target.tv_keywords_content = Utils.findOptionalViewAsType(source, 2131298389, "field 'tv_keywords_content'", TextView.class);
    target.ll_keywords_line_container = Utils.findOptionalViewAsType(source, 2131297301, "field 'll_keywords_line_container'", LinearLayout.class);
    // tv_keywords_expands is the last view that is both a field and a click target.
    view = source.findViewById(2131298391);
    target.tv_keywords_expands = Utils.castView(view, 2131298391, "field 'tv_keywords_expands'", TextView.class);
    if (view != null) {
      view2131298391 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // From here on, views are bound only for clicks. The activity gets no field for them, so the
    // listener and the reference stored in view2131298218 and the fields after it are the only
    // bindings made.
    view = source.findViewById(2131298218);
    if (view != null) {
      view2131298218 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131298214);
    if (view != null) {
      view2131298214 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131296412);
    if (view != null) {
      view2131296412 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131296433);
    if (view != null) {
      view2131296433 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131297527);
    if (view != null) {
      view2131297527 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131296622);
    if (view != null) {
      view2131296622 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131298001);
    if (view != null) {
      view2131298001 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131298584);
    if (view != null) {
      view2131298584 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131297990);
    if (view != null) {
      view2131297990 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131297690);
    if (view != null) {
      view2131297690 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131297699);
    if (view != null) {
      view2131297699 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131298646);
    if (view != null) {
      view2131298646 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(2131296632);
    if (view != null) {
      view2131296632 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * Subclasses that override unbind must call this implementation, and CallSuper flags overrides
   * that don't.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled. Nulling it
    // first means a second unbind throws instead of running again.
    CjkcStudyDetailActivity target = this.target;
    // Calling unbind twice is treated as a caller error and fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned. Fields whose view was never found were already
    // null, so clearing them again has no effect.
    target.refreshListView = null;
    target.lv_list = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mBVideoView = null;
    target.mPlayerLyt = null;
    target.mPlayerStateTv = null;
    target.mModuleTabsLyt = null;
    target.mWebView = null;
    target.iconIv = null;
    target.audioProgressBar = null;
    target.courseTitleTv = null;
    target.timeSeekbar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.stateBtn = null;
    target.detailTab = null;
    target.detailWebview = null;
    target.detailLabelRlyt = null;
    target.detailLabels = null;
    target.numTv = null;
    target.noComment = null;
    target.commentGrade = null;
    target.ratingBar = null;
    target.commentLayout = null;
    target.aboutTab = null;
    target.aboutLayout = null;
    target.upImageView = null;
    target.upTextView = null;
    target.commentNum = null;
    target.rl_first_promp = null;
    target.btn_iknow = null;
    target.ll_keywords = null;
    target.ll_keywords_container = null;
    target.tv_keywords = null;
    target.tv_keywords_content = null;
    target.ll_keywords_line_container = null;
    target.tv_keywords_expands = null;

    // Listeners are removed only where a view was found. Each reference is then dropped so this
    // binding no longer points at the view.
    if (view2131297691 != null) {
      view2131297691.setOnClickListener(null);
      view2131297691 = null;
    }
    if (view2131297573 != null) {
      view2131297573.setOnClickListener(null);
      view2131297573 = null;
    }
    if (view2131298391 != null) {
      view2131298391.setOnClickListener(null);
      view2131298391 = null;
    }
    if (view2131298218 != null) {
      view2131298218.setOnClickListener(null);
      view2131298218 = null;
    }
    if (view2131298214 != null) {
      view2131298214.setOnClickListener(null);
      view2131298214 = null;
    }
    if (view2131296412 != null) {
      view2131296412.setOnClickListener(null);
      view2131296412 = null;
    }
    if (view2131296433 != null) {
      view2131296433.setOnClickListener(null);
      view2131296433 = null;
    }
    if (view2131297527 != null) {
      view2131297527.setOnClickListener(null);
      view2131297527 = null;
    }
    if (view2131296622 != null) {
      view2131296622.setOnClickListener(null);
      view2131296622 = null;
    }
    if (view2131298001 != null) {
      view2131298001.setOnClickListener(null);
      view2131298001 = null;
    }
    if (view2131298584 != null) {
      view2131298584.setOnClickListener(null);
      view2131298584 = null;
    }
    if (view2131297990 != null) {
      view2131297990.setOnClickListener(null);
      view2131297990 = null;
    }
    if (view2131297690 != null) {
      view2131297690.setOnClickListener(null);
      view2131297690 = null;
    }
    if (view2131297699 != null) {
      view2131297699.setOnClickListener(null);
      view2131297699 = null;
    }
    if (view2131298646 != null) {
      view2131298646.setOnClickListener(null);
      view2131298646 = null;
    }
    if (view2131296632 != null) {
      view2131296632.setOnClickListener(null);
      view2131296632 = null;
    }
  }
}
