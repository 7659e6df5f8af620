/*
 * Connects a CertificateCourseAdapter.ViewHolder to the views inside one row. The constructor
 * looks up six views by id and stores them in the holder's fields. unbind clears those fields
 * again, and the binding cannot be used after that.
 */
package com.solsato.educationplatform.models.choice.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CertificateCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CertificateCourseAdapter.ViewHolder target;

  @UiThread
  public CertificateCourseAdapter$ViewHolder_ViewBinding(CertificateCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is optional, so a row layout without one of these ids leaves that field null
    // instead of failing. The quoted name only labels the field in error messages.
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.finishIv = Utils.findOptionalViewAsType(source, R.id.finishIv, "field 'finishIv'", ImageView.class);
    target.lastIv = Utils.findOptionalViewAsType(source, R.id.lastIv, "field 'lastIv'", ImageView.class);
    target.videoCountTv = Utils.findOptionalViewAsType(source, R.id.videoCountTv, "field 'videoCountTv'", TextView.class);
    target.courseHomeworkTv = Utils.findOptionalViewAsType(source, R.id.courseHomeworkTv, "field 'courseHomeworkTv'", TextView.class);
    target.serialTalkTv = Utils.findOptionalViewAsType(source, R.id.serialTalkTv, "field 'serialTalkTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateCourseAdapter.ViewHolder target = this.target;
    // A second unbind call is rejected, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.finishIv = null;
    target.lastIv = null;
    target.videoCountTv = null;
    target.courseHomeworkTv = null;
    target.serialTalkTv = null;
  }
}
