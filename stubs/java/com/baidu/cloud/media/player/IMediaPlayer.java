/*
 * Stand-in for the Baidu cloud player SDK's com.baidu.cloud.media.player.IMediaPlayer: the
 * player handed to the listeners of the app's BDCloudVideoView
 * (models.choice.ui.view.videoplayer.widget), which plays through Android's MediaPlayer. The
 * info and error codes passed on are MediaPlayer's (3 render start, 701/702 buffering start/end).
 */
package com.baidu.cloud.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
}
