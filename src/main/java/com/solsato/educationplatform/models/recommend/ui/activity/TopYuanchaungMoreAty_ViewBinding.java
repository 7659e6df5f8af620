/*
 * Binds TopYuanchaungMoreAty's ViewPager, empty view and PagerSlidingImageTabStrip to viewPager,
 * view_list_empty and mPagerSlidingTabStrip. No click handlers are attached, so paramT need not be
 * final. Unbind drops the target and all three fields.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.PagerSlidingImageTabStrip;

public class TopYuanchaungMoreAty_ViewBinding implements Unbinder
{
    private TopYuanchaungMoreAty target;

    @UiThread
    public TopYuanchaungMoreAty_ViewBinding(TopYuanchaungMoreAty paramT, View paramObject)
    {
        this.target = paramT;

        // Each lookup throws if its id is absent from paramObject, and the two typed lookups also
        // throw if the view has another class; view_list_empty takes any View.
        paramT.viewPager = ((ViewPager)Utils.findRequiredViewAsType(paramObject, R.id.viewPager, "field 'viewPager'", ViewPager.class));
        paramT.view_list_empty = ((View)Utils.findRequiredView(paramObject, R.id.view_list_empty, "field 'view_list_empty'"));
        paramT.mPagerSlidingTabStrip = ((PagerSlidingImageTabStrip)Utils.findRequiredViewAsType(paramObject, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingImageTabStrip.class));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TopYuanchaungMoreAty paramT = this.target;
        // A second unbind throws, since the first nulled target.
        if (paramT == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        paramT.viewPager = null;
        paramT.view_list_empty = null;
        paramT.mPagerSlidingTabStrip = null;
    }
}
