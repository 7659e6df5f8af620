/*
 * Connects SortPopWindow's three sort option views to its onClick, as ButterKnife.bind does for
 * that target, and disconnects them in unbind.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class SortPopWindow_ViewBinding implements Unbinder {
    private SortPopWindow target;

    /**
     * Held so unbind can detach the click listeners.
     */
    private View view1;
    private View view2;
    private View view3;

    @UiThread
    public SortPopWindow_ViewBinding(SortPopWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description string is used in
        // that error message.
        view = Utils.findRequiredView(source, R.id.main_course, "method 'onClick'");
        view1 = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one in the same
        // frame is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.study_progress, "method 'onClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.recency_learn, "method 'onClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
