package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * All three views are looked up with findRequiredView, so each id must exist in the bound layout.
 */
public class TopMoreFragment$$ViewBinder<T extends TopMoreFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_listview, "field 'refreshListView'"), R.id.refresh_listview, "field 'refreshListView'");
        target.moreImgbtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.more_imgbtn, "field 'moreImgbtn'"), R.id.more_imgbtn, "field 'moreImgbtn'");
        target.emptyLayout = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.moreImgbtn = null;
        target.emptyLayout = null;
    }
}
