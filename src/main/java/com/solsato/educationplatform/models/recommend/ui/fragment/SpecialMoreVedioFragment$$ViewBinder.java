package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

public class SpecialMoreVedioFragment$$ViewBinder<T extends SpecialMoreVedioFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refresh_listView, "field 'refreshListView'");
		target.refreshListView = finder.castView(view, R.id.refresh_listView, "field 'refreshListView'");
		view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
		target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
		view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
		target.emptyLayout = view;
	}

	@Override
	public void unbind(T target) {
		target.refreshListView = null;
		target.lv_list = null;
		target.emptyLayout = null;
	}
}
