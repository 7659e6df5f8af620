package app.download2;

public interface DownloadListener {
	/** 下载失败（错误码） */
	void onError(OfflineException exception, int code);

	/** 下载进度 */
	void onProgress(long finished, long total);

	/**
	 * 下载状态变更
	 * 
	 * @param uid
	 * @param state
	 */
	void onStatusChanged(String uid, int state);

	/** 开始下载 */
	void onStart();
}
