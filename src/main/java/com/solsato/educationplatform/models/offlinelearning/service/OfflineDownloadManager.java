/*
 * Coordinates offline course downloads as a singleton. Most operations wrap a DownloadTaskAccess
 * whose "Type" extra selects the job, queue it through BaseApplication.sendLocalModifyCache, and,
 * where they change state, mirror the change into the in-memory DownloadVideoCache. init must run
 * first: it sets the static application context used throughout, registers the status receiver,
 * loads the stored list for the saved uid and binds NewDownloadService. Jobs sent with this
 * manager as callback come back through onDbUpdateDone. There a list load starts the next
 * download, and an add-to-queue job starts media downloads and sends broadcasts. The class also
 * opens account screens after a failed login.
 */
package com.solsato.educationplatform.models.offlinelearning.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.LoginReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.LoginFailResModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.ActivateAccountAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillMobilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FrozenMobilAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FrozenUnameAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MergeAccountAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.NickNameConflictAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.QiciNickNameAty;

import app.cachedb.DbCacheHandler;
import app.network.NetworkCallback;
import app.download.DownloadTaskAccess;
import app.download2.CourseFileUtils;
import app.download2.DownloadVideoCache;
import app.download2.VideoSizeFetcher;
import app.event.ValueBox;
import app.localdb.tasks.UserInfoDbAccess;
import app.images.NavigationUtils;
import app.network.NetworkUtils;
import app.naming.PayCodes;
import app.receiver.DownloadStatusReceiver;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.util.AccountHelper;
import app.util.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 缓存相关
 */
public class OfflineDownloadManager implements NetworkCallback {
	/**
	 * Holds the application context from init, not an activity, so the static field does not pin a
	 * screen. It is null until init runs, and only startDownload checks for that.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Context appContext;
	/**
	 * Eager singleton. init and requestUserInfo pass it as the callback so their results reach
	 * onDbUpdateDone.
	 */
	private static final OfflineDownloadManager INSTANCE = new OfflineDownloadManager();
	/**
	 * The list last loaded by handleUidsResult, i.e. the result of a Type 1001 query.
	 */
	ArrayList<DownloadVideoModel> videoList;
	/**
	 * Replaced wholesale when a Type 17 job (requestCachedUids) finishes with this manager as its
	 * callback.
	 */
	public static ArrayList<String> cachedUids = new ArrayList<>();
	/**
	 * Set only once DownloadService connects with a matching binder. It stays null until the
	 * asynchronous bind completes, so every use checks it first.
	 */
	private static DownloadService.DownloadBinder downloadBinder;
	/**
	 * Filled by newServiceConnection when NewDownloadService binds. It is never cleared on
	 * disconnect.
	 */
	private static NewDownloadService.DownloadBinder newBinder;
	/**
	 * Recreated on each bindDownloadService call, so unbindDownloadService can only release the
	 * most recent connection.
	 */
	private static ServiceConnection downloadConnection;

	/**
	 * 缓存更新下载类型
	 *
	 * @param downloadType 下载类型
	 */
	public static void requestDownloadType(NetworkCallback networkCallback, int downloadType) {
		// Only the listed types are copied into "Type" and queued. Any other value, e.g. 1005,
		// falls through the switch, and the new access object is dropped without sending anything.
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		switch (downloadType) {
			case 2:
			case 3:
				downloadTaskAccess.getExtras().putInt("Type", downloadType);
				BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
				break;
			case 1003:
				downloadTaskAccess.getExtras().putInt("Type", 1003);
				BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
				break;
			case 1004:
				downloadTaskAccess.getExtras().putInt("Type", 1004);
				BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
				break;
			case 1006:
				downloadTaskAccess.getExtras().putInt("Type", 1006);
				BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
				break;
			case 1007:
				downloadTaskAccess.getExtras().putInt("Type", 1007);
				BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
				break;
			case 1008:
				downloadTaskAccess.getExtras().putInt("Type", 1008);
				BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
				break;
			case 1009:
				downloadTaskAccess.getExtras().putInt("Type", 1009);
				BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
				break;
		}
	}


	/**
	 * 解绑服务
	 */
	public static void unbindDownloadService() {
		// Does nothing if bindDownloadService never ran. unbindService throws for a connection
		// that is not registered, and that exception is caught and printed here.
		if (downloadConnection != null) {
			try {
				appContext.unbindService(downloadConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A single shared connection, so repeated bindNewDownloadService calls reuse it. The binder is
	 * cast without a type check.
	 */
	private static final ServiceConnection newServiceConnection = new ServiceConnection() {
		//绑定服务
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			newBinder = (NewDownloadService.DownloadBinder) service;
		}

		//解绑服务
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	/**
	 * Requires init to have set appContext. BIND_AUTO_CREATE creates the service if it is not yet
	 * running.
	 */
	public static void bindNewDownloadService() {
		Intent intent = new Intent(appContext, NewDownloadService.class);
		appContext.bindService(intent, newServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 绑定服务
	 */
	public static void bindDownloadService() {
		// A fresh connection object per call. The instanceof check below leaves downloadBinder
		// untouched if some other binder arrives.
		downloadConnection = new ServiceConnection() {
			//绑定服务
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if(service instanceof DownloadService.DownloadBinder){
					downloadBinder = (DownloadService.DownloadBinder) service;
				}
			}

			//解绑服务
			@Override
			public void onServiceDisconnected(ComponentName name) {

			}
		};
		Intent intent = new Intent(appContext, DownloadService.class);
		appContext.bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Handles the Type 1001 result. The cache is replaced before startNextDownload runs, because
	 * that method picks its key from the cache; swapping the order would start from stale entries.
	 */
	private void handleUidsResult(DBAccessResult dbAccessResult) {
		videoList = (ArrayList<DownloadVideoModel>) dbAccessResult.getContent();
		DownloadVideoCache.replaceAll(videoList);
		DownloadService.verifyDownloadedFiles(videoList);
		startNextDownload();
	}

	/**
	 * Private so getInstance is the only way in.
	 */
	private OfflineDownloadManager() {
	}

	public static OfflineDownloadManager getInstance() {
		return INSTANCE;
	}


	/**
	 * 初始化
	 */
	public static void init(Context context) {
		// Stores the application context so the static references outlive whichever component
		// called init.
		appContext = context.getApplicationContext();
		DownloadStatusReceiver receiver = new DownloadStatusReceiver();
		// Listens for the same action that onDbUpdateDone broadcasts after a Type 6 job, so the
		// receiver hears about every queue addition.
		IntentFilter filter = new IntentFilter("demo.service.downloading");
		appContext.registerReceiver(receiver, filter);
		// Loads the saved download list for the stored "uids" value. The result returns to
		// onDbUpdateDone as Type 1001 and goes to handleUidsResult.
		requestUids(INSTANCE,SettingsStore.getStringOrDefault(appContext, "uids"));
		if (AccountHelper.isLoggedIn()) {
			requestUserInfo();
		}
		// Only the new service is bound up front. DownloadService is bound lazily by
		// startDownload.
		bindNewDownloadService();
	}

	/**
	 * This and the other request callbacks are left empty; of its callbacks, only onDbUpdateDone
	 * does any work.
	 */
	@Override
	public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
	}

	@Override
	public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled, boolean failed) {
	}

	@Override
	public void onDbQueryDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {

	}

	/**
	 * 获取用户信息
	 */
	public static void requestUserInfo() {
		// Queues a user-info job with this manager as callback. onDbUpdateDone reacts only to
		// DownloadTaskAccess handlers, so this result triggers nothing here.
		UserInfoDbAccess userInfoDbAccess = new UserInfoDbAccess();
		userInfoDbAccess.getExtras().putInt("Type", 1);
		BaseApplication.sendLocalModifyCache(INSTANCE, userInfoDbAccess);
	}

	@Override
	public void onRequestStart(long taskId, String tag, RequestModel requestModel) {
	}

	@Override
	public void onAccessResult(long taskId, RequestModel requestModel, AccessResult result) {
	}

	@Override
	public void onDbUpdateDone(long taskId, DbCacheHandler dbCacheHandler, DBAccessResult dbAccessResult) {
		// Results from other handler classes are ignored.
		if (dbCacheHandler instanceof DownloadTaskAccess) {
			DownloadTaskAccess taskAccess = (DownloadTaskAccess) dbCacheHandler;
			// getInt yields 0 when "Type" is absent, and 0 matches no case.
			int nType = taskAccess.getExtras().getInt("Type");
			switch (nType) {
				case 1001:
					handleUidsResult(dbAccessResult);
					break;
				case 6:
					// Shows the queued toast on every screen except HomePageAty.
					if (!(ActivityStack.getInstance().getCurrentActivity() instanceof HomePageAty)) {
						Toast.makeText(appContext, appContext.getResources().getString(R.string.added_download_queue), Toast.LENGTH_SHORT).show();
					}
					// The list placed under "ListItems" by sendDownloadList.
					ArrayList<DownloadVideoModel> items = (ArrayList<DownloadVideoModel>) taskAccess.getExtras().getSerializable("ListItems");
					for (DownloadVideoModel item : items) {
						DownloadVideoCache.cacheIfAbsent(item);
						// Media type "5" items are handed straight to NewDownloadService. Other
						// items wait for startNextDownload to pick them from the cache.
						if ("5".equals(item.getMediaType())) NewDownloadService.DownloadBinder.getInstance(appContext).startDownload(item);
						// Posts one event per item, carrying the same key format that resumeVideo
						// uses for lookups.
						EventBus.getDefault().post(new ValueBox(DownloadVideoCache.buildVideoKey(item.getItemId(), item.getVideoId())));
					}
					// The flag is present only when the caller passed the optional argument to
					// sendDownloadList. Otherwise the next queued download starts right away.
					if (!taskAccess.getExtras().getBoolean("NoStartNewDownload")) {
						startNextDownload();
					}
					// The first broadcast also reaches the DownloadStatusReceiver registered in
					// init.
					appContext.sendBroadcast(new Intent("demo.service.downloading"));
					appContext.sendBroadcast(new Intent("action_add_download_video"));
					break;
				case 17:
					// The cached uid list is replaced, not merged.
					cachedUids = (ArrayList<String>) dbAccessResult.getContent();
					break;

			}
		}
	}

	/**
	 * 账号相关操作
	 */
	public static void openLoginFailActivity(int loginFailType, LoginFailResModel loginFailResModel, LoginReqModel loginReqModel) {
		// Each case builds an intent carrying the login name and password, and all cases except 6
		// also carry the failure model. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
		// started from the application context rather than from an activity. Types without a case
		// do nothing.
		switch (loginFailType) {
			case 2://昵称被占用
				Intent nickNameConflictIntent = new Intent(appContext, NickNameConflictAty.class);
				Bundle nickNameConflictExtras = new Bundle();
				nickNameConflictExtras.putSerializable("loginFailResModel", loginFailResModel);
				nickNameConflictIntent.putExtras(nickNameConflictExtras);
				nickNameConflictIntent.putExtra("uname", loginReqModel.getUname());
				nickNameConflictIntent.putExtra("upassword", loginReqModel.getUpassword());
				nickNameConflictIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(nickNameConflictIntent);
				break;
			case 3:
				Intent mergeAccountIntent = new Intent(appContext, MergeAccountAty.class);
				Bundle mergeAccountExtras = new Bundle();
				mergeAccountExtras.putSerializable("loginFailResModel", loginFailResModel);
				mergeAccountIntent.putExtras(mergeAccountExtras);
				mergeAccountIntent.putExtra("uname", loginReqModel.getUname());
				mergeAccountIntent.putExtra("upassword", loginReqModel.getUpassword());
				mergeAccountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(mergeAccountIntent);
				break;
			case 4:
				Intent activateAccountIntent = new Intent(appContext, ActivateAccountAty.class);
				Bundle activateAccountExtras = new Bundle();
				activateAccountExtras.putSerializable("loginFailResModel", loginFailResModel);
				activateAccountIntent.putExtras(activateAccountExtras);
				activateAccountIntent.putExtra("uname", loginReqModel.getUname());
				activateAccountIntent.putExtra("upassword", loginReqModel.getUpassword());
				activateAccountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(activateAccountIntent);
				break;
			case 6:
				Intent qiciNickNameIntent = new Intent(appContext, QiciNickNameAty.class);
				qiciNickNameIntent.putExtra("uname", loginReqModel.getUname());
				qiciNickNameIntent.putExtra("upassword", loginReqModel.getUpassword());
				qiciNickNameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(qiciNickNameIntent);
				break;
			case 7://手机号码被冻结
				Intent frozenMobileIntent = new Intent(appContext, FrozenMobilAty.class);
				Bundle frozenMobileExtras = new Bundle();
				frozenMobileExtras.putSerializable("loginFailResModel", loginFailResModel);
				frozenMobileIntent.putExtras(frozenMobileExtras);
				frozenMobileIntent.putExtra("uname", loginReqModel.getUname());
				frozenMobileIntent.putExtra("upassword", loginReqModel.getUpassword());
				frozenMobileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(frozenMobileIntent);
				break;
			case 8://昵称被冻结
				Intent frozenUnameIntent = new Intent(appContext, FrozenUnameAty.class);
				Bundle frozenUnameExtras = new Bundle();
				frozenUnameExtras.putSerializable("loginFailResModel", loginFailResModel);
				frozenUnameIntent.putExtras(frozenUnameExtras);
				frozenUnameIntent.putExtra("uname", loginReqModel.getUname());
				frozenUnameIntent.putExtra("upassword", loginReqModel.getUpassword());
				frozenUnameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(frozenUnameIntent);
				break;
			case 9://补充手机号码的提示
				Intent fillMobileIntent = new Intent(appContext, FillMobilAty.class);
				Bundle fillMobileExtras = new Bundle();
				fillMobileExtras.putSerializable("loginFailResModel", loginFailResModel);
				fillMobileIntent.putExtras(fillMobileExtras);
				fillMobileIntent.putExtra("uname", loginReqModel.getUname());
				fillMobileIntent.putExtra("upassword", loginReqModel.getUpassword());
				fillMobileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(fillMobileIntent);
				break;
		}

	}

	/**
	 * 按唯一标识符查询下载列表
	 *
	 * @param staticsUid 唯一标识符
	 */
	public static void requestUids(NetworkCallback networkCallback, String staticsUid) {
		// Queues a Type 1001 list query. The result feeds handleUidsResult only when the callback
		// passed is this manager.
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 1001);
		downloadTaskAccess.getExtras().putString("uids", staticsUid);
		BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
	}

	/**
	 * Type 17. cachedUids is refreshed only when the given callback is this manager.
	 */
	public void requestCachedUids(NetworkCallback networkCallback) {
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 17);
		BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
	}

	/**
	 * 开始下载
	 *
	 * @param videoUniqueIdentification 下载的视频唯一标识符
	 */
	@TargetApi(Build.VERSION_CODES.O)
	public void startDownload(String videoUniqueIdentification) {
		// Quietly ignored before init or for an empty id.
		if (appContext == null || TextUtils.isEmpty(videoUniqueIdentification)) {
			return;
		}
		// When the network type is known but is not "wifi" and the "downloadVideo" setting is off,
		// downloading stops: a toast is shown, the active transfer is cancelled, the whole cache
		// is paused and nothing starts. An "unknown" network type skips this branch and goes on to
		// start the service.
		if (!NetworkUtils.getNetworkType(appContext).equals("unknown") && !SettingsStore.isFlagOn(appContext,"downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi")) {
			ToastUtils.showToast(appContext, "", Toast.LENGTH_SHORT);
			// Cancels only when the binder reports status 200.
			if (downloadBinder != null && downloadBinder.getStatus() == 200) {
				downloadBinder.cancel();
			}
			DownloadVideoCache.pauseAll(appContext);
			return;
		}
		// Binding is asynchronous, so both binders may still be null for this call. The service
		// start below does not depend on them.
		if (downloadBinder == null) {
			bindDownloadService();
		}
		if (newBinder == null) {
			bindNewDownloadService();
		}
		Intent intent = new Intent(appContext, DownloadService.class);
		intent.putExtra("videoUniqueIdentification", videoUniqueIdentification);
		// From Android O on, a background start needs startForegroundService, and the service must
		// then call startForeground promptly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			appContext.startForegroundService(intent);
		} else {
			appContext.startService(intent);
		}
	}

	/**
	 * 根据下载信息监听，是否执行下一条视频下载
	 */
	public void startNextDownload() {
		// Prefers the first key from getFirstCompletedKey and falls back to the first downloading
		// key. If both are null, nothing starts.
		String completedKey = DownloadVideoCache.getFirstCompletedKey();
		if (completedKey == null) {
			String downloadingKey = DownloadVideoCache.getFirstDownloadingKey();
			if (downloadingKey != null) {
				startDownload(downloadingKey);
			}
		} else {
			startDownload(completedKey);
		}
	}



	/**
	 * 取消下载任务
	 */
	public void cancelActiveDownload() {
		// Same guard as in startDownload: the transfer is cancelled only with a bound binder whose
		// status is 200.
		if (downloadBinder != null && downloadBinder.getStatus() == 200) {
			downloadBinder.cancel();
		}
	}

	/**
	 * 清空下载的视频
	 */
	public void pauseAndClear() {
		// Cancels the running transfer first, then marks every cached entry paused.
		cancelActiveDownload();
		DownloadVideoCache.pauseAll(appContext);
	}


	/**
	 * 请求下载状态
	 *
	 * @param downloadStatus 下载的状态
	 */
	public void requestDownloadStatus(NetworkCallback networkCallback, int downloadStatus, String uids) {
		// Type 12, filtering by status and uid.
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 12);
		downloadTaskAccess.getExtras().putInt("downloadStatus", downloadStatus);
		downloadTaskAccess.getExtras().putString("uids", uids);
		BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
	}


	/**
	 * 更新视频下载的进度
	 *
	 * @param uid      视频的标识符
	 */
	public void updateDownloadProgress(String uid, int progress) {
		// Type 18 persists the progress and the cache is updated at once. onDbUpdateDone has no
		// case for 18, so the returned result causes no further action.
		DownloadTaskAccess taskAccess = new DownloadTaskAccess();
		taskAccess.getExtras().putInt("Type", 18);
		taskAccess.getExtras().putString("videoUniqueIdentify", uid);
		taskAccess.getExtras().putInt("key_download_progress", progress);
		BaseApplication.sendLocalModifyCache(this, taskAccess);
		DownloadVideoCache.updateProgress(uid, progress);
	}

	/**
	 * 更新视频下载的状态
	 */
	public void updateDownloadStatus(String uniqueId, int status) {
		// Type 10 writes the status to the database and mirrors it into the cache by unique id.
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 10);
		downloadTaskAccess.getExtras().putInt("downloadStatus", status);
		downloadTaskAccess.getExtras().putSerializable("videoUniqueIdentify", uniqueId);
		BaseApplication.sendLocalModifyCache(this, downloadTaskAccess);
		DownloadVideoCache.updateStatusByUniqueId(uniqueId, status);
	}

	/**
	 * Type 15 rewrites the stored URL from oldUrl to newUrl, and the cache does the same.
	 */
	public void updateVideoUrl(String oldUrl, String newUrl) {
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 15);
		downloadTaskAccess.getExtras().putString("key_video_old_url", oldUrl);
		downloadTaskAccess.getExtras().putString("key_video_new_url", newUrl);
		BaseApplication.sendLocalModifyCache(this, downloadTaskAccess);
		DownloadVideoCache.updateVideoUrl(oldUrl, newUrl);
	}


	/**
	 * 缓存中获取一个更新
	 */
	public void sendItemUpdate(NetworkCallback networkCallback, DownloadVideoModel downloadVideoModel) {
		// Type 11 sends a single model under "Item", unlike sendVideoList's "ListItems".
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 11);
		downloadTaskAccess.getExtras().putSerializable("Item", downloadVideoModel);
		BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
	}

	/**
	 * 恢复下载
	 */
	public void resumeVideo(String preVideoUniqueIdentification, String videoUniqueIdentification) {
		// The key comes from buildVideoKey, as in the events posted by onDbUpdateDone. A missing
		// entry returns without sending anything.
		String key = DownloadVideoCache.buildVideoKey(preVideoUniqueIdentification, videoUniqueIdentification);
		DownloadVideoModel downloadingModel = DownloadVideoCache.getByKey(key);
		if (downloadingModel == null) {
			return;
		}
		// The entry is removed from the cache and resent as Type 7. onDbUpdateDone has no case 7,
		// so nothing re-adds it to the cache here.
		ArrayList<DownloadVideoModel> modifyVideoList = new ArrayList<>();
		DownloadVideoCache.removeModel(downloadingModel);
		modifyVideoList.add(downloadingModel);
		getInstance().sendVideoList(this, modifyVideoList, 7);
	}

	/**
	 * 课程恢复下载
	 */
	public void resumeCourseVideo(String parents, String itemId) {
		ArrayList<DownloadVideoModel> modifyVideoList = new ArrayList<>();
		// This key is built inline as parents + "-" + itemId rather than through buildVideoKey.
		DownloadVideoModel resumeModel = DownloadVideoCache.getByKey(parents + "-" + itemId);
		if (resumeModel == null) {
			return;
		}
		// Deletes the partly downloaded course file before re-queuing, so the retry starts from an
		// empty file.
		CourseFileUtils.deleteCourseFile(appContext, CourseFileUtils.buildFileKey(resumeModel.getParents(), resumeModel.getItemType(), resumeModel.getItemId()), resumeModel.getMediaType());
		DownloadVideoCache.removeModel(resumeModel);
		modifyVideoList.add(resumeModel);
		getInstance().sendVideoList(this, modifyVideoList, 7);
	}

	/**
	 * 取消任务
	 */
	public void cancelTask(Long taskId) {
		// Unknown task ids return early without queuing the Type 10010 job.
		DownloadVideoModel cancelModel = DownloadVideoCache.getByTaskId(taskId);
		if (cancelModel == null) {
			return;
		}
		getInstance().requestCancelTask(this, taskId);
		DownloadVideoCache.removeModel(cancelModel);
	}

	public void requestCancelTask(NetworkCallback networkCallback, long taskId) {
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 10010);
		downloadTaskAccess.getExtras().putSerializable("key_task_id", taskId);
		BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
	}

	/**
	 * 发送一组更新
	 */
	public void sendVideoList(NetworkCallback networkCallback, ArrayList<DownloadVideoModel> arrayList, int type) {
		// A generic list job whose meaning depends entirely on the caller's type. resumeVideo and
		// resumeCourseVideo pass 7.
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", type);
		downloadTaskAccess.getExtras().putSerializable("ListItems", arrayList);
		BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
	}

	/**
	 * 将视频加入下载列表
	 */
	public void downloadVideos(ArrayList<DownloadVideoModel> arrayList) {
		// Each model is queued as its own one-element Type 6 job. onDbUpdateDone therefore runs
		// once per model, each time with its toast, startNextDownload and broadcasts.
		boolean isPaused = false;
		// An "unknown" network type is treated as no network.
		if (NetworkUtils.getNetworkType(appContext).equals("unknown")) {
			ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
			return;
		}
		// On a non-"wifi" network with the "downloadVideo" setting off, nothing is queued.
		if (!SettingsStore.isFlagOn(appContext, "downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi")) {
			ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.no_wifi), Toast.LENGTH_SHORT);
			return;
		} else if (!SettingsStore.isFlagOn(appContext, "downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi")) {
			isPaused = true;
		}
		if (isPaused) {
			for (DownloadVideoModel model : arrayList) {
				model.setDownloadStatus(300);
			}
		}
		for (DownloadVideoModel model : arrayList) {
			// The first model already in the cache ends the whole call. Models earlier in the list
			// have already been sent and stay queued.
			if (DownloadVideoCache.containsModel(model)) {
				ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.downloaded_queue), Toast.LENGTH_SHORT);
				return;
			}
			// Models without a video URL are skipped.
			if (TextUtils.isEmpty(model.getVideoUrl())) {
				continue;
			}
			// Stores an empty uid when NavigationUtils.isFirstFlagOn is true for the model's
			// parents, otherwise the uid saved under "uids".
			if (NavigationUtils.isFirstFlagOn(model.getParents())) {
				model.setUids("");
			} else {
				model.setUids(SettingsStore.getStringOrDefault(appContext, "uids"));
			}
			// Every file goes under the storage root in an "AESCourses" directory.
			String filePath = CourseFileUtils.getStorageRoot(appContext)
					.concat(File.separator).concat("AESCourses");
			File appDir = new File(filePath);
			String fileName = "";
			// An empty region uses itemId_title. For example itemId "42" and title "Intro" give
			// "42_Intro", and with media type "3" the path becomes ".../AESCourses/42_Intro.pdf".
			// A null region fails equalsIgnoreCase and takes the pay-type naming branch.
			if ("".equalsIgnoreCase(model.getRegion())) {
				fileName = model.getItemId() + "_" + model.getTitle();
			} else {
				fileName = PayCodes.getPayType(model.getParents())
						+ "_"
						+ model.getItemType() + "_" + model.getItemId();
			}
			fileName = fileName + "";
			filePath = appDir + "/" + fileName;
			if (TextUtils.equals(model.getMediaType(), "3")) {
				filePath += ".pdf";
			} else if (TextUtils.equals(model.getMediaType(), "4")) {
				filePath += ".zip";
			} else if (TextUtils.equals(model.getMediaType(), "5")) {
				// Media type "5" uses a "VIDEO_itemId_videoId" path when the region is "jinku",
				// and otherwise the path that CourseFileUtils returns.
				filePath = "jinku".equalsIgnoreCase(model.getRegion()) ? appDir + "/" + "VIDEO_" + model.getItemId() + "_" + model.getVideoId()
						: CourseFileUtils.getCourseFile(appContext, fileName, "5").getPath();
			}
			// The directory must exist before createNewFile below, or that call throws.
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			File file = new File(filePath);
			// Creates an empty placeholder file. If that fails, the error is printed and the path
			// is still set and queued.
			if (!file.exists() || !file.isFile()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			model.setFilePath(filePath);
			ArrayList<DownloadVideoModel> items = new ArrayList<>();
			items.add(model);
			// Queued without the optional flag, so the next download starts after the add.
			sendDownloadList(this, items);
		}
	}

	/**
	 * Any value passed for the optional argument suppresses the automatic next download.
	 * sendDownloadList checks only the argument's presence, so downloadVideo(m, 0) suppresses it
	 * too.
	 */
	public void downloadVideo(DownloadVideoModel fullModel, int... noStartNewDownload) {
		ArrayList<DownloadVideoModel> items = new ArrayList<>();
		items.add(fullModel);
		if (noStartNewDownload.length > 0) {
			sendDownloadList(this, items, noStartNewDownload[0]);
		} else {
			sendDownloadList(this, items);
		}
	}

	/**
	 * 为每个视频设置文件路径，并按顺序交给 VideoSizeFetcher 处理
	 */
	public void startVideoDownloads(ArrayList<DownloadVideoModel> downloadVideoList) {
		// Applies the same network and setting checks as downloadVideos, but hands models to
		// VideoSizeFetcher instead of queuing them directly.
		boolean isPaused = false;
		if (NetworkUtils.getNetworkType(appContext).equals("unknown")) {
			ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
			return;
		}
		if (!SettingsStore.isFlagOn(appContext, "downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi")) {
			ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.no_wifi), Toast.LENGTH_SHORT);
			return;
		} else if (!SettingsStore.isFlagOn(appContext, "downloadVideo") && !NetworkUtils.getNetworkType(appContext).equals("wifi")) {
			isPaused = true;
		}
		if (isPaused) {
			for (DownloadVideoModel downloadVideoModel : downloadVideoList) {
				downloadVideoModel.setDownloadStatus(300);
			}
		}
		// index counts every model, including skipped ones. For [a without URL, b], a is skipped
		// and index goes from 0 to 1, so b gets start(1) rather than start().
		int index = 0;
		for (DownloadVideoModel model : downloadVideoList) {
			if (DownloadVideoCache.containsModel(model)) {
				ToastUtils.showToast(appContext, appContext.getResources().getString(R.string.downloaded_queue), Toast.LENGTH_SHORT);
				return;
			}
			if (TextUtils.isEmpty(model.getVideoUrl())) {
				index++;
				continue;
			}
			if (NavigationUtils.isFirstFlagOn(model.getParents())) {
				model.setUids("");
			} else {
				model.setUids(SettingsStore.getStringOrDefault(appContext, "uids"));
			}
			String filePath = CourseFileUtils.getStorageRoot(appContext)
					.concat(File.separator).concat("AESCourses");
			File appDir = new File(filePath);
			String fileName = "";
			if ("".equalsIgnoreCase(model.getRegion())) {
				fileName = model.getItemId() + "_" + model.getTitle();
			} else {
				fileName = PayCodes.getPayType(model.getParents())
						+ "_"
						+ model.getItemType() + "_" + model.getItemId();
			}
			fileName = fileName + "";

			filePath = appDir + "/" + fileName;
			if (TextUtils.equals(model.getMediaType(), "3")) {
				filePath += ".pdf";
			} else if (TextUtils.equals(model.getMediaType(), "4")) {
				filePath += ".zip";
			} else if (TextUtils.equals(model.getMediaType(), "5")) {
				// For media type "5" the file name is repeated as a subdirectory,
				// ".../AESCourses/name/name". No directory or file is created here.
				filePath = filePath + "/" + fileName;
			}
			model.setFilePath(filePath);
			VideoSizeFetcher sizeFetcher = new VideoSizeFetcher(model);
			if (index == 0) {
				sizeFetcher.start();
			} else {
				sizeFetcher.start(index);
			}
			index++;
		}
	}

	/**
	 * Type 6 is the job onDbUpdateDone handles to register and start downloads. The optional
	 * argument is checked only for presence.
	 */
	public void sendDownloadList(NetworkCallback networkCallback, ArrayList<DownloadVideoModel> downloadVideoList, int... noStartNewDownload) {
		DownloadTaskAccess downloadTaskAccess = new DownloadTaskAccess();
		downloadTaskAccess.getExtras().putInt("Type", 6);
		downloadTaskAccess.getExtras().putSerializable("ListItems", downloadVideoList);
		if (noStartNewDownload.length > 0) {
			downloadTaskAccess.getExtras().putBoolean("NoStartNewDownload", true);
		}
		BaseApplication.sendLocalModifyCache(networkCallback, downloadTaskAccess);
	}




}
