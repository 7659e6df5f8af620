/*
 * Filters touch events to a rectangle and turns them into tap, edge-drag and horizontal-scroll
 * callbacks on a SwipeListener. dispatchTouch feeds each in-bounds event to a tap detector first
 * and a scroll detector second, and calls onTouchEnd on an up that neither consumed. No event
 * reaches the detectors until setListener supplies a listener. setBounds must also be called,
 * since the zero defaults reject every point but the origin.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewConfigurationCompat;

import screen.ScreenUtils;

/**
 * 统一处理触摸事件，如滑动，滚动等
 */
public class GestureTouchHandler {

    private final Context context;
    private final GestureDetectorCompat tapDetector;
    private final GestureDetectorCompat scrollDetector;
    private final int touchSlop;
    private SwipeListener listener;
    private boolean scrollEnabled;

    // 手势触发范围设置
    private int top;
    private int left;
    private int width;
    private int height;

    public GestureTouchHandler(Context context) {
        this.context = context;
        this.tapDetector = new GestureDetectorCompat(context, new TapListener());
        this.scrollDetector = new GestureDetectorCompat(context, new ScrollListener());
        // Paging slop, scaled for screen density, is the horizontal travel required before
        // onHorizontalScroll fires.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    public boolean dispatchTouch(MotionEvent event) {
        if (listener == null) {
            return false;
        }

        //进行范围上的判断
        if (event.getX() < left || event.getX() > left + width || event.getY() < top || event.getY() > top + height) {
            return false;
        }

        // When the tap detector consumes an event, the scroll detector never sees it.
        if (tapDetector.onTouchEvent(event)) {
            return true;
        } else if (scrollDetector.onTouchEvent(event)) {
            return true;
        } else {
            int action = event.getAction();
            int method = action & MotionEvent.ACTION_MASK;

            // 非按压事件
            if (method == MotionEvent.ACTION_UP) {
                listener.onTouchEnd();
            }
            return false;
        }
    }

    public void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setListener(SwipeListener listener, boolean scrollEnabled) {
        this.listener = listener;
        this.scrollEnabled = scrollEnabled;
    }

    public interface SwipeListener {

        void onTap();

        void onScrollStart();

        void onRightEdgeScroll(float percentScroll);

        void onHorizontalScroll(float scroll);

        void onLeftEdgeScroll(float percentScroll);

        void onTouchEnd();
    }

    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Set on each down and cleared at the first handled scroll, so onScrollStart fires once
         * per gesture.
         */
        private boolean downSeen = false;

        @Override
        public boolean onDown(MotionEvent e) {
            downSeen = true;
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // Null events or ignored events
            if (listener == null || !scrollEnabled || e1 == null || e2 == null) {
                // With no listener or scrolling disabled, no callback runs and the detector's
                // default result is returned; taps still reach onTap.
                return super.onScroll(e1, e2, dx, dy);
            }

            // Notify beginning of scroll
            if (downSeen) {
                listener.onScrollStart();
                downSeen = false;
            }

            //   1   2   3   4   5
            // |___|___|___|___|___|
            float eventX = e1.getX();
            float eventY = e1.getY();
            // The screen width from ScreenUtils is split into five columns, and a vertical drag
            // reports only if it started in the leftmost or rightmost one.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);

            // Direction uses total travel from the down point, not the per-step dx and dy: 30 down
            // and 50 across counts as vertical because 60 > 50. Otherwise the signed x distance is
            // reported once it exceeds touchSlop.
            if (Math.abs(e2.getY(0) - eventY) * 2 > Math.abs(e2.getX(0) - eventX)) {
                // Mostly vertical movement
                if (eventX > (4.0 * screenWidth) / 5.0) {
                    // Right edge hold
                    float percentScroll = (eventY - e2.getY(0)) / screenHeight;
                    // Positive for upward drags: moving from y 1500 to 1100 on a 2000-pixel-high
                    // screen gives 0.2.
                    listener.onRightEdgeScroll(percentScroll);
                } else if (eventX < screenWidth / 5.0) {
                    // Left edge hold
                    float percentScroll = (eventY - e2.getY(0)) / screenHeight;
                    listener.onLeftEdgeScroll(percentScroll);
                }
            } else if (Math.abs(e2.getX() - eventX) > touchSlop) {
                // Scrolling left or right
                listener.onHorizontalScroll(e2.getX() - eventX);
            }

            return super.onScroll(e1, e2, dx, dy);
        }
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
                // This fires only once a double tap is ruled out, so onTap arrives after a short
                // delay.
                listener.onTap();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Eat long clicks
        }
    }

}
