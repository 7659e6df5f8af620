/*
 * Shows the videos still downloading for offline viewing, with the list and the pause-all or
 * start-all bar both driven by the task map in DownloadVideoCache. onCreateView binds
 * DownloadService, loads the data, wires the bottom button and registers a receiver for
 * "demo.service.downloading" broadcasts; onDestroyView undoes the receiver and the binding. When
 * the cache is empty, refreshData asks OfflineDownloadManager for type 2 records, onDbUpdateDone
 * then requests type 3, and the type 3 result seeds the cache and rebuilds the list. Each later
 * broadcast either pauses everything when the network is not wifi or reloads the list.
 */
package com.solsato.educationplatform.models.offlinelearning.ui.fragment;

import app.util.LogUtil;
import app.network.NetworkUtils;
import app.network.NetworkCallback;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.codec.SettingsStore;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;
import app.download2.DownloadVideoCache;
import com.solsato.educationplatform.models.offlinelearning.ui.activity.DownloadingVideoListActivity;

import java.util.ArrayList;

public class OfflineDownloadingFragment extends Fragment implements NetworkCallback {

	@BindView(R.id.downloading_listview)
	ListView downloadVideosListview;
	@BindView(R.id.all_video_pause)
	TextView allVideoPause;
	@BindView(R.id.lLyt_all_video_pause)
	LinearLayout lLyt_all_video_pause;
	@BindView(R.id.noData)
	RelativeLayout noData;
	ArrayList<DownloadVideoModel> downloadingVideos;

	/**
	 * Set by the type 3 database result and copied into DownloadVideoCache only when the cache has
	 * no tasks yet.
	 */
	ArrayList<DownloadVideoModel> downloadedVideos;

	/**
	 * Holds the key of the task that is running now, taken from broadcasts or from
	 * DownloadVideoCache when resuming.
	 */
	String currentVideoId;
	FragmentActivity activity;
	Context context;

	private DownloadStateReceiver downloadStateReceiver;
	private ServiceConnection serviceConnection;
	/**
	 * Stays null until onServiceConnected runs, so pausing before the connection exists does
	 * nothing.
	 */
	private DownloadService.DownloadBinder downloadBinder;
	DownloadListAdapter listAdapter;
	/**
	 * Keys of the cache task map at the last refresh; the adapter reads the map again on each
	 * getCount call.
	 */
	ArrayList<String> downloadingIds;
	private Unbinder unbinder;
	/**
	 * Copied into each new adapter in onResume, because refreshData replaces the adapter and a new
	 * one starts with edit mode off.
	 */
	private boolean isEditing = false;

	/**
	 * Handles two kinds of broadcast: one carrying "iswifi", and progress updates that carry a
	 * video key and a status.
	 */
	private class DownloadStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Wifi-only downloading: pause everything once the network is no longer wifi
			if (intent.hasExtra("iswifi")) {
				boolean isWifi = intent.getBooleanExtra("iswifi", false);
				if (isWifi) {
					// Pauses both the bound service and the cache entries, so the service and the
					// cached task states agree.
					if (!NetworkUtils.getNetworkType(context).equals(
							"wifi")) {
						pauseAllDownloads();
						DownloadVideoCache.pauseAll(context);
					}
				}
			} else {
				// When a broadcast has no key, the last known id is kept.
				if (intent.getStringExtra("videoUniqueIdentification") != null) {
					currentVideoId = intent
							.getStringExtra("videoUniqueIdentification");
				}
				// Only status 400 relays the mediaType extra in a new broadcast and updates the
				// bar; every progress broadcast then reloads the list.
				if (intent.getIntExtra("status", -1) == 400) {
					if (intent.hasExtra("mediaType")) {
						Intent speedIntent = new Intent();
						speedIntent.putExtra("mediaType",
								intent.getStringExtra("mediaType"));
						context.sendBroadcast(speedIntent);

					}
					updateBottomBar();
				}

				refreshData();
			}
		}

	}

	private void bindDownloadService() {
		Intent downloadIntent = new Intent(context, DownloadService.class);
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName,
					IBinder iBinder) {
				// Caches the binder so that pauseAllDownloads can reach the running service.
				downloadBinder = (DownloadService.DownloadBinder) iBinder;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				LogUtil.logInfo("nxx", "service disconnected" + name);
			}
		};
		// BIND_AUTO_CREATE starts DownloadService if it is not already running.
		context.bindService(downloadIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Builds a new adapter on each call. In edit mode a tap toggles the row's selection; otherwise
	 * it opens DownloadingVideoListActivity with an empty bundle.
	 */
	private void setupListView() {
		listAdapter = new DownloadListAdapter(downloadingIds);
		downloadVideosListview.setAdapter(listAdapter);
		downloadVideosListview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (listAdapter.isEditMode) {
							listAdapter.toggleSelection(position);
							listAdapter.notifyDataSetChanged();
							return;
						}
						Intent intent = new Intent(context,
								DownloadingVideoListActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtras(bundle);
						startActivity(intent);

					}
				});
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * With an empty cache this only starts an asynchronous type 2 query, and the list keeps its
	 * old contents until onDbUpdateDone fills the cache. Otherwise the ids come straight from the
	 * task map.
	 */
	private void refreshData() {
		if (DownloadVideoCache.getTaskMap().isEmpty()) {
			OfflineDownloadManager.requestDownloadType(this, 2);
		} else {
			downloadingIds = DownloadVideoCache.toKeyList(DownloadVideoCache.getTaskMap());
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		updateBottomBar();
		setupListView();
	}

	/**
	 * When the cache has tasks, the bar shows "start all" if every task is paused or done and
	 * "pause all" otherwise; with no tasks the empty view replaces the bar.
	 */
	private void updateBottomBar() {
		if (!DownloadVideoCache.getTaskMap().isEmpty()) {
			if (lLyt_all_video_pause != null) {
				lLyt_all_video_pause.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
				if (DownloadVideoCache.isAllPausedOrDownloaded()) {
					allVideoPause.setText("全部开始");
					allVideoPause
							.setBackgroundResource(R.drawable.offline_video_open_btn);
				} else {
					allVideoPause.setText("全部暂停");
					allVideoPause
							.setBackgroundResource(R.drawable.offline_video_pause_btn);
				}
			}
		} else {
			lLyt_all_video_pause.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Pauses only when the service reports status 200; in any other state the call does nothing.
	 */
	public void pauseAllDownloads() {
		if (downloadBinder != null
				&& downloadBinder.getStatus() == 200) {
			downloadBinder.pause();
		}
	}

	/**
	 * Restarts only the task that the cache marks as downloading; with no such key nothing starts.
	 */
	public void resumeDownload() {
		currentVideoId = DownloadVideoCache.getDownloadingKey();
		if (currentVideoId == null) {
			return;
		}
		OfflineDownloadManager.getInstance().startDownload(currentVideoId);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_downloaded_offline,
				container, false);
		unbinder = ButterKnife.bind(this, view);
		if (getActivity() instanceof HomePageAty) {
			activity = getActivity();
		}
		// The receiver and the service binding both use the application context, so onDestroyView
		// must release them through the same context.
		context = activity.getApplicationContext();
		bindDownloadService();
		refreshData();
		allVideoPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String open = getResources().getString(R.string.allvideoopen);
				String pause = getResources().getString(R.string.allvideopause);
				// The current label decides the direction, and it is flipped before the work
				// starts. A label that matches neither resource string only refreshes the list.
				String label = allVideoPause.getText().toString();
				if (pause.equals(label)) {
					allVideoPause.setText(open);
					allVideoPause
							.setBackgroundResource(R.drawable.offline_video_open_btn);
					pauseAllDownloads();
					DownloadVideoCache.pauseAll(getActivity());
				} else if (open.equals(label)) {
					allVideoPause.setText(pause);
					allVideoPause
							.setBackgroundResource(R.drawable.offline_video_pause_btn);
					// Resuming first requests the download status, with code 100 and the stored
					// "uids" setting, then marks every cache entry resumed and restarts the active
					// key.
					OfflineDownloadManager.getInstance().requestDownloadStatus(OfflineDownloadingFragment.this,
							100,
							SettingsStore.getStringOrDefault(context,
									"uids"));
					DownloadVideoCache.resumeAll();
					resumeDownload();
				}
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}

			}
		});
		downloadStateReceiver = new DownloadStateReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"demo.service.downloading");
		context.registerReceiver(downloadStateReceiver, intentFilter);

		return view;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters with the same context used in onCreateView, which keeps the receiver from
		// staying registered after the view is gone.
		if (downloadStateReceiver != null) {
			context.unregisterReceiver(downloadStateReceiver);
		}
		// A null binder means the service never connected, so unbindService is skipped.
		if (downloadBinder != null) {
			context.unbindService(serviceConnection);
		}
		unbinder.unbind();
	}

	/**
	 * Picks the visibility from whether downloadingVideos has been loaded, then clears that list;
	 * updateBottomBar runs last and resets the visibility from the cache state.
	 */
	@Override
	public void onDbQueryDone(long requestId,
			DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
		if (downloadingVideos == null) {
			lLyt_all_video_pause.setVisibility(View.INVISIBLE);
			noData.setVisibility(View.VISIBLE);
		} else {
			lLyt_all_video_pause.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		}
		if (downloadingVideos != null) {
			downloadingVideos.clear();
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		updateBottomBar();
	}

	@Override
	public void onDbUpdateDone(long requestId,
			DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
		// The "Type" extra picks the step. Example: with an empty cache, refreshData asks for 2,
		// case 2 asks for 3, and case 3 fills the cache and rebuilds the list.
		int type = dbCacheHandler.getExtras().getInt("Type");
		switch (type) {
		case 3:
			downloadedVideos = (ArrayList<DownloadVideoModel>) dbAccessResult
					.getContent();
			// Database rows are copied in only when the cache is empty, so tasks already held in
			// memory are kept.
			if (DownloadVideoCache.getTaskMap().isEmpty()) {
				DownloadVideoCache.replaceAll(downloadedVideos);
			}
			downloadingIds = DownloadVideoCache.toKeyList(DownloadVideoCache.getTaskMap());
			setupListView();
			break;
		case 2:
			downloadingVideos = (ArrayList<DownloadVideoModel>) dbAccessResult
					.getContent();
			if (downloadingVideos == null) {
				lLyt_all_video_pause.setVisibility(View.INVISIBLE);
				noData.setVisibility(View.VISIBLE);
			} else {
				lLyt_all_video_pause.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
			}
			// Chains the type 3 query, so the cache is seeded only after the type 2 result has set
			// the bar state.
			OfflineDownloadManager.requestDownloadType(OfflineDownloadingFragment.this, 3);
			break;
		}

	}

	/**
	 * Network callbacks are left empty because this fragment only acts on database results.
	 */
	@Override
	public void onRequestStart(long requestId, String baseUrl,
			RequestModel requestModel) {
	}

	@Override
	public void onRequestFinished(long requestId, RequestModel requestModel,
			ResponseModel responseModel, boolean cached) {

	}

	@Override
	public void onAccessResult(long requestId, RequestModel requestModel,
			AccessResult accessErrorInfo) {

	}

	@Override
	public void onRequestFailed(long requestId, String baseUrl,
			RequestModel requestModel, boolean canceled,
			boolean failed) {

	}

	/**
	 * The count comes from the live cache map on each call, not from the ids passed to the
	 * constructor, so it follows tasks that were added or removed.
	 */
	class DownloadListAdapter extends BaseAdapter {

		ArrayList<String> downloadIds;
		public ArrayList<DownloadVideoModel> videos;
		public boolean isEditMode = false;

		public DownloadListAdapter(ArrayList<String> ids) {
			this.downloadIds = ids;
			videos = new ArrayList<DownloadVideoModel>();
		}

		/**
		 * Flips the checked flag of the model at this position, so the position must fall within
		 * videos.
		 */
		public void toggleSelection(int position) {
			boolean checked = videos.get(position).isChecked();
			videos.get(position).setChecked(!checked);
		}

		@Override
		public int getCount() {
			// Re-reads the keys here so that getItem, which the ListView calls after getCount,
			// indexes the same list.
			downloadIds = DownloadVideoCache.toKeyList(DownloadVideoCache.getTaskMap());
			return downloadIds.size();
		}

		@Override
		public Object getItem(int position) {
			return downloadIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page statistics session that onResume starts, so the two calls stay paired.
		PageStatistics.onPageEnd(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list each time the fragment returns to the foreground, which picks up
		// downloads that changed while it was hidden.
		refreshData();
		if (listAdapter != null) {
			listAdapter.isEditMode = isEditing;
			listAdapter.notifyDataSetChanged();
		}
		PageStatistics.onPageStart(getActivity());
	}

}
