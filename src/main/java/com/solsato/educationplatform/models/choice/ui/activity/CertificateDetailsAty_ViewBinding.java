/*
 * Binds the certificate screen's five text views and its mail button into the activity's fields,
 * and routes button clicks to onViewClicked. unbind nulls those fields and removes the listener,
 * and it may run only once.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CertificateDetailsAty_ViewBinding implements Unbinder {
  private CertificateDetailsAty target;

  private View postBtnView;

  @UiThread
  public CertificateDetailsAty_ViewBinding(final CertificateDetailsAty target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if its id is missing or the view is not a TextView,
    // so a layout mismatch fails at bind time.
    target.certificateName = Utils.findRequiredViewAsType(source, R.id.certificate_name, "field 'certificateName'", TextView.class);
    target.certificateNum = Utils.findRequiredViewAsType(source, R.id.certificate_num, "field 'certificateNum'", TextView.class);
    target.certificateOrganization = Utils.findRequiredViewAsType(source, R.id.certificate_organization, "field 'certificateOrganization'", TextView.class);
    target.certificateDate = Utils.findRequiredViewAsType(source, R.id.certificate_date, "field 'certificateDate'", TextView.class);
    target.certificateIndateDate = Utils.findRequiredViewAsType(source, R.id.certificate_indate_date, "field 'certificateIndateDate'", TextView.class);
    // The post button is both a field and a click target. It is looked up once as a plain view and
    // cast to Button for the field, and the view is kept in postBtnView for unbind. castView
    // throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.post_btn, "field 'postBtn' and method 'onViewClicked'");
    target.postBtn = Utils.castView(view, R.id.post_btn, "field 'postBtn'", Button.class);
    postBtnView = view;
    // The debouncing listener suppresses rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the activity's fields can still be reset
    // afterwards.
    CertificateDetailsAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateName = null;
    target.certificateNum = null;
    target.certificateOrganization = null;
    target.certificateDate = null;
    target.certificateIndateDate = null;
    target.postBtn = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
