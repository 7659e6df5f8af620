/*
 * Binds QueAnswerFragment's swipe layout, list and empty view from the inflated layout, and nulls
 * them again on unbind; it adds no listeners. Each lookup throws if the id is missing or, for the
 * first two, if the view is of the wrong type. unbind can run only once, because a second call
 * finds target null and throws.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class QueAnswerFragment_ViewBinding implements Unbinder {
    private QueAnswerFragment target;

    @UiThread
    public QueAnswerFragment_ViewBinding(QueAnswerFragment target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        // The empty view is bound as a plain View, so no type check is made.
        target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QueAnswerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind call is rejected.
        this.target = null;

        target.refreshListView = null;
        target.lv_list = null;
        target.view_list_empty = null;
    }
}
