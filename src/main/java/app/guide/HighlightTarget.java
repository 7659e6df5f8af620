/*
 * Pairs a view with a shape index for GuideOverlayView. The bounds are read from the view's
 * current screen position on every call and padded by 10dp on each side, so they reflect the
 * layout at the time of the call.
 */
package app.guide;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import app.images.NavigationUtils;

/**
 * 描述：需要高亮的目标view
 */

public class HighlightTarget {

    // 目标view
    private final View targetView;
    // shape
    private final int index;
    /**
     * Used only to convert the dp padding to pixels.
     */
    private final Context context;

    public HighlightTarget(Context context, View view, int index) {
        this.context = context;
        this.targetView = view;
        this.index = index;
    }

    /**
     * 返回targetView的边界
     */
    public RectF getBounds() {
        // A null view gives an empty rectangle, which RectF.union in setDate ignores.
        RectF rectF = new RectF();
        if (targetView != null) {
            int[] position = new int[2];
            targetView.getLocationOnScreen(position);
            rectF.left = position[0] - NavigationUtils.dpToPx(context, 10);
            rectF.top = position[1] - NavigationUtils.dpToPx(context, 10);
            rectF.right = position[0] + targetView.getWidth() + NavigationUtils.dpToPx(context, 10);
            rectF.bottom = position[1] + targetView.getHeight() + NavigationUtils.dpToPx(context, 10);
        }
        return rectF;
    }

    public int getRadius() {
        // Half the smaller side, without the 10dp padding. For example, an 80x40 view gives 20,
        // and onDraw adds 5dp to that.
        return targetView != null ? Math.min(targetView.getWidth(), targetView.getHeight()) / 2 : 0;
    }

    public int getIndex() {
        return index;
    }

}
