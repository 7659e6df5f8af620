/*
 * Keeps an in-process, insertion-ordered map of download models keyed by buildKey, so the UI and
 * the download service share one view of each video's status and progress. Status codes are plain
 * ints: pauseAll sets 300 and resumeAll sets 100, and neither touches 400, which isAllDownloaded
 * treats as finished. Changes the service must learn about are sent to OfflineDownloadManager with
 * a callback that ignores every result. Insertions and removals lock on the map, while lookups and
 * status loops iterate it directly.
 */
package app.download2;

import android.content.Context;
import android.text.TextUtils;

import app.cachedb.DbCacheHandler;
import app.codec.SettingsStore;
import app.network.NetworkCallback;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存当前下载的视频对象，用来与用户界面数据进行交互
 */
public class DownloadVideoCache {
	/**
	 * Every method is empty, so requests made through it are fire-and-forget and neither success
	 * nor failure is observed here.
	 */
	private static final NetworkCallback emptyCallback = new NetworkCallback() {

		@Override
		public void onRequestFailed(long taskId, String tag, RequestModel requestModel, boolean canceled,
				boolean failed) {
		}

		@Override
		public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
		}

		@Override
		public void onDbUpdateDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {
		}

		@Override
		public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel,
				boolean cached) {
		}

		@Override
		public void onRequestStart(long taskId, String tag, RequestModel requestModel) {
		}

		@Override
		public void onDbQueryDone(long taskId, DbCacheHandler handler, DBAccessResult dbAccessResult) {
		}
		
	};
	/**
	 * Insertion order decides which entry the first-match scans return; putting an existing key
	 * keeps that entry's original position.
	 */
	private static final LinkedHashMap<String, DownloadVideoModel> taskMap = new LinkedHashMap<String, DownloadVideoModel>();

	/**
	 * 将数据缓存至内存中（已存在则忽略）
	 */
	public static void cacheIfAbsent(DownloadVideoModel model) {
		if (model == null) {
			return;
		}
		synchronized (taskMap) {
			// An existing entry is kept and the service is not notified, unlike saveModel, which
			// overwrites and notifies.
			if (taskMap.containsKey(buildKey(model))) {
				return;
			}
			taskMap.put(buildKey(model), model);
		}
	}

	/**
	 * 根据下载返回的taskid查询缓存下载信息
	 * 
	 * @param taskId
	 *            下载返回的taskid
	 */
	public static DownloadVideoModel getByTaskId(Long taskId) {
		// Scans in insertion order and returns the first model whose task id matches, or null.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value != null && value.getTaskId() == taskId) {
				return value;
			}
		}
		return null;
	}

	/**
	 * （用于仅获取状态为200的第一条记录）
	 */
	public static String getFirstCompletedKey() {
		// The key is recomputed by buildKey, so it equals the map key only while the model's
		// region, parents, item id and video id are unchanged. A null value would throw here,
		// whereas getCompletedKey skips it.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value.getDownloadStatus() == 200) {
				return buildKey(value);
			}
		}
		return null;
	}

	/**
	 * 获取状态为200的记录key（跳过空值）
	 */
	public static String getCompletedKey() {
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value != null && value.getDownloadStatus() == 200) {
				return buildKey(value);
			}
		}
		return null;
	}

	/**
	 * 根据videomodel生成key
	 */
	public static String buildKey(DownloadVideoModel model) {
		if (model == null) {
			return null;
		}
		// Region "jinku" in any letter case gives JINKUVIDEO_<itemId>_<videoId>, so item 12 and
		// video 7 give "JINKUVIDEO_12_7"; any other region gives <parents>-<itemId>, such as
		// "A-12".
		if ("jinku".equalsIgnoreCase(model.getRegion())) {
			return "JINKUVIDEO_" + model.getItemId() + "_"
					+ model.getVideoId();
		} else {
			return model.getParents() + "-"
					+ model.getItemId();
		}
	}

	/**
	 * 根据courseId和videoId生成key
	 */
	public static String buildVideoKey(String courseId, String videoId) {
		// With a non-empty videoId this matches buildKey for a jinku model; with an empty one the
		// trailing part is left off, a form buildKey never produces.
		if (TextUtils.isEmpty(videoId)) {
			return "JINKUVIDEO_" + courseId;
		} else {
			return "JINKUVIDEO_" + courseId + "_" + videoId;
		}
	}

	/**
	 * （用于仅获取状态为100的第一条记录）
	 */
	public static String getFirstDownloadingKey() {
		// Same null handling as getFirstCompletedKey versus getCompletedKey, here for status 100.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value.getDownloadStatus() == 100) {
				return buildKey(value);
			}
		}
		return null;
	}

	/**
	 * 获取状态为100的记录key（跳过空值）
	 */
	public static String getDownloadingKey() {
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value != null && value.getDownloadStatus() == 100) {
				return buildKey(value);
			}
		}
		return null;
	}

	/**
	 * 根据model生成key，并检查是否存在
	 */
	public static boolean containsModel(DownloadVideoModel model) {
		String keys = buildKey(model);
		return taskMap.containsKey(keys);
	}

	/**
	 * 缓存中数据是否全部为400状态
	 */
	public static boolean isAllDownloaded() {
		// Null values are skipped, and an empty map returns true.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value != null
					&& value.getDownloadStatus() != 400) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 缓存中数据是否全部为300或400状态
	 */
	public static boolean isAllPausedOrDownloaded() {
		// Unlike isAllDownloaded, a null value would throw here; an empty map returns true.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value.getDownloadStatus() != 300
					&& value.getDownloadStatus() != 400) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 缓存中该数据是否为400状态
	 * 
	 * @param courseId
	 *            课程id
	 * @param videoId
	 *            视频号
	 */
	public static boolean isDownloaded(String courseId, String videoId) {
		// Uses the non-jinku key form, so courseId and videoId take the parents and item id
		// positions: "5" and "9" look up "5-9".
		DownloadVideoModel model = getByKey(courseId + "-" + videoId);
		return null != model && model.getDownloadStatus() == 400;
	}

	/**
	 * 将非400状态的数据置为300，并同步到下载管理器
	 */
	public static void pauseAll(Context context) {
		// Statuses change per model only in memory; the service gets one bulk request for status
		// 300 using the uids stored in settings.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value.getDownloadStatus() != 400) {
				value.setDownloadStatus(300);
			}
		}
		OfflineDownloadManager.getInstance().requestDownloadStatus(
				emptyCallback,
				300,
				SettingsStore.getStringOrDefault(context,
						"uids"));
	}

	public static void replaceAll(ArrayList<DownloadVideoModel> list) {
		synchronized (taskMap) {
			// The map is cleared first, so models missing from list are dropped; for duplicate
			// keys the later model is kept, and a null model goes under the null key.
			taskMap.clear();
			for (DownloadVideoModel model : list) {
				taskMap.put(buildKey(model), model);
			}
		}
	}

	public static void removeModel(DownloadVideoModel model) {
		synchronized (taskMap) {
			taskMap.remove(buildKey(model));
		}
	}

	/**
	 * 保存model到缓存中，并提交给下载管理器
	 * 
	 * @param model
	 *            数据
	 */
	public static void saveModel(DownloadVideoModel model) {
		if (model == null)
			return;
		synchronized (taskMap) {
			// Overwrites any model under the same key, then notifies the service outside the lock.
			taskMap.put(buildKey(model), model);
		}
		OfflineDownloadManager.getInstance().sendItemUpdate(emptyCallback, model);
	}

	public static void updateProgress(String key, int progress) {
		// Unknown keys are ignored, and the new progress stays in memory without notifying the
		// service.
		DownloadVideoModel video = getByKey(key);
		if (video != null) {
			video.setProgress(progress);
		}
	}

	public static void updateStatusByUniqueId(String uniqueId, int status) {
		// Every model with this unique id is updated, not only the first. Status 400 forces
		// progress to 100, 100 and 500 reset it to 0, and other statuses keep progress as it is.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value != null
					&& TextUtils.equals(value.getVideoUniqueIdentification(),
							uniqueId)) {
				value.setDownloadStatus(status);
				if (status == 400) {
					value.setProgress(100);
				}
				if (status == 100) {
					value.setProgress(0);
				}
				if (status == 500) {
					value.setProgress(0);
				}
				OfflineDownloadManager.getInstance().sendItemUpdate(emptyCallback, value);
			}
		}
	}

	public static void updateVideoUrl(String oldUrl, String newUrl) {
		// The URL is not part of buildKey, so saveModel's put replaces the existing entry without
		// a structural change and the iteration is not disturbed.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value != null
					&& TextUtils.equals(value.getVideoUrl(), oldUrl)) {
				value.setVideoUrl(newUrl);
				saveModel(value);
			}
		}
	}

	/**
	 * 遍历taskMap，将非400状态的数据更新为100状态
	 */
	public static void resumeAll() {
		// Changes memory only; unlike pauseAll, nothing is sent to the download service.
		for (Map.Entry<String, DownloadVideoModel> entry : taskMap.entrySet()) {
			DownloadVideoModel value = entry.getValue();
			if (value.getDownloadStatus() != 400) {
				value.setDownloadStatus(100);
			}
		}
	}

	/**
	 * 从taskMap中获取下载的model，传入参数为String类型
	 */
	public static DownloadVideoModel getByKey(String key) {
		return taskMap.get(key);
	}

	/**
	 * Returns the live map itself, so callers see the cache and can change it directly.
	 */
	public static LinkedHashMap<String, DownloadVideoModel> getTaskMap() {
		return taskMap;
	}

	public static ArrayList<String> toKeyList(
			LinkedHashMap<String, DownloadVideoModel> taskMap) {
		// Copies the given map's keys in its iteration order; the parameter shadows the static
		// field.
		return new ArrayList<String>(taskMap.keySet());
	}

	public static boolean containsKey(String key) {
		return taskMap.containsKey(key);
	}

}
