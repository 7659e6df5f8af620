/*
 * Binds MessageNoticeAty's refresh list and empty layout from source. This layout uses
 * pull_refresh_lv and ll_empty instead of the ids the other message screens use.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageNoticeAty_ViewBinding implements Unbinder {
  private MessageNoticeAty target;

  @UiThread
  public MessageNoticeAty_ViewBinding(final MessageNoticeAty target, View source) {
    this.target = target;

    // Throws, naming refreshListView, if pull_refresh_lv is absent or is of another type.
    target.refreshListView = (PullToRefreshListView) Utils.findRequiredViewAsType(source, R.id.pull_refresh_lv, "field 'refreshListView'", PullToRefreshListView.class);
    target.msgEmptyILyt = (View) Utils.findRequiredView(source, R.id.ll_empty, "field 'msgEmptyILyt'");
  }

  /**
   * Drops the view references so the activity no longer holds them.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageNoticeAty target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshListView = null;
    target.msgEmptyILyt = null;
  }
}
