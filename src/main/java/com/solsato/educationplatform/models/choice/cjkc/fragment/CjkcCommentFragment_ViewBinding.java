/*
 * Wires CjkcCommentFragment to its layout. The constructor fills the fragment's view fields and
 * routes clicks on the send button and the reload icon to the same onClick, which switches on view
 * id. unbind clears those fields and removes both listeners.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CjkcCommentFragment_ViewBinding implements Unbinder {
  private CjkcCommentFragment target;

  /**
   * Kept so unbind can detach the click listener it set on this view.
   */
  private View sendCommentView;

  private View reloadView;

  @UiThread
  public CjkcCommentFragment_ViewBinding(final CjkcCommentFragment target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or has the wrong type, so the fragment can rely
    // on these fields being non-null after binding.
    View view;
    target.commentGrade = Utils.findRequiredViewAsType(source, R.id.comment_grade, "field 'commentGrade'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_comment_tv, "field 'sendCommentTv' and method 'onClick'");
    target.sendCommentTv = Utils.castView(view, R.id.send_comment_tv, "field 'sendCommentTv'", TextView.class);
    sendCommentView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the next
    // main-thread pass, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goto_refresh, "method 'onClick'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CjkcCommentFragment target = this.target;
    // A second unbind finds target null and throws, because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentGrade = null;
    target.ratingBar = null;
    target.refreshListView = null;
    target.lv_list = null;
    target.failedLyt = null;
    target.emptyTv = null;
    target.sendCommentTv = null;

    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
