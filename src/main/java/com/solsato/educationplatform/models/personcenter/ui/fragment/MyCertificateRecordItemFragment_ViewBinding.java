/*
 * Connects MyCertificateRecordItemFragment's view fields to views found by id in a given root. It
 * fails when a required view is missing or has the wrong type. Clicks on four views are routed to
 * the fragment's OnClick through debouncing listeners. Those four views are kept so unbind can
 * detach their listeners; unbind also nulls every bound field and the target, and a second call
 * throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;

public class MyCertificateRecordItemFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
     */
    private MyCertificateRecordItemFragment target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View againView;
    private View helpView;
    private View sortView;
    private View timeOutView;

    @UiThread
    public MyCertificateRecordItemFragment_ViewBinding(MyCertificateRecordItemFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description when the id is absent from source, so the
        // layout must contain every one of these ids.
        target.mycerScroll = Utils.findRequiredViewAsType(source, R.id.mycer_scroll, "field 'mycerScroll'", SwipeRefreshLayout.class);
        target.scoreRLyt = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'scoreRLyt'", RelativeLayout.class);
        target.scoreNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'scoreNameTxt'", TextView.class);
        // A view that is both a field and a click target is found once, cast to the field type,
        // stored for unbinding, and given a listener that forwards to OnClick.
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'helpIv' and method 'OnClick'");
        target.helpIv = Utils.castView(view, R.id.iv_help, "field 'helpIv'", ImageView.class);
        helpView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.scoreTxt = Utils.findRequiredViewAsType(source, R.id.tv_period_score, "field 'scoreTxt'", TextView.class);
        target.smallScoreTxt = Utils.findRequiredViewAsType(source, R.id.tv_above_score, "field 'smallScoreTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.course_expand_sort_tv, "field 'sortTxt' and method 'OnClick'");
        target.sortTxt = Utils.castView(view, R.id.course_expand_sort_tv, "field 'sortTxt'", TextView.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.currentLv = Utils.findRequiredViewAsType(source, R.id.lv_current_period, "field 'currentLv'", MyListView.class);
        target.historyLv = Utils.findRequiredViewAsType(source, R.id.lv_history_period, "field 'historyLv'", MyListView.class);
        target.historyLineView = Utils.findRequiredView(source, R.id.history_line_view, "field 'historyLineView'");
        target.failedLyt = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'failedLyt'", RelativeLayout.class);
        target.emptyRlyt = Utils.findRequiredViewAsType(source, R.id.empty_rly, "field 'emptyRlyt'", LinearLayout.class);
        target.timeOutRLyt = Utils.findRequiredViewAsType(source, R.id.rl_time_out, "field 'timeOutRLyt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_outtime, "field 'timeOutTxt' and method 'OnClick'");
        target.timeOutTxt = Utils.castView(view, R.id.tv_outtime, "field 'timeOutTxt'", TextView.class);
        timeOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.noMoreTxt = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'noMoreTxt'", TextView.class);
        // The retry view has no field; only its click is wired.
        view = Utils.findRequiredView(source, R.id.tv_again, "method 'OnClick'");
        againView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCertificateRecordItemFragment target = this.target;
        // Clearing target first makes any later unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mycerScroll = null;
        target.scoreRLyt = null;
        target.scoreNameTxt = null;
        target.helpIv = null;
        target.scoreTxt = null;
        target.smallScoreTxt = null;
        target.sortTxt = null;
        target.currentLv = null;
        target.historyLv = null;
        target.historyLineView = null;
        target.failedLyt = null;
        target.emptyRlyt = null;
        target.timeOutRLyt = null;
        target.timeOutTxt = null;
        target.noMoreTxt = null;

        // Detaching the listeners means these views no longer hold the fragment through them.
        helpView.setOnClickListener(null);
        helpView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        timeOutView.setOnClickListener(null);
        timeOutView = null;
        againView.setOnClickListener(null);
        againView = null;
    }
}
