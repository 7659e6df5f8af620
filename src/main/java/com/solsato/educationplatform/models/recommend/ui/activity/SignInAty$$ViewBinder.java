package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

public class SignInAty$$ViewBinder<T extends com.solsato.educationplatform.models.recommend.ui.activity.SignInAty> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131166712, "field 'scrollView'");
        target.scrollView = (com.scwang.smart.refresh.layout.SmartRefreshLayout) finder.castView(view, 2131166712, "field 'scrollView'");
        view = finder.findRequiredView(source, 2131166533, "field 'productImg'");
        target.productImg = (android.widget.ImageView) finder.castView(view, 2131166533, "field 'productImg'");
        view = finder.findRequiredView(source, 2131166534, "field 'productName'");
        target.productName = (android.widget.TextView) finder.castView(view, 2131166534, "field 'productName'");
        view = finder.findRequiredView(source, 2131166773, "field 'signType'");
        target.signType = (android.widget.TextView) finder.castView(view, 2131166773, "field 'signType'");
        view = finder.findRequiredView(source, 2131166765, "field 'signCredit'");
        target.signCredit = (android.widget.TextView) finder.castView(view, 2131166765, "field 'signCredit'");
        view = finder.findRequiredView(source, 2131166764, "field 'signCoupon'");
        target.signCoupon = (android.widget.TextView) finder.castView(view, 2131166764, "field 'signCoupon'");
        view = finder.findRequiredView(source, 2131166771, "field 'signSubject'");
        target.signSubject = (android.widget.TextView) finder.castView(view, 2131166771, "field 'signSubject'");
        view = finder.findRequiredView(source, 2131166766, "field 'signDate'");
        target.signDate = (android.widget.TextView) finder.castView(view, 2131166766, "field 'signDate'");
        view = finder.findRequiredView(source, 2131166769, "field 'signLocation'");
        target.signLocation = (android.widget.TextView) finder.castView(view, 2131166769, "field 'signLocation'");
        view = finder.findRequiredView(source, 2131166763, "field 'signBtn' and method 'onViewClicked'");
        target.signBtn = (android.widget.Button) finder.castView(view, 2131166763, "field 'signBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131166772, "field 'signTip'");
        target.signTip = (android.widget.TextView) finder.castView(view, 2131166772, "field 'signTip'");
        view = finder.findRequiredView(source, 2131166913, "field 'tipBtn' and method 'onViewClicked'");
        target.tipBtn = (android.widget.TextView) finder.castView(view, 2131166913, "field 'tipBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, 2131165664, "field 'declareTip'");
        target.declareTip = (android.widget.TextView) finder.castView(view, 2131165664, "field 'declareTip'");
        view = finder.findRequiredView(source, 2131166767, "field 'signDeclare'");
        target.signDeclare = (android.widget.TextView) finder.castView(view, 2131166767, "field 'signDeclare'");
    }

    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.productImg = null;
        target.productName = null;
        target.signType = null;
        target.signCredit = null;
        target.signCoupon = null;
        target.signSubject = null;
        target.signDate = null;
        target.signLocation = null;
        target.signBtn = null;
        target.signTip = null;
        target.tipBtn = null;
        target.declareTip = null;
        target.signDeclare = null;
    }
}
