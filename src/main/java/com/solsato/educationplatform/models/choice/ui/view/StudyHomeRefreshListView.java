/*
 * Wraps a pull-to-refresh list so vertical drags are shared with a nested-scrolling parent.
 * dispatchTouchEvent drives this: a down starts a vertical nested scroll, each move first offers
 * the drag to the parent, then passes the part of a negative drag the list cannot take above its
 * top, and an up stops it. The NestedScrollingChild methods delegate to one
 * NestedScrollingChildHelper. nestedOffsetY, lastTouchY and two reused arrays carry state between
 * move events.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class StudyHomeRefreshListView extends PullToRefreshListView implements NestedScrollingChild {
    /**
     * Total vertical shift the parent has caused during the current gesture; it is added to every
     * event so coordinates stay continuous while the view itself moves.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper  childHelper;
    /**
     * Both arrays are reused on every move; the helper writes the view's window shift into
     * scrollOffset[1] and the parent's consumed dy into consumed[1].
     */
    private final int[]		scrollOffset	= new int[2];
    private final int[]		consumed	= new int[2];

    public StudyHomeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    private void initNestedScrolling() {
        childHelper = new  NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }


    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        Log.d("StickyNavLayout", "-----------dispatchNestedPreScroll 子View把总的滚动距离传给父布局---------------");
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        Log.d("StickyNavLayout", "-----------dispatchNestedScroll 子View把剩余的滚动距离传给父布局---------------");
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }


    private int	lastTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        int eventY = (int) ev.getY();
        // Cleared before the offset below is applied, so each gesture starts from the raw touch
        // position.
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        ev.offsetLocation(0, nestedOffsetY);//附上嵌套偏移量,即可保证滑动不会出现断层
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                nestedOffsetY = 0;
                //开始纵向嵌套滚动
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastTouchY 500 and eventY 480 give dY 20; a finger moving the other way
                // gives a negative dY.
                int dY = lastTouchY - eventY;
                //列表当前已滚动的距离
                int currentScrollY = getListViewScrollY();
                //把滑动的距离传递给父布局
                if (dispatchNestedPreScroll(0, dY, consumed, scrollOffset)) {
                    //减去父布局消耗的距离，得到剩余的滑动距离
                    dY -= consumed[1];
                    //按父布局的偏移修正事件坐标
                    ev.offsetLocation(0, -scrollOffset[1]);
                    //累计嵌套偏移量
                    nestedOffsetY += scrollOffset[1];
                }
                //记录本次触摸位置（扣除父布局偏移）
                lastTouchY = eventY - scrollOffset[1];

                //向上滚动时，把列表消耗不完的距离传给父布局
                if (dY < 0) {
                    // Example: currentScrollY 30 and dY -50 give maxScrollY max(0, -20) = 0 and
                    // dyUnconsumed -50 - (0 - 30) = -20, so 20 pixels go to the parent; with
                    // currentScrollY 100, dyUnconsumed is 0.
                    int maxScrollY = Math.max(0, currentScrollY + dY);
                    int dyUnconsumed = dY - (maxScrollY - currentScrollY);
                    if (dispatchNestedScroll(0, maxScrollY - dyUnconsumed, 0, dyUnconsumed,
                            scrollOffset)) {
                        // The event, running offset and lastTouchY shift by the same amount, so
                        // the view's own movement does not skew the next dY.
                        ev.offsetLocation(0, scrollOffset[1]);
                        nestedOffsetY += scrollOffset[1];
                        lastTouchY -= scrollOffset[1];
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                break;
        }
        // The list always gets the event, shifted by the nested offsets, so its own scrolling and
        // pull-to-refresh still run.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Estimates scroll from the first visible child: position 3, height 100 and top -40 give 40 +
     * 300 = 340. It returns 0 for an empty list and is exact only when every row is as tall as
     * that child.
     */
    public int getListViewScrollY() {
        View c = getRefreshableView().getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = getRefreshableView().getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * 开始滚动
     */
    @Override
    public boolean startNestedScroll(int axes) {
        Log.d("StickyNavLayout", "-----------startNestedScroll 子View开始滚动---------------");
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        Log.d("StickyNavLayout", "-----------stopNestedScroll 子View停止滚动---------------");
        childHelper.stopNestedScroll();
    }

}
