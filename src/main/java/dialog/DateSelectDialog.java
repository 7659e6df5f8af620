/*
 * Builds a year-and-month picker dialog from two NumberPicker wheels placed side by side, and
 * reports the choice through the listener when the positive button is pressed. The month comes in
 * as 1-12 for display and goes back out as a 0-11 index, so callers can pass it straight to a
 * Calendar.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年月选择框：两个滚轮（年、月），点“确定”后回调所选年份和月份。
 */
public class DateSelectDialog extends AlertDialog {

    /**
     * month 为月份下标 0-11（与 Calendar.MONTH 相同）
     */
    public interface OnDateSelectedListener {
        /**
         * Called only from the positive button. Cancelling never calls it.
         */
        void onDateSelected(int year, int month);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    /**
     * @param themeResId 主题，0 为默认
     * @param listener   确定时回调
     * @param year       初始年份
     * @param month      初始月份，按显示的 1-12 传入
     * @param day        不显示日，只为与日期框一致
     */
    public DateSelectDialog(Context context, int themeResId, OnDateSelectedListener listener, int year, int month, int day) {
        super(context, themeResId);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = new NumberPicker(context);
        // The year range runs from twenty years before the earlier of the given year and this
        // year, up to the later of the two. For example, a start year five years back gives wheel
        // values from 25 years back up to this year.
        yearPicker.setMinValue(Math.min(year, thisYear) - 20);
        yearPicker.setMaxValue(Math.max(year, thisYear));
        yearPicker.setValue(year);
        // The year wheel stops at both ends instead of wrapping from the newest year round to the
        // oldest.
        yearPicker.setWrapSelectorWheel(false);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Months outside 1-12 are clamped, so 0 shows as 1 and 13 shows as 12.
        monthPicker.setValue(Math.max(1, Math.min(12, month)));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        setView(layout);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (listener != null) {
                // The wheel shows 1-12, so one is taken off before reporting. A wheel value of 3
                // reaches the listener as 2.
                listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue() - 1);
            }
        });
        // Closes the dialog without calling the listener.
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
