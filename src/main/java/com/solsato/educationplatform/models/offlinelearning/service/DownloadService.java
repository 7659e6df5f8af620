/*
 * Downloads one course media item at a time as a started and bound Android service, reporting
 * status and progress through broadcasts and through DownloadBinder. onStartCommand looks the item
 * up in DownloadVideoCache, builds a DownloadTask2 for its file and attaches downloadCallback. The
 * callback writes each status back to the cache through saveDownloadState, and when status 400
 * arrives it post-processes the file: it unzips type "4" archives on an io thread, leaves type "3"
 * alone, and runs the byte transform in processEncryptionFile on every other type. The fields
 * downloadTask, progress, progressText, downloadBytes and isIdle are shared between the callback,
 * the binder and the start path, and resetState clears them together. A connectivity receiver
 * registered in onCreate tracks reconnection, triggers update checks and resumes a pending
 * download on wifi.
 */
package com.solsato.educationplatform.models.offlinelearning.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.recommend.ui.activity.WebviewAty;

import app.config.AnywherePopManager;
import app.codec.SettingsStore;
import app.course2.ToastUtils;
import app.course2.ZipExtractor;
import app.download2.CourseFileUtils;
import app.download2.DownloadListener;
import app.download2.DownloadTask2;
import app.download2.DownloadVideoCache;
import app.download2.OfflineException;
import app.util.LogUtil;
import app.naming.PayCodes;
import app.network.NetworkUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import app.update.AppUpdateManager;
import app.util.ActivityStack;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

public class DownloadService extends Service {

    /**
     * Null whenever no download is active; every binder call checks it first, so binder calls are
     * no-ops after resetState.
     */
    private DownloadTask2 downloadTask;
    private String videoUniqueIdentification;
    /**
     * Whole percent from 0 to 100, written by onProgress and read by the binder and by
     * saveDownloadState.
     */
    private int progress;
    private String progressText;
    private long downloadBytes;
    /**
     * True until onStartCommand starts a task; while true onProgress ignores updates, so a reset
     * task cannot repaint old progress.
     */
    private boolean isIdle = true;
    private final DownloadBinder binder = new DownloadBinder();

    private Notification notification;

    /**
     * Client-facing handle returned from onBind; it reads the service fields directly, so the
     * values seen are those of the current item only.
     */
    public class DownloadBinder extends Binder {
        public void pause() {
            if (downloadTask == null) return;
            downloadTask.pause();
        }

        public void toggleDownload() {
            if (downloadTask == null) return;
            // Status 100 starts the task; the status is read again below, so a task that moved to
            // 300 is reset in the same call.
            if (downloadTask.getStatus() == 100)
                downloadTask.start();
            if (downloadTask.getStatus() == 300)
                downloadTask.reset();
        }

        public void updateTask(String downloadUrl) {
            if (downloadTask == null) return;
            downloadTask.updateUrl(downloadUrl);
        }

        public int getStatus() {
            // With no task this reports 100, the same status the start broadcast sends, so callers
            // see an idle service and a freshly started one alike.
            if (downloadTask == null) return 100;
            return downloadTask.getStatus();
        }

        public void cancel() {
            if (downloadTask == null) return;
            downloadTask.cancel();
        }

        public int getProgress() {
            return progress;
        }

        public String getProgressText() {
            return progressText;
        }

        public String getVideoId() {
            return videoUniqueIdentification;
        }

        public boolean isIdle() {
            return isIdle;
        }
    }


    private final DownloadListener downloadCallback = new DownloadListener() {
        @Override
        public void onStart() {
            stopSelf();
            resetState();
        }

        @Override
        public void onStatusChanged(String videoUniqueIdentification, int status) {
            // The intent takes the id held before this call; the field is updated afterwards only
            // when the callback passes a non-empty id.
            Intent intent = new Intent("demo.service.downloading");
            intent.putExtra("status", status).putExtra("videoUniqueIdentification", DownloadService.this.videoUniqueIdentification);
            if (!TextUtils.isEmpty(videoUniqueIdentification)) {
                DownloadService.this.videoUniqueIdentification = videoUniqueIdentification;
            }
            // Persisting comes before the switch so the cache holds the new status even for codes
            // that send no broadcast.
            saveDownloadState(status);
            switch (status) {
                case 400:
                    DownloadVideoModel model = null;
                    // Post-processing runs only when the cache has tasks and holds this item; a
                    // missing model returns before any broadcast or state reset.
                    if (DownloadVideoCache.getTaskMap() != null
                            && DownloadVideoCache.getTaskMap().size() != 0) {
                        model = DownloadVideoCache.getByKey(DownloadService.this.videoUniqueIdentification);
                        if (model == null) return;

                        // The media type travels in the downloading broadcast only when this is
                        // the single cached task.
                        if (DownloadVideoCache.getTaskMap().size() == 1) {
                            intent.putExtra("mediaType", model.getMediaType());
                        }

                        String mediaType = model.getMediaType();
                        // Type "4" is an archive that is unpacked, type "3" is left as downloaded,
                        // and all other types get the header byte transform with isEncrypted true.
                        if (TextUtils.equals(mediaType, "3") || TextUtils.equals(mediaType, "4")) {
                            if (TextUtils.equals(mediaType, "4")) {
                                startUnzip(model.getParents(), model.getItemId());
                            }
                        } else {
                            DownloadService.processEncryptionFile(model.getFilePath(), true, mediaType);
                        }
                    }

                    // The status broadcast is sent before the reset so receivers can still match
                    // it to the current id; the downloaded broadcast then reuses the id, which
                    // resetState does not clear.
                    sendBroadcast(intent);
                    stopSelf();
                    resetState();

                    Intent downloadComplete = new Intent("demo.service.downloaded");
                    downloadComplete.putExtra("videoUniqueIdentification", DownloadService.this.videoUniqueIdentification);
                    if (model != null) {
                        downloadComplete.putExtra(getString(R.string.intent_extra_mediaType), model.getMediaType());
                    }
                    sendBroadcast(downloadComplete);

                    break;
                case 200:
                case 300:
                    sendBroadcast(intent);
                    break;
            }
        }

        @Override
        public void onProgress(long finishedBytes, long totalBytes) {
            if (isIdle) return;
            // A non-positive total would divide by zero or give a meaningless percent, so such
            // updates are dropped.
            if (totalBytes <= 0) return;
            // Integer division floors the percent: 37 of 200 bytes gives 3700 / 200 = 18. The
            // multiply is done in long, so large byte counts do not overflow int.
            progress = (int) ((100 * finishedBytes) / totalBytes);
            Intent intent = new Intent("demo.service.progress");
            intent.putExtra("videoUniqueIdentification", videoUniqueIdentification);
            intent.putExtra("progress", progress);
            sendBroadcast(intent);

            // progressText only follows values up to 100, so a finished count above the total
            // leaves the last text in place.
            if (progress <= 100) {
                progressText = Math.round((100 * finishedBytes) / totalBytes) + "%";
            }
            DownloadService.this.downloadBytes = finishedBytes;
        }

        @Override
        public void onError(OfflineException e, int status) {
            // On error the state is persisted but not reset, so the binder still reports the
            // failed item's progress until the next start.
            stopSelf();
            saveDownloadState(status);

            Intent intent = new Intent("demo.service.downloading");
            // Listeners get the numeric error code together with the item id so they can tell
            // which download failed.
            intent.putExtra("errorCode", e.getErrorCode().getCode());
            intent.putExtra("videoUniqueIdentification", videoUniqueIdentification);
            sendBroadcast(intent);
        }
    };

    /**
     * Clears every per-download field at once; videoUniqueIdentification is kept so later
     * broadcasts and saves still name the last item.
     */
    private void resetState() {
        progress = 0;
        downloadBytes = 0;
        progressText = null;
        downloadTask = null;
        isIdle = true;
    }

    /**
     * Writes the service's view of the download into the cached model. Progress and text are
     * copied only when set, so a reset service does not overwrite stored progress with 0 or null,
     * while downloadBytes is always copied.
     */
    private void saveDownloadState(int status) {
        DownloadVideoModel model = DownloadVideoCache.getByKey(videoUniqueIdentification);
        if (model == null) return;
        model.setDownloadStatus(status);
        if (progress > 0) {
            model.setProgress(progress);
        }
        if (progressText != null) {
            model.setProgressText(progressText);
        }

        model.setDownloadBytes(downloadBytes);
        DownloadVideoCache.saveModel(model);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onCreate() {
        // From API 26 a started service must enter the foreground; the channel is silent and
        // without lights so progress does not disturb the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("downloadSingleVideo", "下载服务", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.enableLights(false);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "downloadSingleVideo")
                    .setSmallIcon(R.drawable.ic_stat_app_transparent)
                    .setContentTitle("金融之路，伴您同行！")
                    .setContentIntent(PlayerService.buildMainPendingIntent(this))
                    .build();
            // Kept in a field so onStartCommand can call startForeground again with the same
            // notification on each start.
            this.notification = notification;
            startForeground(1, notification);
        }

        // registerReceiver returns the current sticky connectivity intent, which the receiver uses
        // to skip the delivery that follows registration.
        connectivityIntent = registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        // unregisterReceiver throws if the receiver is not registered, so a failure here is only
        // logged and the rest of teardown still runs.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a system restart with nothing to redeliver, so there is no item
        // to download.
        if (intent == null) return 0;
        super.onStartCommand(intent, flags, startId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification != null) {
            startForeground(1, notification);
        }

        // A justInit start only brings the service up in the foreground without touching any
        // download.
        boolean justInit = intent.getBooleanExtra("justInit", false);
        if (justInit) return 0;

        String videoUniqueIdentification = intent.getStringExtra("videoUniqueIdentification");
        DownloadVideoModel model = DownloadVideoCache.getByKey(videoUniqueIdentification);
        // a start sent while this item still ran arrives after it finished: it is not downloaded again
        if (model != null && model.getDownloadStatus() == 400) {
            return 0;
        }
        // Switching to another item clears the previous item's progress before the id is replaced.
        if (!TextUtils.equals(videoUniqueIdentification, this.videoUniqueIdentification)) {
            resetState();
        }

        this.videoUniqueIdentification = videoUniqueIdentification;
        // After this step downloadTask is always null, so each accepted start builds a new task
        // from the cached URL.
        if (downloadTask != null) {
            resetState();
        }

        if (this.videoUniqueIdentification != null && model != null) {
            // Media type "5" is never downloaded by this service.
            if ("5".equalsIgnoreCase(model.getMediaType())) {
                return 0;
            }
            // The file key joins pay type, item type and item id with underscores, e.g. pay type
            // P, item type 1 and item id 42 give "P_1_42".
            String fileKey = PayCodes.getPayType(model.getParents()) + "_" + model.getItemType() + "_" + model.getItemId();
            if (downloadTask == null) {
                File file = CourseFileUtils.getCourseFile(this, fileKey, model.getMediaType());
                if ("5".equalsIgnoreCase(model.getMediaType())) {
                    return 0;
                } else {
                    downloadTask = new DownloadTask2(file, model.getVideoUrl(), model.getMediaType());
                }
            }
            // The listener is attached before start so the first status and progress events reach
            // the callback.
            downloadTask.setListener(downloadCallback);
            downloadTask.start();

            Intent broadcast = new Intent("demo.service.downloading");
            broadcast.putExtra("status", 100)
                    .putExtra("videoUniqueIdentification", DownloadService.this.videoUniqueIdentification);
            sendBroadcast(broadcast);
            // isIdle turns false only after the start broadcast, so onProgress begins forwarding
            // progress from here on.
            isIdle = false;
        }
        return 0;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app task is swiped away the running download is paused, not cancelled, and the
        // service state is cleared.
        super.onTaskRemoved(rootIntent);

        if (downloadTask != null) {
            downloadTask.pause();
            resetState();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Reversibly transforms a media file's header in place and returns false only when the file is
     * missing or an I/O error occurs. The marker byte sits at offset 0, or at the last byte for
     * type "2"; a marker matching neither known value means an older file and is left alone. Bytes
     * in the head are XORed with their own index, so applying the same step again restores them,
     * and the marker is rewritten to the target value.
     */
    public static boolean processEncryptionFile(final String filePath, final boolean isEncrypted, final String mediaType) {
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.logInfo("SecurityCheck", filePath + " 不存在，" + (isEncrypted ? "文件加密失败!" : "文件解密失败!"));
            return false;
        }
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(new File(filePath), "rw");
            if (TextUtils.equals(mediaType, "2")) {
                raf.seek(raf.length() - 1);
            }
            byte originType = raf.readByte();
            // Files without one of the two marker values are treated as already usable and
            // reported as success.
            if (originType != 79 && originType != 87) {
                LogUtil.logInfo("SecurityCheck", "旧资源文件，无需处理!");
                return true;
            }

            // Each direction runs only from the opposite marker, so calling twice with the same
            // flag does not XOR the head twice.
            boolean doEncrypt = isEncrypted && originType == 87;
            boolean doDecrypt = !isEncrypted && originType == 79;

            if (!doEncrypt && !doDecrypt) {
                LogUtil.logInfo("SecurityCheck", (isEncrypted ? "文件已加密" : "文件已解密") + "，无需处理!");
                return true;
            }

            raf.seek(0);
            byte originHead = isEncrypted ? (byte) 79 : (byte) 87;
            // Type "2" keeps its marker at the end, so the head starts at 0 and has 100 bytes;
            // other types have 101, with byte 0 holding the marker.
            int headLength = TextUtils.equals(mediaType, "2") ? 100 : 101;
            long rafLength = raf.length();
            if (TextUtils.equals(mediaType, "2")) {
                // For type "2" the head stops before the last byte so the marker is never XORed: a
                // 50-byte file gives a head of 49, then byte 49 gets the marker. Other types use
                // the whole file when it is shorter than 101 bytes.
                headLength = rafLength > headLength ? headLength : (int) rafLength - 1;
            } else {
                headLength = rafLength < headLength ? (int) rafLength : headLength;
            }

            channel = raf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, headLength);
            for (int i = 0; i < headLength; i++) {
                // 位异或运算加解密
                if (i == 0 && !TextUtils.equals(mediaType, "2")) {
                    buffer.put(i, originHead);
                } else {
                    // XOR with the index changes byte i by i, e.g. byte 5 holding 0x0A becomes
                    // 0x0F and returns to 0x0A on the next pass.
                    buffer.put(i, (byte) (buffer.get(i) ^ i));
                }
            }
            // force writes the mapped changes to storage before the channel is closed in the
            // finally block.
            buffer.force();
            buffer.clear();

            if (TextUtils.equals(mediaType, "2")) {
                buffer = channel.map(FileChannel.MapMode.READ_WRITE, rafLength - 1, 1);
                buffer.put(0, originHead);
                buffer.force();
                buffer.clear();
            }

            return true;
        } catch (Exception e) {
            LogUtil.logInfo("SecurityCheck", (isEncrypted ? "Encrypt" : "Decrypt") + " error: " + Log.getStackTraceString(e));
            return false;
        } finally {
            try {
                if (channel != null) {
                    channel.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the same key shape as the start path but with item type fixed at 0, so archive paths
     * are found for that item type only.
     */
    public String buildFileName(String parents, String itemId) {
        return PayCodes.getPayType(parents) + "_" + 0 + "_" + itemId;
    }

    private void startUnzip(String parents, String itemId) {

        // Extraction runs on an io thread and results are delivered on the main thread, where the
        // toast and broadcast are sent.
        Observable.<String>create(emitter -> extractZipFile(parents, itemId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(DownloadService.this, "解压失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {
                        // The completion broadcast carries type "4" with parents and item id so
                        // receivers can locate the unpacked folder.
                        Intent unzipCompleteIntent = new Intent("action_zip_complete");
                        unzipCompleteIntent.putExtra(getString(R.string.intent_extra_mediaType), "4");
                        unzipCompleteIntent.putExtra(getString(R.string.intent_extra_parents), parents);
                        unzipCompleteIntent.putExtra(getString(R.string.intent_extra_itemId), itemId);
                        sendBroadcast(unzipCompleteIntent);
                    }
                });
    }

    /**
     * Unpacks the downloaded archive into AESCourses under the storage root, in a folder named by
     * the same key. When the archive file does not exist, neither completion nor error is emitted,
     * so no broadcast or toast follows.
     */
    private void extractZipFile(String parents, String itemId, Emitter emitter) throws Exception {
        String fileKey = buildFileName(parents, itemId);
        File file = CourseFileUtils.getCourseFile(this, fileKey, "4");
        if (file.exists()) {
            try {
                ZipExtractor.extract(file.getAbsolutePath(),
                        CourseFileUtils.getStorageRoot(this) + File.separator + "AESCourses" + File.separator + buildFileName(parents, itemId));

                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        }
    }

    /**
     * Walks finished downloads and applies the transform to any whose marker still holds the value
     * processEncryptionFile transforms from when isEncrypted is true. Items with no path, not at
     * status 400, of type "3" or "4", or whose file is gone are skipped.
     */
    public static void verifyDownloadedFiles(ArrayList<DownloadVideoModel> downloadedVideoModels) {
        for (DownloadVideoModel model : downloadedVideoModels) {
            if (TextUtils.isEmpty(model.getFilePath()) || model.getDownloadStatus() != 400) continue;
            if (TextUtils.equals(model.getMediaType(), "3") || TextUtils.equals(model.getMediaType(), "4")) continue;
            if (!new File(Objects.requireNonNull(model.getFilePath())).exists()) continue;

            try {
                RandomAccessFile accessFile = new RandomAccessFile(new File(model.getFilePath()), "rw");
                if (TextUtils.equals(model.getMediaType(), "2")) {
                    // Type "2" keeps its marker at the last byte, the same layout
                    // processEncryptionFile reads.
                    accessFile.seek(accessFile.length() - 1);
                }
                byte originHead = accessFile.readByte();
                if (originHead == 87) {
                    DownloadService.processEncryptionFile(model.getFilePath(), true, model.getMediaType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts true so the first loss of network is seen as a change; it returns to true only after
     * a reconnect is handled below.
     */
    private boolean networkConnected = true;
    private Intent connectivityIntent;

    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (connectivityIntent != null) {// 对应动态广播，注册时，会接收一次广播
                    connectivityIntent = null;
                    return;
                }

                String networkType = NetworkUtils.getNetworkType(context);
                // Reconnect handling runs only on the change from an "unknown" network type to a
                // known one, not on every connectivity broadcast.
                if (!networkConnected && !networkType.equals("unknown")) {
                    // A sign-in broadcast is sent only when a user id is stored in settings.
                    String uid = SettingsStore.getStringOrDefault(context, "uids");
                    if (!TextUtils.isEmpty(uid)) {
                        Intent signIntent = new Intent("signin_action");
                        signIntent.putExtra("type", "998");
                        context.sendBroadcast(signIntent);
                    }
                    AnywherePopManager.getInstance(context).requestPopWinsForPage("");// 网络连接
                    networkConnected = true;
                } else if (networkType.equals("unknown")) {
                    networkConnected = false;
                }

                // The update check and download resume below run on every connected broadcast,
                // whether or not the state changed.
                NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.isConnected()) {
                    Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
                    // 在显示更新对话框时，不检测更新
                    if (!(currentActivity instanceof StartPageAty) && !AppUpdateManager.dialogShowing) {
                        // On this page with title gestures enabled the handler returns at once,
                        // which also skips resuming downloads.
                        if (currentActivity instanceof WebviewAty && ((WebviewAty) currentActivity).titleGestureEnabled) {
                            return;
                        }
                        AppUpdateManager.getInstance(context).checkUpdate(true);
                    }

                    // A completed-key entry takes priority over the downloading key when choosing
                    // which item to resume.
                    String downloadingKey = DownloadVideoCache.getCompletedKey();
                    if (TextUtils.isEmpty(downloadingKey)) {
                        downloadingKey = DownloadVideoCache.getDownloadingKey();
                    }
                    if (TextUtils.isEmpty(downloadingKey)) return;

                    // Off wifi the download is not restarted and only a toast is shown; on wifi
                    // OfflineDownloadManager restarts it by key.
                    if (!NetworkUtils.getNetworkType(context).equals("wifi")) {
                        ToastUtils.showToast(context, "网络切换至非wifi环境，已为您暂停下载，请去下载管理开启", Toast.LENGTH_LONG);
                    } else {
                        OfflineDownloadManager.getInstance().startDownload(downloadingKey);
                        ToastUtils.showToast(context, "网络已切换至wifi环境，正在为您执行下载任务", Toast.LENGTH_LONG);
                    }
                }
            }
        }
    };
}
