/*
 * Connects MyActivitiesManagerAty's 32 view fields to views inside source and routes taps on five
 * views to the activity's single onClick(View). The constructor must run on the UI thread after
 * the layout is inflated, because each lookup fails at once when an id is missing or has the wrong
 * type. Three views serve as both field and click target, while retry_tv and top_info_rlyt only
 * get listeners. unbind sets the fields back to null and can run once per binder.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solsato.educationplatform.R;

/**
 * ButterKnife binder for the page. findRequiredView throws if an id is missing from the inflated
 * layout, and the quoted field or method name appears in that error.
 */
public class MyActivitiesManagerAty_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the binder as spent.
     */
    private MyActivitiesManagerAty target;

    @UiThread
    public MyActivitiesManagerAty_ViewBinding(final MyActivitiesManagerAty target, View source) {
        // Stored before any lookup. The listeners below call back through target captured as a
        // final parameter, not through this field, so they keep working after unbind clears it.
        this.target = target;

        // castView also throws, naming the field, when the view found has the wrong type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
        // From here each field takes its typed view in one findRequiredViewAsType call. The ids do
        // not always match the field names; for example, sign_state_rlyt fills signRlyt.
        target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
        target.infoLlyt = Utils.findRequiredViewAsType(source, R.id.info_llyt, "field 'infoLlyt'", LinearLayout.class);
        // From titleTv to locationTv each id equals its field name, except theme_tv, which fills
        // themeTv.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
        target.creditTv = Utils.findRequiredViewAsType(source, R.id.creditTv, "field 'creditTv'", TextView.class);
        target.couponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'couponTv'", TextView.class);
        target.themeTv = Utils.findRequiredViewAsType(source, R.id.theme_tv, "field 'themeTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
        target.signRlyt = Utils.findRequiredViewAsType(source, R.id.sign_state_rlyt, "field 'signRlyt'", RelativeLayout.class);
        target.signStateTv = Utils.findRequiredViewAsType(source, R.id.signStateTv, "field 'signStateTv'", TextView.class);
        target.signFailCauseTv = Utils.findRequiredViewAsType(source, R.id.sign_fail_cause_tv, "field 'signFailCauseTv'", TextView.class);
        // Views that are both fields and click targets are looked up once, and every listener
        // forwards to onClick, which switches on the view id.
        View view = (View) Utils.findRequiredView(source, R.id.stateResultTv, "field 'stateResultTv' and method 'onClick'");
        // Looked up as a plain View first, so the same object can be cast into the field and given
        // the listener below without a second lookup.
        target.stateResultTv = Utils.castView(view, R.id.stateResultTv, "field 'stateResultTv'", TextView.class);
        // ButterKnife's debouncer is shared by all of its listeners, so a second click on any
        // bound view is ignored until the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick receives the tapped view, so the activity can tell the five bound
                // targets apart only through that argument.
                target.onClick(v);
            }
        });
        // Plain field lookups resume here. sign_time_rlyt is cast to RelativeLayout and must be
        // one in the layout.
        target.signTimeRlyt = Utils.findRequiredViewAsType(source, R.id.sign_time_rlyt, "field 'signTimeRlyt'", RelativeLayout.class);
        target.signTimeTv = Utils.findRequiredViewAsType(source, R.id.signTimeTv, "field 'signTimeTv'", TextView.class);
        target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.applyTimeTv, "field 'applyTimeTv'", TextView.class);
        target.applyPersonTv = Utils.findRequiredViewAsType(source, R.id.applyPersonTv, "field 'applyPersonTv'", TextView.class);
        target.applyPriceTv = Utils.findRequiredViewAsType(source, R.id.applyPriceTv, "field 'applyPriceTv'", TextView.class);
        // apply_credit_llyt must be a LinearLayout even though the field is named applyCreditRlyt;
        // a RelativeLayout there would make binding throw.
        target.applyCreditRlyt = Utils.findRequiredViewAsType(source, R.id.apply_credit_llyt, "field 'applyCreditRlyt'", LinearLayout.class);
        target.applyCreditTv = Utils.findRequiredViewAsType(source, R.id.applyCreditTv, "field 'applyCreditTv'", TextView.class);
        View view1 = (View) Utils.findRequiredView(source, R.id.apply_credit_stateTv, "field 'applyCreditStateTv' and method 'onClick'");
        // This is the second field-plus-click target. The cast names applyCreditStateTv in its
        // error if the view is not a TextView.
        target.applyCreditStateTv = Utils.castView(view1, R.id.apply_credit_stateTv, "field 'applyCreditStateTv'", TextView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // applyCreditArrowTv is cast to ImageView, not TextView, so apply_credit_arrow in the
        // layout must be an image view.
        target.applyCreditArrowTv = Utils.findRequiredViewAsType(source, R.id.apply_credit_arrow, "field 'applyCreditArrowTv'", ImageView.class);
        target.applyCouponRlyt = Utils.findRequiredViewAsType(source, R.id.apply_coupon_rlyt, "field 'applyCouponRlyt'", RelativeLayout.class);
        target.applyCouponTv = Utils.findRequiredViewAsType(source, R.id.applyCouponTv, "field 'applyCouponTv'", TextView.class);
        target.applyCouponStateTv = Utils.findRequiredViewAsType(source, R.id.applyCouponStateTv, "field 'applyCouponStateTv'", TextView.class);
        target.noticeRlyt = Utils.findRequiredViewAsType(source, R.id.notice_rlyt, "field 'noticeRlyt'", RelativeLayout.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
        target.bottomLlyt = Utils.findRequiredViewAsType(source, R.id.bottom_llyt, "field 'bottomLlyt'", LinearLayout.class);
        target.bottomLeftTv = Utils.findRequiredViewAsType(source, R.id.bottomLeftTv, "field 'bottomLeftTv'", TextView.class);
        View view2 = (View) Utils.findRequiredView(source, R.id.bottomRightTv, "field 'bottomRightTv' and method 'onClick'");
        // bottomRightTv is the third and last view that is both a field and a click target.
        target.bottomRightTv = Utils.castView(view2, R.id.bottomRightTv, "field 'bottomRightTv'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // emptyView is kept as a plain View with no cast. retry_tv and top_info_rlyt below are
        // bound only for clicks and get no fields.
        target.emptyView = (View) Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        ((View) Utils.findRequiredView(source, R.id.retry_tv, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) Utils.findRequiredView(source, R.id.top_info_rlyt, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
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
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before any clearing, so a
        // repeated call hits the throw instead of touching the activity again.
        MyActivitiesManagerAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound. After this, any use of the views
        // through these fields sees null.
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
        // emptyView is the last field. retry_tv and top_info_rlyt had no fields, so nothing is
        // cleared for them.
        target.emptyView = null;
    }
}
