/*
 * Binds CoursePlanFragment's @BindView fields to views in the inflated layout and sends taps on
 * the refresh text to the fragment's OnClick, which reloads the course plan. Each lookup is
 * required, so a layout without one of these ids makes the constructor throw rather than leave a
 * field null. unbind reverses every assignment and throws if the binding was already cleared.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CoursePlanFragment_ViewBinding implements Unbinder {
    private CoursePlanFragment target;

    /**
     * Held only so unbind can remove the listener it installed.
     */
    private View refreshView;

    @UiThread
    public CoursePlanFragment_ViewBinding(final CoursePlanFragment target, View source) {
        this.target = target;

        View view;
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        // The description string names the bound method and is used only in the error raised when
        // the view is absent.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'OnClick'");
        refreshView = view;
        // Taps are debounced by ButterKnife, so rapid repeated taps issue one refresh request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePlanFragment target = this.target;
        // A null target means unbind has already run, so the repeated call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.lv_list = null;
        target.failedLyt = null;
        target.emptyTv = null;

        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
