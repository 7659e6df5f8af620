/*
 * Runs as a bound service that mirrors a video player's state in a foreground notification, using
 * a custom layout with the section title, duration, cover image and a play/pause button. onCreate
 * creates the notification channel on Android 8 and later. onBind builds the RemoteViews and the
 * notification builder and registers the pause receiver. The bound client then hands over the
 * player through setVideoInfo and a PlaybackController, and calls updateNotificationInfo to post
 * the notification. A tap on the button sends a broadcast; pauseReceiver handles it by flipping
 * playback through the controller and re-posting. remoteViews and notificationBuilder are shared
 * by every method and are only assigned in onBind, so binding must come first.
 */
package com.solsato.educationplatform.models.choice.cjkc.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.CjkcStudyDetailActivity;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.navigation.ui.activity.StartPageAty;
import com.solsato.educationplatform.net.resp.CatelogueResponseModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

//前台服务用于播放音频并在通知栏显示媒体控制按钮
public class CjkcVideoPlayService extends Service {
    /**
     * Must match between the channel created in onCreate and the builder made in onBind on Android
     * 8 and later, or the notification has no channel to post to.
     */
    final String channelId = "audio";
    Notification.Builder notificationBuilder;
    RemoteViews remoteViews;
    /**
     * Performs the real play/pause for notification taps; pauseReceiver calls it without a null
     * check, so it must be set before a player is attached.
     */
    PlaybackController controller;

    public interface PlaybackController {
        void play();

        void pause();

    }

    /**
     * Returned from onBind so that same-process clients get the service instance itself and can
     * call its public methods.
     */
    public class LocalBinder extends Binder {
        public CjkcVideoPlayService getService() {
            return CjkcVideoPlayService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    /**
     * Read only for isPlaying and getDuration; while it is null, updateNotificationInfo and
     * pauseReceiver return early.
     */
    public BDCloudVideoView videoView = null;
    String picUrl = null;
    private int avgScore;
    private String shareUrl;
    private int courseId;

    /**
     * Gives the notification a launcher-style target at StartPageAty until updateNotificationInfo
     * replaces it with an item-specific intent.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public static PendingIntent createLauncherIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(context, StartPageAty.class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Stores the course data that updateNotificationInfo later copies into the detail activity's
     * extras. A picture address that starts with "//" gets "http:" put in front, so Glide receives
     * a full scheme; null passes through unchanged.
     */
    public void setVideoInfo(BDCloudVideoView videoView, String picUrl, int courseId, String shareUrl, int avgScore) {
        this.videoView = videoView;
        this.avgScore = avgScore;
        this.shareUrl = shareUrl;
        this.courseId = courseId;
        this.picUrl = picUrl != null && picUrl.startsWith("//") ? "http:" + picUrl : picUrl;
    }

    /**
     * Shows the pause icon while playing and the play icon while paused. It uses remoteViews
     * without a check, so it needs onBind to have run.
     */
    public void updatePlayState(boolean isPlay) {
        if (!isPlay) {
            remoteViews.setImageViewResource(R.id.play, R.drawable.ic_play_audio_notify);
        } else {
            remoteViews.setImageViewResource(R.id.play, R.drawable.ic_pause_audio_notify);
        }
        if (notificationBuilder != null) {
            // Every post in this class uses id 3, so each call replaces the one notification
            // instead of adding another.
            startForeground(3, notificationBuilder.build());
        }
    }

    @TargetApi(26)
    public void updateNotificationInfo(final Object item) {
        //获取章节名
        if (item instanceof CourseSectionItemRespModel) {
            remoteViews.setTextViewText(R.id.title, ((CourseSectionItemRespModel) item).getTitle());
        } else if (item instanceof CatelogueResponseModel.CatelogueItemBean) {
            remoteViews.setTextViewText(R.id.title, ((CatelogueResponseModel.CatelogueItemBean) item).getName());
        }
        // With no player the title change stays in remoteViews and is not posted until a later
        // startForeground call.
        if (videoView == null) return;
        //获取章节时长
        String duration = (videoView.getDuration() / 1000 / 60) + ":" + (videoView.getDuration() / 1000) % 60;
        remoteViews.setTextViewText(R.id.duration, duration);
        //设置封面
        Glide.with(this).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                remoteViews.setImageViewBitmap(R.id.cover, bitmap);
                startForeground(3, notificationBuilder.build());
            }
        });
        if (videoView.isPlaying()) {
            remoteViews.setImageViewResource(R.id.play, R.drawable.ic_pause_audio_notify);
        } else {
            remoteViews.setImageViewResource(R.id.play, R.drawable.ic_play_audio_notify);
        }
        // The button's broadcast carries notification_pause_video, which is the action
        // pauseReceiver is registered for in onBind.
        Intent pauseIntent = new Intent(notification_pause_video);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.play, pendingIntent);
        Intent nfIntent;
        // A section model opens ChoiceFragmentAty. A catalogue item opens the study detail screen
        // with extras taken from the stored course fields and the item. Any other type falls back
        // to the start page.
        if (item instanceof CourseSectionItemRespModel) {
            nfIntent = new Intent(this, ChoiceFragmentAty.class);
        } else if (item instanceof CatelogueResponseModel.CatelogueItemBean) {
            CatelogueResponseModel.CatelogueItemBean model = (CatelogueResponseModel.CatelogueItemBean) item;
            int kind = model.getCourseware_form();
            String name = model.getName();
            String pic = model.getPic();
            pic = pic != null && pic.startsWith("//") ? "http:" + pic : pic;
            nfIntent = new Intent(this, CjkcStudyDetailActivity.class);
            nfIntent.putExtra("cjkc_id_key", courseId);
            nfIntent.putExtra("cjkc_courseware_from_key", kind);
            nfIntent.putExtra("cjkc_good_name_key", name);
            nfIntent.putExtra("cjkc_picture_key", pic);
            nfIntent.putExtra("cjkc_shareurl_key", shareUrl);
            nfIntent.putExtra("cjkc_avgscore_key", avgScore);
        } else {
            nfIntent = new Intent(this, StartPageAty.class);
        }
        // If the target activity is already in the task, the activities above it are cleared and
        // the existing instance receives the intent instead of a new one being created.
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // tap opens the current item rather than an earlier one.
        PendingIntent pi = PendingIntent.getActivity(this, 1, nfIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(pi);
        startForeground(3, notificationBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The builder and its custom view are set up only on the first bind, when
        // notificationBuilder is still null.
        remoteViews = new RemoteViews(getPackageName(), R.layout.audio_play_notification_layout);
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new Notification.Builder(this, channelId);
            } else {
                notificationBuilder = new Notification.Builder(this);
            }
            notificationBuilder
                    .setSmallIcon(R.drawable.icon)
                    .setContentIntent(createLauncherIntent(this));
            notificationBuilder.setCustomContentView(remoteViews);
        }
        // Pairs with unregisterReceiver in onDestroy; the button's broadcasts are only heard while
        // this registration holds.
        IntentFilter filter = new IntentFilter();
        filter.addAction(notification_pause_video);
        registerReceiver(pauseReceiver, filter);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "音频控制",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // The notification is re-posted on every state change, so the channel sound is cleared
            // to keep those updates silent.
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from stopForeground are swallowed so that onDestroy still reaches the
        // unregisterReceiver call.
        try {
            stopForeground(3);
        } catch (Exception ignore) {

        }
        unregisterReceiver(pauseReceiver);
    }

    /**
     * Shared action string used both by the button's broadcast intent and by the receiver's
     * filter.
     */
    final String notification_pause_video = "notification_pause_video";
    /**
     * Reads the player's real state instead of a stored flag, asks the controller to reverse it,
     * and sets the icon to match the new state before re-posting.
     */
    final BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(notification_pause_video)) {
                if (videoView == null) return;
                boolean isPlayNow = videoView.isPlaying();
                if (isPlayNow) {
                    controller.pause();
                    remoteViews.setImageViewResource(R.id.play, R.drawable.ic_play_audio_notify);
                } else {
                    controller.play();
                    remoteViews.setImageViewResource(R.id.play, R.drawable.ic_pause_audio_notify);
                }
                if (notificationBuilder != null) {
                    startForeground(3, notificationBuilder.build());
                }
            }
        }
    };

    public void setPlaybackController(PlaybackController controller) {
        this.controller = controller;
    }

    /**
     * Takes the service out of the foreground the same way onDestroy does, but leaves the service
     * and receiver running; the next startForeground call posts the notification again.
     */
    @SuppressLint("WrongConstant")
    public void removeNotification() {
        try {
            stopForeground(3);
        } catch (Exception ignore) {

        }
    }
}
