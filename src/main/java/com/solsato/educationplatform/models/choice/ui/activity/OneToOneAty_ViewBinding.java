/*
 * Connects a OneToOneAty to its layout by finding the refresh layout, list and failure view under
 * source and storing them in the activity's fields, which throws if any of the three is missing.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class OneToOneAty_ViewBinding implements Unbinder {
	private OneToOneAty target;

	@UiThread
	public OneToOneAty_ViewBinding(OneToOneAty target, View source) {
		this.target = target;

		target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
		target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
		target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
	}

	@Override
	@CallSuper
	public void unbind() {
		OneToOneAty target = this.target;
		// A second call throws. The first call clears the activity's three view fields and the
		// reference to the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.refreshListView = null;
		target.lv_list = null;
		target.failedLyt = null;
	}
}
