package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the two view fields and the click handler by view id. findRequiredView fails if a view is
 * missing from the layout.
 */
public class TopHistoryAty$$ViewBinder<T extends TopHistoryAty>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder paramFinder, final T paramT, Object paramObject)
    {
        paramT.rLyt_search_empty = ((View)paramFinder.findRequiredView(paramObject, 2131101224, "field 'rLyt_search_empty'"));
        paramT.refreshListView = ((PullToRefreshListView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131101182, "field 'refreshListView'"), 2131101182, "field 'refreshListView'"));
        ((View)paramFinder.findRequiredView(paramObject, 2131101627, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                paramT.onClick(paramAnonymousView);
            }
        });
    }

    @Override
    public void unbind(T paramT)
    {
        // Only the fields are cleared. The click listener stays on its view.
        paramT.rLyt_search_empty = null;
        paramT.refreshListView = null;
    }
}
