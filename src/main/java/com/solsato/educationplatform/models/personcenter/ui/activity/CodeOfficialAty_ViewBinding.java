/*
 * Connects the views of CodeOfficialAty's layout to its fields and sends their events back to it.
 * The constructor looks up each id in the source view, casts it, stores it on the target and
 * attaches the listeners. unbind undoes this by clearing the fields and detaching the listeners.
 * The three views that carry listeners are also held here, because the target has no field for the
 * refresh button. unbind works once; a second call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CodeOfficialAty_ViewBinding implements Unbinder {
	private CodeOfficialAty target;

	/**
	 * Kept only so unbind can detach their listeners; refreshView is the sole reference to the
	 * refresh button.
	 */
	private View codeImgView;
	private View codeTvView;
	private View refreshView;

	@UiThread
	public CodeOfficialAty_ViewBinding(final CodeOfficialAty target, View source) {
		this.target = target;

		View view;
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.codeImg, "field 'codeImg' and method 'OnLongClick'");
		target.codeImg = Utils.castView(view, R.id.codeImg, "field 'codeImg'", ImageView.class);
		codeImgView = view;
		// The target's boolean is returned unchanged, so CodeOfficialAty.OnLongClick decides
		// whether the long press is consumed.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return target.OnLongClick(v);
			}
		});
		target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.codeTv, "field 'codeTv' and method 'onClick'");
		target.codeTv = Utils.castView(view, R.id.codeTv, "field 'codeTv'", TextView.class);
		codeTvView = view;
		// DebouncingOnClickListener forwards taps through doClick and suppresses taps that come
		// too close together, so a quick double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.emptyRlyt = Utils.findRequiredViewAsType(source, R.id.empty_rlyt, "field 'emptyRlyt'", RelativeLayout.class);
		target.codeRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_code, "field 'codeRlyt'", RelativeLayout.class);
		// The refresh button has no field on the target; it only shares the onClick handler with
		// codeTv.
		view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
		refreshView = view;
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
		CodeOfficialAty target = this.target;
		// Clearing the target first makes unbind single-use: a repeated call fails here instead of
		// on the already-nulled view references below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTv = null;
		target.nameTv = null;
		target.codeImg = null;
		target.descTv = null;
		target.codeTv = null;
		target.emptyRlyt = null;
		target.codeRlyt = null;

		codeImgView.setOnLongClickListener(null);
		codeImgView = null;
		codeTvView.setOnClickListener(null);
		codeTvView = null;
		refreshView.setOnClickListener(null);
		refreshView = null;
	}
}
