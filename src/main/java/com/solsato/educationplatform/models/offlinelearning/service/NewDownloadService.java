/*
 * Runs the offline video download service: when it is created it registers with the Aria
 * downloader, and on creation and on each bind it asks the server for a fresh m3u8 address for
 * every unfinished task, then updates that task and resumes or resets it. Aria's task callbacks
 * reach the handle methods through the listener proxy. Each handler writes a status or progress to
 * OfflineDownloadManager, keyed by the task's extend field, and posts an EventBus event. Clients
 * bind through bind() and use the shared DownloadBinder to create, stop, resume or cancel tasks.
 */
package com.solsato.educationplatform.models.offlinelearning.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.event.CountedLabel;
import com.solsato.educationplatform.R;
import event.FileStore;
import event.ResponseParser;
import event.TaskCancelled;
import event.TaskFailed;
import app.event.TextItem;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetNewM3u8UrlResponseModel;

import app.cachedb.DbCacheHandler;
import org.greenrobot.eventbus.EventBus;
import app.network.NetworkCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

/**
 * 下载service
 */
public class NewDownloadService extends Service {
    /**
     * Binds with BIND_AUTO_CREATE, so the first bind creates the service if it is not already
     * running.
     */
    public static void bind(Context context, ServiceConnection conn) {
        Intent intent = new Intent(context, NewDownloadService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Repeats the refresh done in onCreate, so each bind sends another URL request per
        // unfinished task; a null or empty list skips it.
        List<DownloadEntity> allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
        if (allNotCompleteTask != null && allNotCompleteTask.size() != 0) {
            for (int i = 0; i < allNotCompleteTask.size(); i++) {
                DownloadEntity downloadEntity = allNotCompleteTask.get(i);
                fetchM3u8Url(downloadEntity.getUrl(), downloadEntity);
            }
        }
        // Each bind returns the same binder instance, which keeps the context from its first
        // creation.
        return DownloadBinder.getInstance(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android 8.0 no notification is posted and the service is not made foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0及以上开启前台服务
            NotificationChannel channel = new NotificationChannel("download", "下载服务", NotificationManager.IMPORTANCE_DEFAULT);
            // The channel plays no sound and shows no light.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.setLightColor(Color.GREEN);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "download")
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle("金融之路，伴您同行！")
                    .setContentIntent(buildLaunchIntent(this))
                    .build();
            // Uses notification id 1; tapping it opens the app's launcher activity through
            // buildLaunchIntent.
            startForeground(1, notification);
        }
        //注册下载监听
        Aria.download(this).register();
        // Registration above happens before any task is resumed, so the handle methods receive
        // callbacks from resumed tasks; returns early when nothing is unfinished.
        List<DownloadEntity> allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
        if (allNotCompleteTask == null || allNotCompleteTask.size() == 0) return;
        for (int i = 0; i < allNotCompleteTask.size(); i++) {
            DownloadEntity downloadEntity = allNotCompleteTask.get(i);
            fetchM3u8Url(downloadEntity.getUrl(), downloadEntity);
        }
    }

    /**
     * 获取最新的m3u8地址并更新下载任务
     */
    private void fetchM3u8Url(String url, DownloadEntity entity) {
        // The request is asynchronous; success updates the Aria task, while fail does nothing and
        // leaves the task with its stored URL and state.
        BaseNetRepository.getInstance().getNewM3u8Url(LitePalApplication.getContext(), url, new BaseCallBack<GetNewM3u8UrlResponseModel>() {
            @Override
            public void success(GetNewM3u8UrlResponseModel netResponse, boolean isCache) {
                String videoUrl = netResponse.getVideo_url();
                //保存最新的videoUrl
                OfflineDownloadManager.getInstance().updateVideoUrl(url, videoUrl);
                // The new address is stored even when it is empty, but an empty address stops here
                // before the Aria task is touched.
                if (TextUtils.isEmpty(videoUrl)) return;
                // This is the state captured when the entity was listed, not the live state, which
                // is read separately below.
                int state = entity.getState();
                HttpNormalTarget httpNormalTarget = Aria.download(this).load(entity.getId());
                // The ts conversion rule is applied again with the new URL, so segments resolve
                // against the new playlist host.
                httpNormalTarget.m3u8VodOption(DownloadBinder.createM3U8Option());
                httpNormalTarget.updateUrl(videoUrl);
                // Waiting, running or preparing tasks resume unless Aria now reports them
                // complete; failed or other-state tasks are only reset, not resumed; every
                // remaining state, such as a stopped task, is resumed.
                if (state == IEntity.STATE_WAIT ||
                        state == IEntity.STATE_RUNNING ||
                        state == IEntity.STATE_PRE ||
                        state == IEntity.STATE_POST_PRE) {
                    // The live task state is checked here. When it is STATE_COMPLETE, the task is
                    // not resumed.
                    if (httpNormalTarget.getTaskState() == IEntity.STATE_COMPLETE) {
                        //任务状态为1时不做处理
                    } else {
                        httpNormalTarget.resume();
                    }
                } else if (state == IEntity.STATE_FAIL || state == IEntity.STATE_OTHER) {
                    httpNormalTarget.resetState();
                    Log.d("DownloadService", "resetState");
                } else {
                    httpNormalTarget.resume();
                    Log.d("DownloadService", "resumeState");
                }
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from Aria, after which the handle methods stop receiving task callbacks.
        super.onDestroy();
        //取消注册下载监听
        Aria.download(this).unRegister();
        Log.d("DownloadService", "service onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("DownloadService", "unbind service");
        return super.onUnbind(intent);
    }

    /**
     * Builds the notification's content intent: it opens the app's launcher activity in a new
     * task, with request code 1.
     */
    public PendingIntent buildLaunchIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 1, intent, 0);
    }

    /**
     * Removes the record by its Aria id, unlike the other handlers, which key on the extend field.
     */
    public void handleCancel(DownloadTask task) {
        Log.d("DownloadService", task.getDownloadEntity().getFileName() + ":取消下载");
        OfflineDownloadManager.getInstance().cancelTask(task.getDownloadEntity().getId());
        EventBus.getDefault().post(new TaskCancelled());
    }

    /**
     * The extend field holds the videoUniqueIdentification set in startDownload, so it links the
     * Aria task to the stored record; a start writes status 200.
     */
    public void handleStart(DownloadTask task) {
        Log.d("DownloadService", task.getDownloadEntity().getFileName() + ":开始下载");
        OfflineDownloadManager.getInstance().updateDownloadStatus(task.getExtendField(), 200);

        EventBus.getDefault().post(new FileStore());
    }

    /**
     * Called repeatedly during a download; each call stores the current percent and posts it
     * together with the identification of that item.
     */
    public void handleRunning(DownloadTask task) {
        Log.d("DownloadService", "pre = " + task.getPercent() + "   speed = " + task.getConvertSpeed());
        OfflineDownloadManager.getInstance().updateDownloadProgress(task.getExtendField(), task.getPercent());

        EventBus.getDefault().post(new CountedLabel(task.getExtendField(), task.getPercent()));
    }

    /**
     * Status 300 written on stop is the same value that applyTaskState treats as a stop request.
     */
    public void handleStop(DownloadTask task) {
        Log.d("DownloadService", task.getDownloadEntity().getFileName() + ":停止下载");
        OfflineDownloadManager.getInstance().updateDownloadStatus(task.getExtendField(), 300);

        EventBus.getDefault().post(new ResponseParser());
    }

    /**
     * Writes status 400 and posts an event, then broadcasts the demo.service.downloaded action
     * carrying the identification and media type "5" under the MediaTypeKey string resource.
     */
    public void handleComplete(DownloadTask task) {
        Log.d("DownloadService", task.getDownloadEntity().getFileName() + ":下载完成");
        OfflineDownloadManager.getInstance().updateDownloadStatus(task.getExtendField(), 400);

        EventBus.getDefault().post(new TextItem(task.getExtendField()));

        Intent intent = new Intent("demo.service.downloaded");
        intent.putExtra("videoUniqueIdentification", task.getExtendField());
        intent.putExtra(getString(R.string.MediaTypeKey), "5");

        sendBroadcast(intent);
    }

    /**
     * Package-private, so it is reached through the proxy in the same package; an exception from
     * the status update or the event post is printed and not thrown back into Aria's callback.
     */
    void handleFail(DownloadTask task, Exception e) {
        try {
            OfflineDownloadManager.getInstance().updateDownloadStatus(task.getExtendField(), 500);

            EventBus.getDefault().post(new TaskFailed());
            Log.d("DownloadService", task.getDownloadEntity().getFileName() + "error:" + e.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Client-facing binder held as a single static instance; its methods drive Aria tasks with the
     * stored context.
     */
    public static class DownloadBinder extends Binder {
        private static DownloadBinder instance;
        private final Context context;

        private DownloadBinder(Context context) {
            this.context = context;
        }

        /**
         * Only the first caller's context is kept; later context arguments are ignored.
         */
        public static DownloadBinder getInstance(Context context) {
            if (instance == null) {
                instance = new DownloadBinder(context);
            }
            return instance;
        }

        /**
         * 创建ts切片地址的转换规则
         */
        public static M3U8VodOption createM3U8Option() {
            // Used by both startDownload and fetchM3u8Url, so new and refreshed tasks share the
            // same segment rule; segment merging is switched on.
            M3U8VodOption option = new M3U8VodOption();
            option.merge(true);
            option.setVodTsUrlConvert((m3u8Url, tsUrls) -> {
                Uri url = Uri.parse(m3u8Url);
                String host = url.getHost();
                List<String> urls = new ArrayList<>();
                String httpF = "https://" + host;
                for (String ts : tsUrls) {
                    urls.add(httpF + ts);
                }
                return urls;
            });
            return option;
        }

        /**
         * Creates the Aria task from the model's URL and file path, and tags it with
         * videoUniqueIdentification as the extend field that the handle callbacks read.
         */
        public void startDownload(DownloadVideoModel downloadModel) {
            //创建下载任务
            long taskId = Aria.download(context).load(
                    downloadModel.getVideoUrl()
            ).m3u8VodOption(createM3U8Option())
                    .setFilePath(downloadModel.getFilePath())
                    .setExtendField(downloadModel.getVideoUniqueIdentification())
                    .create();
            // The id is stored on the model even when it is -1; that value is treated as a failed
            // create, which sets status 500 on the model and the record and sends no item update.
            downloadModel.setTaskId(taskId);
            if (taskId == -1) {
                downloadModel.setDownloadStatus(500);
                OfflineDownloadManager.getInstance().updateDownloadStatus(downloadModel.getVideoUniqueIdentification(), 500);
            } else {
                // The item update's callback ignores every result, so its outcome does not affect
                // this method.
                OfflineDownloadManager.getInstance().sendItemUpdate(new NetworkCallback() {
                    @Override
                    public void onAccessResult(long seq, RequestModel requestModel, AccessResult accessResult) {

                    }

                    @Override
                    public void onRequestFinished(long seq, RequestModel requestModel, ResponseModel responseModel, boolean cached) {

                    }

                    @Override
                    public void onDbQueryDone(long seq, DbCacheHandler handler, DBAccessResult accessResult) {

                    }

                    @Override
                    public void onDbUpdateDone(long seq, DbCacheHandler handler, DBAccessResult accessResult) {

                    }

                    @Override
                    public void onRequestFailed(long seq, String url, RequestModel requestModel, boolean canceled, boolean failed) {

                    }

                    @Override
                    public void onRequestStart(long seq, String url, RequestModel requestModel) {

                    }
                }, downloadModel);
            }
        }

        /**
         * Only 300 stops the task; any other expected state resumes it.
         */
        public void applyTaskState(long taskId, int expectState) {
            if (expectState == 300) {
                Aria.download(context).load(taskId).stop();
            } else {
                Aria.download(context).load(taskId).resume();
            }
        }

        public void cancelTask(long taskId) {
            Aria.download(this).load(taskId).cancel();
        }
    }
}
