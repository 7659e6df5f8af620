package com.solsato.educationplatform.models.offlinelearning.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

/**
 * Binds the fragment's four view fields by id. findRequiredView throws if the inflated layout
 * lacks any of them.
 */
public class OfflineDownloadingFragment$$ViewBinder<T extends OfflineDownloadingFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.downloading_listview, "field 'downloadVideosListview'");
		target.downloadVideosListview = (ListView) finder.castView(view, R.id.downloading_listview, "field 'downloadVideosListview'");
		view = (View) finder.findRequiredView(source, R.id.all_video_pause, "field 'allVideoPause'");
		target.allVideoPause = (TextView) finder.castView(view, R.id.all_video_pause, "field 'allVideoPause'");
		view = (View) finder.findRequiredView(source, R.id.lLyt_all_video_pause, "field 'lLyt_all_video_pause'");
		target.lLyt_all_video_pause = (LinearLayout) finder.castView(view, R.id.lLyt_all_video_pause, "field 'lLyt_all_video_pause'");
		view = (View) finder.findRequiredView(source, R.id.noData, "field 'noData'");
		target.noData = (RelativeLayout) finder.castView(view, R.id.noData, "field 'noData'");
	}

	/**
	 * After this the view fields stay null until the next bind, so any code running after
	 * onDestroyView must check them.
	 */
	@Override
	public void unbind(T target) {
		target.downloadVideosListview = null;
		target.allVideoPause = null;
		target.lLyt_all_video_pause = null;
		target.noData = null;
	}
}
