/*
 * Fills VersionListAty's four annotated fields from source when binding. failedLyt is taken as a
 * plain View, while the others are cast to their declared types. unbind sets all four back to null
 * and throws if called again after the target was cleared.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class VersionListAty_ViewBinding implements Unbinder {
  private VersionListAty target;

  @UiThread
  public VersionListAty_ViewBinding(VersionListAty target, View source) {
    this.target = target;

    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", SwipeRefreshLayout.class);
    // No cast is needed here because the field is declared as View.
    target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionListAty target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.failedLyt = null;
    target.emptyTv = null;
    target.lv_list = null;
  }
}
