/*
 * Binds an activity that holds a pull-to-refresh list, a search-empty view, an assistant layout
 * and several buttons. Six view fields are looked up and stored. Five ids then get debounced
 * listeners that call the activity's onClick. unbind nulls the six fields and the target, and it
 * throws if called twice.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class AllContinuingEducationAty_ViewBinding implements Unbinder {
  private AllContinuingEducationAty target;

  @UiThread
  public AllContinuingEducationAty_ViewBinding(final AllContinuingEducationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.root_search_empty, "field 'rLyt_search_empty'");
    // Stored as a plain View, so no cast check runs for this id.
    target.rLyt_search_empty = view;
    view = Utils.findRequiredView(source, R.id.refresh_listView, "field 'refreshListView'");
    target.refreshListView = Utils.castView(view, R.id.refresh_listView, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.layout_assistant, "field 'assistantLayout'");
    target.assistantLayout = Utils.castView(view, R.id.layout_assistant, "field 'assistantLayout'", LinearLayout.class);
    // These three fields are plain Views as well. btn_popupWindow and btn_confirm are looked up
    // again below for their listeners, so each serves as both a field and a click source.
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_popupWindow, "field 'btnSearch'");
    target.btnFilter = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnFilter'");
    target.popEnsureTv = Utils.findRequiredView(source, R.id.pop_ensure_tv, "field 'popEnsureTv'");
    // This second lookup of btn_popupWindow searches the same source for the same id, so it yields
    // the view already stored in btnSearch.
    view = Utils.findRequiredView(source, R.id.btn_popupWindow, "method 'onClick'");
    // All five ids route to the same onClick, which branches on the view id. The debouncing
    // listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener keeps the constructor's target, so clicks still reach the activity after
        // unbind.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_upload, btn_download and img_assistant get listeners but no fields, so unbind has
    // nothing to clear for them.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_assistant, "method 'onClick'");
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
    AllContinuingEducationAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that the check above catches a repeated unbind.
    this.target = null;

    // Only the six bound fields are cleared; the five listeners stay set on their views.
    target.rLyt_search_empty = null;
    target.refreshListView = null;
    target.assistantLayout = null;
    target.btnSearch = null;
    target.btnFilter = null;
    target.popEnsureTv = null;
  }
}
