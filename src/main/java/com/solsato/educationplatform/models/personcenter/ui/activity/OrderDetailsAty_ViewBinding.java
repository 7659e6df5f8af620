/*
 * Connects the order-details activity to its layout: the constructor finds each required view by
 * id, assigns it to the matching activity field, and routes clicks on both action buttons and the
 * customer-service row to the activity's onClick. The three clickable views are kept in fields so
 * unbind can detach their listeners. unbind then clears every view field and the target reference,
 * and it may run only once per binding.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.ExpandableLinearLayout;

public class OrderDetailsAty_ViewBinding implements Unbinder {
    private OrderDetailsAty target;

    private View twoTvView;
    private View oneTvView;
    private View clickView;

    @UiThread
    public OrderDetailsAty_ViewBinding(OrderDetailsAty target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the description string names the field in that error.
        target.orderDetailslayout = Utils.findRequiredViewAsType(source, R.id.order_detailslayout, "field 'orderDetailslayout'", ExpandableLinearLayout.class);
        target.payStateTv = Utils.findRequiredViewAsType(source, R.id.payState_tv, "field 'payStateTv'", TextView.class);
        target.businessTv = Utils.findRequiredViewAsType(source, R.id.business_tv, "field 'businessTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
        target.deductionTv = Utils.findRequiredViewAsType(source, R.id.deduction_tv, "field 'deductionTv'", TextView.class);
        target.studyCardTv = Utils.findRequiredViewAsType(source, R.id.studyCard_tv, "field 'studyCardTv'", TextView.class);
        target.actualpayTv = Utils.findRequiredViewAsType(source, R.id.actualpay_tv, "field 'actualpayTv'", TextView.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.ordernum_tv, "field 'orderNumTv'", TextView.class);
        target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTime_tv, "field 'createTimeTv'", TextView.class);
        target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.payTime_tv, "field 'payTimeTv'", TextView.class);
        target.cancelTimeTv = Utils.findRequiredViewAsType(source, R.id.cancelTime_tv, "field 'cancelTimeTv'", TextView.class);
        target.payTimerLyt = Utils.findRequiredViewAsType(source, R.id.payTimer_lyt, "field 'payTimerLyt'", RelativeLayout.class);
        target.cancelTimerLyt = Utils.findRequiredViewAsType(source, R.id.cancelTimer_lyt, "field 'cancelTimerLyt'", RelativeLayout.class);
        View view;
        // The button is fetched as a plain View first, so one lookup serves both the listener and
        // the typed field assignment.
        view = Utils.findRequiredView(source, R.id.two_tv, "field 'twoTv' and method 'onClick'");
        target.twoTv = Utils.castView(view, R.id.two_tv, "field 'twoTv'", TextView.class);
        twoTvView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot open two pay or
        // cancel flows at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_tv, "field 'oneTv' and method 'onClick'");
        target.oneTv = Utils.castView(view, R.id.one_tv, "field 'oneTv'", TextView.class);
        oneTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.studyCardrLyt = Utils.findRequiredViewAsType(source, R.id.studyCardr_lyt, "field 'studyCardrLyt'", RelativeLayout.class);
        target.pointrLyt = Utils.findRequiredViewAsType(source, R.id.pointr_lyt, "field 'pointrLyt'", RelativeLayout.class);
        target.amountTipTv = Utils.findRequiredViewAsType(source, R.id.amount_tip_tv, "field 'amountTipTv'", TextView.class);
        target.couponRLyt = Utils.findRequiredViewAsType(source, R.id.coupon_r_lyt, "field 'couponRLyt'", RelativeLayout.class);
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
        target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_scroll_view, "field 'refreshScrollView'", SwipeRefreshLayout.class);
        // This row has no activity field; it is only looked up so its clicks reach onClick.
        view = Utils.findRequiredView(source, R.id.online_service_ll, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailsAty target = this.target;
        // The target is read into a local and then nulled, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field is nulled so the activity no longer holds references to its view tree
        // after unbinding.
        target.orderDetailslayout = null;
        target.payStateTv = null;
        target.businessTv = null;
        target.totalTv = null;
        target.deductionTv = null;
        target.studyCardTv = null;
        target.actualpayTv = null;
        target.orderNumTv = null;
        target.createTimeTv = null;
        target.payTimeTv = null;
        target.cancelTimeTv = null;
        target.payTimerLyt = null;
        target.cancelTimerLyt = null;
        target.twoTv = null;
        target.oneTv = null;
        target.studyCardrLyt = null;
        target.pointrLyt = null;
        target.amountTipTv = null;
        target.couponRLyt = null;
        target.couponTv = null;
        target.refreshScrollView = null;

        // Detaching the listeners drops their references back to the activity through
        // target.onClick.
        twoTvView.setOnClickListener(null);
        twoTvView = null;
        oneTvView.setOnClickListener(null);
        oneTvView = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
