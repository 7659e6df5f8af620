/*
 * Binds CouponAty's empty-state layout and pull-to-refresh list from the source view, and forwards
 * taps on the empty_reload view to CouponAty.onClick. Later, unbind clears both view fields and
 * detaches the binding from its target.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class CouponAty_ViewBinding implements Unbinder {
    /**
     * Set only from construction until unbind, which sets it to null. That null is how a second
     * unbind call is detected.
     */
    private CouponAty target;

    @UiThread
    public CouponAty_ViewBinding(final CouponAty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.coupon_empty_layout, "field 'emptyLayout'");
        target.emptyLayout = view;
        // The refresh list must be a PullToRefreshListView. If the view under refresh_lstv has
        // another class, castView throws IllegalStateException naming the field.
        view = Utils.findRequiredView(source, R.id.refresh_lstv, "field 'refreshListView'");
        target.refreshListView = Utils.castView(view, R.id.refresh_lstv, "field 'refreshListView'", PullToRefreshListView.class);
        // empty_reload is looked up across the whole activity content. The debouncing listener
        // drops rapid repeat clicks, so a reload isn't fired twice.
        view = Utils.findRequiredView(source, R.id.empty_reload, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyLayout = null;
        target.refreshListView = null;
    }
}
