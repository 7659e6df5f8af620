/*
 * Watches the visible window height on each layout pass and reports when the soft keyboard closes.
 * The first non-zero height becomes the baseline. A drop of more than 200 px counts as opening and
 * is only recorded. A rise of more than 200 px calls onKeyboardHidden, and any smaller change is
 * ignored and not recorded.
 */
package app.course2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyboardVisibilityWatcher {

    private final View decorView;
    private KeyboardListener listener;
    int lastHeight;

    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardVisibilityWatcher(activity).setListener(listener);
    }

    public KeyboardVisibilityWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboard());
    }

    private void checkKeyboard() {  // 判断键盘的状态
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        System.out.println("" + height);
        if (lastHeight == 0) {
            lastHeight = height;
            return;
        }
        if (lastHeight == height) {
            return;
        }
        // For example, 1800 to 1000 records an opening; 1000 back to 1800 then reports it hidden.
        if (lastHeight - height > 200) { // 键盘打开
            lastHeight = height;
            return;
        }
        if (height - lastHeight > 200) { // 键盘关闭
            if (listener != null) {
                listener.onKeyboardHidden();
            }
            lastHeight = height;
        }
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardHidden();
    }
}
