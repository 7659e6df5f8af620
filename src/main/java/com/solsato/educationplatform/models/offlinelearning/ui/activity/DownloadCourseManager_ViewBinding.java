/*
 * Binds DownloadCourseManager's views for Butter Knife. The constructor looks up the two view
 * fields and the three click targets in source, failing if one is missing, and routes each click
 * to the activity's OnClick. unbind clears the fields and listeners it set and can run only once.
 */
package com.solsato.educationplatform.models.offlinelearning.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class DownloadCourseManager_ViewBinding implements Unbinder {
  private DownloadCourseManager target;

  /**
   * These click targets are kept so that unbind can remove their listeners.
   */
  private View imageBackButtonView;

  private View downloadButtonView;

  private View downloadingListView;

  @UiThread
  public DownloadCourseManager_ViewBinding(DownloadCourseManager target, View source) {
    this.target = target;

    View view;
    target.downloadListView = Utils.findRequiredViewAsType(source, R.id.download_list_view, "field 'downloadListView'", ExpandableListView.class);
    target.storage_size_text = Utils.findRequiredViewAsType(source, R.id.storage_size_text, "field 'storage_size_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back_button, "method 'OnClick'");
    imageBackButtonView = view;
    // Butter Knife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_button, "method 'OnClick'");
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloading_list_view, "method 'OnClick'");
    downloadingListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadCourseManager target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadListView = null;
    target.storage_size_text = null;

    // Removing the listeners drops the references to this binding's anonymous classes, which in
    // turn hold the activity.
    imageBackButtonView.setOnClickListener(null);
    imageBackButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    downloadingListView.setOnClickListener(null);
    downloadingListView = null;
  }
}
