/*
 * Records a sequence of touch gestures: left or right flings, single taps and long presses. A long
 * press ends the sequence and compares it with two fixed four-step patterns, broadcasting
 * DEVELOPMENT_ACTION or TEST_ACTION on an exact match. A 3-second timer, started on the first
 * touch of an empty sequence, clears it, so a pattern must be finished within that time.
 */
package app.config;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.litepal.LitePalApplication;

public class GestureSequenceDetector extends GestureDetector.SimpleOnGestureListener {
    /**
     * Horizontal distance in pixels that a fling must cover to count as left or right.
     */
    final int swipeThreshold = 100;  // 最小滑动距离阈值
    final int minSequenceLength = 0;  // 最小滑动序列长度
    private final ArrayList<String> gestureSequence = new ArrayList<>();  // 创建手势序列动态数组
    private final String[] testSequence = new String[]{"right", "left", "single", "long"};  // 测试环境序列
    private final String[] developmentSequence = new String[]{"left", "single", "right", "long"};  // 开发环境序列
    private final CountDownTimer resetTimer;  // 重置计时器

    public static String TEST_ACTION = "gesture_test_action";
    public static String DEVELOPMENT_ACTION = "gesture_development_action";

    public GestureSequenceDetector() {
        long RESET_TIME = 3000;
        long COUNT_DOWN_INTERVAL = 1000;
        // onFinish clears the sequence when the 3 seconds pass; onTick does nothing.
        resetTimer = new CountDownTimer(RESET_TIME, COUNT_DOWN_INTERVAL) {
            public void onTick(long millisUntilFinished) {
                // 计时器滴答时不执行任何操作
            }

            public void onFinish() {
                // 计时器结束时，取消计时器并清除手势序列
                resetTimer.cancel();
                gestureSequence.clear();
            }
        };
    }

    // 重写 onDown 方法，手势序列为空时启动重置计时器
    @Override
    public boolean onDown(MotionEvent e) {
        // Starting the timer only when the sequence is empty makes the window run from the first
        // gesture, not the latest one.
        if (gestureSequence.size() == 0) {
            resetTimer.start();
        }
        return super.onDown(e);
    }

    // 重写 onFling 方法用于检测快速滑动手势
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A positive diffX means the finger moved left. For example, starting at 300 and ending at
        // 150 gives 150, which is over the threshold, so "left" is added. Vertical flings and
        // short moves add nothing, and the fling is always consumed.
        float diffX = e1.getX() - e2.getX();
        // 如果滑动距离超过阈值，并且速度超过0，则将手势添加到手势序列中
        if (diffX > swipeThreshold && Math.abs(velocityX) > 0) {
            gestureSequence.add("left");
        } else {
            diffX = e2.getX() - e1.getX();
            if (diffX > swipeThreshold && Math.abs(velocityX) > 0) {
                gestureSequence.add("right");
            }
        }
        return true;
    }

    // 重写 onSingleTapUp 方法用于检测单击手势
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // 将单击手势添加到手势序列中
            gestureSequence.add("single");

        }
        return super.onSingleTapUp(e);
    }

    // 重写 onLongPress 方法用于检测长按手势,根据手势序列判断应用所处环境
    @Override
    public void onLongPress(MotionEvent e) {
        // The sequence must equal a pattern exactly. Left fling, tap, right fling, long press
        // sends DEVELOPMENT_ACTION, and any extra gesture breaks the match.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // 将长按手势添加到手势序列中
            gestureSequence.add("long");
            // 检查手势序列是否为开发环境或测试环境的序列
            String[] currSequence = gestureSequence.toArray(new String[0]);
            if (Arrays.equals(currSequence, developmentSequence)) {
                LitePalApplication.getContext().sendBroadcast(new Intent(DEVELOPMENT_ACTION));
            } else if (Arrays.equals(currSequence, testSequence)) {
                LitePalApplication.getContext().sendBroadcast(new Intent(TEST_ACTION));
            }
            // 重置计时器并清除手势序列
            resetTimer.cancel();
            // Cleared after every long press, matched or not, so each attempt starts fresh.
            gestureSequence.clear();
        }
        super.onLongPress(e);
    }
}
