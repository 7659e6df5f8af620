/*
 * Binds the state screen's two tip views and its call link into the activity, and wires the call
 * link to onClick. It also wires the detail button when the layout has one. unbind clears all of
 * this once and throws on a second call.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CertificateStateAty_ViewBinding implements Unbinder {
  private CertificateStateAty target;

  private View callTvView;

  private View detailButtonView;

  @UiThread
  public CertificateStateAty_ViewBinding(final CertificateStateAty target, View source) {
    this.target = target;

    View view;
    target.tip1Tv = Utils.findRequiredViewAsType(source, R.id.tip1_tv, "field 'tip1Tv'", TextView.class);
    target.tip2Tv = Utils.findRequiredViewAsType(source, R.id.tip2_tv, "field 'tip2Tv'", TextView.class);
    // callTv is both a field and a click target, so the view is found once and also kept in
    // callTvView for unbind.
    view = Utils.findRequiredView(source, R.id.call_tv, "field 'callTv'");
    target.callTv = Utils.castView(view, R.id.call_tv, "field 'callTv'", TextView.class);
    callTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain findViewById is used because onClick is marked @Optional. A layout without the detail
    // button leaves detailButtonView null instead of throwing.
    view = source.findViewById(R.id.detail_button);
    if (view != null) {
      detailButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateStateAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip1Tv = null;
    target.tip2Tv = null;
    target.callTv = null;

    callTvView.setOnClickListener(null);
    callTvView = null;
    // The null check matches the optional lookup in the constructor.
    if (detailButtonView != null) {
      detailButtonView.setOnClickListener(null);
      detailButtonView = null;
    }
  }
}
