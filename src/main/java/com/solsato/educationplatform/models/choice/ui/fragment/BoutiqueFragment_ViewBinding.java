/*
 * Binds BoutiqueFragment's pull-to-refresh grid and its empty-search view from the fragment's
 * layout, and nulls both fields on unbind.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class BoutiqueFragment_ViewBinding implements Unbinder {
    private BoutiqueFragment target;

    @UiThread
    public BoutiqueFragment_ViewBinding(final BoutiqueFragment target, View source) {
        this.target = target;

        // Fails at bind time if refreshListView is missing or is not a PullToRefreshGridView.
        target.refreshListView = (PullToRefreshGridView) Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshGridView.class);
        target.rLyt_search_empty = (View) Utils.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws; target is nulled first so that the check catches it.
        BoutiqueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.rLyt_search_empty = null;
    }
}
