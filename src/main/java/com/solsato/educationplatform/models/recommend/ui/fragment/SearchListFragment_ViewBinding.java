/*
 * Binds three views of a SearchListFragment's layout into the fragment's fields and later clears
 * them through ButterKnife's Unbinder contract. The constructor needs a source view that already
 * holds the layout, and unbind may run only once per binding.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solsato.educationplatform.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchListFragment_ViewBinding implements Unbinder {
    private SearchListFragment target;

    @UiThread
    public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, so the layout must contain all three views.
        target.srl_container = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'srl_container'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_container = null;
        target.rv_list = null;
        target.ll_empty = null;
    }
}
