/*
 * Binds TopHistoryAty's empty-search layout to rLyt_search_empty and its pull-to-refresh list to
 * refreshListView, and sends clicks on history_btn to onClick. The button is looked up only to
 * attach the listener, so unbind clears the two fields alone.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class TopHistoryAty_ViewBinding implements Unbinder
{
    private TopHistoryAty target;

    @UiThread
    public TopHistoryAty_ViewBinding(final TopHistoryAty paramT, View paramObject)
    {
        this.target = paramT;

        paramT.rLyt_search_empty = ((View)Utils.findRequiredView(paramObject, R.id.rLyt_search_empty, "field 'rLyt_search_empty'"));
        // findRequiredViewAsType finds and casts in one call, throwing if the id is missing or the
        // view is not a PullToRefreshListView; the outer cast only repeats that.
        paramT.refreshListView = ((PullToRefreshListView)Utils.findRequiredViewAsType(paramObject, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class));
        ((View)Utils.findRequiredView(paramObject, R.id.history_btn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                paramT.onClick(paramAnonymousView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TopHistoryAty paramT = this.target;
        if (paramT == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw above.
        this.target = null;

        paramT.rLyt_search_empty = null;
        paramT.refreshListView = null;
    }
}
