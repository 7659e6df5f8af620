package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.PagerViewTabStrip;

public class SpecialMoreAty$$ViewBinder<T extends SpecialMoreAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout1, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tablayout1, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.viewParper, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewParper, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.included_failed, "field 'failedLyt'");
    target.failedLyt = view;
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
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
