/*
 * Connects a CommentFragment to its inflated layout. The constructor looks up seven views by id
 * and stores them in the fragment's fields. It also routes clicks on send_comment_tv and reload_tv
 * to the fragment's onClick, which tells them apart by view id. It must run on the UI thread after
 * the layout is inflated. unbind may run only once: it clears the fields and both click listeners
 * so the views no longer reach the fragment.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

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

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners; reload_tv has no fragment
   * field.
   */
  private View sendCommentTvView;

  private View reloadTvView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent from this layout
    // or, for the typed calls, the view has another class.
    target.commentGrade = Utils.findRequiredViewAsType(source, R.id.comment_grade, "field 'commentGrade'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    // One lookup feeds both the sendCommentTv field and the click wiring.
    view = Utils.findRequiredView(source, R.id.send_comment_tv, "field 'sendCommentTv' and method 'onClick'");
    target.sendCommentTv = Utils.castView(view, R.id.send_comment_tv, "field 'sendCommentTv'", TextView.class);
    sendCommentTvView = view;
    // The debouncing listener ignores taps that come before it re-enables on the main thread, so a
    // double tap sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload_tv, "method 'onClick'");
    reloadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // A second unbind fails here instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentGrade = null;
    target.ratingBar = null;
    target.refreshListView = null;
    target.lv_list = null;
    target.failedLyt = null;
    target.emptyTv = null;
    target.sendCommentTv = null;

    sendCommentTvView.setOnClickListener(null);
    sendCommentTvView = null;
    reloadTvView.setOnClickListener(null);
    reloadTvView = null;
  }
}
