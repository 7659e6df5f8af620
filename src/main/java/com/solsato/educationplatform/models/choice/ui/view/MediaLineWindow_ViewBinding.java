/*
 * Looks up R.id.line_1_layout in MediaLineWindow's view and stores it in mLine1Layout as a
 * LinearLayout; unbind nulls that field and the held window, and a second unbind throws
 * IllegalStateException.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

// Generated code from Butter Knife. Do not modify!
public class MediaLineWindow_ViewBinding implements Unbinder {
  private MediaLineWindow target;

  @UiThread
  public MediaLineWindow_ViewBinding(final MediaLineWindow target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming field 'mLine1Layout' if the layout lacks this id or the
    // view there is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.line_1_layout, "field 'mLine1Layout'");
    target.mLine1Layout = Utils.castView(view, R.id.line_1_layout, "field 'mLine1Layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaLineWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLine1Layout = null;
  }
}
