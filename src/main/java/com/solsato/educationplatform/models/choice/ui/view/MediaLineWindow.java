/*
 * Popup that lists up to four playback sources as tappable rows and dims the host activity while
 * it is shown. setLineCount builds one TextView per line. A tap reports the index to the listener,
 * highlights that row and closes the popup. Showing the popup fades the activity window's alpha to
 * 0.4, and every dismissal fades it back to 1. FadeHandler carries out each fade in steps of one
 * third, 80 ms apart, using currentAlpha, alphaStep and targetAlpha, which fadeTo sets.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaLineWindow extends PopupWindow {
    @BindView(R.id.line_1_layout)
    LinearLayout mLine1Layout;

    public interface OnLineSelectedListener{
        void onLineSelected(int line);
    }
    // Steps the activity window's alpha towards the target every 80 ms
    private static class FadeHandler extends Handler{
        /**
         * Held weakly, so a delayed message that is still queued does not keep a closed popup
         * alive.
         */
        private final WeakReference<MediaLineWindow> windowRef;

        private FadeHandler(MediaLineWindow window) {
            windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaLineWindow window = windowRef.get();
            if(null == window) {
                return;
            }
            // Overshoot is clamped to the target. Example: from alpha 1 toward 0.4 the step is
            // -0.2, so the ticks give 0.8, 0.6 and 0.4.
            window.currentAlpha += window.alphaStep;
            if((window.alphaStep < 0 && window.currentAlpha < window.targetAlpha) ||
                    (window.alphaStep > 0 && window.currentAlpha > window.targetAlpha)) {
                window.currentAlpha = window.targetAlpha;
            }
            WindowManager.LayoutParams wlp = window.activity.getWindow().getAttributes();
            wlp.alpha = window.currentAlpha;
            window.activity.getWindow().setAttributes(wlp);

            // A new tick is queued only while the target has not been reached. With a zero step,
            // when the alpha is already at the target, it stops after one tick.
            if((window.alphaStep < 0 && window.currentAlpha > window.targetAlpha) ||
                    (window.alphaStep > 0 && window.currentAlpha < window.targetAlpha)) {
                sendEmptyMessageDelayed(0, 80);
            }
        }
    }
    /**
     * Window alpha is read from and written to this activity, so the Context passed in must be an
     * Activity, or the cast in the constructor throws.
     */
    private final Activity activity;
    private final FadeHandler fadeHandler = new FadeHandler(this);
    private final List<TextView> cateViews = new ArrayList<>();
    /**
     * Index that is highlighted on the next showAtLocation. The constructor leaves it at 0, the
     * first row.
     */
    private int selectedLine = 0;
    private int linePadding;
    /**
     * Remembers the built count so that setLineCount can skip rebuilding.
     */
    private int lineCount;
    private float currentAlpha;
    private float alphaStep;
    private float targetAlpha;
    private MediaLineWindow.OnLineSelectedListener listener;


    public MediaLineWindow(Context context) {
        activity = (Activity) context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.choice_page_video_lines, null);

        this.setContentView(view);
        ButterKnife.bind(this, view);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可触
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setTouchOutsideEnabled(true);
        this.setAnimationStyle(R.style.PopupWindowAnimStyle);//设置动画
        // Converts 20 dp into pixels once, and this padding is used on all four sides of every
        // row.
        linePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());

    }
    private void updateLineColors(int line) {
        for(int i = 0; i < cateViews.size(); i++) {
            // The selected index is shown in blue and every other row in grey. An index outside
            // the list highlights nothing.
            cateViews.get(i).setTextColor(Color.parseColor(i == line ? "#2C68FF" : "#434343"));
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismissal, including touches outside the popup, through the fade back to
        // full alpha.
        dismissWithFade();
    }

    public void dismissWithFade() {
        super.dismiss();
        fadeTo(1);
    }

    public void fadeTo(float to) {
        targetAlpha = to;
        currentAlpha = activity.getWindow().getAttributes().alpha;
        // The fade always takes three steps, whatever the distance between the current and target
        // alpha.
        alphaStep = (targetAlpha - currentAlpha) / 3;
        fadeHandler.sendEmptyMessageDelayed(0, 80);
    }

    public void setSelectedLine(int line) {
        selectedLine = line;
    }

    public void setLineCount(int count) {
        // With an unchanged count the existing rows and their click listeners are kept. A first
        // call with 0 builds nothing.
        if(count == lineCount) {
            return;
        }
        mLine1Layout.removeAllViews();
        cateViews.clear();
        for(int i = 0; i < count; i++) {
            TextView cate = new TextView(activity);
            cate.setTextColor(Color.parseColor("#434343"));
            cate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            cate.setPadding(linePadding, linePadding, linePadding, linePadding);
            cate.setGravity(Gravity.CENTER);


            // Copied into a per-iteration local so the click listener captures this row's index.
            int line = i;

            // Only indices 0 to 3 get a label, so any row beyond the fourth has no text.
            if (i == 0) {
                cate.setText("默认播放源");
            }else if (i == 1) {
               cate.setText("备用播放源一");
            }else if(i ==2){
                cate.setText("备用播放源二");
            } else if (i ==3){
                cate.setText("备用播放源三");
            }
            cate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null!= listener) {
                        listener.onLineSelected(line);
                    }
                    // The listener is told first, then the row is recolored and the popup closes.
                    updateLineColors(line);
                    dismissWithFade();
                }
            });
            mLine1Layout.addView(cate, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cateViews.add(cate);
        }
        lineCount = count;
    }

    public void setOnLineSelectedListener(OnLineSelectedListener l) {
        listener = l;
    }

    /**
     * 设置窗口显示类型
     * @param outsideTouchable true:非模态，即显示时可触外部，否则相反
     */
    public void setTouchOutsideEnabled( final boolean outsideTouchable) {

        // With outside touch enabled there is no interceptor. Otherwise any touch outside the
        // measured content bounds returns true and is consumed.
        this.setTouchInterceptor(outsideTouchable ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float x = event.getX();
                final float y = event.getY();
                return x < 0 || x > getContentView().getMeasuredWidth() ||
                        y < 0 || y > getContentView().getMeasuredHeight();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Does nothing for a finishing or destroyed activity, so the fade is not started there
        // either.
        if(activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // The dimming starts before the popup is shown, and the check below guards the show call a
        // second time.
        fadeTo(0.4f);
        if(!activity.isDestroyed() && !activity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
        updateLineColors(selectedLine);
    }
}
