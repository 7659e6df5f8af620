/*
 * Binds QuickBuyAty's list, price text and bottom bar to quickBuyLv, quickBuyTv and bottomlLyt.
 * Clicks from the price text and from quickbuy_old_text go to the same onClick, which must tell
 * them apart by view id. quickbuy_old_text has no field, so unbind clears only the three stored
 * views.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class QuickBuyAty_ViewBinding implements Unbinder {
  private QuickBuyAty target;

  @UiThread
  public QuickBuyAty_ViewBinding(final QuickBuyAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.quickbuy_list_view, "field 'quickBuyLv'");
    target.quickBuyLv = Utils.castView(view, R.id.quickbuy_list_view, "field 'quickBuyLv'", ListView.class);
    // The price text is both stored and clickable, so one lookup feeds the field and the listener
    // set on the next lines.
    view = Utils.findRequiredView(source, R.id.quickbuy_price_tv, "field 'quickBuyTv' and method 'onClick'");
    target.quickBuyTv = Utils.castView(view, R.id.quickbuy_price_tv, "field 'quickBuyTv'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_bottom_lyt, "field 'bottomlLyt'");
    target.bottomlLyt = Utils.castView(view, R.id.quick_bottom_lyt, "field 'bottomlLyt'", LinearLayout.class);
    // The local view is reused here; the listener was set on the price text view object itself, so
    // reassigning the local does not detach it.
    view = Utils.findRequiredView(source, R.id.quickbuy_old_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickBuyAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickBuyLv = null;
    target.quickBuyTv = null;
    target.bottomlLyt = null;
  }
}
