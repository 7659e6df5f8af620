/*
 * Binds the inflated layout of a CourseOneToOneFragment into its view fields and routes taps on
 * the refresh text to the fragment's onViewClicked, then undoes all of it in unbind. The
 * constructor must run on the UI thread once the view hierarchy exists. Every lookup is required,
 * so a missing id throws instead of leaving a field null. unbind may run only once, because a
 * second call finds the target already cleared and throws.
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

public class CourseOneToOneFragment_ViewBinding implements Unbinder {
    private CourseOneToOneFragment target;

    /**
     * Kept only so unbind can detach the click listener it installed on the refresh text.
     */
    private View refreshView;

    @UiThread
    public CourseOneToOneFragment_ViewBinding(final CourseOneToOneFragment target, View source) {
        this.target = target;

        View view;
        target.refreshListView = Utils.findRequiredViewAsType(source, 2131298145, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failed_lyt, "field 'failedLyt'");
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        refreshView = view;
        // ButterKnife's DebouncingOnClickListener drops a second tap that arrives before the first
        // is handled, so a quick double tap triggers a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseOneToOneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind call fail fast through the
        // check above.
        this.target = null;

        target.refreshListView = null;
        target.lv_list = null;
        target.failedLyt = null;
        target.emptyTv = null;

        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
