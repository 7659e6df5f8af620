/*
 * Connects MoreActivity to its layout by storing its refresh layout, list and empty view in the
 * activity's fields, and clears those fields again on unbind.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MoreActivity_ViewBinding implements Unbinder {
	private MoreActivity target;

	@UiThread
	public MoreActivity_ViewBinding(MoreActivity target, View source) {
		this.target = target;

		// Each lookup is required and typed, so a layout lacking the id or holding another view
		// type makes the lookup throw.
		target.special_more_listview = Utils.findRequiredViewAsType(source, R.id.special_more_listview, "field 'special_more_listview'", SwipeRefreshLayout.class);
		target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
		target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
	}

	@Override
	@CallSuper
	public void unbind() {
		MoreActivity target = this.target;
		// A second unbind throws because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.special_more_listview = null;
		target.lv_list = null;
		target.view_list_empty = null;
	}
}
