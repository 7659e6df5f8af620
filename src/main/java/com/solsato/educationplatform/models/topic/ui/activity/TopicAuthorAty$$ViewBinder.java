package com.solsato.educationplatform.models.topic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solsato.educationplatform.R;

public class TopicAuthorAty$$ViewBinder<T extends TopicAuthorAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_listView, "field 'refreshListView'");
        target.refreshListView = finder.castView(view, R.id.refresh_listView, "field 'refreshListView'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = view;
        view = finder.findRequiredView(source, R.id.header_rlyt, "field 'headerrlyt'");
        target.headerrlyt = finder.castView(view, R.id.header_rlyt, "field 'headerrlyt'");
        view = finder.findRequiredView(source, R.id.header_title_tv, "field 'headerTitleTv'");
        target.headerTitleTv = finder.castView(view, R.id.header_title_tv, "field 'headerTitleTv'");
        view = finder.findRequiredView(source, R.id.header_img, "field 'headerImg'");
        target.headerImg = finder.castView(view, R.id.header_img, "field 'headerImg'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.top_back_ibtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.emptyLayout = null;
        target.headerrlyt = null;
        target.headerTitleTv = null;
        target.headerImg = null;
        target.listView = null;
    }
}
