package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

/**
 * ButterKnife binder for the page. findRequiredView throws if an id is missing from the inflated
 * layout, and the quoted field or method name appears in that error.
 */
public class MyActivitiesManagerAty$$ViewBinder<T extends MyActivitiesManagerAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView also throws, naming the field, when the view found has the wrong type.
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.topImg = finder.castView((View) finder.findRequiredView(source, R.id.top_img, "field 'topImg'"), R.id.top_img, "field 'topImg'");
        target.infoLlyt = finder.castView((View) finder.findRequiredView(source, R.id.info_llyt, "field 'infoLlyt'"), R.id.info_llyt, "field 'infoLlyt'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'");
        target.typeTv = finder.castView((View) finder.findRequiredView(source, R.id.typeTv, "field 'typeTv'"), R.id.typeTv, "field 'typeTv'");
        target.creditTv = finder.castView((View) finder.findRequiredView(source, R.id.creditTv, "field 'creditTv'"), R.id.creditTv, "field 'creditTv'");
        target.couponTv = finder.castView((View) finder.findRequiredView(source, R.id.couponTv, "field 'couponTv'"), R.id.couponTv, "field 'couponTv'");
        target.themeTv = finder.castView((View) finder.findRequiredView(source, R.id.theme_tv, "field 'themeTv'"), R.id.theme_tv, "field 'themeTv'");
        target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'"), R.id.timeTv, "field 'timeTv'");
        target.locationTv = finder.castView((View) finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'"), R.id.locationTv, "field 'locationTv'");
        target.signRlyt = finder.castView((View) finder.findRequiredView(source, R.id.sign_state_rlyt, "field 'signRlyt'"), R.id.sign_state_rlyt, "field 'signRlyt'");
        target.signStateTv = finder.castView((View) finder.findRequiredView(source, R.id.signStateTv, "field 'signStateTv'"), R.id.signStateTv, "field 'signStateTv'");
        target.signFailCauseTv = finder.castView((View) finder.findRequiredView(source, R.id.sign_fail_cause_tv, "field 'signFailCauseTv'"), R.id.sign_fail_cause_tv, "field 'signFailCauseTv'");
        // Views that are both fields and click targets are looked up once, and every listener
        // forwards to onClick, which switches on the view id.
        View view = (View) finder.findRequiredView(source, R.id.stateResultTv, "field 'stateResultTv' and method 'onClick'");
        target.stateResultTv = finder.castView(view, R.id.stateResultTv, "field 'stateResultTv'");
        // ButterKnife's debouncer is shared by all of its listeners, so a second click on any
        // bound view is ignored until the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.signTimeRlyt = finder.castView((View) finder.findRequiredView(source, R.id.sign_time_rlyt, "field 'signTimeRlyt'"), R.id.sign_time_rlyt, "field 'signTimeRlyt'");
        target.signTimeTv = finder.castView((View) finder.findRequiredView(source, R.id.signTimeTv, "field 'signTimeTv'"), R.id.signTimeTv, "field 'signTimeTv'");
        target.applyTimeTv = finder.castView((View) finder.findRequiredView(source, R.id.applyTimeTv, "field 'applyTimeTv'"), R.id.applyTimeTv, "field 'applyTimeTv'");
        target.applyPersonTv = finder.castView((View) finder.findRequiredView(source, R.id.applyPersonTv, "field 'applyPersonTv'"), R.id.applyPersonTv, "field 'applyPersonTv'");
        target.applyPriceTv = finder.castView((View) finder.findRequiredView(source, R.id.applyPriceTv, "field 'applyPriceTv'"), R.id.applyPriceTv, "field 'applyPriceTv'");
        target.applyCreditRlyt = finder.castView((View) finder.findRequiredView(source, R.id.apply_credit_llyt, "field 'applyCreditRlyt'"), R.id.apply_credit_llyt, "field 'applyCreditRlyt'");
        target.applyCreditTv = finder.castView((View) finder.findRequiredView(source, R.id.applyCreditTv, "field 'applyCreditTv'"), R.id.applyCreditTv, "field 'applyCreditTv'");
        View view1 = (View) finder.findRequiredView(source, R.id.apply_credit_stateTv, "field 'applyCreditStateTv' and method 'onClick'");
        target.applyCreditStateTv = finder.castView(view1, R.id.apply_credit_stateTv, "field 'applyCreditStateTv'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.applyCreditArrowTv = finder.castView((View) finder.findRequiredView(source, R.id.apply_credit_arrow, "field 'applyCreditArrowTv'"), R.id.apply_credit_arrow, "field 'applyCreditArrowTv'");
        target.applyCouponRlyt = finder.castView((View) finder.findRequiredView(source, R.id.apply_coupon_rlyt, "field 'applyCouponRlyt'"), R.id.apply_coupon_rlyt, "field 'applyCouponRlyt'");
        target.applyCouponTv = finder.castView((View) finder.findRequiredView(source, R.id.applyCouponTv, "field 'applyCouponTv'"), R.id.applyCouponTv, "field 'applyCouponTv'");
        target.applyCouponStateTv = finder.castView((View) finder.findRequiredView(source, R.id.applyCouponStateTv, "field 'applyCouponStateTv'"), R.id.applyCouponStateTv, "field 'applyCouponStateTv'");
        target.noticeRlyt = finder.castView((View) finder.findRequiredView(source, R.id.notice_rlyt, "field 'noticeRlyt'"), R.id.notice_rlyt, "field 'noticeRlyt'");
        target.noticeTv = finder.castView((View) finder.findRequiredView(source, R.id.noticeTv, "field 'noticeTv'"), R.id.noticeTv, "field 'noticeTv'");
        target.bottomLlyt = finder.castView((View) finder.findRequiredView(source, R.id.bottom_llyt, "field 'bottomLlyt'"), R.id.bottom_llyt, "field 'bottomLlyt'");
        target.bottomLeftTv = finder.castView((View) finder.findRequiredView(source, R.id.bottomLeftTv, "field 'bottomLeftTv'"), R.id.bottomLeftTv, "field 'bottomLeftTv'");
        View view2 = (View) finder.findRequiredView(source, R.id.bottomRightTv, "field 'bottomRightTv' and method 'onClick'");
        target.bottomRightTv = finder.castView(view2, R.id.bottomRightTv, "field 'bottomRightTv'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // emptyView is kept as a plain View with no cast. retry_tv and top_info_rlyt below are
        // bound only for clicks and get no fields.
        target.emptyView = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        ((View) finder.findRequiredView(source, R.id.retry_tv, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.top_info_rlyt, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared. Click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.topImg = null;
        target.infoLlyt = null;
        target.titleTv = null;
        target.typeTv = null;
        target.creditTv = null;
        target.couponTv = null;
        target.themeTv = null;
        target.timeTv = null;
        target.locationTv = null;
        target.signRlyt = null;
        target.signStateTv = null;
        target.signFailCauseTv = null;
        target.stateResultTv = null;
        target.signTimeRlyt = null;
        target.signTimeTv = null;
        target.applyTimeTv = null;
        target.applyPersonTv = null;
        target.applyPriceTv = null;
        target.applyCreditRlyt = null;
        target.applyCreditTv = null;
        target.applyCreditStateTv = null;
        target.applyCreditArrowTv = null;
        target.applyCouponRlyt = null;
        target.applyCouponTv = null;
        target.applyCouponStateTv = null;
        target.noticeRlyt = null;
        target.noticeTv = null;
        target.bottomLlyt = null;
        target.bottomLeftTv = null;
        target.bottomRightTv = null;
        target.emptyView = null;
    }
}
