/*
 * Binds CourseCommentPopWindow's header, rating, refresh, list and empty-state views by resource
 * id. It also attaches debounced click listeners to the close toggle and the write-comment view
 * when the layout contains them. Those two are looked up with findViewById instead of the required
 * lookup, so a layout without either one still binds. unbind clears every bound field, detaches
 * only the listeners that were actually set, and throws if called twice.
 */
package com.solsato.educationplatform.models.choice.ui.view;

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

public class CourseCommentPopWindow_ViewBinding implements Unbinder {
  private CourseCommentPopWindow target;

  private View toggleView;

  private View writeCommentView;

  @UiThread
  public CourseCommentPopWindow_ViewBinding(CourseCommentPopWindow target, View source) {
    this.target = target;

    target.totalSize = Utils.findRequiredViewAsType(source, 2131298256, "field 'totalSize'", TextView.class);
    target.commentGrade = Utils.findRequiredViewAsType(source, 2131296615, "field 'commentGrade'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, 2131296628, "field 'ratingBar'", RatingBar.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, 2131296625, "field 'refreshListView'", SwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, 2131297347, "field 'lv_list'", ListView.class);
    // failedLyt is bound as a plain View, since the window only toggles its visibility and passes
    // it to the empty-state helper.
    target.failedLyt = Utils.findRequiredView(source, 2131297618, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, 2131296849, "field 'emptyTv'", TextView.class);
    View view;
    view = source.findViewById(R.id.iv_toggle);
    if (view != null) {
      toggleView = view;
      // Both click listeners forward to the same target.onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ac_comment_write_comment);
    if (view != null) {
      writeCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCommentPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalSize = null;
    target.commentGrade = null;
    target.ratingBar = null;
    target.refreshListView = null;
    target.lv_list = null;
    target.failedLyt = null;
    target.emptyTv = null;

    // These null checks match the optional lookups; a view missing from the layout never received
    // a listener.
    if (toggleView != null) {
      toggleView.setOnClickListener(null);
      toggleView = null;
    }
    if (writeCommentView != null) {
      writeCommentView.setOnClickListener(null);
      writeCommentView = null;
    }
  }
}
