/*
 * Wires a StudyCourseCommentPopWindow to its views under the given root. The constructor looks up
 * seven required child views by resource id and stores them in the window's fields. When either of
 * two optional clickable views is present, it gets a debounced listener that forwards clicks to
 * the window's onClick. unbind undoes all of this exactly once; a second call throws.
 */
package com.solsato.educationplatform.models.choice.cjkc.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudyCourseCommentPopWindow_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects that
     * it already ran.
     */
    private StudyCourseCommentPopWindow target;

    /**
     * Kept only so unbind can detach the listener; stays null when the layout has no such view.
     */
    private View closeView;
    private View actionView;

    @UiThread
    public StudyCourseCommentPopWindow_ViewBinding(final StudyCourseCommentPopWindow target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the view is missing or has another type, and the
        // quoted string names the field in that failure.
        target.totalSize = Utils.findRequiredViewAsType(source, 2131298256, "field 'totalSize'", TextView.class);
        target.commentGrade = Utils.findRequiredViewAsType(source, 2131296615, "field 'commentGrade'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, 2131296628, "field 'ratingBar'", RatingBar.class);
        target.refreshListView = Utils.findRequiredViewAsType(source, 2131296625, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, 2131297347, "field 'lv_list'", ListView.class);
        target.failedLyt = Utils.findRequiredView(source, 2131297618, "field 'failedLyt'");
        target.emptyTv = Utils.findRequiredViewAsType(source, 2131296849, "field 'emptyTv'", TextView.class);
        View view;
        // A plain findViewById rather than a required lookup, because this view may be absent; in
        // that case no listener is attached and closeView stays null.
        view = source.findViewById(2131296585);
        if (view != null) {
            closeView = view;
            // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap
            // reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(2131297986);
        if (view != null) {
            actionView = view;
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
        StudyCourseCommentPopWindow target = this.target;
        // Reading target and then nulling it makes unbind single-use: the second call finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalSize = null;
        target.commentGrade = null;
        target.ratingBar = null;
        target.refreshListView = null;
        target.lv_list = null;
        target.failedLyt = null;
        target.emptyTv = null;

        // The null checks match the optional lookups above, so unbind works whether or not the
        // layout had these views.
        if (closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }
        if (actionView != null) {
            actionView.setOnClickListener(null);
            actionView = null;
        }
    }
}
