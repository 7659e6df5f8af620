/*
 * Connects a NewLiveAty to its layout: it finds the required views under source, stores them in
 * the activity's fields, and routes taps on the course-tip, ask and comment views to
 * onViewClicked. The three clickable views are kept in fields of their own so that unbind can
 * later remove their listeners.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

/**
 * 直播
 */
public class NewLiveAty_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a second unbind call is detected.
     */
    private NewLiveAty target;

    private View courseTipTvView;
    private View answerBtnView;
    private View commentBtnView;

    @UiThread
    public NewLiveAty_ViewBinding(final NewLiveAty target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so a layout change breaks binding right away rather than leaving a null
        // field.
        target.contactTv = Utils.findRequiredViewAsType(source, R.id.contactTv, "field 'contactTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.courseTipTv, "field 'courseTipTv' and method 'onViewClicked'");
        target.courseTipTv = Utils.castView(view, R.id.courseTipTv, "field 'courseTipTv'", TextView.class);
        courseTipTvView = view;
        // DebouncingOnClickListener drops taps that follow too soon after one it has just handled,
        // so a quick double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.answerBtn, "field 'answerBtn' and method 'onViewClicked'");
        target.answerBtn = Utils.castView(view, R.id.answerBtn, "field 'answerBtn'", TextView.class);
        answerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.buttomLayout, "field 'bottomLayout'", LinearLayout.class);
        // The comment button has no field on the activity, so this reference is the only one kept
        // for unbinding it.
        view = Utils.findRequiredView(source, R.id.commentBtn, "method 'onViewClicked'");
        commentBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewLiveAty target = this.target;
        // A second call throws instead of doing nothing, so each binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.contactTv = null;
        target.courseTipTv = null;
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.answerBtn = null;
        target.bottomLayout = null;

        // Removing the listeners stops the views from holding the activity through their anonymous
        // click handlers.
        courseTipTvView.setOnClickListener(null);
        courseTipTvView = null;
        answerBtnView.setOnClickListener(null);
        answerBtnView = null;
        commentBtnView.setOnClickListener(null);
        commentBtnView = null;
    }
}
