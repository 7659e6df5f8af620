/*
 * Runs the free-preview (audition) screen of a course for a ChoiceFragmentAty. It plays only
 * sections flagged as auditions, stops each one at its preview limit, and then moves to the next
 * audition section in the same chapter. It also drives the buy-now and add-to-cart buttons. Clicks
 * send goods requests through the activity, and onResponseSucceed dispatches each reply by its
 * request type, updating the shared buyNowStatus, addCartStatus and orderId fields. It then
 * redraws the buttons, opens order or cart screens, or shows server alerts one after another.
 * Player events and timed steps go through ControllerHandler, a message handler keyed by small
 * integer codes. The activity's lifecycle callbacks register and release the broadcast receivers,
 * audio focus and the video view.
 */
package com.solsato.educationplatform.models.choice.controller;

import request.RequestBuilder2;
import request.ResponseParser;
import app.course2.ToastUtils;
import app.network.NetworkUtils;
import screen.ScreenUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.biz.common.util.EnrollManager;
import app.course2.TimeUtils;
import app.util.LogUtil;
import com.solsato.educationplatform.biz.dao.loader.DataLoader;
import com.solsato.educationplatform.biz.data.prefs.CourseStatus;
import com.solsato.educationplatform.biz.data.prefs.PreferenceUtils;
import com.solsato.educationplatform.biz.feature.common.util.AppUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.CourseStructures;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.record.PlayRecordManager;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.EnrollRequestModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseAboutFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseChapterListFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseDetailsWebFragment;
import com.solsato.educationplatform.models.choice.ui.view.MediaRateWindow;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.player.PlayerController;
import com.solsato.educationplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.educationplatform.models.choose.network.reqmodel.CourseStatusReqModel;
import com.solsato.educationplatform.models.choose.network.reqmodel.GoodsBuyReqModel;
import com.solsato.educationplatform.models.choose.network.reqmodel.GoodsStatusReqModel;
import com.solsato.educationplatform.models.choose.network.respmodel.CheckAlertsRespModel;
import com.solsato.educationplatform.models.choose.network.respmodel.GoodsBuyRespModel;
import com.solsato.educationplatform.models.choose.network.respmodel.GoodsStatusRespModel;
import com.solsato.educationplatform.models.navigation.network.respmodel.UnPaidOrderRespModel;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadService;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.OrderDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PaySuceessReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.OrderDetailsResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MailingBaseAddressAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingCartAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.ShoppingOrderAty;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticeDialog;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsAddStudyReqModel;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import app.codec.SettingsStore;

/**
 * Every view it touches lives on the activity passed in (mBVideoView, mPlayerLyt, the buy and cart
 * layouts, the tabs). The activity must forward its lifecycle, click, player, chapter-list, enroll
 * and network callbacks here. onCreate has to run before playback, because it obtains the
 * AudioManager and builds the views.
 */
public class CourseAuditionController implements BaseActivity, CourseChapterListFragment.ChapterListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, NoticeDialog.OnNoticeBtnClickListener, EnrollManager.EnrollCallback, MediaRateWindow.RateListener {
    /**
     * Public, static and mutable; initVideoView hands it to BDCloudVideoView.setAK each time
     * before it wires the player listeners.
     */
    public static String ACCESS_KEY = "YOUR_BAIDU_CLOUD_AK";

    /**
     * Holds the URL last given to the player by startPlayback. onDestroy uses it to cancel a
     * matching download when the controller reports the playback as not online.
     */
    private String videoUrl;

    private NoticeDialog alertDialog;

    private CourseRefundRespModel refundModel;

    /**
     * Rebuilt for every fly-to-cart animation. The update listener reads it through this field, so
     * a second animation started before the first ends redirects both to the newer path.
     */
    private PathMeasure pathMeasure;

    /**
     * Alert list from the last unsuccessful buy reply. showAlertAt walks it by index, and its size
     * decides which alert runs the final action.
     */
    private List<CheckAlertsRespModel> alerts;

    protected CourseDetailsWebFragment detailsWebFragment;

    private NoticeDialog startStudyDialog;

    private NoticeDialog payDialog;

    private CourseAboutFragment aboutFragment;

    private MediaRateWindow rateWindow;

    OrientationEventListener orientationListener;

    /**
     * Portrait player height, computed once in updatePlayerLayout. onLayoutChanged restores it
     * when returning from landscape.
     */
    private int playerHeight;

    /**
     * groupPosition and childPosition point at the section now playing. ControllerHandler message
     * 3 increments childPosition in place while it searches for the next audition section.
     */
    private int groupPosition;

    private int childPosition;

    private AudioManager audioManager;

    /**
     * True while the tab area covers the whole screen. While set, the orientation listener leaves
     * the requested orientation alone.
     */
    private boolean tabsExpanded;

    private GoodsStatusRespModel goodsStatus;

    /**
     * Buy-now and add-to-cart button states, compared against CourseStatus constants. They come
     * from the goods-status reply, and refreshStatus and updateStatusAndRefresh normalise them
     * before updateBuyButtons draws them.
     */
    private String buyNowStatus;

    private String addCartStatus;

    /**
     * Pending order id. It comes from the status reply, a buy reply with pay status D, or a
     * renewal refund model. The buy request carries it, openFillOrder and the order detail intent
     * pass it on, and updateBuyButtons shows its last four characters.
     */
    private String orderId;

    private CourseProductRespModel courseProduct;

    /**
     * First product from the pay-success reply. submitEnrollment and openCoursePlayer dereference
     * it, so it must be loaded before either runs.
     */
    private CourseProductItemRespModel productItem;

    /**
     * Goods detail, stored only from foreground replies. openCoursePlayer and
     * goToFillOrderWithGoods read it without a null check.
     */
    private GoodDetailBaseRespModel goodDetail;

    protected CourseChapterListFragment chapterListFragment;

    protected PlayerController mediaController;

    /**
     * The titles are indexed in parallel with the fragments list that initFragments fills: chapter
     * list, details web page, about page.
     */
    protected String[] tabTitles = new String[]{"目录", "测试", "相关"};

    protected ControllerHandler handler;

    protected List<Fragment> fragments;

    protected ChoiceFragmentAty activity;

    /**
     * The user's chosen speed. It starts at 1.0, changes through onSpeedChanged, and
     * onSectionSelected applies it again to each newly chosen section.
     */
    private float playbackSpeed;

    /**
     * Set in onSectionSelected. Its isAudition and auditionTime values gate the preview limit
     * checked in getCurrentPosition.
     */
    public CourseSectionItemRespModel currentSection;

    AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private PlayerController.ControllerListener playerControlListener;

    /**
     * Time of the last accepted expand/collapse click, used to ignore repeat clicks within one
     * second.
     */
    private long lastClickTime;

    /**
     * Records which button was pressed last: 1 for add-to-cart, 2 for buy-now, 0 before either.
     * requestBuyGoods, handleBuyResult and handleAlertAction branch on it.
     */
    private int clickAction;

    private BroadcastReceiver completeInfoReceiver;

    private BroadcastReceiver payResultReceiver;

    /**
     * Scratch buffer that PathMeasure.getPosTan fills with the x and y of each animation frame.
     */
    private float[] tangentPos;

    public CourseAuditionController(ChoiceFragmentAty activity) {
        this.fragments = new ArrayList<>();
        this.playbackSpeed = 1.0F;
        this.handler = new ControllerHandler(this);
        // On a permanent or transient focus loss (-1 or -2) playback pauses. Ducking (-3) and a
        // regained focus (1) are only logged, so playback does not restart by itself when focus
        // returns.
        this.audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

                switch (focusChange) {
                    case -3:
                        LogUtil.logInfo("hmy", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        break;
                    case -2:
                    case -1:
                        if (CourseAuditionController.this.playerControlListener != null)
                            CourseAuditionController.this.playerControlListener.pause();
                        break;
                    case 1:
                        LogUtil.logInfo("hmy", "AUDIOFOCUS_GAIN");
                        break;
                }
            }
        };
        // Bridges the on-screen PlayerController to the video view. Most callbacks are no-ops
        // while mBVideoView is null.
        this.playerControlListener = new PlayerController.ControllerListener() {
            @Override
            public void onSubtitleClick() {

            }

            @Override
            public void onShareClick() {
                // The share image, title, item id and parents are read from the activity at click
                // time, so later changes from the pay-success reply are picked up.
                AppUtils.shareCourse(CourseAuditionController.this.activity, CourseAuditionController.this.activity.shareImage, "", CourseAuditionController.this.activity.shareTitle, CourseAuditionController.this.activity.itemId, "3", CourseAuditionController.this.activity.parents);
                PageStatistics.onEvent(CourseAuditionController.this.activity, null, "player_share");
            }

            @Override
            public void onRateClick() {
                // The rate window is built in initViews. Before that, the click does nothing. The
                // window is shown at the bottom of the decor view (gravity 80) with the current
                // speed preselected.
                if (CourseAuditionController.this.rateWindow != null) {
                    CourseAuditionController.this.rateWindow.setCurrentSpeed(CourseAuditionController.this.playbackSpeed);
                    CourseAuditionController.this.rateWindow.showAtLocation(CourseAuditionController.this.activity.getWindow().getDecorView(), 80, 0, 0);
                }
            }

            @Override
            public void onQualityClick() {

            }

            @Override
            public long getCurrentPosition() {
                // Returning 0 while the player is idle also keeps onSeek's 15-second steps from
                // computing against a stale position.
                if (CourseAuditionController.this.activity.mBVideoView == null || CourseAuditionController.this.activity.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                    return 0L;
                // an audition section stops once its free preview time has been played
                if (CourseAuditionController.this.currentSection != null && TextUtils.equals(CourseAuditionController.this.currentSection.getIsAudition(), "1") && CourseAuditionController.this.activity.mBVideoView.getCurrentPosition() >= Long.valueOf(CourseAuditionController.this.currentSection.getAuditionTime()) * 1000L &&
                        CourseAuditionController.this.handler != null && !CourseAuditionController.this.handler.hasMessages(3)) {
                    // Once the position reaches the preview limit, this queues the same
                    // advance-and-reset pair that onCompletion sends. auditionTime is in seconds,
                    // so "300" becomes 300000 ms. A non-numeric value makes Long.valueOf throw
                    // here. While an advance is still pending, further polls queue nothing, so
                    // one pass past the limit moves on by a single section.
                    CourseAuditionController.this.handler.sendEmptyMessage(3);
                    CourseAuditionController.this.handler.sendEmptyMessage(4);
                }


                return CourseAuditionController.this.activity.mBVideoView.getCurrentPosition();
            }

            @Override
            public void onOrientationToggle() {

                // The orientation comes from the current screen shape rather than the requested
                // value. A taller-than-wide screen asks for landscape (0), and anything else asks
                // for portrait (1).
                CourseAuditionController.this.activity.setRequestedOrientation((ScreenUtils.getScreenWidth(CourseAuditionController.this.activity) < ScreenUtils.getScreenHeight(CourseAuditionController.this.activity)) ? 0 : 1);
            }

            @Override
            public void onDownloadClick() {



            }

            @Override
            public void onBackPressed(boolean isLandscapeMode) {
                // When the flag is true the activity is closed. Otherwise portrait (1) is
                // requested and the activity stays open.
                if (isLandscapeMode) {
                    CourseAuditionController.this.activity.finish();
                } else {
                    CourseAuditionController.this.activity.setRequestedOrientation(1);
                }
            }

            @Override
            public boolean isPlaying() {
                return (CourseAuditionController.this.activity.mBVideoView != null && CourseAuditionController.this.activity.mBVideoView.isPlaying());
            }

            @Override
            public long getDuration() {
                // Reports 0 while idle, and seekTo and onSeek depend on that. A duration of 0
                // blocks the manual completion in seekTo and makes every forward seek in onSeek a
                // no-op.
                if (CourseAuditionController.this.activity.mBVideoView == null || CourseAuditionController.this.activity.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_IDLE)
                    return 0L;
                return CourseAuditionController.this.activity.mBVideoView.getDuration();
            }

            @Override
            public void start() {

                // Visibility 8 is View.GONE. With the re-study layout hidden, the current video
                // simply resumes. When it is shown, or no controller exists yet, the chapter list
                // restarts at its first section, which triggers onSectionSelected with group 0 and
                // child 0.
                if (CourseAuditionController.this.mediaController != null && CourseAuditionController.this.mediaController.getReStudyLayout().getVisibility() == 8) {
                    if (CourseAuditionController.this.activity.mBVideoView != null)
                        CourseAuditionController.this.activity.mBVideoView.start();
                } else {
                    CourseAuditionController.this.chapterListFragment.playSection(0, 0);
                }

                // The data-usage hint appears only off wifi and only when the auto_play flag is
                // on. A missing section, or a download status of 400, gets the no-data-cost
                // message. Any other status gets the warning.
                if (!TextUtils.equals(NetworkUtils.getNetworkType(CourseAuditionController.this.activity), "wifi") && SettingsStore.isFlagOn(CourseAuditionController.this.activity, "auto_play")) {
                    if (CourseAuditionController.this.currentSection != null && CourseAuditionController.this.currentSection.getDownloadStatus() != 400) {
                        ToastUtils.showToast(CourseAuditionController.this.activity, "非wifi环境播放，请注意流量消耗", 1);
                    } else {
                        ToastUtils.showToast(CourseAuditionController.this.activity, "播放已下载课程，不消耗流量", 0);
                    }
                }
            }

            @Override
            public void seekTo(int i) {
                // Seeking exactly to a nonzero duration counts as finishing. For example, with a
                // duration of 60000 ms, seekTo(60000) calls onCompletion(null), which queues the
                // advance (3) and reset (4) messages just as a natural end would.
                if (CourseAuditionController.this.activity.mBVideoView != null) {
                    CourseAuditionController.this.activity.mBVideoView.seekTo(i);
                    if (i != 0 && getDuration() != 0L && i == getDuration())
                        CourseAuditionController.this.onCompletion(null);
                }
            }

            @Override
            public void pause() {
                if (CourseAuditionController.this.activity.mBVideoView != null) {
                    // The pause call is skipped when nothing is playing. The controller is still
                    // shown at once and kept visible, because its auto-hide is cancelled.
                    if (isPlaying())
                        CourseAuditionController.this.activity.mBVideoView.pause();
                    if (CourseAuditionController.this.mediaController != null) {
                        CourseAuditionController.this.mediaController.cancelAutoHide();
                        CourseAuditionController.this.mediaController.showControllerDelayed(0);
                    }
                }
            }

            @Override
            public void onPlayClick() {

                // Asks for transient focus (2) on the music stream (3). Any result other than
                // granted (1) shows a toast asking the user to close other music apps, and
                // playback does not start. A null audioManager, before onCreate, skips the check.
                if (CourseAuditionController.this.audioManager != null && 1 != CourseAuditionController.this.audioManager.requestAudioFocus(CourseAuditionController.this.audioFocusListener, 3, 2)) {

                    ToastUtils.showToast(CourseAuditionController.this.activity, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", 0);

                    return;
                }

                if (CourseAuditionController.this.activity.mBVideoView != null) {
                    CourseAuditionController.this.activity.mBVideoView.start();
                    if (CourseAuditionController.this.mediaController != null) {
                        CourseAuditionController.this.mediaController.cancelAutoHide();
                        // While playing, the controller hides itself after 6000 ms; pause instead
                        // shows it with no delay and no auto-hide.
                        CourseAuditionController.this.mediaController.showControllerDelayed(6000);
                    }
                }
            }

            @Override
            public void onControlsVisibilityChanged(boolean visibility) {
            }
        };
        this.lastClickTime = 0L;
        this.clickAction = 0;
        // Reacts only to broadcasts whose complete_info_index is 4 and whose item id matches this
        // screen, so other items' completions are ignored.
        this.completeInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (4 == intent.getIntExtra("complete_info_index", 0) && TextUtils.equals(CourseAuditionController.this.activity.itemId, intent.getStringExtra("complete_info_itemId"))) {
                    // Before the first goods-status reply arrives, no status exists to check and
                    // the broadcast is dropped.
                    if (CourseAuditionController.this.goodsStatus == null)
                        return;
                    // The player opens only when buyNowStatus equals
                    // GoodsDetailActivity.TYPE_COURSE. Even then it is held back when the course
                    // is online, live or recorded, a refund model is loaded, and that model's
                    // needMail is "1".
                    if (CourseAuditionController.this.buyNowStatus.equals(GoodsDetailActivity.TYPE_COURSE))
                        if ((!CourseTypes.isOnlineCourse(CourseAuditionController.this.activity.parents) && !CourseTypes.isLiveCourse(CourseAuditionController.this.activity.parents) && !CourseTypes.isRecordedCourse(CourseAuditionController.this.activity.parents)) || CourseAuditionController.this.refundModel == null ||

                                !TextUtils.equals(CourseAuditionController.this.refundModel.getNeedMail(), "1"))
                            CourseAuditionController.this.openCoursePlayer();
                }
            }
        };
        this.payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Pay success closes this screen. A finished identity check resumes the enrollment
                // that showEnrollDialog diverted to AccountIdentificationAty. A completed login
                // reloads the goods detail.
                String action = intent.getAction();
                if (TextUtils.equals(action, "action_pay_success")) {
                    CourseAuditionController.this.activity.finish();
                } else if (TextUtils.equals(action, AccountIdentificationAty.ACTION_VERIFY_SUCCESS)) {
                    PageStatistics.onEvent(CourseAuditionController.this.activity, null, "event_verifySuccess_certificate");
                    CourseAuditionController.this.submitEnrollment();
                } else if (TextUtils.equals(action, "login_complete_action")) {
                    CourseAuditionController.this.requestGoodsDetail();
                }
            }
        };
        this.tangentPos = new float[2];
        // The activity is assigned last. This is harmless, because the listeners and receivers
        // above only read it when they fire, after construction.
        this.activity = activity;
    }

    private void flyToCartAnimation(final ImageView view) {
        // A 25 by 25 pixel copy of the given image is added to addCartRlyt and moved along a curve
        // toward the cart icon. It is removed when the animation ends.
        final ImageView flyView = new ImageView(this.activity);
        flyView.setImageDrawable(view.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(25, 25);
        this.activity.addCartRlyt.addView(flyView, params);
        int[] binPos = new int[2];
        this.activity.addCartRlyt.getLocationInWindow(binPos);
        int[] imgPos = new int[2];
        view.getLocationInWindow(imgPos);
        int[] cartPos = new int[2];
        this.activity.addcartImg.getLocationInWindow(cartPos);
        // Every position is converted into addCartRlyt's coordinates by subtracting the
        // container's window location. For example, an image at window (300, 800) with size 40 by
        // 40, inside a container at (0, 700), starts at (320, 120).
        float startX = (imgPos[0] - binPos[0] + view.getWidth() / 2);
        float startY = (imgPos[1] - binPos[1] + view.getHeight() / 2);
        // The end point lies one icon width left of and one icon height above the cart icon's
        // top-left corner.
        float endX = (cartPos[0] - binPos[0] - this.activity.addcartImg.getWidth());
        float endY = (cartPos[1] - binPos[1] - this.activity.addcartImg.getHeight());
        Path path = new Path();
        // The path starts at half the computed start height and bends through a control point 60
        // pixels above the container's top edge. With the start at (320, 120), the curve begins at
        // (320, 60).
        path.moveTo(startX, startY / 2.0F);
        path.quadTo((startX - endX) / 2.0F, -60.0F, endX, endY);
        // Animating a distance from 0 to the path length with a linear interpolator makes the
        // flying image move along the curve at constant speed for 600 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, (this.pathMeasure = new PathMeasure(path, false)).getLength()});
        animator.setDuration(600L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                // The point is used as a translation from the flying view's layout position, which
                // is the container's top-left corner because no layout rules are set.
                CourseAuditionController.this.pathMeasure.getPosTan(value, CourseAuditionController.this.tangentPos, null);
                flyView.setTranslationX(CourseAuditionController.this.tangentPos[0]);
                flyView.setTranslationY(CourseAuditionController.this.tangentPos[1]);
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The stored cart count is parsed as an integer, so a non-numeric stored value
                // throws here. The add-to-cart status then becomes C while the buy-now status is
                // kept, and the buttons are redrawn.
                int cartcount = Integer.parseInt(PreferenceUtils.getCartCount(CourseAuditionController.this.activity)) + 1;
                PreferenceUtils.setCartCount(CourseAuditionController.this.activity, cartcount);
                CourseAuditionController.this.updateStatusAndRefresh(CourseStatus.C, CourseAuditionController.this.buyNowStatus);
                CourseAuditionController.this.activity.addCartRlyt.removeView(flyView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void requestBuyGoods(String isOnlyAdd) {
        GoodsBuyReqModel params = new GoodsBuyReqModel();
        params.itemId = this.activity.itemId;
        params.parents = this.activity.parents;
        params.region = this.activity.region;
        params.isOnlyAdd = isOnlyAdd;
        // The button status sent matches the button last pressed. isOnlyAdd is "0" from the cart
        // button, "2" from buy-now and "1" from alert actions 2 and 6. The reply is handled in the
        // GoodsBuyReqModel branch of onResponseSucceed.
        params.btnPayStatus = (this.clickAction == 1) ? this.addCartStatus : this.buyNowStatus;
        params.orderId = this.orderId;
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + this.activity.getString(R.string.request_choose_buttongoodspay), params);
        ResponseParser response = ResponseParser.create(GoodsBuyRespModel.class, null);
        this.activity.sendRequest(request, response);
    }

    private void requestAddStudy() {
        GoodsAddStudyReqModel params = new GoodsAddStudyReqModel();
        // The reply is handled in the GoodsAddStudyReqModel branch, which shows a toast and sets
        // the statuses to A and E without asking the server again.
        params.goodsId = this.activity.itemId;
        params.parents = this.activity.parents;
        params.region = this.activity.region;
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + this.activity.getString(R.string.request_goods_addstudy), params);
        ResponseParser response = ResponseParser.create(PersonCenterBaseResponseModel.class, null);
        this.activity.sendRequest(request, response);
    }

    private void setupPlayerController(int orientation) {
        // The controller is created once and reused. Each call hides it and rebuilds its layout,
        // listeners and gestures for the given orientation.
        if (this.mediaController != null)
            this.mediaController.hide();
        if (this.mediaController == null) {
            this.mediaController = new PlayerController(this.activity);
            this.mediaController.setControllerListener(this.playerControlListener);
            this.mediaController.setCenterMediaState("2");
        }
        // Orientation 1 is portrait. Orientation 0 is landscape, which also sets the fullscreen
        // window flag (1024). getOrientationType only returns these two values.
        if (orientation == 1) {
            this.mediaController.setPortraitMode();
        } else if (orientation == 0) {
            this.mediaController.setLandscapeTopPanelLayout(true);
            this.activity.getWindow().setFlags(1024, 1024);
        }
        this.mediaController.setupLayout();
        this.mediaController.setupListeners();
        this.mediaController.setupGestures();
        if (!TextUtils.isEmpty(this.activity.shareTitle))
            this.mediaController.showTitle();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {

                CourseAuditionController.this.mediaController.showAt(CourseAuditionController.this.activity.getWindow().getDecorView(), 0, 0, ScreenUtils.getScreenWidth(CourseAuditionController.this.activity), (CourseAuditionController.this.activity.mPlayerLyt != null) ? CourseAuditionController.this.activity.mPlayerLyt.getHeight() : -1);
            }
        }, 100L);
    }

    private String buildSectionKey(String parents, String itemId) {
        // The key is the first underscore-separated part of the first comma-separated parent,
        // joined to the item id. For example, parents "12_3,45_6" with item "99" give "12_99". A
        // null parents or item id gives "".
        if (parents == null || itemId == null)
            return "";
        return parents
                .split(",")[0]
                .split("_")[0] + "_" + itemId;
    }

    private void requestGoodsDetail() {
        GoodsInfoReqModel reqModel = new GoodsInfoReqModel();
        reqModel.setParents(this.activity.parents);
        reqModel.setItemId(this.activity.itemId);
        reqModel.setItemType(this.activity.itemType);
        reqModel.setRegion(this.activity.region);
        // uids is read from the settings store. The reply is stored as goodDetail only when it is
        // not a background delivery.
        reqModel.setUids(SettingsStore.getStringOrDefault(this.activity, "uids"));
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + this.activity.getString(R.string.request_recommend_v2_goodsinfo), reqModel);
        ResponseParser twoparser = ResponseParser.create(GoodDetailBaseRespModel.class, null);
        this.activity.sendRequest(request, twoparser);
    }

    private void openFillOrder(String region) {
        // An existing unpaid order is reopened by id: the current orderId and the given region are
        // wrapped in an UnPaidOrderRespModel that FillOrderAty receives under
        // "homepage_unpaidorder".
        UnPaidOrderRespModel response = new UnPaidOrderRespModel();
        response.setOrderID(this.orderId);
        response.setRegion(region);
        Intent intent = new Intent(this.activity, FillOrderAty.class);
        intent.putExtra("homepage_unpaidorder", response);
        intent.putExtra("intentPath", "1");
        this.activity.startActivity(intent);
    }

    private void submitEnrollment() {
        // Title, big image and face-teaching flag come from productItem, so a pay-success reply
        // must have filled it in first. This controller is then registered so that
        // onEnrollFinished reloads the goods status.
        EnrollRequestModel requestModel = EnrollManager.getInstance(this.activity).buildRequest("", this.productItem.getTitle(), this.productItem.getBigImgUrl(), "", this.productItem.getHasFaceTeach(), "", "");
        EnrollManager.getInstance(this.activity).submitRequest(this.activity.parents, this.activity.itemId, this.activity.region, requestModel);
        EnrollManager.getInstance(this.activity).setCallback(this);
    }

    private int readAutoRotation(Context context) {
        // The result is 1 when system auto-rotate is on. It is 0 when rotation is off or the
        // setting cannot be read, and in that case the exception is only printed.
        int value = 0;
        try {
            value = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void requestGoodsStatus() {
        // The request dialog is hidden, so this status refresh runs quietly from onResume,
        // onEnrollFinished and the retry paths.
        this.activity.setHideRequestDialog(true);
        GoodsStatusReqModel params = new GoodsStatusReqModel();
        params.itemId = this.activity.itemId;
        params.parents = this.activity.parents;
        params.region = this.activity.region;
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + this.activity.getString(R.string.request_goodsStatus), params);
        ResponseParser response = ResponseParser.create(GoodsStatusRespModel.class, null);
        this.activity.sendRequest(request, response);
    }

    private void requestPaySuccess() {
        PaySuceessReqModel requestModel = new PaySuceessReqModel();
        requestModel.setGoodsId(this.activity.itemId);
        requestModel.parents = this.activity.parents;
        RequestBuilder2 request = RequestBuilder2.create(MainApplication.baseUrl + this.activity.getString(R.string.request_account_paysuccess), requestModel);
        // The reply is parsed as a CourseProductRespModel. Its first product then becomes the
        // current item and goes through checkEnrollAndOpen.
        ResponseParser response = ResponseParser.create(CourseProductRespModel.class, null);
        this.activity.sendRequest(request, response);
    }

    private void openCoursePlayer() {
        Intent intent = new Intent(this.activity, ChoiceFragmentAty.class);
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_parents), this.activity.parents);
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_itemid), this.activity.itemId);
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_itemtype), this.activity.itemType);
        // Structure values from keys "4" and "5" of CourseStructures.structureMap are sent as
        // "3_1". Those from keys 1, 2, 3, 6, 7 and 8 are sent as "2_1,3_1". Any other structure is
        // passed through unchanged.
        String structure = this.goodDetail.getStructure();
        if (TextUtils.equals(CourseStructures.structureMap.get("4"), structure)
                || TextUtils.equals(CourseStructures.structureMap.get("5"), structure)) {
            intent.putExtra(this.activity.getString(R.string.choice_fragment_params_structure), "3_1");
        } else if (TextUtils.equals(CourseStructures.structureMap.get("1"), structure)
                || TextUtils.equals(CourseStructures.structureMap.get("2"), structure)
                || TextUtils.equals(CourseStructures.structureMap.get("3"), structure)
                || TextUtils.equals(CourseStructures.structureMap.get("6"), structure)
                || TextUtils.equals(CourseStructures.structureMap.get("7"), structure)
                || TextUtils.equals(CourseStructures.structureMap.get("8"), structure)) {
            intent.putExtra(this.activity.getString(R.string.choice_fragment_params_structure), "2_1,3_1");
        } else {
            intent.putExtra(this.activity.getString(R.string.choice_fragment_params_structure), structure);
        }
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_title), this.goodDetail.getTitle());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_homeworkUrl), this.goodDetail.getHomeworkUrl());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_shareUrl), this.goodDetail.getShareUrl());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_imgUrl), this.goodDetail.getSmallImgUrl());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_mediaType), this.goodDetail.getMediaType());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_region), this.activity.region);
        // The section key is built from the activity's parents and item id. After a pay-success
        // reply, those are the values of the first product.
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_sectionKey), buildSectionKey(this.activity.parents, this.activity.itemId));
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_pdfUrl), this.productItem.getPdfUrl());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_pdfMd5), this.productItem.getPdfMD5Digest());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_pdfLength), this.productItem.getPdfLength());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_credit), this.productItem.getCredit());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_requiredYear), this.productItem.getRequiredYear());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_hasRegisterGrade), this.productItem.getHasRegisterGrade());
        intent.putExtra(this.activity.getString(R.string.choice_fragment_params_refundModel), this.refundModel);
        // isRequired is sent only when TimeUtils.isEmpty reports it non-empty, so the target sees
        // no extra at all rather than an empty one.
        if (!TimeUtils.isEmpty(this.productItem.getIsRequired())) {
            intent.putExtra(this.activity.getString(R.string.choice_fragment_params_isRequired), this.productItem.getIsRequired());
        }
        this.activity.startActivity(intent);
    }

    private void initFragments() {
        // Each fragment is created only once, but each call appends to the fragments list again.
        // Only initViews calls this, once, before initTabs builds the adapter over the same list.
        if (this.chapterListFragment == null) {
            this.chapterListFragment = new CourseChapterListFragment();

        }
        Bundle chapterBundle = new Bundle();
        // Both the chapter list and the details page are told they are in audition mode through
        // the same boolean argument key.
        chapterBundle.putBoolean(this.activity.getString(R.string.choice_fragment_value_isAudition), true);
        this.chapterListFragment.setArguments(chapterBundle);
        this.chapterListFragment.setChapterListener(this);
        this.fragments.add(this.chapterListFragment);
        if (this.detailsWebFragment == null) {
            this.detailsWebFragment = new CourseDetailsWebFragment();
        }
        Bundle detailsBundle = new Bundle();
        detailsBundle.putString("web_key", this.activity.webKey);
        detailsBundle.putString(this.activity.getString(R.string.choice_fragment_params_region), this.activity.region);
        detailsBundle.putBoolean(this.activity.getString(R.string.choice_fragment_value_isAudition), true);
        this.detailsWebFragment.setArguments(detailsBundle);
        this.fragments.add(this.detailsWebFragment);
        // The add order of the three fragments must match tabTitles, because the adapter looks
        // titles up by the same position.
        if (this.aboutFragment == null)
            this.aboutFragment = new CourseAboutFragment();
        this.fragments.add(this.aboutFragment);
    }

    private void initVideoView() {
        // The access key is set before any listener is attached or any path is played. Probing can
        // take up to 60000 ms.
        BDCloudVideoView.setAK(ACCESS_KEY);
        this.activity.mBVideoView.setOnPreparedListener(this);
        this.activity.mBVideoView.setOnCompletionListener(this);
        this.activity.mBVideoView.setOnErrorListener(this);
        this.activity.mBVideoView.setOnInfoListener(this);
        this.activity.mBVideoView.setOnSeekCompleteListener(this);
        this.activity.mBVideoView.setMaxProbeTime(60000);
        this.activity.mBVideoView.setVideoScalingMode(3);
        this.orientationListener = new OrientationEventListener(this.activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // While the tabs cover the screen, portrait stays locked whatever the sensor
                // reports.
                if (CourseAuditionController.this.tabsExpanded)
                    return;
                int requestedOrientation = CourseAuditionController.this.activity.getRequestedOrientation();
                // The lock is released to unspecified (-1) once the device physically matches the
                // requested orientation. For example, with portrait (1) requested and the sensor
                // at 345 degrees, 345 > 330 releases it. With landscape (0) requested, any reading
                // between 70 and 300 does the same.
                if ((requestedOrientation == 0 && orientation > 70 && orientation < 300) || (requestedOrientation == 1 && (orientation < 30 || orientation > 330))) {


                    // When system auto-rotate is off, the manually requested orientation stays
                    // locked.
                    if (CourseAuditionController.this.readAutoRotation(CourseAuditionController.this.activity) == 0)
                        return;
                    CourseAuditionController.this.activity.setRequestedOrientation(-1);
                }
            }
        };
        this.orientationListener.enable();
    }

    private void initViews() {
        // Fragments are created before the tabs because initTabs builds its adapter over the
        // fragments list. The goods detail is requested last, after the video view is wired.
        this.rateWindow = new MediaRateWindow(this.activity);
        this.rateWindow.setRateListener(this);
        initFragments();
        initTabs();
        this.activity.getWindow().setBackgroundDrawable(null);
        // Flag 128 keeps the screen on during playback, and format -3 makes the window
        // translucent.
        this.activity.getWindow().addFlags(128);
        this.activity.getWindow().setFormat(-3);
        initVideoView();
        requestGoodsDetail();
    }

    private void goToFillOrderWithGoods() {
        // A single-item list is built from goodDetail for FillOrderAty. A null price becomes "0",
        // but a non-numeric price makes Double.valueOf throw.
        String price = this.goodDetail.getPrice();
        ArrayList<ShoppingCartItemResponseModel> list = new ArrayList<>();
        ShoppingCartItemResponseModel item = new ShoppingCartItemResponseModel();
        item.setImgUrl(this.goodDetail.getSmallImgUrl());
        item.setItemId(this.activity.itemId);
        item.setParents(this.activity.parents);
        if (this.goodDetail.getPrice() == null)
            price = "0";
        item.setPrice(Double.valueOf(price));
        item.setRegion(this.activity.region);
        item.setSubTitle(this.goodDetail.getSubTitle());
        item.setTitle(this.goodDetail.getTitle());
        item.setGoodsId(this.activity.itemId);
        item.setOrgPrice(this.goodDetail.getOriginalPrice());
        item.setDiscountImgUrl(this.goodDetail.getDiscountImgUrl());
        item.setTeachingType(this.goodDetail.getTeachingType());
        // Credit text is cut at its unit. For example, "2.5学分" becomes "2.5". A null credit throws
        // here.
        item.setCredit(this.goodDetail.getCredit().split("学分")[0]);
        list.add(item);
        Intent intent = new Intent(this.activity, FillOrderAty.class);
        intent.putExtra(this.activity.getString(R.string.fill_order_attr_name_ifUnpaidOrder), false);
        Bundle bundle = new Bundle();
        bundle.putString("price", price);
        bundle.putString("isQuickBuy", (this.activity.buyNowRlyt.getVisibility() == 0) ? CourseStatus.H : CourseStatus.I);
        bundle.putSerializable("list", list);
        intent.putExtra("bundle", bundle);
        this.activity.startActivity(intent);
    }

    private void showEnrollDialog() {
        NoticeDialog dialog = new NoticeDialog(this.activity);
        View customView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_enroll_certificate, null, false);
        TextView tv1 = (TextView) customView.findViewById(R.id.tv_content_1);
        TextView tv2 = (TextView) customView.findViewById(R.id.tv_content_2);
        // The user's stored phone number is formatted into both text lines of the certificate
        // dialog.
        tv1.setText(String.format(this.activity.getString(R.string.enroll_certificate_1), PreferenceUtils.getPhoneNumber(this.activity)));
        tv2.setText(String.format(this.activity.getString(R.string.enroll_certificate_2), PreferenceUtils.getPhoneNumber(this.activity)));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCustomView(customView);
        dialog.setTitle("温馨提示");
        dialog.setButtons(this.activity.getString(R.string.enroll_cancel), this.activity.getString(R.string.enroll_confirm));
        // Confirming enrolls directly. The other button opens identity verification, whose success
        // broadcast calls submitEnrollment through payResultReceiver.
        dialog.setConfirmListener(new NoticeDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int clickLevel, boolean isSureBtn) {

                if (isSureBtn) {
                    CourseAuditionController.this.submitEnrollment();
                } else {
                    CourseAuditionController.this.activity.startActivity(new Intent(CourseAuditionController.this.activity, AccountIdentificationAty.class));
                }
            }
        });
        dialog.showAtLocation(this.activity.getWindow().getDecorView(), 17, 0, 0);
    }

    private void animatePlayerPanel(final int offset, int duration) {
        // Each call flips tabsExpanded. Expanding first clears and hides the controller, stretches
        // the tab area to the full screen height and forces portrait. Collapsing only clears the
        // flag.
        if (!this.tabsExpanded) {
            this.tabsExpanded = true;
            if (this.mediaController != null) {
                this.mediaController.clearAll();
                this.mediaController.hide();
            }
            ViewGroup.LayoutParams tabParams = this.activity.mModuleTabsLyt.getLayoutParams();
            tabParams.height = ScreenUtils.getScreenHeight(this.activity);
            this.activity.mModuleTabsLyt.setLayoutParams(tabParams);
            this.activity.setRequestedOrientation(1);
        } else {
            this.tabsExpanded = false;
        }
        // Expanding waits 250 ms before moving, which lets the portrait request take effect first.
        // Collapsing starts at once. The player and the tabs move by the same offset, duration and
        // delay.
        long delay = (this.tabsExpanded) ? 250L : 0L;
        this.activity.mPlayerLyt.animate().translationYBy(offset).setStartDelay(delay).setDuration(duration).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a collapse, the controller is rebuilt and shown. It hides after 6000 ms if
                // the video is playing and stays shown if not.
                if (!CourseAuditionController.this.tabsExpanded) {
                    CourseAuditionController.this.setupPlayerController(CourseAuditionController.this.getOrientationType(CourseAuditionController.this.activity));
                    if (CourseAuditionController.this.mediaController != null && CourseAuditionController.this.playerControlListener != null)
                        if (CourseAuditionController.this.playerControlListener.isPlaying()) {
                            CourseAuditionController.this.mediaController.showControllerDelayed(6000);
                        } else {
                            CourseAuditionController.this.mediaController.showControllerDelayed(0);
                        }
                    ViewGroup.LayoutParams tabParams = CourseAuditionController.this.activity.mModuleTabsLyt.getLayoutParams();
                    // The tab area shrinks by the player's height. For example, a 1920 screen with
                    // a 608 player gives tabs 1312 high.
                    tabParams.height = ScreenUtils.getScreenHeight(CourseAuditionController.this.activity) - Math.abs(offset);
                    CourseAuditionController.this.activity.mModuleTabsLyt.setLayoutParams(tabParams);
                }
                // The listener is cleared so that later animations on mPlayerLyt do not run this
                // end handler again.
                CourseAuditionController.this.activity.mPlayerLyt.animate().setListener(null);
            }
        });
        this.activity.mModuleTabsLyt.animate().translationYBy(offset).setStartDelay(delay).setDuration(duration).setInterpolator(new AccelerateInterpolator());
    }

    private void updateBuyButtons() {
        // Buy-now status A hides the buy-now button. F, E and D each set the cart status to A and
        // hide the cart button, then show their own label and icon. Any other status shows the
        // default buy label.
        if (TextUtils.equals(this.buyNowStatus, CourseStatus.A)) {
            this.activity.buyNowRlyt.setVisibility(8);
        } else {
            this.activity.buyNowRlyt.setVisibility(0);
            if (TextUtils.equals(this.buyNowStatus, CourseStatus.F)) {
                this.addCartStatus = CourseStatus.A;
                this.activity.addCartRlyt.setVisibility(8);
                this.activity.buyNowTv.setText("加入学习中心");
                this.activity.buyOrderIdTv.setVisibility(8);
                this.activity.buyNowImg.setImageResource(R.drawable.enroll);
            } else if (TextUtils.equals(this.buyNowStatus, CourseStatus.E)) {
                this.addCartStatus = CourseStatus.A;
                this.activity.addCartRlyt.setVisibility(8);
                this.activity.buyNowTv.setText("开始学习");
                this.activity.buyOrderIdTv.setVisibility(8);
                this.activity.buyNowImg.setImageResource(R.drawable.enroll);
            } else if (TextUtils.equals(this.buyNowStatus, CourseStatus.D)) {
                this.addCartStatus = CourseStatus.A;
                this.activity.addCartRlyt.setVisibility(8);
                // Only the last four characters of the order id are shown. For example, "A1B2C3D4"
                // is shown as C3D4. An id shorter than four characters makes substring throw.
                if (!TextUtils.isEmpty(this.orderId)) {
                    this.activity.buyOrderIdTv.setVisibility(0);
                    this.activity.buyOrderIdTv.setText("(订单尾号" + this.orderId
                            .substring(this.orderId.length() - 4, this.orderId.length()) + ")");
                }
                this.activity.buyNowTv.setText("去结算");
                this.activity.buyNowImg.setImageResource(R.drawable.buy_now);
            } else {
                this.activity.buyNowTv.setText("立即购买");
                this.activity.buyNowImg.setImageResource(R.drawable.course_activity_defaultbuy);
                this.activity.buyOrderIdTv.setVisibility(8);
            }
        }
        // The cart button's look depends only on addCartStatus: C shows the added state with the
        // tip, B shows the add label without the tip, and anything else hides the button.
        if (TextUtils.equals(this.addCartStatus, CourseStatus.C)) {
            this.activity.addCartRlyt.setVisibility(0);
            this.activity.addCartTv.setText("已加入购物车");
            this.activity.addcartImg.setImageResource(R.drawable.had_add_car);
            this.activity.tipTv.setVisibility(0);
        } else if (TextUtils.equals(this.addCartStatus, CourseStatus.B)) {
            this.activity.addCartRlyt.setVisibility(0);
            this.activity.tipTv.setVisibility(8);
            this.activity.addCartTv.setText("加入购物车");
            this.activity.addCartRlyt.setVisibility(0);
            this.activity.addcartImg.setImageResource(R.drawable.had_add_car);
        } else {
            this.activity.addCartRlyt.setVisibility(8);
        }
    }

    private void showAlerts(final String payStatus) {
        // The walk through the alert list restarts from the first alert. The index lives in a
        // field so that the delayed step in showAlertAt can advance it.
        this.alertIndex = 0;
        showAlertAt(this.alertIndex, payStatus);
    }

    private int alertIndex = 0;

    private void refreshStatus() {
        // A status of E, D or F that arrives as the cart status is moved onto the buy-now button,
        // and the cart status becomes A. Any other cart status is left unchanged before the
        // buttons are redrawn.
        if (TextUtils.equals(this.addCartStatus, CourseStatus.E)) {
            this.addCartStatus = CourseStatus.A;
            this.buyNowStatus = CourseStatus.E;
        } else if (TextUtils.equals(this.addCartStatus, CourseStatus.D)) {
            this.addCartStatus = CourseStatus.A;
            this.buyNowStatus = CourseStatus.D;
        } else if (TextUtils.equals(this.addCartStatus, CourseStatus.F)) {
            this.addCartStatus = CourseStatus.A;
            this.buyNowStatus = CourseStatus.F;
        }
        updateBuyButtons();
    }

    private void updateStatusAndRefresh(String addCartStatus, String buyNowStatus) {
        this.buyNowStatus = buyNowStatus;
        this.addCartStatus = addCartStatus;
        refreshStatus();
    }

    private void handleBuyResult(String payStatus) {
        // This is reached only for a successful buy reply. With clickAction 1, the cart result
        // decides between the fly animation, opening the cart, or nothing. Otherwise the current
        // buy-now status decides the next screen.
        if (this.clickAction == 1) {
            if (TextUtils.equals(this.addCartStatus, CourseStatus.B)) {
                // With the cart status at B, the item animates into the cart when the pay status
                // is B, or when it is C and the tip text is hidden. Every other pay status stops
                // here.
                if (!TextUtils.equals(payStatus, CourseStatus.B) && (
                        !TextUtils.equals(payStatus, CourseStatus.C) || this.activity.tipTv
                                .getVisibility() != 8)) {
                    return;
                }
            } else if (TextUtils.equals(this.addCartStatus, CourseStatus.C)) {
                // With the cart status at C, pay status G animates and pay status C opens the
                // shopping cart. Everything else does nothing.
                if (!TextUtils.equals(payStatus, CourseStatus.G)) {
                    if (TextUtils.equals(payStatus, CourseStatus.C)) {
                        this.activity.startActivity(new Intent(this.activity, ShoppingCartAty.class));
                    }
                    return;
                }
            } else {
                return;
            }
            flyToCartAnimation(this.activity.redCicleImg);
        } else if (TextUtils.equals(this.buyNowStatus, CourseStatus.B)) {
            // Buy-now status B proceeds to a fresh order only for pay status B or C.
            if (TextUtils.equals(payStatus, CourseStatus.B) || TextUtils.equals(payStatus, CourseStatus.C)) {
                goToFillOrderWithGoods();
            }
        } else if (TextUtils.equals(this.buyNowStatus, CourseStatus.D)) {
            if (TextUtils.equals(payStatus, CourseStatus.D)) {
                openFillOrder(this.activity.region);
            } else {
                return;
            }
        } else if (TextUtils.equals(this.buyNowStatus, CourseStatus.E)) {
            // Buy-now status E branches on the reply. Pay status B or G opens a fresh order, and D
            // reopens the pending order. E enrolls, through the certificate dialog when the pay
            // type is "0" and the course needs authorisation, and directly otherwise.
            if (TextUtils.equals(payStatus, CourseStatus.B) || TextUtils.equals(payStatus, CourseStatus.G)) {
                goToFillOrderWithGoods();
            } else if (TextUtils.equals(payStatus, CourseStatus.D)) {
                openFillOrder(this.activity.region);
            } else if (TextUtils.equals(payStatus, CourseStatus.E))
                if (TextUtils.equals(PreferenceUtils.getPayType(this.activity), "0") && AppUtils.hasCourseAuth(this.activity.parents)) {
                    PageStatistics.onEvent(this.activity, null, "click_goodsDetail_generateOrder");
                    showEnrollDialog();
                } else {
                    submitEnrollment();
                }
        }
    }

    /**
     * The four fields below hold the button labels and action codes parsed for the alert on
     * screen. Each showAlertAt call clears them first, so values from one alert never leak into
     * the next.
     */
    String alertRightValue;

    String alertLeftLabel;

    String alertLeftValue;

    String alertRightLabel;

    private void showAlertAt(final int index, final String payStatus) {
        // Returns without showing anything once the index passes the end. An empty list is already
        // filtered out by the caller.
        if (index >= this.alerts.size())
            return;
        CheckAlertsRespModel alert = this.alerts.get(index);
        this.alertRightValue = null;
        this.alertLeftLabel = null;
        this.alertLeftValue = null;
        this.alertRightLabel = null;
        this.alertDialog = new NoticeDialog(this.activity);
        this.alertDialog.getRootView().setPadding((int) this.activity.getResources().getDimension(R.dimen.pad_8), 0, (int) this.activity
                .getResources().getDimension(R.dimen.pad_8), 0);
        // button spec is "label=action" or "label=action@_@label=action"
        if (!TextUtils.isEmpty(alert.alertBtn)) {
            String btnLabel;
            if (alert.alertBtn.contains("@_@")) {
                String[] alertBtns = alert.alertBtn.split("@_@");
                // With two buttons, the first segment gives the right value and left label, and
                // the second gives the left value and right label. For example, "A=2@_@B=6" sets
                // right value "2", left label "A", left value "6", right label "B", and shows
                // buttons A and B.
                this.alertRightValue = alertBtns[0].split("=")[1];
                this.alertLeftValue = alertBtns[1].split("=")[1];
                this.alertLeftLabel = (alertBtns[0].split("="))[0];
                btnLabel = (alertBtns[1].split("="))[0];
                this.alertRightLabel = btnLabel;
                this.alertDialog.setButtons(this.alertLeftLabel, btnLabel);
            } else {
                // With one button, for example "OK=3", only the left value "3" and the label "OK"
                // are set. The right value stays null. A segment without '=' throws
                // ArrayIndexOutOfBoundsException.
                this.alertLeftValue = alert.alertBtn.split("=")[1];
                btnLabel = (alert.alertBtn.split("="))[0];
                this.alertRightLabel = btnLabel;
                this.alertDialog.setButtons("", btnLabel);
            }
        }
        // Content containing the text "html" is rendered as markup in a custom text view. Any
        // other content is shown as a plain message.
        if (alert.alertContent.contains("html")) {
            View contentView = LayoutInflater.from(this.activity).inflate(
                    R.layout.view_textview, null);
            TextView content = (TextView) contentView.findViewById(R.id.content);
            content.setText(Html.fromHtml(alert.alertContent));
            this.alertDialog.setCustomView(contentView);
        } else {
            this.alertDialog.setMessage(alert.alertContent);
        }
        this.alertDialog.setTitle(alert.alertTitle, 17.0F);
        // The close button appears only when showAlertX is "1".
        if (TextUtils.equals("1", alert.showAlertX))
            this.alertDialog.showCloseButton();
        this.alertDialog.setConfirmListener(new NoticeDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int clickLevel, boolean isSureBtn) {

                // The confirm button reads the right value, and the other button reads the left
                // value. A value that is null or not numeric makes parseInt throw.
                int whichClick = Integer.parseInt(isSureBtn ? CourseAuditionController.this.alertRightValue : CourseAuditionController.this.alertLeftValue);
                // Codes 0 and 1 end the click without any further step, even on an earlier alert.
                // The remaining alerts are then not shown.
                if (whichClick == 0 || whichClick == 1)
                    return;
                // Only the last alert runs its action. An earlier alert is dismissed, and the next
                // one appears 100 ms later through the shared alertIndex. For example, with three
                // alerts, two clicks of action codes lead to the third, and its click runs the
                // action.
                if (index == CourseAuditionController.this.alerts.size() - 1) {
                    CourseAuditionController.this.handleAlertAction(CourseAuditionController.this.alertDialog, whichClick);
                } else {
                    CourseAuditionController.this.alertDialog.dismissDialog();
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CourseAuditionController.this.showAlertAt(++CourseAuditionController.this.alertIndex, payStatus);
                        }
                    }, 100L);
                }
            }
        });
        this.alertDialog.setCancelable(true);
        this.alertDialog.setCanceledOnTouchOutside(true);
        // The dialog was just created, so this check only guards against showing it twice.
        if (this.alertDialog != null && !this.alertDialog.isShowing())
            this.alertDialog.showAtLocation(this.activity.getWindow().getDecorView(), 17, 0, 0);
    }

    private void handleAlertAction(NoticeDialog dialog, int action) {
        // Codes 3, 5 and 7 open the order list on pages 2, 1 and 3. Code 2 repeats the buy request
        // with isOnlyAdd "1", and code 4 asks for the paid product. Code 6 adds to the cart after
        // a cart click and opens a fresh order otherwise. Other codes are ignored.
        switch (action) {
            case 2:
                requestBuyGoods("1");
                break;
            case 1:
                dialog.dismiss();
                break;
            case 3:
                this.activity.startActivity((new Intent(this.activity, ShoppingOrderAty.class))
                        .putExtra("pageIndex", 2));
                break;
            case 4:
                requestPaySuccess();
                break;
            case 5:
                this.activity.startActivity((new Intent(this.activity, ShoppingOrderAty.class))
                        .putExtra("pageIndex", 1));
                break;
            case 6:
                if (this.clickAction == 1) {
                    requestBuyGoods("1");
                    break;
                }
                goToFillOrderWithGoods();
                break;
            case 7:
                this.activity.startActivity((new Intent(this.activity, ShoppingOrderAty.class))
                        .putExtra("pageIndex", 3));
                break;
        }
    }

    private void checkEnrollAndOpen() {
        // Only a certificate course with pay type "0" goes through the confirmation dialog. Every
        // other case enrolls straight away.
        if (CourseTypes.isCertificateCourse(this.activity.parents) &&

                TextUtils.equals(PreferenceUtils.getPayType(this.activity), "0")) {
            showEnrollDialog();
        } else {
            submitEnrollment();
        }
    }

    private void toggleTabs(ImageView view) {
        // The icon and event reflect the state before the toggle. When expanded, the player moves
        // down by its height; when collapsed, it moves up by its height.
        if (this.tabsExpanded) {
            view.setImageResource(R.drawable.player_tab_collapse);
            PageStatistics.onEvent(this.activity, null, "click_videoplayer_collapseTab");
        } else {
            view.setImageResource(R.drawable.player_tab_expand);
            PageStatistics.onEvent(this.activity, null, "click_videoplayer_expandTab");
        }
        animatePlayerPanel((this.tabsExpanded ? 1 : -1) * this.activity.mPlayerLyt.getHeight(), 300);
    }

    @Override
    public boolean handleBackPressed() {
        // In landscape, back switches to portrait and returns false. In portrait it returns true
        // and does nothing else.
        if (getOrientationType(this.activity) == 0) {
            this.activity.setRequestedOrientation(1);
            return false;
        }
        return true;
    }

    @Override
    public void onBeginStudy(CourseRefundRespModel refundModel) {
        this.refundModel = refundModel;
        // Stores the refund model for the complete-info receiver and reloads refund data with
        // index 4 and flag "1".
        DataLoader.getInstance(this.activity).loadRefundData(this.activity.parents, this.activity.itemId, this.activity.region, 4, "1", this.activity.btnDelete);
    }

    @Override
    public void onRenewalNeeded(CourseRefundRespModel refundModel) {
        this.refundModel = refundModel;
        // The renewal order id replaces any pending order id. Either button of the dialog cancels
        // that order through EnrollManager, because the listener ignores which one was pressed.
        this.orderId = refundModel.getOrderId();
        this.payDialog = new NoticeDialog(this.activity);
        this.payDialog.setTitle("温馨提示");
        this.payDialog.setMessage(refundModel.getRenewalText());
        this.payDialog.setButtons("", "开始学习");
        this.payDialog.setConfirmListener(new NoticeDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int clickLevel, boolean isSureBtn) {
                EnrollManager.getInstance(CourseAuditionController.this.activity).cancel(CourseAuditionController.this.orderId);
            }
        });
        this.payDialog.showAtLocation(this.activity.getWindow().getDecorView(), 17, 0, 0);
    }

    @Override
    public void onRenewalCancelled(CourseRefundRespModel refundModel) {

    }

    @Override
    public void onStudyReminder(CourseRefundRespModel refundModel) {
        this.refundModel = refundModel;
        // The reminder dialog and its message are built from the first refund model only. Later
        // calls only show it again. Declining reloads refund data; confirming does nothing else
        // here.
        if (this.startStudyDialog == null) {
            this.startStudyDialog = new NoticeDialog(this.activity);
            this.startStudyDialog.setMessage(this.refundModel.getBeginMsg());
            this.startStudyDialog.setButtons("暂不学习", "开始学习");
            this.startStudyDialog.setConfirmListener(new NoticeDialog.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int clickLevel, boolean isSureBtn) {

                    if (!isSureBtn)
                        DataLoader.getInstance(CourseAuditionController.this.activity).loadRefundData(CourseAuditionController.this.activity.parents, CourseAuditionController.this.activity.itemId, CourseAuditionController.this.activity.region, 4, "1", CourseAuditionController.this.activity.btnDelete);
                }
            });
        }
        this.startStudyDialog.showAtLocation(this.activity.getWindow().getDecorView(), 17, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result codes 12 and 13 open the course player. The request code is not checked.
        if (resultCode == 12 || resultCode == 13) {
            openCoursePlayer();
        }
    }

    @Override
    public void onCreate() {
        // Flag 1024 makes the window fullscreen. Both receivers are registered as not exported, so
        // only broadcasts from this app reach them. onDestroy unregisters both.
        this.activity.getWindow().addFlags(1024);
        this.audioManager = (AudioManager) this.activity.getSystemService("audio");
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        filter.addAction(AccountIdentificationAty.ACTION_VERIFY_SUCCESS);
        filter.addAction("login_complete_action");
        this.activity.registerReceiver(this.payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        this.activity.registerReceiver(this.completeInfoReceiver, new IntentFilter("action_complete_info"), Context.RECEIVER_NOT_EXPORTED);
        initViews();
    }

    @Override
    public void onStart() {
        // Playback resumes on start and suspends on stop, as long as the video view exists.
        if (this.activity.mBVideoView != null)
            this.activity.mBVideoView.resume();
    }

    @Override
    public void onStop() {
        if (this.activity.mBVideoView != null)
            this.activity.mBVideoView.suspend();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onEnrollStarted() {

    }

    @Override
    public void onChapterSelected(int position) {

    }

    @Override
    public void onEnrollFinished() {
        // After enrollment, the buttons are refreshed from a new status reply.
        requestGoodsStatus();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDbFailed(DbCacheHandler parser) {

    }

    @Override
    public void onDbResult(DbCacheHandler parser, DBAccessResult accessResult) {

    }

    @Override
    public void onDestroy() {
        // A player that never left idle is not stopped or released. The audio focus and receivers
        // registered in onCreate are always released.
        if (this.activity.mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            this.activity.mBVideoView.stopPlayback();
            this.activity.mBVideoView.release();
        }
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        if (this.mediaController != null) {
            this.mediaController.hide();
            // The orientation listener is disabled only when a controller exists.
            this.orientationListener.disable();
            if (this.videoUrl != null && !this.mediaController.getIsOnlinePlay())
                DownloadService.cancelDownload(this.videoUrl, true, "2");
        }
        // Clearing the handler makes onPrepared, onCompletion, onError, onInfo and the preview
        // check skip their messages. Messages already queued still reach the handler, and it
        // ignores them once its weak reference is gone.
        if (this.handler != null)
            this.handler = null;
        if (this.completeInfoReceiver != null)
            this.activity.unregisterReceiver(this.completeInfoReceiver);
        if (this.payResultReceiver != null)
            this.activity.unregisterReceiver(this.payResultReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtil.logInfo("hmy", what + "  " + extra);
        // Returns true for every error. Codes -1010, -1004, -110 and 1 toast a playback error, and
        // any other code toasts the network message. Both go through handler message 5.
        String errorString = "网络异常" + this.activity.getString(R.string.course_activity_catch_message);
        if (this.handler != null) {
            if (what == -1010 || what == -1004 || what == -110 || what == 1) {
                errorString = "视频播放错误";
                Message message = new Message();
                message.what = 5;
                message.obj = errorString;
                this.handler.sendMessage(message);
            } else {

                Message message = new Message();
                message.what = 5;
                message.obj = errorString;
                this.handler.sendMessage(message);
            }
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Codes 701 and 702 post messages 7 and 8. ControllerHandler has no case for either, so
        // beyond the log nothing visible happens.
        switch (what) {
            case 701:
                if (this.handler == null)
                    return false;
                this.handler.sendEmptyMessage(7);

                return false;
            case 702:
                LogUtil.logInfo("hmy", "caching end,now playing url : " + this.activity.mBVideoView.getCurrentPlayingUrl());
                if (this.handler == null)
                    return false;
                this.handler.sendEmptyMessage(8);

                return false;
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onNoticeBtnClick(int clickLevel, boolean isSureBtn) {
        // As the mail-info dialog listener, confirm opens the course player. The other button
        // opens the address screen for request code 12 and passes whether an address already
        // exists.
        if (isSureBtn) {
            openCoursePlayer();
        } else {
            Intent intent = new Intent(this.activity, MailingBaseAddressAty.class);
            intent.putExtra(this.activity.getString(R.string.outside_attr_name_hasAddress), this.activity.mailInfo
                    .getHasMailAddress());
            intent.putExtra(this.activity.getString(R.string.choice_fragment_params_itemid), this.activity.itemId);
            this.activity.startActivityForResult(intent, 12);
        }
    }

    @Override
    public void onClick(View view) {
        long current;
        switch (view.getId()) {
            case R.id.buy_now_rlyt:
                // A missing status, or the retry label set by onResponseFailed, turns this click
                // into a status reload. After that, a login check runs, and then the request that
                // matches the current buy-now status.
                this.clickAction = 2;
                if (this.goodsStatus == null || this.activity.buyNowTv.getText().equals("重新加载")) {
                    requestGoodsStatus();
                    return;
                }
                if (!SettingsStore.isFlagOn(this.activity, "isLogin")) {
                    PageStatistics.openLogin(this.activity, 52);
                    return;
                }
                // B and any unlisted status send a buy request with isOnlyAdd "2". F adds the
                // course to the study center, and E asks for the paid product so enrollment can
                // start.
                if (TextUtils.equals(this.buyNowStatus, CourseStatus.B)) {
                    requestBuyGoods("2");
                } else if (TextUtils.equals(this.buyNowStatus, CourseStatus.F)) {
                    requestAddStudy();
                } else if (TextUtils.equals(this.buyNowStatus, CourseStatus.E)) {
                    requestPaySuccess();
                } else {
                    requestBuyGoods("2");
                }
                break;
            case R.id.add_cart_rlyt:
                this.clickAction = 1;
                // Logged-out users are sent to login with source code 53. Otherwise the cart
                // request sends isOnlyAdd "0".
                if (!SettingsStore.isFlagOn(this.activity, "isLogin")) {
                    PageStatistics.openLogin(this.activity, 53);
                    return;
                }
                requestBuyGoods("0");
                break;
            case R.id.back_img:
                this.activity.finish();
                break;
            case R.id.expand_img:
                // Clicks less than 1000 ms after the last accepted one are dropped. For example,
                // clicks at 0, 800 and 1200 ms toggle at 0 and 1200 only.
                current = System.currentTimeMillis();
                if (current - this.lastClickTime > 1000L) {
                    this.lastClickTime = current;
                    toggleTabs((ImageView) view);
                }
                break;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtil.logInfo("hmy", "准备完毕");
        // A global prepared flag is set on the application, and message 0 enables the seek bar,
        // switches the play button and schedules the controller to hide after 6 s.
        MainApplication.videoPrepared = true;
        if (this.handler != null)
            this.handler.sendEmptyMessage(0);
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (this.handler != null) {
            // Message 3 is handled before message 4. The next section is chosen first, and then
            // the controller is reset.
            this.handler.sendEmptyMessage(3);
            this.handler.sendEmptyMessage(4);
        }
    }

    public boolean startPlayback() {
        // Logged-out users are sent to login, and no playback starts. Audio focus is requested as
        // in onPlayClick.
        if (!SettingsStore.isFlagOn(this.activity, "isLogin")) {
            PageStatistics.openLogin(this.activity);
            return false;
        }
        if (this.audioManager != null && 1 != this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 2)) {
            ToastUtils.showToast(this.activity, "无法播放，请您关闭其他正在使用的音乐播放程序后重试", 0);
            return false;
        }
        // A player that is not idle is stopped and reset, along with the controller, before a new
        // path is set.
        if (this.activity.mBVideoView.getCurrentPlayerState() != BDCloudVideoView.PlayerState.STATE_IDLE) {
            this.activity.mBVideoView.stopPlayback();
            this.activity.mBVideoView.reset();
            if (this.mediaController != null)
                this.mediaController.reset();
        }
        if (this.currentSection == null ||

                TextUtils.isEmpty(this.currentSection.getVideoUrl()))
            return false;
        // The section URL is kept for onDestroy, and the play is marked online.
        this.videoUrl = this.currentSection.getVideoUrl();
        if (this.mediaController != null)
            this.mediaController.setIsOnlinePlay(true);
        if (TextUtils.isEmpty(this.videoUrl)) {
            return false;
        }
        this.activity.mBVideoView.setVideoPath(this.videoUrl);
        this.activity.mBVideoView.setAutoPlay(true);
        // Auto-play starts loading at once. Message 1 then calls start on the listener and shows
        // the panel with the section title, while the seek bar stays disabled until onPrepared.
        this.handler.sendEmptyMessage(1);
        return true;
    }

    @Override
    public void onSectionSelected(CourseSectionItemRespModel model, int groupPosition, int childPosition, boolean isNeedToStop) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.currentSection = model;
        // A non-audition section never plays. With isNeedToStop set, playback stops and the
        // controller waits for a new start. Otherwise message 3 skips ahead to the next audition
        // section.
        if (!TextUtils.equals(model.getIsAudition(), "1")) {
            if (isNeedToStop) {
                this.mediaController.resetPlayState();
                this.mediaController.setShouldStartVideo(true);
                this.activity.mBVideoView.stopPlayback();
            } else {
                this.handler.sendEmptyMessage(3);
            }
            return;
        }
        // The play record is saved before the URL is checked, so a section with an empty URL is
        // still recorded.
        PlayRecordManager.getInstance().saveRecord(this.currentSection
                .getParents(), this.currentSection
                .getItemType(), this.currentSection
                .getItemId());
        if (!TextUtils.isEmpty(model.getVideoUrl())) {
            // The section's cover is used, or the activity's default when it has none. If loading
            // fails, Glide retries with AppUtils.buildCoverUrl, and the image that loads becomes
            // the video view's background.
            String coverUrl = TextUtils.isEmpty(this.currentSection.getVideoCover()) ? this.activity.defaultCoverUrl : this.currentSection.getVideoCover();

            Glide.with(this.activity).asDrawable().load(coverUrl).error(Glide.with(this.activity).load(AppUtils.buildCoverUrl(this.activity, coverUrl))).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    CourseAuditionController.this.activity.mBVideoView.setBackground(resource);
                }
            });
            // The chosen speed is applied before playback starts, so each new section keeps it.
            this.activity.mBVideoView.setSpeed(this.playbackSpeed);
            startPlayback();
            if (this.mediaController != null) {
                this.mediaController.setTotalTimeTxt(this.currentSection.getGoodsTime());
                this.mediaController.setLineBtnImg(2131034926);
            }
        } else {
            ToastUtils.showToast(this.activity, "当前播放链接有误，请稍后再试", 0);
        }
    }

    @Override
    public void onLayoutChanged() {
        // Portrait restores the stored 16:9 height. Landscape uses -1, which fills the parent. The
        // controller is then rebuilt for the new orientation.
        ViewGroup.LayoutParams playerParams = this.activity.mPlayerLyt.getLayoutParams();
        if (getOrientationType(this.activity) == 1) {
            playerParams.height = this.playerHeight;
        } else if (getOrientationType(this.activity) == 0) {
            playerParams.height = -1;
        }
        this.activity.mPlayerLyt.setLayoutParams(playerParams);
        setupPlayerController(getOrientationType(this.activity));
    }

    @Override
    public UserType getTitleType() {
        return UserType.NONE;
    }

    protected void updatePlayerLayout() {
        // The height gives a 16:9 player across the screen width, truncated to an int. For
        // example, a width of 1080 gives 607.
        this.playerHeight = (int) (ScreenUtils.getScreenWidth(this.activity) / 1.777777D);
        ViewGroup.LayoutParams params = this.activity.mPlayerLyt.getLayoutParams();
        params.height = this.playerHeight;
        this.activity.mPlayerLyt.setLayoutParams(params);
    }

    @Override
    public void onAttachedToWindow() {
        updatePlayerLayout();
        setupPlayerController(getOrientationType(this.activity));
        // The controller appears at once, but seeking stays disabled until message 0 from
        // onPrepared enables it.
        if (this.mediaController != null) {
            this.mediaController.showControllerDelayed(0);
            this.mediaController.setEnabledSeekBar(false);
        }
    }

    @Override
    public void onSpeedChanged(float speedFactor) {
        // The speed is stored so that the rate window and the next section use it, and it is
        // applied to the current video now.
        this.playbackSpeed = speedFactor;
        this.activity.mBVideoView.setSpeed(speedFactor);
    }

    public int getOrientationType(Activity activity) {
        // Only an explicit portrait (1) or landscape (0) request is trusted. Any other request is
        // resolved from the screen shape: taller than wide means portrait, anything else means
        // landscape.
        int orientationType = activity.getRequestedOrientation();
        if (orientationType != 1 && orientationType != 0) {
            orientationType = (ScreenUtils.getScreenWidth(this.activity) < ScreenUtils.getScreenHeight(this.activity)) ? 1 : 0;
        }
        return orientationType;
    }

    @Override
    public void onResume() {
        // Button states are reloaded on every resume, so changes made in the login, order or
        // payment screens show up when the user returns.
        requestGoodsStatus();
    }

    @Override
    public void onPause() {
        // Only a playing video is paused. This goes through the listener, so the controller is
        // shown too.
        if (this.activity.mBVideoView.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PLAYING &&

                this.playerControlListener != null)
            this.playerControlListener.pause();
    }

    @Override
    public void onRequestFinished(RequestModel requestModel, boolean canceled) {

    }

    @Override
    public void onResponseSucceed(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean inBackground) {
        // Replies are matched to their handling by the type of the request model. Status and
        // detail replies are ignored when delivered in the background.
        if (requestModel instanceof GoodsStatusReqModel) {
            if (!inBackground) {
                this.goodsStatus = (GoodsStatusRespModel) responseModel;
                this.addCartStatus = this.goodsStatus.addCartStatus;
                this.buyNowStatus = this.goodsStatus.buyNowStatus;
                this.orderId = this.goodsStatus.orderId;
                refreshStatus();
            }
        } else if (requestModel instanceof GoodsBuyReqModel) {
            GoodsBuyRespModel goodsBuyRespModel = (GoodsBuyRespModel) responseModel;
            String payState = goodsBuyRespModel.payStatus;
            // Status "1" means the buy step went ahead, and handleBuyResult picks the next screen.
            // Any other status shows the reply's alerts. Pay status E or D first moves the buy-now
            // button to that state, and B also reloads the goods status.
            if (TextUtils.equals(goodsBuyRespModel.status, "1")) {
                handleBuyResult(payState);
            } else {
                this.alerts = goodsBuyRespModel.alerts;
                if (this.alerts == null || this.alerts.isEmpty())
                    return;
                if (TextUtils.equals(payState, CourseStatus.E))
                    updateStatusAndRefresh(this.addCartStatus, CourseStatus.E);
                if (TextUtils.equals(payState, CourseStatus.D)) {
                    this.orderId = goodsBuyRespModel.orderId;
                    updateStatusAndRefresh(this.addCartStatus, CourseStatus.D);
                }
                if (TextUtils.equals(payState, CourseStatus.B))
                    requestGoodsStatus();
                showAlerts(payState);
            }
        } else if (requestModel instanceof GoodsInfoReqModel) {
            if (!inBackground)
                this.goodDetail = (GoodDetailBaseRespModel) responseModel;
        } else if (requestModel instanceof OrderDetailReqModel) {
            ArrayList<ShoppingCartItemResponseModel> items = new ArrayList<>();
            // A region containing "-" stops here with a toast saying the order must be paid on the
            // PC site.
            if (!TextUtils.isEmpty(this.activity.region) &&
                    this.activity.region.contains("-")) {
                ToastUtils.showToast(this.activity, "老系统订单，请到pc端支付", 0);

                return;
            }
            OrderDetailsResponseModel orderDetail = (OrderDetailsResponseModel) responseModel;
            for (OrderDetailsGoodsResponseModel goods : orderDetail.getGoods()) {
                ShoppingCartItemResponseModel item = new ShoppingCartItemResponseModel();
                item.setParents(goods.getParents());
                item.setItemId(goods.getItemId());
                item.setTitle(goods.getTitle());
                item.setTeachingType(goods.getTeachingType());
                item.setOrgPrice(goods.getOrgPrice());
                item.setCredit(goods.getCredit());
                item.setDiscountImgUrl(goods.getDiscountImgUrl());
                item.setImgUrl(goods.getImgUrl());
                item.setPrice(goods.getPrice());
                item.setSubTitle(goods.getSubTitle());
                items.add(item);
            }
            Intent intent = new Intent(this.activity, FillOrderAty.class);
            intent.putExtra("intentPath", "1");
            intent.putExtra(this.activity.getString(R.string.fill_order_attr_name_ifUnpaidOrder), "1");
            Bundle bundle = new Bundle();
            bundle.putString("price", "" + orderDetail.getActualPay());
            bundle.putSerializable("list", items);
            // orderAttr is parsed as an integer, so a non-numeric value throws before FillOrderAty
            // starts.
            bundle.putInt("orderType", Integer.parseInt(orderDetail.getOrderAttr()));
            bundle.putString("studyCard", String.valueOf(orderDetail.getStudyCard()));
            bundle.putInt("cancelOrderId", orderDetail.getCancelOrderId());
            bundle.putString("studyPoint", String.valueOf(orderDetail.getStudyPoint()));
            bundle.putString("createTime", orderDetail.getCreateDate());
            intent.putExtra("bundle", bundle);
            intent.putExtra("orderID", this.orderId);
            this.activity.startActivity(intent);
        } else if (requestModel instanceof PaySuceessReqModel) {
            this.courseProduct = (CourseProductRespModel) responseModel;
            // An empty product list broadcasts a course-change event for module 3. Otherwise the
            // first product becomes the current item: the activity's parents, item id and region
            // are replaced before enrollment.
            if (this.courseProduct != null)
                if (this.courseProduct.getList().isEmpty()) {
                    this.activity.sendBroadcast((new Intent("action_change_course")).putExtra("module", 3));
                } else {
                    this.productItem = (CourseProductItemRespModel) this.courseProduct.getList().get(0);
                    this.activity.parents = this.productItem.getParents();
                    this.activity.itemId = this.productItem.getItemId();
                    this.activity.region = this.productItem.getRegion();
                    checkEnrollAndOpen();
                }
        } else if (requestModel instanceof GoodsAddStudyReqModel) {
            ToastUtils.showToast(this.activity, "已加入学习中心", 0);
            updateStatusAndRefresh(CourseStatus.A, CourseStatus.E);
        }
    }

    @Override
    public void onResponseFailed(long taskId, RequestModel requestModel, AccessResult error) {
        // A failed status request hides the cart button and turns buy-now into a retry label, and
        // onClick treats that label as a reload.
        if (requestModel instanceof CourseStatusReqModel) {
            this.activity.addCartRlyt.setVisibility(8);
            this.activity.buyNowRlyt.setVisibility(0);
            this.activity.buyNowTv.setText("重新加载");
        }
    }

    @Override
    public void onSeek(boolean forward) {
        // Steps are 15 seconds. A forward step is skipped when it would reach or pass the end: at
        // 50000 of 60000 ms, 65000 ≥ 60000, so nothing happens. A backward step is skipped when it
        // would reach 0 or less: from 10000 ms it would be -5000.
        if (forward) {
            if (this.playerControlListener == null ||

                    this.playerControlListener
                            .getCurrentPosition() + 15000L >= this.playerControlListener
                            .getDuration())
                return;
            this.playerControlListener.seekTo((int) (this.playerControlListener.getCurrentPosition() + 15000L));
        } else {
            if (this.playerControlListener == null ||

                    this.playerControlListener.getCurrentPosition() - 15000L <= 0L)
                return;
            this.playerControlListener.seekTo((int) (this.playerControlListener.getCurrentPosition() - 15000L));
        }
    }

    protected void initTabs() {
        // Both views must exist. The adapter uses the same fragments list that initFragments
        // filled. Since there are three pages, an offscreen limit of 3 keeps every page alive.
        if (this.activity.mViewPager == null || this.activity.mPagerSlidingTabStrip == null)
            return;
        this.activity.mPagerSlidingTabStrip.setTabColors(R.color.tablayout_red_dark, R.color.tablayout_gray);
        this.activity.mPagerSlidingTabStrip.setTextSize(16);
        this.activity.fragmentAdapter = new CourseFragmentAdapter(this.activity.getSupportFragmentManager(), this.fragments);
        this.activity.mViewPager.setAdapter(this.activity.fragmentAdapter);
        this.activity.mViewPager.setOffscreenPageLimit(3);
        this.activity.mPagerSlidingTabStrip.setViewPager(this.activity.mViewPager);
    }

    /**
     * Serves the shared fragments list in order. Titles come from tabTitles by position, so a list
     * longer than the titles array makes getPageTitle throw.
     */
    private class CourseFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public CourseFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CourseAuditionController.this
                    .tabTitles[position];
        }
    }

    /**
     * Holds the controller weakly, so a queued message cannot keep a destroyed screen alive.
     * Messages arriving after the controller is collected are dropped.
     */
    protected static class ControllerHandler extends Handler {
        private WeakReference<CourseAuditionController> controllerRef;

        private ControllerHandler(CourseAuditionController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            CourseAuditionController controller = this.controllerRef.get();
            if (controller == null)
                return;
            switch (msg.what) {
                case 3:
                    // move on to the next audition section of the current chapter
                    try {
                        // childPosition is incremented before the check. An audition child is
                        // played, and a non-audition child posts message 3 again, so each skip
                        // moves one more step. For example, from child 1 in a group of four, with
                        // child 2 free and child 3 an audition, two messages lead to playing child
                        // 3.
                        int length = controller.chapterListFragment.getListAdapter().getChildrenCount(controller.groupPosition);
                        if (++controller.childPosition < length) {
                            if (TextUtils.equals(((CourseSectionItemRespModel) controller.chapterListFragment.getListAdapter().getChild(controller.groupPosition, controller.childPosition))
                                    .getIsAudition(), "1")) {
                                controller.chapterListFragment.playSection(controller.groupPosition, controller.childPosition);
                            } else {
                                sendEmptyMessage(3);
                            }
                        } else {
                            // Past the end of the group, playback stops and the controller waits
                            // for a new start. It does not continue into the next chapter.
                            if (controller.mediaController != null) {
                                controller.mediaController.setCenterMediaDisplayAndGone(false);
                                controller.mediaController.resetPlayState();
                                controller.mediaController.setShouldStartVideo(true);
                            }
                            controller.activity.mBVideoView.stopPlayback();
                        }
                    } catch (Exception exception) {

                        // Errors while stepping, such as a missing adapter, are only printed, and
                        // the current section keeps its state.
                        exception.printStackTrace();
                    }
                    return;
                case 1:
                    // Sent by startPlayback. It runs start on the listener and shows the panel
                    // with the section title. Seeking stays disabled until message 0.
                    if (controller.playerControlListener != null)
                        controller.playerControlListener.start();
                    if (controller.mediaController != null) {
                        controller.mediaController.setEnabledSeekBar(false);
                        controller.mediaController.setPlayStateBtnImg(false);
                        controller.mediaController.showPanel();
                        controller.mediaController.setVideoTitleTxt((controller.currentSection != null) ? controller.currentSection.getTitle() : "");
                    }
                    return;
                case 0:
                    // Sent by onPrepared. It enables seeking, shows the playing button and hides
                    // the controller after 6 s.
                    if (controller.mediaController != null) {
                        controller.mediaController.setShouldStartVideo(false);
                        controller.mediaController.setPlayStateBtnImg(true);
                        controller.mediaController.setEnabledSeekBar(true);
                        controller.mediaController.showControllerDelayed(6000);
                    }
                    return;
                case 5:
                    // Message 5 carries its toast text in msg.obj, as set by onError.
                    ToastUtils.showToast(controller.activity, (String) msg.obj, 0);
                    return;
                case 6:
                    controller.activity.finish();
                    return;
                case 9:
                    ToastUtils.showToast(controller.activity, "网络异常" + controller.activity.getString(R.string.course_activity_catch_message), 0);
                    return;
                case 4:
                    if (controller.mediaController != null)
                        controller.mediaController.reset();
                    return;
            }
        }
    }
}
