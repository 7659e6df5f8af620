/*
 * Connects FaceListAty to its layout: the constructor looks up four views by id in source and
 * stores them in the activity's fields, and unbind sets them back to null.
 * Utils.findRequiredViewAsType throws with the field name in the message when a view is missing or
 * has another type.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class FaceListAty_ViewBinding implements Unbinder {
	private FaceListAty target;

	@UiThread
	public FaceListAty_ViewBinding(FaceListAty target, View source) {
		this.target = target;

		target.list_face = Utils.findRequiredViewAsType(source, R.id.list_face, "field 'list_face'", SwipeRefreshLayout.class);
		target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
		target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
		target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FaceListAty target = this.target;
		// Clearing target first makes a second unbind throw instead of silently nulling the fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list_face = null;
		target.lv_list = null;
		target.lLyt_shopcart_empty = null;
		target.emptyTv = null;
	}
}
