/*
 * Binds StudyNewSeriesPopWindow's totalSize and lv_list fields to their views under the given
 * root. When a close view exists, its debounced clicks go to the window's onClick. unbind clears
 * the fields and the listener once and throws if called again.
 */
package com.solsato.educationplatform.models.choice.cjkc.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudyNewSeriesPopWindow_ViewBinding implements Unbinder {
    private StudyNewSeriesPopWindow target;

    private View closeView;

    @UiThread
    public StudyNewSeriesPopWindow_ViewBinding(final StudyNewSeriesPopWindow target, View source) {
        this.target = target;
        target.totalSize = Utils.findRequiredViewAsType(source, 2131298256, "field 'totalSize'", TextView.class);
        target.lv_list = Utils.findRequiredViewAsType(source, 2131297347, "field 'lv_list'", ListView.class);
        View view;
        // An optional lookup: without this view no listener is set and closeView stays null, which
        // unbind checks.
        view = source.findViewById(2131296585);
        if (view != null) {
            closeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyNewSeriesPopWindow target = this.target;
        // target is nulled on the first call, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalSize = null;
        target.lv_list = null;

        if (closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }
    }
}
