/*
 * Attaches a TopicFragment to its inflated views. The constructor writes the tab strip, pager and
 * failure layout into the fragment's fields by id, and routes taps on the load and post buttons to
 * the fragment's onClick, which receives the tapped view. Call unbind once after binding: it
 * clears the three fields, and a second call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.topic.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class TopicFragment_ViewBinding implements Unbinder {
    private TopicFragment target;

    @UiThread
    public TopicFragment_ViewBinding(final TopicFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws IllegalStateException naming the field,
        // and fields bound earlier stay set.
        target.mPagerSlidingTabStrip = (PagerSlidingTabStrip) Utils.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.viewpager_list, "field 'viewPager'", ViewPager.class);
        target.failedLyt = (View) Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        ((View) Utils.findRequiredView(source, R.id.btn_load, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener ignores a tap that comes before the main thread runs
                // again, so a fast double tap reaches onClick once.
                target.onClick(p0);
            }
        });
        ((View) Utils.findRequiredView(source, R.id.btn_post, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The button listeners stay attached; only the field references are dropped.
        target.mPagerSlidingTabStrip = null;
        target.viewPager = null;
        target.failedLyt = null;
    }
}
