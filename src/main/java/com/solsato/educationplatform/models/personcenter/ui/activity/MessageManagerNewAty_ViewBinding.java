/*
 * Binds MessageManagerNewAty's tab strip and ViewPager fields and routes counter_view clicks to
 * the activity's onClick through a debouncing listener, keeping that view so unbind can detach it.
 * unbind nulls the fields and the listener and throws if the bindings were already cleared.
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
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class MessageManagerNewAty_ViewBinding implements Unbinder {
    private MessageManagerNewAty target;

    private View counterView;

    @UiThread
    public MessageManagerNewAty_ViewBinding(final MessageManagerNewAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout, and castView fails if the
        // view is of another type.
        view = Utils.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
        target.mPagerSlidingTabStrip = Utils.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        view = Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = Utils.castView(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // counter_view is looked up only to attach the click listener; no field of the activity is
        // set from it here.
        view = Utils.findRequiredView(source, R.id.counter_view, "method 'onClick'");
        counterView = view;
        // Rapid repeat taps are filtered before onClick runs, so one tap shows at most one
        // confirmation popup.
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
        MessageManagerNewAty target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerSlidingTabStrip = null;
        target.viewPager = null;

        counterView.setOnClickListener(null);
        counterView = null;
    }
}
