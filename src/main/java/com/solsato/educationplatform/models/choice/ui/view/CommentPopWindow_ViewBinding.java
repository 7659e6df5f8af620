/*
 * Connects a CommentPopWindow to its content view: the constructor looks up the rating bar, rating
 * label, text box and publish button by resource id and assigns them to the window's fields, and
 * unbind clears those fields.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentPopWindow_ViewBinding implements Unbinder {
  private CommentPopWindow target;

  @UiThread
  public CommentPopWindow_ViewBinding(CommentPopWindow target, View source) {
    this.target = target;

    target.mRatingBar = Utils.findRequiredViewAsType(source, 2131297814, "field 'mRatingBar'", RatingBar.class);
    target.mRatingTv = Utils.findRequiredViewAsType(source, 2131297815, "field 'mRatingTv'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, 2131296612, "field 'mEditText'", EditText.class);
    target.mPublishBtn = Utils.findRequiredViewAsType(source, 2131297734, "field 'mPublishBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPopWindow target = this.target;
    // unbind may run only once; a repeated call throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBar = null;
    target.mRatingTv = null;
    target.mEditText = null;
    target.mPublishBtn = null;
  }
}
