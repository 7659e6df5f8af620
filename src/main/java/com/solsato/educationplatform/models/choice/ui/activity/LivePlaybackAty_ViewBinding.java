/*
 * Binds the ListView of LivePlaybackAty by id and clears it again. The constructor fails if the
 * view is missing or is not a ListView. unbind nulls the field and throws if called a second time.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class LivePlaybackAty_ViewBinding implements Unbinder {
  private LivePlaybackAty target;

  @UiThread
  public LivePlaybackAty_ViewBinding(LivePlaybackAty target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlaybackAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
  }
}
