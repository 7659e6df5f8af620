/*
 * Assigns the fragment's ListView, TextView, LinearLayout and RelativeLayout fields from the
 * inflated root once, and unbind clears those same fields; no listeners are attached, so nothing
 * else needs undoing.
 */
package com.solsato.educationplatform.models.offlinelearning.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

/**
 * Binds the fragment's four view fields by id. findRequiredView throws if the inflated layout
 * lacks any of them.
 */
public class OfflineDownloadingFragment_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, which is how a second unbind is detected.
	 */
	private OfflineDownloadingFragment target;

	@UiThread
	public OfflineDownloadingFragment_ViewBinding(final OfflineDownloadingFragment target, View source) {
		this.target = target;

		View view;
		// Each field takes two steps: a lookup by id, then castView, which throws
		// IllegalStateException if the view is not of the field's class.
		view = (View) Utils.findRequiredView(source, R.id.downloading_listview, "field 'downloadVideosListview'");
		target.downloadVideosListview = (ListView) Utils.castView(view, R.id.downloading_listview, "field 'downloadVideosListview'", ListView.class);
		view = (View) Utils.findRequiredView(source, R.id.all_video_pause, "field 'allVideoPause'");
		target.allVideoPause = (TextView) Utils.castView(view, R.id.all_video_pause, "field 'allVideoPause'", TextView.class);
		view = (View) Utils.findRequiredView(source, R.id.lLyt_all_video_pause, "field 'lLyt_all_video_pause'");
		target.lLyt_all_video_pause = (LinearLayout) Utils.castView(view, R.id.lLyt_all_video_pause, "field 'lLyt_all_video_pause'", LinearLayout.class);
		view = (View) Utils.findRequiredView(source, R.id.noData, "field 'noData'");
		target.noData = (RelativeLayout) Utils.castView(view, R.id.noData, "field 'noData'", RelativeLayout.class);
	}

	/**
	 * After this the view fields stay null until the next bind, so any code running after
	 * onDestroyView must check them.
	 */
	@Override
	@CallSuper
	public void unbind() {
		OfflineDownloadingFragment target = this.target;
		// Throws on a second call, so each construction must be paired with exactly one unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only fields are cleared here, since the constructor set nothing else.
		target.downloadVideosListview = null;
		target.allVideoPause = null;
		target.lLyt_all_video_pause = null;
		target.noData = null;
	}
}
