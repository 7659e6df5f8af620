package com.solsato.educationplatform.models.choice.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class BoutiqueFragment$$ViewBinder<T extends BoutiqueFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.refreshListView = (PullToRefreshGridView) finder.castView((View) finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'"), R.id.refreshListView, "field 'refreshListView'");
        target.rLyt_search_empty = (View) finder.findRequiredView(source, R.id.rLyt_search_empty, "field 'rLyt_search_empty'");
    }

    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.rLyt_search_empty = null;
    }
}
