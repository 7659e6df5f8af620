package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.solsato.educationplatform.models.recommend.ui.view.PagerSlidingImageTabStrip;

/**
 * Binds pager, tab strip and empty view by id. castView checks the view type, and findRequiredView
 * fails on a missing view.
 */
public class TopYuanchaungMoreAty$$ViewBinder<T extends TopYuanchaungMoreAty>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
    {
        paramT.viewPager = ((ViewPager)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131099962, "field 'viewPager'"), 2131099962, "field 'viewPager'"));
        paramT.view_list_empty = ((View)paramFinder.findRequiredView(paramObject, 2131101028, "field 'view_list_empty'"));
        paramT.mPagerSlidingTabStrip = ((PagerSlidingImageTabStrip)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131099961, "field 'mPagerSlidingTabStrip'"), 2131099961, "field 'mPagerSlidingTabStrip'"));
    }

    @Override
    public void unbind(T paramT)
    {
        // Clears the three bound fields so the views are not held after unbind.
        paramT.viewPager = null;
        paramT.view_list_empty = null;
        paramT.mPagerSlidingTabStrip = null;
    }
}
