/*
 * Builds and shows one step of a credit onboarding overlay on top of an activity. A caller creates
 * it with a step number, calls target() with the view to highlight and its shape, then calls
 * showDelayed or showWithListener. After the delay, showStep reads the target's screen position,
 * places an arrow and a tip box at fixed dp offsets from it, and has the GuideBuilder show the
 * overlay with the step as its type. Whether each step has been shown is stored under
 * "credit_guide" plus the step number. showDelayed writes false there first, and
 * GuideBuilder.dismiss writes true when the overlay is dismissed by a touch.
 */
package app.guide;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.codec.SettingsStore;
import app.images.NavigationUtils;
import com.solsato.educationplatform.R;

public class CreditGuide {

    private final Activity activity;
    private final GuideBuilder builder;

    // 什么时候显示新手提示，传递过来区分
    private final int step;

    /**
     * Set by target(). showStep returns without showing anything while this is null, so target()
     * must be called before the delay runs out.
     */
    private View targetView;

    public CreditGuide(Activity activity, int step) {
        this.builder = new GuideBuilder(activity);
        this.activity = activity;
        this.step = step;
    }

    private void showStep() {
        if (targetView == null) return;
        switch (step) {
            case 1: {
                int[] pos = new int[2];
                // getLocationOnScreen gives the view's top-left corner in screen pixels. Negative
                // y offsets put the arrow and tip above the view. For example, a view at (300,
                // 800) on a density-2 screen puts the arrow at (336, 620) and the tip at (-60,
                // 400). Because the tip's left value is negative, createLayoutParams anchors the
                // tip to the right edge with a 60px margin.
                targetView.getLocationOnScreen(pos);
                builder
                        .addArrow(R.drawable.credit_guide_arrow_down, pos[0] + NavigationUtils.dpToPx(activity, 18), pos[1] - NavigationUtils.dpToPx(activity, 90))
                        .addTip(R.drawable.credit_guide_arrow_down,
                                "新增领积分功能，可以通过签到，\n做任务领积分", pos[0] - NavigationUtils.dpToPx(activity, 180), pos[1] - NavigationUtils.dpToPx(activity, 200), 2).show(1);
                // Passing the step as the show type lets a touch dismissal record "credit_guide1"
                // as shown.
                return;
            }
            case 2: {
                int[] pos = new int[2];
                targetView.getLocationOnScreen(pos);
                builder
                        .addArrow(R.drawable.credit_guide_arrow_up, pos[0] + NavigationUtils.dpToPx(activity, 20), pos[1] + NavigationUtils.dpToPx(activity, 60))
                        .addTip(R.drawable.credit_guide_arrow_up, "登录后才能参与领积分哦~", pos[0] + NavigationUtils.dpToPx(activity, 15), pos[1] + NavigationUtils.dpToPx(activity, 60), 2).show(2);
                return;
            }
            case 3: {
                int[] pos = new int[2];
                targetView.getLocationOnScreen(pos);
                builder
                        .addArrow(R.drawable.credit_guide_arrow_down, pos[0] + NavigationUtils.dpToPx(activity, 20), pos[1] - NavigationUtils.dpToPx(activity, 70))
                        .addTip(R.drawable.credit_guide_arrow_down, "签到，做任务赚取积分点击这里哦~", pos[0] + NavigationUtils.dpToPx(activity, 15), pos[1] - NavigationUtils.dpToPx(activity, 170), 2).show(3);
                return;
            }
            case 4: {
                int[] pos = new int[2];
                targetView.getLocationOnScreen(pos);
                builder
                        .addArrow(R.drawable.credit_guide_arrow_down, pos[0] + NavigationUtils.dpToPx(activity, 50), pos[1] - NavigationUtils.dpToPx(activity, 85))
                        .addTip(R.drawable.credit_guide_arrow_down, "点击这里签到领积分",
                                pos[0] - NavigationUtils.dpToPx(activity, 10), pos[1] - NavigationUtils.dpToPx(activity, 190), 2).show(4);
                return;
            }
            case 5: {
                int[] pos = new int[2];
                targetView.getLocationOnScreen(pos);
                builder
                        .addArrow(R.drawable.credit_guide_arrow_down, pos[0] + NavigationUtils.dpToPx(activity, 10), pos[1] - NavigationUtils.dpToPx(activity, 85))
                        .addTip(R.drawable.credit_guide_arrow_down,
                                "点击'去完成'做任务领积分",
                                pos[0] - NavigationUtils.dpToPx(activity, 90), pos[1] - NavigationUtils.dpToPx(activity, 190), 2).show(5);
                return;
            }
            // Any other step adds nothing and never shows the overlay, but showDelayed has already
            // stored false for it.
            default:
        }
    }

    /**
     * Keeps the view for positioning and registers it with the builder as a highlight of shape i
     * (0 circle, 1 rectangle, 2 rounded rectangle). If this is called twice, both views are
     * highlighted, but only the last one positions the tip.
     */
    public CreditGuide target(View view, int i) {
        this.targetView = view;
        builder.addTarget(view, i);
        return this;
    }

    // 遮罩延迟呈现
    public void showDelayed(int delay) {
        // The flag turns true only on a touch dismissal. A skip click calls
        // SettingsStore.saveCreditGuideShown instead and leaves this key false.
        SettingsStore.saveBoolean(activity, "credit_guide" + step, Boolean.FALSE);
        // new Handler() uses the looper of the calling thread, so this must run on a looper
        // thread. The delay is in milliseconds. It gives layout time to place the target, because
        // with zero-sized bounds GuideOverlayView.setDate throws.
        new Handler().postDelayed(this::showStep, delay);
    }

    // 设置消失监听后延迟呈现遮罩
    public void showWithListener(int delay, GuideBuilder.GuideDismissListener listener) {
        // The listener is set before showing so that dismiss can report its reason to it.
        builder.setDismissListener(listener);
        showDelayed(delay);
    }

    // 判断step引导视图是否被展示过
    public static boolean isShown(Activity activity, int i) {
        // Reads the same per-step key that showDelayed and dismiss write.
        return SettingsStore.isFlagOn(activity, "credit_guide" + i);
    }
}
