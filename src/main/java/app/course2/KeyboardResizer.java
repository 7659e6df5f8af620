/*
 * Resizes an activity's content view to the visible window height, so that a soft keyboard shrinks
 * the layout rather than covering it. attach registers a global layout listener, and that listener
 * keeps the instance alive. adjustLayout then recomputes the height whenever the bottom of the
 * visible frame moves.
 */
package app.course2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardResizer {

    private final View contentView;
    private final FrameLayout.LayoutParams contentParams;
    private int lastVisibleBottom;

    private KeyboardResizer(Activity activity) {
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = root.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustLayout());
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleBottom() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    // 可见区域底部变化时，按可见高度调整内容视图高度
    private void adjustLayout() {
        int bottom = getVisibleBottom();
        // lastVisibleBottom starts at 0, so the first layout pass always sets the height.
        if (bottom != lastVisibleBottom) {
            int totalHeight = contentView.getRootView().getHeight();
            // Root height 1920 with a visible bottom of 1200 gives a keyboard height of 720, so
            // the content height becomes 1200; with no keyboard it becomes the full 1920.
            int keyboardHeight = totalHeight - bottom;
            if (keyboardHeight != 0) {
                contentParams.height = totalHeight - keyboardHeight;
            } else {
                contentParams.height = totalHeight;
            }
            contentView.requestLayout();
            lastVisibleBottom = bottom;
        }
    }

    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }
}
