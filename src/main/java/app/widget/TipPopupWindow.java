package app.widget;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.BasePopupWindow;

/**
 * The advice dialog of BaseFragment.showTip. With a time (seconds, as text) it shows the tip
 * without buttons and closes itself after that time; without one it has a "确定" button.
 */
public class TipPopupWindow extends BasePopupWindow {

    public TipPopupWindow(Activity activity, String tip, String... time) {
        super(activity);
        setContent(tip);
        int seconds = parseSeconds(time);
        if (seconds > 0) {
            hideButtonContainer();
            setAutoCloseOnDismiss(true);
            dismissDelayed(seconds * 1000);
        } else {
            setDialogType("1");
        }
    }

    private static int parseSeconds(String... time) {
        if (time == null || time.length == 0 || TextUtils.isEmpty(time[0])) {
            return 0;
        }
        try {
            return Integer.parseInt(time[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
