package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.models.recommend.ui.view.MyListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvoiceApplyAty$$ViewBinder<T extends InvoiceApplyAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object obj) {
        t.refreshScrollView = (SmartRefreshLayout) finder.castView((View)finder.findRequiredView(obj, 2131166112, "field 'refreshScrollView'"), 2131166112, "field 'refreshScrollView'");
        t.refreshListView = (MyListView) finder.castView((View)finder.findRequiredView(obj, 2131166198, "field 'refreshListView'"), 2131166198, "field 'refreshListView'");
        t.emptyLayout = (RelativeLayout) finder.castView((View)finder.findRequiredView(obj, 2131167169, "field 'emptyLayout'"), 2131167169, "field 'emptyLayout'");
        t.invoiceTipTv = (TextView) finder.castView((View)finder.findRequiredView(obj, 2131166113, "field 'invoiceTipTv'"), 2131166113, "field 'invoiceTipTv'");
        t.emptyRlyt = (RelativeLayout) finder.castView((View)finder.findRequiredView(obj, 2131165770, "field 'emptyRlyt'"), 2131165770, "field 'emptyRlyt'");
        View historyView = (View) finder.findRequiredView(obj, 2131166570, "method 'onClick'");
        historyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        View ruleView = (View) finder.findRequiredView(obj, 2131166582, "method 'onClick'");

        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View v) {
                t.onClick(v);
            }
        });
        View reloadView = (View) finder.findRequiredView(obj, 2131166656, "method 'onClick'");

        reloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View v) {
                t.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T t) {
        t.refreshScrollView = null;
        t.refreshListView = null;
        t.emptyLayout = null;
        t.invoiceTipTv = null;
        t.emptyRlyt = null;
    }
}
