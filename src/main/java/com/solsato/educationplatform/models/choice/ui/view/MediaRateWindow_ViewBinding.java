/*
 * Connects MediaRateWindow to its inflated layout. The constructor assigns the four indicator
 * images and gives each of six buttons a click listener that forwards to target.onClick; unbind
 * reverses all of it. The lookups use ButterKnife's required-view helpers, which throw if an id is
 * missing from the layout or has the wrong type. The six buttons are kept in fields only so that
 * unbind can detach their listeners again.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MediaRateWindow_ViewBinding implements Unbinder {
  private MediaRateWindow target;

  private View rate1View;

  private View rate2View;

  private View rate3View;

  private View rate4View;

  private View autoPlayOffView;

  private View autoPlayOnView;

  @UiThread
  public MediaRateWindow_ViewBinding(MediaRateWindow target, View source) {
    this.target = target;

    View view;
    target.mRate1Iv = Utils.findRequiredViewAsType(source, R.id.choice_rate1_iv, "field 'mRate1Iv'", ImageView.class);
    target.mRate2Iv = Utils.findRequiredViewAsType(source, R.id.choice_rate2_iv, "field 'mRate2Iv'", ImageView.class);
    target.mRate3Iv = Utils.findRequiredViewAsType(source, R.id.choice_rate3_iv, "field 'mRate3Iv'", ImageView.class);
    target.mRate4Iv = Utils.findRequiredViewAsType(source, R.id.choice_rate4_iv, "field 'mRate4Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choice_rate1, "method 'onClick'");
    rate1View = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another debounced click,
    // so rapid repeated taps do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_rate2, "method 'onClick'");
    rate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_rate3, "method 'onClick'");
    rate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_rate4, "method 'onClick'");
    rate4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoplay_off_button, "method 'onClick'");
    autoPlayOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoplay_on_button, "method 'onClick'");
    autoPlayOnView = view;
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
    MediaRateWindow target = this.target;
    // A second unbind throws; target is cleared first so that this check holds next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRate1Iv = null;
    target.mRate2Iv = null;
    target.mRate3Iv = null;
    target.mRate4Iv = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the window.
    rate1View.setOnClickListener(null);
    rate1View = null;
    rate2View.setOnClickListener(null);
    rate2View = null;
    rate3View.setOnClickListener(null);
    rate3View = null;
    rate4View.setOnClickListener(null);
    rate4View = null;
    autoPlayOffView.setOnClickListener(null);
    autoPlayOffView = null;
    autoPlayOnView.setOnClickListener(null);
    autoPlayOnView = null;
  }
}
