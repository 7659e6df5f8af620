package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class CouponAty$$ViewBinder<T extends CouponAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.coupon_empty_layout, "field 'emptyLayout'");
        target.emptyLayout = view;
        view = finder.findRequiredView(source, R.id.refresh_lstv, "field 'refreshListView'");
        target.refreshListView = finder.castView(view, R.id.refresh_lstv, "field 'refreshListView'");
        // empty_reload is looked up across the whole activity content. The debouncing listener
        // drops rapid repeat clicks, so a reload isn't fired twice.
        view = finder.findRequiredView(source, R.id.empty_reload, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.emptyLayout = null;
        target.refreshListView = null;
    }
}
