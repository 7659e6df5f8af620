/*
 * Tracks two states. currentState is what the MediaPlayer has reached, and targetState is what
 * callers last asked for, so start, pause and seek calls made before preparation are stored and
 * replayed in onPrepared. Each open builds a fresh MediaPlayer and frees the previous one, and
 * every player callback first checks that it came from the current player, so late events from a
 * freed one are ignored. The picture goes through a Surface made when the TextureView's texture
 * becomes available, attached to whichever player exists unless the view is in the background. A
 * main-thread Handler runs the prepare timeout and posts open failures to the error listener.
 */
package com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * The course video view: plays one url or local file through Android's MediaPlayer and shows the
 * picture on a TextureView. The state follows getCurrentPlayerState (idle, preparing, prepared,
 * playing, paused, completed, error); the listeners get the player's own prepared, completion,
 * error, info (3 render start, 701/702 buffering) and seek-complete events. setVideoPath opens the
 * source at once; start() before it is prepared starts it when prepared, as does setAutoPlay(true).
 */
public class BDCloudVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "BDCloudVideoView";

    /** Scaling modes: keep the aspect inside the view, fill it keeping the aspect, stretch. */
    private static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    private static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;
    /**
     * The only scaling mode public here; with it onMeasure fills the view and ignores the aspect.
     */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT = 3;

    public enum PlayerState {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    private static String accessKey;

    private final TextureView textureView;
    /**
     * On the main looper, so the timeout and the posted open error run on the UI thread alongside
     * the other state changes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to every listener in place of the MediaPlayer, so callers never get the player
     * itself.
     */
    private final IMediaPlayer playerHandle = new IMediaPlayer() {
    };

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * onPrepared compares this with targetState to decide whether to start.
     */
    private PlayerState currentState = PlayerState.STATE_IDLE;
    private PlayerState targetState = PlayerState.STATE_IDLE;
    private boolean autoPlay;
    /**
     * A pending seek in ms, applied and zeroed in onPrepared; seekTo on a playable player zeroes
     * it so it is not applied twice.
     */
    private long initPlayPosition;
    /**
     * Position saved by suspend(); -1 means nothing to resume. setVideoPath and reset put it back
     * to -1 so that resume can't reopen at a stale position.
     */
    private int suspendedPosition = -1;
    private float speed = 1.0f;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private int maxProbeTime;
    private int scalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int videoWidth;
    private int videoHeight;
    /**
     * While true, the Surface is withheld from any player, including one opened later.
     */
    private boolean inBackground;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    /** Fails a source that is not prepared within maxProbeTime. */
    private final Runnable probeTimeout = new Runnable() {
        @Override
        public void run() {
            // A prepare that finished, failed or was replaced has already left PREPARING, so a
            // late run does nothing.
            if (currentState == PlayerState.STATE_PREPARING) {
                Log.w(TAG, "not prepared within " + maxProbeTime + " ms: " + videoPath);
                releasePlayer(false);
                notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_TIMED_OUT);
            }
        }
    };

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // The texture fills the frame by default; onMeasure resizes it, and its gravity keeps it
        // centered.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The cloud account key the app plays under. */
    public static void setAK(String ak) {
        accessKey = ak;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** The longest wait, in ms, for a source to be prepared before it fails; 0 waits as long as it takes. */
    public void setMaxProbeTime(int maxProbeTimeMs) {
        maxProbeTime = maxProbeTimeMs;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        requestLayout();
    }

    /** Sets the source (a url or a file path) and opens it. */
    public void setVideoPath(String path) {
        videoPath = path;
        // A new source drops any position saved by suspend().
        suspendedPosition = -1;
        openVideo();
    }

    /** Starts playing once prepared, without a start() call. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Starts at once only when already prepared; otherwise onPrepared reads autoPlay.
        if (autoPlay && currentState == PlayerState.STATE_PREPARED) {
            start();
        }
    }

    /** The position, in ms, the source starts at once prepared. */
    public void setInitPlayPosition(long positionMs) {
        // Example: called with 30000 while preparing, the value waits in initPlayPosition, and
        // onPrepared seeks to 30000 before starting.
        if (currentState == PlayerState.STATE_PREPARED) {
            seekTo((int) positionMs);
        } else {
            initPlayPosition = positionMs;
        }
    }

    public String getCurrentPlayingUrl() {
        return videoPath;
    }

    public PlayerState getCurrentPlayerState() {
        return currentState;
    }

    public void start() {
        // Before preparation only targetState is recorded, and onPrepared calls start again. Speed
        // is applied here because setSpeed acts only while playing.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
            applySpeed();
        }
        targetState = PlayerState.STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
        // Recorded even when nothing plays, so a source still preparing stays prepared and not
        // started unless autoPlay is set.
        targetState = PlayerState.STATE_PAUSED;
    }

    public void seekTo(int positionMs) {
        // Example: seekTo(5000) while preparing stores 5000 for onPrepared; once playable, the
        // seek goes straight to the player and the stored value is zeroed.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(positionMs);
            initPlayPosition = 0;
        } else {
            initPlayPosition = positionMs;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The length in ms; 0 while unknown. */
    public int getDuration() {
        // MediaPlayer reports -1 when the length is unknown; max turns that into 0.
        return isInPlaybackState() ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    /** Playback rate, 1.0 normal; applied while playing. */
    public void setSpeed(float speed) {
        this.speed = speed;
        // In other states the value waits for start(), which applies it.
        if (currentState == PlayerState.STATE_PLAYING) {
            applySpeed();
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        // Also kept for players opened later, which openVideo gives the same volumes.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /** The picture now shown, or null when there is none. */
    public Bitmap getBitmap() {
        // Before the texture exists there is no frame to copy.
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    /** Stops and frees the player; the source stays set. */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException in states where it isn't allowed, such as
                // after an error; the player is freed either way.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop: " + e);
            }
        }
        // Clearing targetState means a later open doesn't start unless autoPlay or start() asks
        // for it.
        releasePlayer(true);
    }

    /** Frees the player. */
    public void release() {
        releasePlayer(true);
        // The pending seek is dropped; the source and any position saved by suspend() remain.
        initPlayPosition = 0;
    }

    /** Frees the player and forgets the source, back to a fresh view. */
    public void reset() {
        releasePlayer(true);
        videoPath = null;
        autoPlay = false;
        initPlayPosition = 0;
        suspendedPosition = -1;
        // A zero video size makes onMeasure fill the whole view until a new source reports its
        // size.
        videoWidth = 0;
        videoHeight = 0;
        requestLayout();
    }

    /** Frees the player but keeps the source and position, for resume(). */
    public void suspend() {
        if (mediaPlayer != null) {
            // While still preparing there is no position yet, so the pending seek is saved
            // instead. targetState is kept, so a player that was playing starts again after
            // resume().
            suspendedPosition = isInPlaybackState() ? mediaPlayer.getCurrentPosition() : (int) initPlayPosition;
            releasePlayer(false);
        }
    }

    /** Opens the source again after suspend(), at the position it had. */
    public void resume() {
        // Example: suspend() at 42000 ms while playing, then resume(), reopens with
        // initPlayPosition 42000. onPrepared seeks there and starts because targetState is still
        // PLAYING.
        if (mediaPlayer == null && videoPath != null && suspendedPosition >= 0) {
            initPlayPosition = suspendedPosition;
            suspendedPosition = -1;
            openVideo();
        }
    }

    /** The page is hidden: the picture is detached and the sound goes on. */
    public void enterBackground() {
        inBackground = true;
        if (mediaPlayer != null) {
            // Only the surface changes; the same player keeps its position, so enterForeground
            // just reattaches.
            mediaPlayer.setSurface(null);
        }
    }

    /** The page is shown again: the picture is attached again. */
    public void enterForeground() {
        inBackground = false;
        // With no surface yet, onSurfaceTextureAvailable attaches it later.
        if (mediaPlayer != null && surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    private boolean isInPlaybackState() {
        // Prepared, playing, paused and completed count as playable; player calls are skipped in
        // the other states.
        return mediaPlayer != null
                && currentState != PlayerState.STATE_ERROR
                && currentState != PlayerState.STATE_IDLE
                && currentState != PlayerState.STATE_PREPARING;
    }

    private void setState(PlayerState state) {
        currentState = state;
        // Keeps the screen awake only while playing; any other state, including idle after a
        // release, lets it sleep.
        setKeepScreenOn(state == PlayerState.STATE_PLAYING);
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        // Freed with targetState kept, so a start() made before this open still applies once the
        // new source is prepared.
        releasePlayer(false);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnVideoSizeChangedListener(sizeChangedListener);
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setDataSource(videoPath);
            if (surface != null && !inBackground) {
                player.setSurface(surface);
            }
            player.setVolume(leftVolume, rightVolume);
            // Preparation runs without blocking; preparedListener or errorListener reports the
            // result later.
            player.prepareAsync();
            setState(PlayerState.STATE_PREPARING);
            if (maxProbeTime > 0) {
                // Example: with maxProbeTime 10000, a source not prepared after 10 s fails with
                // MEDIA_ERROR_TIMED_OUT as the extra code.
                handler.postDelayed(probeTimeout, maxProbeTime);
            }
        } catch (Exception e) {
            // IOException, IllegalArgumentException, IllegalStateException, SecurityException:
            // the source can't be opened. Reported after this call returns, as a failed prepare is.
            Log.w(TAG, "can't open " + videoPath + ": " + e);
            releasePlayer(false);
            setState(PlayerState.STATE_ERROR);
            targetState = PlayerState.STATE_ERROR;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when another source was opened meanwhile.
                    if (mediaPlayer == null && currentState == PlayerState.STATE_ERROR) {
                        notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }
    }

    private void releasePlayer(boolean clearTargetState) {
        // Removed first so a pending timeout can't fail a newly opened source.
        handler.removeCallbacks(probeTimeout);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the field makes any later callback from this player fail the identity
            // checks.
            mediaPlayer = null;
        }
        setState(PlayerState.STATE_IDLE);
        if (clearTargetState) {
            targetState = PlayerState.STATE_IDLE;
        }
    }

    private void applySpeed() {
        // PlaybackParams exist from API 23; on older systems the speed setting is ignored.
        if (mediaPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            // Skips the call when the speed already matches; a failure is logged, and playback
            // goes on at its current rate.
            if (mediaPlayer.getPlaybackParams().getSpeed() != speed) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "speed " + speed + ": " + e);
        }
    }

    private void notifyError(int what, int extra) {
        setState(PlayerState.STATE_ERROR);
        // With targetState also set to error, no earlier start() wish survives the failure.
        targetState = PlayerState.STATE_ERROR;
        if (onErrorListener != null) {
            onErrorListener.onError(playerHandle, what, extra);
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // A callback from a player already freed or replaced is dropped.
            if (mp != mediaPlayer) {
                return;
            }
            handler.removeCallbacks(probeTimeout);
            setState(PlayerState.STATE_PREPARED);
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // Layout reruns onMeasure with the now-known video size.
            requestLayout();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(playerHandle);
            }
            // The listener may have stopped or replaced the player.
            if (mp != mediaPlayer || currentState != PlayerState.STATE_PREPARED) {
                return;
            }
            // Read and zeroed before seeking, so the pending seek is used once.
            long seekPosition = initPlayPosition;
            initPlayPosition = 0;
            if (seekPosition > 0) {
                mp.seekTo((int) seekPosition);
            }
            // Starts when autoPlay is set or start() was called while preparing; a paused or idle
            // target leaves it prepared.
            if (autoPlay || targetState == PlayerState.STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            setState(PlayerState.STATE_PLAYBACK_COMPLETED);
            // targetState follows, so an earlier start() wish does not linger after the end.
            targetState = PlayerState.STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(playerHandle);
            }
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp != mediaPlayer) {
                // Returning true for a stale player swallows its error without touching the
                // current one.
                return true;
            }
            Log.w(TAG, "error " + what + "/" + extra + ": " + videoPath);
            handler.removeCallbacks(probeTimeout);
            notifyError(what, extra);
            // Handled here: the player doesn't go on to report a completion.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Returns false when the event is stale or no listener handles it, and MediaPlayer
            // then treats it as unhandled.
            return mp == mediaPlayer && onInfoListener != null && onInfoListener.onInfo(playerHandle, what, extra);
        }
    };

    private final MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Includes the seek onPrepared makes for initPlayPosition.
            if (mp == mediaPlayer && onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(playerHandle);
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Relayout happens only when the size really changes.
            if (mp == mediaPlayer && (width != videoWidth || height != videoHeight)) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }
    };

    /** Sizes the picture to the view by the scaling mode. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The full view size is kept for match-parent mode, or while either size is unknown.
        int pictureWidth = width;
        int pictureHeight = height;
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                && scalingMode != VIDEO_SCALING_MODE_SCALE_TO_MATCH_PARENT) {
            // Example: a 1080x1920 view and a 1920x1080 video. Fit takes min(0.5625, 1.78) and
            // gives 1080x608; cropping takes max and gives 3413x1920, wider than the view and
            // centered by gravity.
            float scale = scalingMode == VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    ? Math.max(width / (float) videoWidth, height / (float) videoHeight)
                    : Math.min(width / (float) videoWidth, height / (float) videoHeight);
            pictureWidth = Math.round(videoWidth * scale);
            pictureHeight = Math.round(videoHeight * scale);
        }
        // Measured EXACTLY so the texture takes the computed size; the frame keeps the size
        // super.onMeasure gave it.
        textureView.measure(MeasureSpec.makeMeasureSpec(pictureWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pictureHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps the texture each time it becomes available: an existing player picks
        // it up here, and a later one picks it up in openVideo.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null && !inBackground) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            // The player is detached first, so it doesn't draw into a surface that is about to be
            // released.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
