package com.solsato.educationplatform.models.topic.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mPagerSlidingTabStrip = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'"), R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager_list, "field 'viewPager'"), R.id.viewpager_list, "field 'viewPager'");
        target.failedLyt = (View) finder.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        ((View) finder.findRequiredView(source, R.id.btn_load, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_post, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPagerSlidingTabStrip = null;
        target.viewPager = null;
        target.failedLyt = null;
    }
}
