/*
 * Connects GoodsDetailTeacherDetailAty to its layout: the constructor stores three required views
 * in the activity's fields and sends clicks on the share, intro-toggle and reload views, where
 * present, to the activity's onClick; unbind undoes both.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class GoodsDetailTeacherDetailAty_ViewBinding implements Unbinder {
	private GoodsDetailTeacherDetailAty target;

	/**
	 * Kept so unbind can detach the listeners attached here.
	 */
	private View viewShare;
	private View viewIntroToggle;
	private View viewReload;

	@UiThread
	public GoodsDetailTeacherDetailAty_ViewBinding(final GoodsDetailTeacherDetailAty target, View source) {
		this.target = target;

		View view;
		// Required views are looked up by id and cast to the field type; a missing or mistyped
		// view makes the lookup throw.
		target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SwipeRefreshLayout.class);
		target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
		target.emptyLayout = Utils.findRequiredView(source, R.id.view_list_empty, "field 'emptyLayout'");
		// The three click views are optional: findViewById may return null, and then no listener
		// is set and the field stays null.
		view = source.findViewById(R.id.shareButton);
		if (view != null) {
			viewShare = view;
			// Clicks pass through a debouncing listener before reaching the activity's onClick.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
		}
		view = source.findViewById(R.id.introToggle);
		if (view != null) {
			viewIntroToggle = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
		}
		view = source.findViewById(R.id.empty_reload);
		if (view != null) {
			viewReload = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		GoodsDetailTeacherDetailAty target = this.target;
		// Unbinding twice throws, since target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.smart_refresh_layout = null;
		target.lv_list = null;
		target.emptyLayout = null;

		if (viewShare != null) {
			viewShare.setOnClickListener(null);
			viewShare = null;
		}
		if (viewIntroToggle != null) {
			viewIntroToggle.setOnClickListener(null);
			viewIntroToggle = null;
		}
		if (viewReload != null) {
			viewReload.setOnClickListener(null);
			viewReload = null;
		}
	}
}
