/*
 * Connects the sign-in screen's views to SignInAty's fields and sends taps on the sign button and
 * the tip button to onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type, and unbind sets every field back to null. The binding holds the activity until
 * unbind, which can run only once.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;

/**
 * Holds the activity in target until unbind; that field is also how a repeated unbind is detected.
 */
public class SignInAty_ViewBinding implements Unbinder {
    private SignInAty target;

    @UiThread
    public SignInAty_ViewBinding(final SignInAty target, View source) {
        this.target = target;

        // One local is reused for every lookup, and each castView reads the view returned by the
        // lookup just before it.
        View view;
        view = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // The refreshable container is a SmartRefreshLayout; a view of another type under this id
        // makes castView throw.
        target.scrollView = (com.scwang.smart.refresh.layout.SmartRefreshLayout) Utils.castView(view, R.id.scrollView, "field 'scrollView'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.productImg, "field 'productImg'");
        target.productImg = (android.widget.ImageView) Utils.castView(view, R.id.productImg, "field 'productImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.productName, "field 'productName'");
        target.productName = (android.widget.TextView) Utils.castView(view, R.id.productName, "field 'productName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signType, "field 'signType'");
        target.signType = (android.widget.TextView) Utils.castView(view, R.id.signType, "field 'signType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signCredit, "field 'signCredit'");
        target.signCredit = (android.widget.TextView) Utils.castView(view, R.id.signCredit, "field 'signCredit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signCoupon, "field 'signCoupon'");
        target.signCoupon = (android.widget.TextView) Utils.castView(view, R.id.signCoupon, "field 'signCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signSubject, "field 'signSubject'");
        target.signSubject = (android.widget.TextView) Utils.castView(view, R.id.signSubject, "field 'signSubject'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signDate, "field 'signDate'");
        target.signDate = (android.widget.TextView) Utils.castView(view, R.id.signDate, "field 'signDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signLocation, "field 'signLocation'");
        target.signLocation = (android.widget.TextView) Utils.castView(view, R.id.signLocation, "field 'signLocation'", TextView.class);
        // The description names both the field and the method, so an error message for a missing
        // view points to both.
        view = Utils.findRequiredView(source, R.id.signBtn, "field 'signBtn' and method 'onViewClicked'");
        target.signBtn = (android.widget.Button) Utils.castView(view, R.id.signBtn, "field 'signBtn'", Button.class);
        // The listener goes on the same view that was just stored in signBtn.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                // Both tap handlers call onViewClicked with the tapped view, so that method tells
                // the two buttons apart by view id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.signTip, "field 'signTip'");
        target.signTip = (android.widget.TextView) Utils.castView(view, R.id.signTip, "field 'signTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tipBtn, "field 'tipBtn' and method 'onViewClicked'");
        // tipBtn is a TextView, not a Button, even though the name ends in Btn.
        target.tipBtn = (android.widget.TextView) Utils.castView(view, R.id.tipBtn, "field 'tipBtn'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last two views take no click handler and are only assigned.
        view = Utils.findRequiredView(source, R.id.declareTip, "field 'declareTip'");
        target.declareTip = (android.widget.TextView) Utils.castView(view, R.id.declareTip, "field 'declareTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signDeclare, "field 'signDeclare'");
        target.signDeclare = (android.widget.TextView) Utils.castView(view, R.id.signDeclare, "field 'signDeclare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInAty target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null in the same order they were assigned; the click listeners on
        // signBtn and tipBtn stay attached.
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
