/*
 * Binds ShoppingOrderAty's tab strip and pager fields and routes clicks on action_btn1 to its
 * onClick; ButterKnife.bind in onCreate uses it. unbind reverses this by nulling the fields and
 * the click listener, and it may be called only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.PagerViewTabStrip;

public class ShoppingOrderAty_ViewBinding implements Unbinder {
    private ShoppingOrderAty target;
    private View actionButton;

    @UiThread
    public ShoppingOrderAty_ViewBinding(final ShoppingOrderAty target, View source) {
        this.target = target;
        View view;
        // Each lookup throws an exception naming the field if the view is missing or has a
        // different type.
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.my_order_pager, "field 'mPagerSlidingTabStrip'", PagerViewTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.action_btn1, "method 'onClick'");
        actionButton = view;
        // The debouncing listener drops extra clicks that arrive in quick succession before
        // passing one on to the activity.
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
        ShoppingOrderAty target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPagerSlidingTabStrip = null;
        target.viewPager = null;
        actionButton.setOnClickListener(null);
        actionButton = null;
    }
}
