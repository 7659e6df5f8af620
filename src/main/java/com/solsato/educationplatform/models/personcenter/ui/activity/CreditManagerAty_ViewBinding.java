/*
 * Binds a CreditManagerAty's view fields and click handlers to views found under a source view,
 * and unbind clears them again. The constructor looks up each required view by id and casts it
 * when the field has a specific type. Clicks on three views go through debouncing listeners to the
 * target's single onClick method. The binding keeps the target and those three views so that
 * unbind can null the fields and detach the listeners. Unbind can succeed only once per binding.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;

public class CreditManagerAty_ViewBinding implements Unbinder {
    /**
     * The target stays non-null from construction until unbind, and unbind uses null to mark that
     * the bindings are already cleared.
     */
    private CreditManagerAty target;
    /**
     * These three views are kept only so that unbind can remove their listeners; credit_has_lyt
     * and rule_tv have no field on the target.
     */
    private View creditHasView;
    private View signView;
    private View ruleView;

    @UiThread
    public CreditManagerAty_ViewBinding(final CreditManagerAty target, View source) {
        this.target = target;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field or method in that error.
        target.rLyt_failed_empty = Utils.findRequiredView(source, R.id.r_lyt_failed_empty, "field 'rLyt_failed_empty'");
        target.dayTaskListView = Utils.findRequiredViewAsType(source, R.id.day_task_list, "field 'dayTaskListView'", MyListView.class);
        target.newTaskListView = Utils.findRequiredViewAsType(source, R.id.new_task_list, "field 'newTaskListView'", MyListView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_credit, "field 'scrollView'", SwipeRefreshLayout.class);
        target.creditTotalTv = Utils.findRequiredViewAsType(source, R.id.credit_total_tv, "field 'creditTotalTv'", TextView.class);
        target.creditSignRlyt = Utils.findRequiredViewAsType(source, R.id.credit_sign_rlyt, "field 'creditSignRlyt'", RelativeLayout.class);
        target.firstLineLlyt = Utils.findRequiredViewAsType(source, R.id.first_line_llyt, "field 'firstLineLlyt'", LinearLayout.class);
        target.twoLineLlyt = Utils.findRequiredViewAsType(source, R.id.two_line_llyt, "field 'twoLineLlyt'", LinearLayout.class);
        // sign_tv is both a field and a click source, so it is looked up once, cast for the field,
        // and kept for listener removal.
        View view = Utils.findRequiredView(source, R.id.sign_tv, "field 'signTv' and method 'onClick'");
        target.signTv = Utils.castView(view, R.id.sign_tv, "field 'signTv'", TextView.class);
        this.signView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        View view2 = Utils.findRequiredView(source, R.id.credit_has_lyt, "method 'onClick'");
        this.creditHasView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rule_tv, "method 'onClick'");
        this.ruleView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditManagerAty target = this.target;
        // A second unbind finds the target null and throws instead of touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rLyt_failed_empty = null;
        target.dayTaskListView = null;
        target.newTaskListView = null;
        target.scrollView = null;
        target.creditTotalTv = null;
        target.creditSignRlyt = null;
        target.firstLineLlyt = null;
        target.twoLineLlyt = null;
        target.signTv = null;
        target.scroll = null;
        // Each listener is cleared before its reference is dropped, so the views stop calling into
        // the unbound target.
        this.signView.setOnClickListener(null);
        this.signView = null;
        this.creditHasView.setOnClickListener(null);
        this.creditHasView = null;
        this.ruleView.setOnClickListener(null);
        this.ruleView = null;
    }
}
