/*
 * Shows a full-width popup that offers four playback rates and two autoplay buttons, and dims the
 * host activity while it is open. A tapped rate is reported to the RateListener and marked by
 * showing only its indicator image, then the popup closes; the autoplay buttons only report.
 * fadeTo and RateFadeHandler share currentAlpha, targetAlpha and alphaStep: fadeTo sets them and
 * schedules the first tick, and each tick moves the activity window's alpha one step toward the
 * target. Closing through dismiss or a rate tap runs dismissWithFade, which brings the alpha back
 * to 1.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 倍速选择窗口
 */
public class MediaRateWindow extends PopupWindow {

    /**
     * Indicator images for the four rates, in the same order as the rate buttons; ButterKnife.bind
     * in initView fills them in, and they are null before that.
     */
    @BindView(R.id.choice_rate1_iv)
    @SuppressLint("NonConstantResourceId")
    ImageView mRate1Iv;
    @BindView(R.id.choice_rate2_iv)
    @SuppressLint("NonConstantResourceId")
    ImageView mRate2Iv;
    @BindView(R.id.choice_rate3_iv)
    @SuppressLint("NonConstantResourceId")
    ImageView mRate3Iv;
    @BindView(R.id.choice_rate4_iv)
    @SuppressLint("NonConstantResourceId")
    ImageView mRate4Iv;

    private final Activity activity;
    /**
     * Indicators at indexes 0 to 3 match rates 0.75, 1, 1.25 and 1.5; highlightRate depends on
     * this order.
     */
    private final List<ImageView> rateViews = new ArrayList<>();
    private RateListener rateListener;
    /**
     * Set only through setRate and read only in showAtLocation; it stays 0 until setRate is
     * called, and picking a rate does not change it.
     */
    private float rate;
    /**
     * Built with the no-argument Handler constructor, so the window must be created on a thread
     * with a Looper, normally the main thread.
     */
    private final RateFadeHandler fadeHandler = new RateFadeHandler(this);
    private float currentAlpha;
    private float targetAlpha;
    private float alphaStep;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; that activity's
     * window is the one dimmed and restored.
     */
    public MediaRateWindow(Context context) {
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.choice_media_rate, null);
        setContentView(view);
        // Binding needs the inflated view and must run before the list below is filled, because
        // the indicator fields are null until then.
        ButterKnife.bind(this, view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchInterceptEnabled(true);
        setAnimationStyle(R.style.SeriesPopAnimation);

        rateViews.add(mRate1Iv);
        rateViews.add(mRate2Iv);
        rateViews.add(mRate3Iv);
        rateViews.add(mRate4Iv);
    }

    /**
     * True when the touch lies outside the content view's measured bounds; v is not used. For a
     * 1080 by 400 content view, a touch at x = 1100 or y = -10 counts as outside.
     */
    private boolean isOutsideTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x < 0 || x > getContentView().getMeasuredWidth() || y < 0 || y > getContentView().getMeasuredHeight();
    }

    /**
     * INVISIBLE keeps each hidden indicator's layout space, so rows do not shift; an index outside
     * 0 to 3 hides all four.
     */
    private void highlightRate(int index) {
        for (int i = 0; i < rateViews.size(); i++) {
            ImageView imageView = rateViews.get(i);
            if (i == index) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Calls super.dismiss() rather than dismiss(), which is overridden to come back here and would
     * recurse without end; then fades the activity back to full alpha.
     */
    public void dismissWithFade() {
        super.dismiss();
        fadeTo(1f);
    }

    /**
     * The step is a third of the gap, so fading from 1 to 0.4 uses steps of about -0.2 and passes
     * 0.8 and 0.6 on the way, one tick every 80 ms. The start value is read from the live window
     * alpha, so a fade begun mid-way starts from wherever the last tick left it.
     */
    public void fadeTo(float to) {
        targetAlpha = to;
        currentAlpha = activity.getWindow().getAttributes().alpha;
        alphaStep = (targetAlpha - currentAlpha) / 3F;

        fadeHandler.sendEmptyMessageDelayed(0, 80);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setTouchInterceptEnabled(boolean focusable) {
        View.OnTouchListener listener = null;
        if (!focusable) {
            listener = (v, event) -> isOutsideTouch(v, event);
        }
        setTouchInterceptor(listener);
    }

    @OnClick({R.id.choice_rate1, R.id.choice_rate2, R.id.choice_rate3, R.id.choice_rate4, R.id.autoplay_off_button, R.id.autoplay_on_button})
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View v) {
        // Each listener call is skipped when no listener is set; rate taps also mark the indicator
        // and close the popup.
        switch (v.getId()) {
            case R.id.autoplay_off_button:
                if (rateListener != null) {
                    rateListener.onAutoPlayChanged(false);
                }
                break;
            case R.id.autoplay_on_button:
                if (rateListener != null) {
                    rateListener.onAutoPlayChanged(true);
                }
                break;
            case R.id.choice_rate1:
                if (rateListener != null) {
                    rateListener.onRateSelected(0.75f);
                }
                highlightRate(0);
                dismissWithFade();
                break;
            case R.id.choice_rate2:
                if (rateListener != null) {
                    rateListener.onRateSelected(1f);
                }
                highlightRate(1);
                dismissWithFade();
                break;
            case R.id.choice_rate3:
                if (rateListener != null) {
                    rateListener.onRateSelected(1.25f);
                }
                highlightRate(2);
                dismissWithFade();
                break;
            case R.id.choice_rate4:
                if (rateListener != null) {
                    rateListener.onRateSelected(1.5f);
                }
                highlightRate(3);
                dismissWithFade();
                break;
            default:
                break;
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity to 0.4 alpha before the popup appears.
        fadeTo(0.4f);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }

        // Exact float comparison: only a rate of exactly 1 resets the mark to the second
        // indicator; any other value leaves the indicators as the last tap left them.
        if (rate == 1f) {
            // 初始化倍速选择
            highlightRate(1);
        }
    }

    @Override
    public void dismiss() {
        // Callers of dismiss() get the same fade back to full alpha as a rate tap.
        dismissWithFade();
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * 设置倍速选择
     */
    public void setRateListener(RateListener rateListener) {
        this.rateListener = rateListener;
    }

    public interface RateListener {
        /**
         * 倍速选择
         * @param rate 目标倍速
         */
        void onRateSelected(float rate);

        /**
         * 自动播放切换
         * @param autoPlay 自动播放
         */
        void onAutoPlayChanged(boolean autoPlay);
    }

    private static class RateFadeHandler extends Handler {
        /**
         * Weak, so a pending tick does not keep a closed window reachable; once the window is
         * collected the ticks stop.
         */
        private final WeakReference<MediaRateWindow> windowRef;

        @Override
        public void handleMessage(@NonNull Message msg) {
            MediaRateWindow window = windowRef.get();
            if (window == null) {
                return;
            }

            // Adds one step, then clamps to the target if the step carried the alpha past it.
            window.currentAlpha += window.alphaStep;
            if ((window.alphaStep < 0 && window.currentAlpha < window.targetAlpha) || (window.alphaStep > 0 && window.currentAlpha > window.targetAlpha)) {
                window.currentAlpha = window.targetAlpha;
            }

            Window activityWindow = window.activity.getWindow();
            WindowManager.LayoutParams lp = activityWindow.getAttributes();
            lp.alpha = window.currentAlpha;
            activityWindow.setAttributes(lp);
            // Schedules the next tick only while the target is not yet reached; when alphaStep is
            // 0 this tick just applies the alpha and the chain ends.
            if ((window.alphaStep < 0 && window.currentAlpha > window.targetAlpha ) || (window.alphaStep > 0 && window.currentAlpha < window.targetAlpha )) {
                sendEmptyMessageDelayed(0, 80);
            }
        }

        private RateFadeHandler(MediaRateWindow window) {
            windowRef = new WeakReference<>(window);
        }
    }
}
