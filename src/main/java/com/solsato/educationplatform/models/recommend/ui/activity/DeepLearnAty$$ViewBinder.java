package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DeepLearnAty$$ViewBinder<T extends DeepLearnAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.refreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.swl_container, "field 'refreshListView'"), R.id.swl_container, "field 'refreshListView'");
        target.emptyView = (View) finder.findRequiredView(source, R.id.pv_empty_layout, "field 'emptyView'");
        target.backImgBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ibtn_back, "field 'backImgBtn'"), R.id.ibtn_back, "field 'backImgBtn'");
        target.moreImgbtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ibtn_more, "field 'moreImgbtn'"), R.id.ibtn_more, "field 'moreImgbtn'");
        target.headerrlyt = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.topBar, "field 'headerrlyt'"), R.id.topBar, "field 'headerrlyt'");
        target.headerTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header_title, "field 'headerTitleTv'"), R.id.tv_header_title, "field 'headerTitleTv'");
    }

    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.emptyView = null;
        target.backImgBtn = null;
        target.moreImgbtn = null;
        target.headerrlyt = null;
        target.headerTitleTv = null;
    }
}
