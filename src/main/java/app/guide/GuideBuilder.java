/*
 * Builds a full-screen guide overlay on the activity's decor view. addTarget collects highlight
 * regions, while addArrow and addTip add positioned child views to a single GuideOverlayView. show
 * then gives the targets to the overlay and attaches it. Targets must be added before show,
 * because setDate computes the mask bitmap from them only once. The overlay and target list are
 * created in the constructor and never cleared. A touch on the overlay, or a click on a tip's skip
 * button, calls dismiss. dismiss removes the overlay, records a flag in SettingsStore and notifies
 * the optional listener.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import java.util.ArrayList;
import java.util.List;

import app.codec.SettingsStore;
import app.images.NavigationUtils;
import screen.ScreenUtils;

/**
 * 描述：给界面添加遮罩
 */

public class GuideBuilder {

    private Activity activity;
    private FrameLayout rootView;
    private GuideOverlayView overlay;
    private GuideDismissListener dismissListener;
    /**
     * 需要高亮的目标view
     */
    private List<HighlightTarget> targets;

    /**
     * Receives 1 when the skip button was clicked and 0 when a touch on the overlay closed it.
     */
    public interface GuideDismissListener {
        void onDismiss(int reason);
    }


    public GuideBuilder(Activity activity) {
        init(activity);
    }

    /**
     * 跳过按钮
     */
    private TextView createSkipButton() {
        // Each tip creates its own skip button. A click dismisses with reason 1 and type -1, so no
        // per-type flag is written.
        TextView tv = new TextView(activity);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15f);
        tv.setPadding(NavigationUtils.dpToPx(activity, 15), NavigationUtils.dpToPx(activity, 5), NavigationUtils.dpToPx(activity, 20), NavigationUtils.dpToPx(activity, 5));
        tv.setText("跳过");
        tv.setOnClickListener(this::onSkipClicked);
        return tv;
    }

    /**
     * Stacks the tip's parts right-aligned. Type 0 shows skip, text, then the image. Type 1 shows
     * a row of image and skip above the text. Type 2 shows only skip and text, so imageRes is not
     * displayed there. Any other type returns an empty layout.
     */
    @SuppressLint("RtlHardcoded")
    private LinearLayout createContentLayout(String text, int imageRes, int type) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.RIGHT);// 布局靠右
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (type == 0) {
            layout.addView(createSkipButton(), lps);
            lps.topMargin = NavigationUtils.dpToPx(activity, 10);
            layout.addView(createTextView(text), lps);
            ImageView image = new ImageView(activity);
            image.setImageResource(imageRes);
            image.setPadding(NavigationUtils.dpToPx(activity, 15), NavigationUtils.dpToPx(activity, 5), NavigationUtils.dpToPx(activity, 15), NavigationUtils.dpToPx(activity, 10));
            layout.addView(image, lps);
        } else if (type == 1) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ImageView image = new ImageView(activity);
            image.setImageResource(imageRes);
            image.setPadding(NavigationUtils.dpToPx(activity, 15), NavigationUtils.dpToPx(activity, 5), NavigationUtils.dpToPx(activity, 110), NavigationUtils.dpToPx(activity, 10));
            row.addView(image, lps);
            row.addView(createSkipButton(), lps);
            layout.addView(row);
            lps.topMargin = NavigationUtils.dpToPx(activity, 10);
            layout.addView(createTextView(text), lps);
        } else if (type == 2) {
            layout.addView(createSkipButton(), lps);
            lps.topMargin = NavigationUtils.dpToPx(activity, 10);
            layout.addView(createTextView(text), lps);
        }
        return layout;
    }

    @SuppressLint("RtlHardcoded")
    private TextView createTextView(String label) {
        TextView tv = new TextView(activity);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15f);
        tv.setBackgroundResource(R.drawable.credit_guide_bg);
        // 换行间距
        tv.setLineSpacing(NavigationUtils.dpToPx(activity, 5), 1f);
        tv.setPadding(NavigationUtils.dpToPx(activity, 10), NavigationUtils.dpToPx(activity, 10), NavigationUtils.dpToPx(activity, 10), NavigationUtils.dpToPx(activity, 10));
        tv.setText(label);
        // Posting defers the check until after layout. Before layout, getLineCount has not yet
        // measured the wrapped text.
        tv.post(() -> adjustGravity(tv));
        return tv;
    }

    /**
     * The sign of each margin chooses the anchor. Zero centers the view on that axis. A negative
     * value anchors to the right or bottom edge with the absolute value as margin. A positive
     * value offsets from the left or top. For example, (-60, 400) gives ALIGN_PARENT_RIGHT with
     * rightMargin 60 and topMargin 400.
     */
    private RelativeLayout.LayoutParams createLayoutParams(int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // left
        if (marginLeft == 0) {
            lLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if (marginLeft < 0) {
            lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lLayoutParams.rightMargin = -marginLeft;
        } else {
            lLayoutParams.leftMargin = marginLeft;
        }
        // top
        if (marginTop == 0) {
            lLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else if (marginTop < 0) {
            lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lLayoutParams.bottomMargin = -marginTop;
        } else {
            lLayoutParams.topMargin = marginTop;
        }
        return lLayoutParams;
    }

    /**
     * 初始化
     */
    private void init(Activity activity) {
        this.activity = activity;
        // The decor view covers the whole window, including the status bar area, so the overlay
        // drawn on it can dim everything.
        this.rootView = (FrameLayout) this.activity.getWindow().getDecorView();
        this.overlay = new GuideOverlayView(this.activity);
        this.targets = new ArrayList<>();
    }

    /**
     * 调整重心：单行居中，多行靠左垂直居中
     */
    private static void adjustGravity(TextView tv) {
        // Single-line text is centered. Wrapped text is left-aligned and vertically centered.
        if (tv.getLineCount() == 1) {
            tv.setGravity(Gravity.CENTER);
        } else {
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    /**
     * 处理一下需要高亮的“热点”
     *
     * @param view  目标view
     * @param index 高亮形状
     */
    public void addTarget(View view, int index) {
        // Bounds are not captured here. HighlightTarget reads the view's position each time
        // setDate or onDraw asks for it.
        HighlightTarget target = new HighlightTarget(activity, view, index);
        this.targets.add(target);
    }

    /**
     * 处理一下箭头图形
     *
     * @param imageRes   箭头图形
     * @param marginLeft 左边距
     * @param marginTop  上边距
     */
    public GuideBuilder addArrow(int imageRes, int marginLeft, int marginTop) {
        ImageView image = new ImageView(activity);
        image.setImageResource(imageRes);
        // The 15dp padding on every side offsets the visible arrow by 15dp from the given margins.
        image.setPadding(NavigationUtils.dpToPx(activity, 15), NavigationUtils.dpToPx(activity, 15), NavigationUtils.dpToPx(activity, 15), NavigationUtils.dpToPx(activity, 15));
        overlay.addView(image, createLayoutParams(marginLeft, marginTop));
        return this;
    }

    /**
     * 提示框
     *
     * @param imageRes   箭头图形
     * @param tipText    提示框文字
     * @param marginLeft 左边距
     * @param marginTop  上边距
     * @param type       类型
     */
    public GuideBuilder addTip(int imageRes, String tipText, int marginLeft, int marginTop, int type) {
        // The tip goes into the same overlay as the arrow and uses the same sign rules for its
        // margins.
        overlay.addView(createContentLayout(tipText, imageRes, type), createLayoutParams(marginLeft, marginTop));
        return this;
    }

    /**
     * 使遮罩消失
     *
     * @param reason 消失原因 1：用户点击跳过按钮；0：其它点击消失
     * @param type   引导类型，不小于0时记录该引导已展示
     */
    public void dismiss(int reason, int type) {
        // 遮罩没有消失时，进行消失，同时进行监听
        if (this.overlay != null && this.overlay.getParent() != null) {
            // The parent check makes repeated calls no-ops once the overlay has been removed. The
            // bitmap is freed before removal because onDraw draws from it.
            this.overlay.recycleBitmap();
            ((ViewGroup) this.overlay.getParent()).removeView(this.overlay);
            // 表示用户点击了跳过
            if (reason == 1) {
                // A skip click uses a separate store call instead of the per-type key.
                SettingsStore.saveCreditGuideShown(activity);
            } else {
                // Only the touch path reaches here with a real type. Type -1 from the skip path
                // would not be written.
                if (type >= 0) {
                    SettingsStore.saveBoolean(activity, "credit_guide" + type, Boolean.TRUE);
                }
            }
            // The listener runs only when an overlay was actually removed, not on repeat calls.
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(reason);
            }
        }
    }

    /**
     * 遮罩展示
     *
     * @param type 引导类型，触摸消失时使用
     */
    @SuppressLint("ClickableViewAccessibility")
    public void show(int type) {
        // The top padding keeps the arrow and tip children below the status bar. The mask drawing
        // in onDraw ignores padding.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        this.overlay.setPadding(0, statusBarHeight, 0, 0);
        // This can throw UnsupportedOperationException when the targets have no area. It runs
        // before addView, so nothing gets attached in that case.
        this.overlay.setDate(this.targets);
        this.rootView.addView(this.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Touches handled by a tip's clickable skip button do not reach this listener, so those
        // presses take the skip path.
        this.overlay.setOnTouchListener((v, event) -> onTouch(type, v, event));
    }

    /**
     * overlay跳过按钮事件
     */
    private void onSkipClicked(View v) {
        this.dismiss(1, -1);
    }

    /**
     * overlay触摸事件
     *
     * @param type  类型
     * @param v     view
     * @param event event
     */
    private boolean onTouch(int type, View v, MotionEvent event) {
        // The first touch event, usually the down event, dismisses the overlay. Returning false
        // leaves the event unconsumed by the listener.
        this.dismiss(0, type);
        return false;
    }

    /**
     * Must be set before dismiss runs. Otherwise that dismissal goes unreported.
     */
    public void setDismissListener(GuideDismissListener listener) {
        this.dismissListener = listener;
    }

}
