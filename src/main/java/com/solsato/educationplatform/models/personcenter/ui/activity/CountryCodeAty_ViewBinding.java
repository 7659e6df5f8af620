/*
 * Binds five views of CountryCodeAty's layout to its fields by id; each is found and cast in the
 * constructor, which fails there if an id is missing or has the wrong type. No listeners are
 * attached here, so unbind only nulls the five fields and drops the target. A second unbind throws
 * IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.ClearableEditText;
import com.solsato.educationplatform.models.personcenter.ui.view.SlideBar;

public class CountryCodeAty_ViewBinding implements Unbinder {
	private CountryCodeAty target;

	@UiThread
	public CountryCodeAty_ViewBinding(CountryCodeAty target, View source) {
		this.target = target;

		target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
		target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.mSlideBar, "field 'mSlideBar'", SlideBar.class);
		target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.mSearchEdit, "field 'mSearchEdit'", ClearableEditText.class);
		target.codeDefaltTv = Utils.findRequiredViewAsType(source, R.id.code_defalt_tv, "field 'codeDefaltTv'", TextView.class);
		target.codeSearchRlyt = Utils.findRequiredViewAsType(source, R.id.code_search_rlyt, "field 'codeSearchRlyt'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CountryCodeAty target = this.target;
		// Checking and then nulling the target makes unbind usable once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mListView = null;
		target.mSlideBar = null;
		target.mSearchEdit = null;
		target.codeDefaltTv = null;
		target.codeSearchRlyt = null;
	}
}
