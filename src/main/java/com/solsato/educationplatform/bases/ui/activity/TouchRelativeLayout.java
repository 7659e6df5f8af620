/*
 * A RelativeLayout that hosts a bottom floating playback bar for the last watched course, kept in
 * the shared MainApplication.watchRecord. Local broadcasts update that record, the play state and
 * the progress text, and a vertical swipe anywhere in the layout shows or hides the bar. Tapping
 * the bar opens ChoiceFragmentAty either directly (audio) or after a RefundManager query calls
 * back into onRefundReady (other media). The play button toggles between pause and resume using
 * playIconRes as its state, and the close button broadcasts ACTION_CLOSE, which this same layout
 * receives to hide the bar.
 */
package com.solsato.educationplatform.bases.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.base.course.refund.RefundManager;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.base.tools.helper.util.ImageUtil;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.controller.CourseDetailsFragmentAtyController;
import com.solsato.educationplatform.models.choice.controller.NewAudioController;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.RefundRequestModel;
import com.solsato.educationplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.educationplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.view.audioplayer.PlayerService;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import app.download2.DownloadVideoCache;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticeDialog;
import com.bumptech.glide.Glide;
import app.base.BaseActivity;

/**
 * 带底部悬浮播放条的自定义容器
 */
public class TouchRelativeLayout extends RelativeLayout implements View.OnClickListener, RefundManager.RefundListener {

    /**
     * The hosting context cast to BaseActivity; the constructor throws ClassCastException if the
     * layout is inflated in any other context.
     */
    private final BaseActivity activity;
    private float touchDownX;
    private float touchDownY;
    /**
     * Minimum vertical lead over horizontal movement, in pixels, before an up event counts as a
     * show or hide swipe.
     */
    private final int touchSlop;

    /**
     * Title-start icons given explicit bounds in the constructor, because setCompoundDrawables
     * draws them with their current bounds.
     */
    private final Drawable audioDrawable;
    private final Drawable videoDrawable;

    private FrameLayout frameContainer;
    private RelativeLayout floatBar;
    private ImageView coverImage;
    private ImageView closeButton;
    private TextView titleView;
    private TextView timeView;
    private TextView percentView;
    private ImageButton playButton;

    /**
     * 标记底部偏移量,初始化为0
     */
    private int bottomOffset;

    /**
     * Kept so the refund dialog built in onShowRefundDialog stays referenced after it is shown.
     */
    private NoticeDialog refundDialog;

    /**
     * Becomes the share_is_need extra when onRefundReady opens the detail page: false for a tap on
     * the bar, true for the play button on non-audio media.
     */
    private boolean openDetailOnReady;
    private CourseRefundRespModel refundModel;

    /**
     * Handles ACTION_REFRESH, which carries either a new watch record or a play-state flag; the
     * record case wins if both extras are present.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(context.getString(R.string.watch_record))) {
                // Replaces the application-wide record that every other method of this layout
                // reads.
                MainApplication.watchRecord = (WatchRecordRespModel) intent.getSerializableExtra(context.getString(R.string.watch_record));
                // The bar is shown only when the floating window is enabled and the login flag is
                // on; otherwise the record is still stored and the bar stays as it was.
                if (MainApplication.floatWindowEnabled && SettingsStore.isFlagOn(getContext(), "isLogin")) {
                    setFloatBarShown(true);
                } else {
                    return;
                }
            } else if (intent.hasExtra(context.getString(R.string.mediaplayer_isPlaying))) {
                // A missing flag defaults to true, so the pause icon is shown and the close button
                // is hidden; playing audio cannot be closed from the bar.
                playIconRes = intent.getBooleanExtra(context.getString(R.string.mediaplayer_isPlaying), true)
                        ? R.mipmap.zanting_icon
                        : R.mipmap.bofang_icon;
                playButton.setImageResource(playIconRes);
                closeButton.setVisibility(intent.getBooleanExtra(context.getString(R.string.mediaplayer_isPlaying), true) ? View.GONE : View.VISIBLE);
            }
        }
    };

    private int progress;
    /**
     * Handles ACTION_REFRESH_PROGRESS and reads an int under the same key string used for the
     * watch record, defaulting to 0.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(context.getString(R.string.watch_record))) {
                progress = intent.getIntExtra(context.getString(R.string.watch_record), 0);
                // 100 clears the text, so a finished item shows no percentage; 42 shows "42%".
                percentView.setText(progress == 100 ? "" : ("" + progress + "%"));
            }
        }
    };

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides the bar and then turns off the floating window flag, so later refresh
            // broadcasts and swipes do not bring it back until the flag is set again elsewhere.
            setFloatBarShown(false);
            MainApplication.floatWindowEnabled = false;
        }
    };
    /**
     * Which icon the play button shows; onClick uses it as the play state, so it must be changed
     * together with setImageResource.
     */
    private int playIconRes;

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (BaseActivity) context;
        // Uses the paging touch slop, larger than the ordinary slop, so small drags are not taken
        // as show or hide swipes.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        // These registrations are undone in onDetachedFromWindow, and the close receiver serves
        // three actions: explicit close and two logout actions.
        ContextCompat.registerReceiver(context, refreshReceiver, new IntentFilter("ACTION_REFRESH"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, closeReceiver, new IntentFilter("ACTION_CLOSE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, closeReceiver, new IntentFilter("login_out_action"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, closeReceiver, new IntentFilter("ACTION_LOGOUT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, progressReceiver, new IntentFilter("ACTION_REFRESH_PROGRESS"), ContextCompat.RECEIVER_NOT_EXPORTED);
        //音频、视频icon
        audioDrawable = getResources().getDrawable(R.mipmap.yinpin_float);
        if (audioDrawable != null) {
            // Width comes from the intrinsic width but height from the minimum height, which for
            // bitmap drawables is normally the same value.
            audioDrawable.setBounds(0, 0, audioDrawable.getIntrinsicWidth(), audioDrawable.getMinimumHeight());
        }
        videoDrawable = getResources().getDrawable(R.mipmap.shipin_float);
        if (videoDrawable != null) {
            videoDrawable.setBounds(0, 0, videoDrawable.getIntrinsicWidth(), videoDrawable.getMinimumHeight());
        }
    }

    /**
     * Opens the course page from the stored record; without a record, or when its parents string
     * is empty, nothing happens.
     */
    private void openChoiceAty(boolean generateFragment) {
        if (MainApplication.watchRecord == null) {
            return;
        }
        if (!TextUtils.isEmpty(MainApplication.watchRecord.getParents())) {
            Intent intent = new Intent(getContext(), ChoiceFragmentAty.class);
            intent.putExtra(getContext().getString(R.string.course_type), MainApplication.watchRecord.getParents());
            intent.putExtra(getContext().getString(R.string.course_id), MainApplication.watchRecord.getItemId());
            intent.putExtra(getContext().getString(R.string.audio_url_address), MainApplication.watchRecord.getItemType());
            intent.putExtra(getContext().getString(R.string.presenter_structure), MainApplication.watchRecord.getStructure());
            intent.putExtra(getContext().getString(R.string.choice_homeworkurl), MainApplication.watchRecord.getHomeworkUrl());
            intent.putExtra(getContext().getString(R.string.media_type), MainApplication.watchRecord.getMediaType());
            intent.putExtra(getContext().getString(R.string.course_title), MainApplication.watchRecord.getTitle());
            intent.putExtra(getContext().getString(R.string.image_url), MainApplication.watchRecord.getImgUrl());
            intent.putExtra(getContext().getString(R.string.pdf_url), MainApplication.watchRecord.getPdfUrl());
            intent.putExtra(getContext().getString(R.string.pdf_md5), MainApplication.watchRecord.getPdfMD5Digest());
            intent.putExtra(getContext().getString(R.string.pdf_length), MainApplication.watchRecord.getPdfLength());
            intent.putExtra(getContext().getString(R.string.is_required), MainApplication.watchRecord.isRequired());
            intent.putExtra(getContext().getString(R.string.credit), MainApplication.watchRecord.getCredit());
            intent.putExtra(getContext().getString(R.string.required_year), MainApplication.watchRecord.getRequiredYear());
            intent.putExtra(getContext().getString(R.string.course_serial_tag), MainApplication.watchRecord.getSerialTag());
            intent.putExtra(getContext().getString(R.string.course_region), MainApplication.watchRecord.getRegion());
            intent.putExtra(getContext().getString(R.string.share_url), MainApplication.watchRecord.getShareUrl());
            intent.putExtra(getContext().getString(R.string.course_relate_product_type), MainApplication.watchRecord.getRelateProductType());
            // refundModel is whatever onRefundReady last stored, and it can still be null when the
            // audio path opens the page without a refund query.
            intent.putExtra(getContext().getString(R.string.exchange_query_product_result), refundModel);
            // The offline flag is added only for downloaded sections, so the receiving page sees
            // it absent rather than false otherwise.
            if (DownloadVideoCache.isDownloaded(MainApplication.watchRecord.getSectionParents(), MainApplication.watchRecord.getSectionItemId())) {
                intent.putExtra(getContext().getString(R.string.need_offline_queryResult), true);
            }
            intent.putExtra(getContext().getString(R.string.from_play_to_fragmentAty), true);
            intent.putExtra(getContext().getString(R.string.share_is_need), generateFragment);
            getContext().startActivity(intent);
            // Must run after startActivity to replace the transition of the activity just
            // launched.
            activity.overridePendingTransition(R.anim.activity_popup_show, R.anim.activity_fade_out);
            PageStatistics.onEvent(getContext(), null, "click_floatingbar_expand");
        }
    }

    /**
     * Copies the record into the bar's views, and is skipped for a destroyed or finishing activity
     * because Glide refuses to load into one.
     */
    private void refreshFloatingInfo() {
        if (MainApplication.watchRecord != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // This single parents and item id pair gets a bundled icon instead of a network cover.
            if (TextUtils.equals(MainApplication.watchRecord.getParents(), "6_1") && TextUtils.equals(MainApplication.watchRecord.getItemId(), "10200")) {
                coverImage.setImageResource(R.mipmap.tiku_icon_2);
            } else {
                // If the URL load fails, Glide falls back to a locally resolved image for the same
                // URL.
                Glide.with(activity)
                        .load(MainApplication.watchRecord.getImgUrl())
                        .apply(HomePageAty.glideOptions)
                        .error(Glide.with(activity).load(ImageUtil.getLocalImageUri(activity, MainApplication.watchRecord.getImgUrl())))
                        .into(coverImage);
            }
            titleView.setText(MainApplication.watchRecord.getTitle());
            // Media type "1" is treated as audio and "2" as video; any other value keeps the
            // previous icon and percentage, and only video sets the percentage from the record.
            if (TextUtils.equals(MainApplication.watchRecord.getMediaType(), "1")) {
                titleView.setCompoundDrawables(audioDrawable, null, null, null);
            } else if (TextUtils.equals(MainApplication.watchRecord.getMediaType(), "2")) {
                titleView.setCompoundDrawables(videoDrawable, null, null, null);
                percentView.setText("" + MainApplication.watchRecord.getPlayPercent() + "%");
            }
            timeView.setText(TextUtils.isEmpty(MainApplication.watchRecord.getGoodsTime()) ? "" : MainApplication.watchRecord.getGoodsTime());
        }
    }

    /**
     * Watches gestures without consuming them: every event still goes to super, so children
     * receive taps and scrolls as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_UP:
                x -= touchDownX;
                y -= touchDownY;

                // Needs a mainly vertical drag, for example dx 10, dy 80, slop 24 gives 80 - 10 =
                // 70 > 24; downward (y > 0) shows the bar and upward hides it.
                if ((Math.abs(y) - Math.abs(x)) > touchSlop && MainApplication.floatWindowEnabled && SettingsStore.isFlagOn(getContext(), "isLogin")) {
                    if (y > 0) {
                        setFloatBarShown(true);
                    } else {
                        setFloatBarShown(false);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Exceptions from unregistering are caught so detaching always completes, for example if a
        // receiver is no longer registered.
        try {
            getContext().unregisterReceiver(refreshReceiver);
            getContext().unregisterReceiver(closeReceiver);
            getContext().unregisterReceiver(progressReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout XML must place a FrameLayout as the second child, or this cast fails.
        frameContainer = (FrameLayout) getChildAt(1);
        //初始化为0
        frameContainer.post(new Runnable() {
            @Override
            public void run() {
                bottomOffset = 0;
                updateBottomMargin();
            }
        });
        floatBar = (RelativeLayout) findViewById(R.id.float_bar);
        floatBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the bar opens the page with the share flag false, both on the direct
                // audio path and through onRefundReady for other media.
                openDetailOnReady = false;
                if (MainApplication.watchRecord != null) {
                    if (TextUtils.equals(MainApplication.watchRecord.getMediaType(), "1")) {
                        openChoiceAty(openDetailOnReady);
                    } else {
                        requestPlayInfo();
                    }
                }
            }
        });
        coverImage = (ImageView) floatBar.findViewById(R.id.cover_image);
        titleView = (TextView) floatBar.findViewById(R.id.title_text);
        timeView = (TextView) floatBar.findViewById(R.id.time_text);
        percentView = (TextView) floatBar.findViewById(R.id.progress_text);
        closeButton = (ImageView) floatBar.findViewById(R.id.close_img);
        //设置退出视图是否可见
        closeButton.setVisibility(isAudioPlaying() ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(this);
        playButton = (ImageButton) floatBar.findViewById(R.id.float_play_btn);
        playIconRes = isAudioPlaying() ? R.mipmap.zanting_icon : R.mipmap.bofang_icon;
        playButton.setImageResource(playIconRes);
        playButton.setOnClickListener(this);
    }

    /**
     * 是否为课程详情页面
     */
    public boolean isCourseDetailsPage() {
        // True only when the host is a ChoiceFragmentAty showing the course details controller.
        return activity instanceof ChoiceFragmentAty && (((ChoiceFragmentAty) activity).controller instanceof CourseDetailsFragmentAtyController);
    }

    public boolean isAudioPage() {
        return activity instanceof ChoiceFragmentAty && (((ChoiceFragmentAty) activity).controller instanceof NewAudioController);
    }

    public boolean isAudioPlaying() {
        // Reads the static player of PlayerService; with no player yet, audio counts as not
        // playing.
        MediaPlayer player = PlayerService.mediaPlayer;
        return player != null && player.isPlaying();
    }

    public void updateBottomMargin() {
        LayoutParams params = (LayoutParams) floatBar.getLayoutParams();
        // The bar sits bottomOffset plus the activity's correction size above the bottom; with
        // bottomOffset at 0 only the correction applies.
        params.bottomMargin = bottomOffset + activity.getCorrectionSize();
        floatBar.setLayoutParams(params);
    }

    /**
     * The optional skipAnim flag, when its first value is true, runs the transition with zero
     * duration; any missing or false value gives 300 ms.
     */
    public void setFloatBarShown(final boolean isShow, boolean... skipAnim) {
        // Never shows or hides the bar without a record, inside any ChoiceFragmentAty host, or
        // when the activity asks to hide the floating window.
        if (MainApplication.watchRecord == null || isAudioPage() || isCourseDetailsPage() || activity instanceof ChoiceFragmentAty || activity.hideFloatWindow()) {
            return;
        }
        if (isShow) {
            // Info is refreshed even when the bar is already visible, so a new record updates the
            // text before the early return.
            refreshFloatingInfo();
            if (floatBar.getVisibility() == View.VISIBLE) {
                return;
            }
            floatBar.setVisibility(View.VISIBLE);
        } else {
            if (floatBar.getVisibility() == View.INVISIBLE) {
                return;
            }
        }
        // Show slides up from one bar height below and fades in; hide does the reverse. If the bar
        // has not been measured yet, the height is 0 and only the fade is visible.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(floatBar, "translationY", isShow ? floatBar.getMeasuredHeight() : 0,
                isShow ? 0 : floatBar.getMeasuredHeight());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(floatBar, "alpha", isShow ? 0 : 1, isShow ? 1 : 0);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The bar is made INVISIBLE only after the fade ends, so the hide animation stays
                // visible; the INVISIBLE check above depends on this.
                if (!isShow) {
                    floatBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(translateAnimator).with(alphaAnimator);
        set.setDuration(skipAnim != null && skipAnim.length > 0 && skipAnim[0] ? 0 : 300).start();
    }

    /**
     * Starts a refund query for the record and registers this layout, so the answer arrives in
     * onRefundReady, which opens the course page.
     */
    private void requestPlayInfo() {
        if (MainApplication.watchRecord == null) {
            return;
        }
        // The helper's result is used as an array whose first two entries are the product ids
        // passed to the query.
        String[] products = com.solsato.educationplatform.models.choice.controller.CourseIdHelper.buildPathIds(MainApplication.watchRecord.getParents(), "", MainApplication.watchRecord.getItemId());
        RefundRequestModel request = RefundManager.getInstance(getContext()).buildRequest("", MainApplication.watchRecord.getTitle(), MainApplication.watchRecord.getImgUrl(), "0", "", MainApplication.watchRecord.getSectionParents(), MainApplication.watchRecord.getSectionItemId());
        RefundManager.getInstance(getContext()).queryRefund(products[0], products[1], MainApplication.watchRecord.getRegion(), request);
        RefundManager.getInstance(getContext()).addListener(this);
    }

    /**
     * The play button branch depends on playIconRes: the pause icon means pause now, the play icon
     * means resume or start.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_play_btn:
                if (playIconRes == R.mipmap.zanting_icon) {
                    // The UI switches to the paused state even if nothing was playing or no player
                    // exists.
                    if (isAudioPlaying() && ((MainApplication) activity.getApplication()).audioPlayer != null) {
                        ((MainApplication) activity.getApplication()).audioPlayer.pause(true);
                    }
                    closeButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.mipmap.bofang_icon);
                    playIconRes = R.mipmap.bofang_icon;
                    PageStatistics.onEvent(getContext(), null, "click_floatingbar_pause");
                } else if (playIconRes == R.mipmap.bofang_icon) {
                    if (MainApplication.watchRecord != null) {
                        if (TextUtils.equals(MainApplication.watchRecord.getMediaType(), "1")) {
                            if (((MainApplication) activity.getApplication()).audioPlayer != null) {
                                // Audio resume order: resume a paused service; play directly when
                                // the record has no parents; play the current track if its URL
                                // matches; otherwise start the course at the last broadcast
                                // progress.
                                if (PlayerService.isPaused()) {
                                    ((MainApplication) activity.getApplication()).audioPlayer.resume();
                                } else if (TextUtils.isEmpty(MainApplication.watchRecord.getParents())) {
                                    ((MainApplication) activity.getApplication()).audioPlayer.play();
                                } else {
                                    if (!TextUtils.isEmpty(MainApplication.watchRecord.getVideoUrl()) &&
                                            TextUtils.equals(MainApplication.watchRecord.getVideoUrl(), PlayerService.currentUrl)) {
                                        ((MainApplication) activity.getApplication()).audioPlayer.play();
                                        // Clears the percentage because the same track continues
                                        // and progress broadcasts will refill it.
                                        percentView.setText("");
                                    } else {
                                        ((MainApplication) activity.getApplication()).audioPlayer.playCourse(MainApplication.watchRecord.getParents(), MainApplication.watchRecord.getItemId(), progress);
                                    }
                                }
                            }
                            // These UI updates run for any audio record, even when the application
                            // has no audio player.
                            closeButton.setVisibility(View.GONE);
                            playButton.setImageResource(R.mipmap.zanting_icon);
                            playIconRes = R.mipmap.zanting_icon;
                        } else {
                            // Non-audio media cannot resume in the bar, so the play button opens
                            // the course page, with the share flag set to true this time.
                            openDetailOnReady = true;
                            //视频继续播放,重新获取播放信息。
                            requestPlayInfo();
                        }
                    }
                    PageStatistics.onEvent(getContext(), null, "click_floatingbar_play");
                }
                break;
            case R.id.close_img:
                // Goes out as a broadcast, so this layout's own closeReceiver, and any other
                // registered for the action, hides its bar.
                Intent intent = new Intent("ACTION_CLOSE");
                getContext().sendBroadcast(intent);
                PageStatistics.onEvent(getContext(), null, "click_floatingbar_exit");
                break;
        }
    }

    @Override
    public void onRefundSuccess(CourseRefundRespModel refundQueryResultModel) {

    }

    @Override
    public void onRefundFailed(CourseRefundRespModel refundQueryResultModel) {

    }

    @Override
    public void onRefundCancelled() {

    }

    /**
     * Called by RefundManager after requestPlayInfo; stores the result so openChoiceAty passes it
     * to the course page.
     */
    @Override
    public void onRefundReady(CourseRefundRespModel refundQueryResultModel) {
        this.refundModel = refundQueryResultModel;
        openChoiceAty(openDetailOnReady);
    }

    @Override
    public void onShowRefundDialog(final CourseRefundRespModel refundModel) {
        // Builds a notice dialog with the renewal text, and a click on either button, whichever
        // index arrives, requests a refund for the model's order id.
        refundDialog = new NoticeDialog(activity);
        refundDialog.setTitle("");
        refundDialog.setContent(refundModel.getRenewalText());
        refundDialog.setButtons("", "");
        refundDialog.setNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int whichBtn, boolean noMoreTip) {
                RefundManager.getInstance(activity).applyRefund(refundModel.getOrderId());
            }
        });
        // Shown centred over the activity's decor view, so it needs a live activity window.
        refundDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
