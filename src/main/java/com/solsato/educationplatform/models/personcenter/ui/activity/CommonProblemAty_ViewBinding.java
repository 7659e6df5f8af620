/*
 * Binds CommonProblemAty's ListView field and its title-bar button from the layout. The button
 * gets a debounced listener that forwards to onClick. unbind clears the field, removes the
 * listener and drops the target; a second call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CommonProblemAty_ViewBinding implements Unbinder {
	private CommonProblemAty target;

	/**
	 * Kept only so unbind can remove the click listener; the activity has no field for this view.
	 */
	private View titleRightView;

	@UiThread
	public CommonProblemAty_ViewBinding(final CommonProblemAty target, View source) {
		this.target = target;

		View view;
		target.problemListView = Utils.findRequiredViewAsType(source, R.id.lv_common_problem, "field 'problemListView'", ListView.class);
		view = Utils.findRequiredView(source, R.id.rl_title_right_second, "method 'onClick'");
		titleRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CommonProblemAty target = this.target;
		// Nulling the target first makes unbind single-use.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.problemListView = null;

		titleRightView.setOnClickListener(null);
		titleRightView = null;
	}
}
