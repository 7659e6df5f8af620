/*
 * Wires InvoiceApplyAty to its layout. Five typed view fields are found under the source view and
 * stored on the activity. Three tappable views (history, rule and reload) all forward their clicks
 * to the single onClick, which must tell them apart by the clicked view it receives. unbind clears
 * those five fields and the target reference.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvoiceApplyAty_ViewBinding implements Unbinder {
    private InvoiceApplyAty target;

    @UiThread
    public InvoiceApplyAty_ViewBinding(final InvoiceApplyAty t, View obj) {
        this.target = t;

        // findRequiredViewAsType does the lookup and the type check in one call. A missing id or a
        // wrong class fails here with IllegalStateException, and the message includes the field
        // description.
        t.refreshScrollView = (SmartRefreshLayout) Utils.findRequiredViewAsType(obj, R.id.refreshScrollView, "field 'refreshScrollView'", SmartRefreshLayout.class);
        t.refreshListView = (MyListView) Utils.findRequiredViewAsType(obj, R.id.refreshListView, "field 'refreshListView'", MyListView.class);
        t.emptyLayout = (RelativeLayout) Utils.findRequiredViewAsType(obj, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
        t.invoiceTipTv = (TextView) Utils.findRequiredViewAsType(obj, R.id.invoiceTipTv, "field 'invoiceTipTv'", TextView.class);
        t.emptyRlyt = (RelativeLayout) Utils.findRequiredViewAsType(obj, R.id.empty_rlyt, "field 'emptyRlyt'", RelativeLayout.class);
        // These three views are looked up only to attach click handlers. They are not stored in
        // any field, so nothing in this binding can reach them after the constructor returns.
        View historyView = (View) Utils.findRequiredView(obj, R.id.historyView, "method 'onClick'");
        historyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        View ruleView = (View) Utils.findRequiredView(obj, R.id.ruleView, "method 'onClick'");

        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View v) {
                t.onClick(v);
            }
        });
        View reloadView = (View) Utils.findRequiredView(obj, R.id.reloadView, "method 'onClick'");

        reloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View v) {
                t.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceApplyAty t = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.refreshScrollView = null;
        t.refreshListView = null;
        t.emptyLayout = null;
        t.invoiceTipTv = null;
        t.emptyRlyt = null;
    }
}
