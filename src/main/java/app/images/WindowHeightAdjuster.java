/*
 * Sets a view's layout height to the bottom Y coordinate of the window's visible display frame and
 * updates it on each global layout pass. The height changes only when that coordinate changes, so
 * the view tracks the visible frame as it grows or shrinks.
 */
package app.images;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class WindowHeightAdjuster {
    private View targetView;
    private int lastVisibleBottom;
    private ViewGroup.LayoutParams layoutParams;

    private WindowHeightAdjuster(View targetView) {
        // A null view registers nothing.
        if (targetView != null) {
            this.targetView = targetView;
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustLayoutHeight());
            layoutParams = this.targetView.getLayoutParams();
        }
    }

    // 获取窗口可见区域的最大Y坐标
    private int visibleBottom() {
        Rect rect = new Rect();
        targetView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    // 动态调高/调矮被操作控件的高度
    private void adjustLayoutHeight() {
        int visibleHeight = visibleBottom();
        // lastVisibleBottom starts at 0, so the first layout always applies; a bottom of 1200 sets
        // height to 1200 px.
        if (visibleHeight != lastVisibleBottom) {
            layoutParams.height = visibleHeight;
            targetView.requestLayout();
            lastVisibleBottom = visibleHeight;
        }
    }

    public static void attach(View targetView) {
        // The listener holds the only reference to the new object.
        new WindowHeightAdjuster(targetView);
    }
}
