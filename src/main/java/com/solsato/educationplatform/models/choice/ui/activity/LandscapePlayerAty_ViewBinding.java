/*
 * Binds the video view of LandscapePlayerAty by id and clears it again. The constructor looks the
 * view up in source and stores it in the activity's field. unbind nulls both the field and the
 * target.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;

public class LandscapePlayerAty_ViewBinding implements Unbinder {
  private LandscapePlayerAty target;

  @UiThread
  public LandscapePlayerAty_ViewBinding(LandscapePlayerAty target, View source) {
    this.target = target;

    // Fails if the id is missing from source or the view is not a BDCloudVideoView.
    target.mBVideoView = Utils.findRequiredViewAsType(source, R.id.mBVideoView, "field 'mBVideoView'", BDCloudVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandscapePlayerAty target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBVideoView = null;
  }
}
