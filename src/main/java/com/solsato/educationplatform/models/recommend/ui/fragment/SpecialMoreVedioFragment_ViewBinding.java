/*
 * Binds SpecialMoreVedioFragment's SmartRefreshLayout, list view and empty layout to fields, and
 * unbind sets the three fields back to null.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;

public class SpecialMoreVedioFragment_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared by unbind; its null state is what the guard checks.
	 */
	private SpecialMoreVedioFragment target;

	@UiThread
	public SpecialMoreVedioFragment_ViewBinding(final SpecialMoreVedioFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.refresh_listView, "field 'refreshListView'");
		// castView fails binding when the view with this id is not a SmartRefreshLayout; lv_list
		// below is checked as a ListView the same way.
		target.refreshListView = Utils.castView(view, R.id.refresh_listView, "field 'refreshListView'", SmartRefreshLayout.class);
		view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
		target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
		view = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
		// No type check: any view with this id is accepted.
		target.emptyLayout = view;
	}

	@Override
	@CallSuper
	public void unbind() {
		SpecialMoreVedioFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.refreshListView = null;
		target.lv_list = null;
		target.emptyLayout = null;
	}
}
