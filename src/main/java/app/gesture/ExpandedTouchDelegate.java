/*
 * Forwards touches in a percentage-defined region of one view to a second view, so a small target
 * can answer to a larger area. The delegate is installed on the outer view. On each event it
 * rebuilds the pixel region if that view's size changed, then uses a pressed flag to decide
 * whether to dispatch. Forwarded events are moved onto the target's center, or to -1,-1 once the
 * finger leaves the region.
 */
package app.gesture;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 扩大指定View点击区域
 */
public class ExpandedTouchDelegate extends TouchDelegate {

    private final Rect hitRect;
    private final Rect cachedHitRect;
    private final Rect delegateRect;
    private final RectF percentRect;

    private final View delegateView;
    private final View touchView;

    private boolean pressed;

    public ExpandedTouchDelegate(View delegateView, View touchView, RectF percentRect) {
        // The empty rectangle given to the superclass is never consulted, because onTouchEvent is
        // fully overridden and tests delegateRect instead.
        super(new Rect(0, 0, 0, 0), touchView);
        hitRect = new Rect();
        cachedHitRect = new Rect();
        delegateRect = new Rect();
        this.delegateView = delegateView;
        this.touchView = touchView;
        this.percentRect = percentRect;
    }

    private void updateDelegateRect() {
        // Update the touch delegate if the delegate View layout has changed.
        delegateView.getHitRect(hitRect);
        // Recomputes only when the hit rect changes, and uses only its width and height, so the
        // region is in the delegate view's own coordinates: percentRect 0,0,1,0.5 on a 200 by 100
        // view gives 0,0,200,50, its top half.
        if (!hitRect.equals(cachedHitRect)) {
            cachedHitRect.set(hitRect);

            int width = cachedHitRect.width();
            int height = cachedHitRect.height();

            delegateRect.left = (int) (percentRect.left * width);
            delegateRect.top = (int) (percentRect.top * height);
            delegateRect.right = (int) (percentRect.right * width);
            delegateRect.bottom = (int) (percentRect.bottom * height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateDelegateRect();

        Rect hitRect = delegateRect;
        View view = touchView;

        boolean sendToDelegate = false;
        boolean hit = true;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unpressed, and only a down inside the region marks it
                // pressed; later move, up and cancel events are forwarded only while pressed.
                pressed = false;
                if (hitRect.contains(x, y)) {
                    sendToDelegate = true;
                    pressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                sendToDelegate = pressed;
                hit = hitRect.contains(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                sendToDelegate = pressed;
                pressed = false;
                break;
        }

        if (sendToDelegate) {
            if (hit) {
                // The center always lies inside the target, while -1,-1 lies outside it, so the
                // target sees the finger leave and drops its pressed state instead of clicking on
                // up.
                event.setLocation(view.getWidth() / 2, view.getHeight() / 2);
            } else {
                event.setLocation(-1, -1);
            }
            return view.dispatchTouchEvent(event);
        }

        return false;
    }

    public static void install(View delegateView, View touchView, RectF percentRect) {
        delegateView.setTouchDelegate(new ExpandedTouchDelegate(delegateView, touchView, percentRect));
    }
}
