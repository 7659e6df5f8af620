package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

/**
 * This binder assigns the three bound fields of QuickBuyAty and sends both clicks to onClick.
 */
public class QuickBuyAty$$ViewBinder<T extends QuickBuyAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quickbuy_list_view, "field 'quickBuyLv'");
    target.quickBuyLv = finder.castView(view, R.id.quickbuy_list_view, "field 'quickBuyLv'");
    view = finder.findRequiredView(source, R.id.quickbuy_price_tv, "field 'quickBuyTv' and method 'onClick'");
    target.quickBuyTv = finder.castView(view, R.id.quickbuy_price_tv, "field 'quickBuyTv'");
    // The debouncing listener drops a repeated tap that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_bottom_lyt, "field 'bottomlLyt'");
    target.bottomlLyt = finder.castView(view, R.id.quick_bottom_lyt, "field 'bottomlLyt'");
    // This view has only a click handler and no field.
    view = finder.findRequiredView(source, R.id.quickbuy_old_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here, and the click listeners stay attached.
    target.quickBuyLv = null;
    target.quickBuyTv = null;
    target.bottomlLyt = null;
  }
}
