/*
 * Binds TopicDetailAty's list, refresh layout, empty layout and bottom bar views to fields and
 * sends taps on six views to the single onClick(View). Three of those views are also fields and
 * three are bound for clicks only; unbind clears the nine fields.
 */
package com.solsato.educationplatform.models.topic.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;

public class TopicDetailAty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it to mark the binding cleared.
   */
  private TopicDetailAty target;

  @UiThread
  public TopicDetailAty_ViewBinding(final TopicDetailAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    // castView fails binding when a view's class differs from the field's: here
    // SmartRefreshLayout, then ListView for lv_list.
    target.refreshListView = Utils.castView(view, R.id.refreshListView, "field 'refreshListView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.emptylayout, "field 'emptylayout'");
    // The empty layout is a plain View with no class check.
    target.emptylayout = view;
    view = Utils.findRequiredView(source, R.id.bottom_comment_count_tv, "field 'bottomCommentCountTv'");
    target.bottomCommentCountTv = Utils.castView(view, R.id.bottom_comment_count_tv, "field 'bottomCommentCountTv'", TextView.class);
    // This view is both a field and a click target: the cast stores it in bottomLikeImg, and the
    // listener below passes its taps to onClick.
    view = Utils.findRequiredView(source, R.id.bottom_like_img, "field 'bottomLikeImg' and method 'onClick'");
    target.bottomLikeImg = Utils.castView(view, R.id.bottom_like_img, "field 'bottomLikeImg'", ImageView.class);
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // Each debounced listener hands the tapped view to onClick, drops taps in quick
          // succession, and keeps its reference to target after unbind.
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.bottom_likecount_tv, "field 'bottomlikeCountTv'");
    target.bottomlikeCountTv = Utils.castView(view, R.id.bottom_likecount_tv, "field 'bottomlikeCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onClick'");
    target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The view with id comment_tv is stored in the field reportTv and is also a click target.
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'reportTv' and method 'onClick'");
    target.reportTv = Utils.castView(view, R.id.comment_tv, "field 'reportTv'", TextView.class);
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.bottomllyt, "field 'bottomlLyt'");
    target.bottomlLyt = Utils.castView(view, R.id.bottomllyt, "field 'bottomlLyt'", RelativeLayout.class);
    // From here on the views are bound for clicks only and get no field: btnRefresh,
    // bottom_comment_lyt and reportLayout.
    view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.bottom_comment_lyt, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.reportLayout, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    // Only the nine fields are cleared; the six click listeners stay on their views.
    target.refreshListView = null;
    target.lv_list = null;
    target.emptylayout = null;
    target.bottomCommentCountTv = null;
    target.bottomLikeImg = null;
    target.bottomlikeCountTv = null;
    target.shareImg = null;
    target.reportTv = null;
    target.bottomlLyt = null;
  }
}
