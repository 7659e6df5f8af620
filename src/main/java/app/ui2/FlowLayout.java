/*
 * Lays out children left to right and wraps them onto new rows, with an 80-pixel gap between
 * neighbours and 15 pixels between rows. onMeasure measures each child with no limits, takes the
 * first child's height as the height of every row, and counts rows with the same wrapping walk
 * that onLayout repeats, so both must keep the same gaps to agree. The width is the screen width
 * minus 40, resolved against the parent's spec.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import screen.ScreenUtils;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    //重写onLayout方法
    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        int childCount = getChildCount();
        // Coordinates become relative to this view, so r is now the available width and the origin
        // is zero.
        r = r - l;
        l = 0;
        t = 0;
        int x = l;//定义子控件位置的初始点
        int y = t;
        int hang = 0;//定义换行变量，纵向增加
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (i != 0) {
                // Every child after the first adds an 80px gap before itself; x always holds the
                // right edge of the current child.
                x = x + childWidth + 80;
            } else {
                x = x + childWidth;
            }
            // Bottom edge for row hang, with rows spaced childHeight plus 15px apart, using this
            // child's own height.
            y = t + childHeight * (hang + 1) + 15 * hang;
            // Worked example with r=300 and widths 100, 100, 100. The first child ends at x=100
            // and the second at 280, which fits. The third would end at 460, so it wraps to x=100
            // on row 1 with y=2h+15.
            if (x > r) {
                //超过一行时:x从新起始位置开始记增加的宽，y也增加换行
                x = l + childWidth;
                hang += 1;
                y = t + childHeight * (hang + 1) + 15 * hang;//增加了每行的间距
            }
            //重要方法:layout,指定控件的位置,即当x增加到
            //超过右边界r时换行，而y也即向下移动
            child.layout(x - childWidth, y - childHeight, x, y);
            //修改整个view的最小高度
            setMinimumHeight(y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        // An initial estimate assumes four children per row; it is replaced once the width is known.
        int maxNumOfOneLine = 4;
        int lines = (int) Math.ceil(childCount * 1.0f / maxNumOfOneLine);
        int childHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Only the first child's height is kept, so every row is assumed to be that tall.
            if (childHeight == 0) {
                childHeight = child.getMeasuredHeight();
            }
        }
        // The preferred width is the screen width minus 40px. resolveSize keeps it, caps it at an
        // AT_MOST size, or takes an EXACTLY size.
        int screenWidth = ScreenUtils.getScreenWidth(this.getContext()) - 40;
        int width = View.resolveSize(screenWidth, widthMeasureSpec);
        int rowX = 0;
        int hang = 0;
        for (int i = 0; i < childCount; i++) {
            int childWidth = getChildAt(i).getMeasuredWidth();
            // Repeats onLayout's wrapping walk so that the row count matches the positions used
            // later.
            rowX = i != 0 ? rowX + childWidth + 80 : rowX + childWidth;
            if (rowX > width) {
                rowX = childWidth;
                hang += 1;
            }
        }
        // No children gives zero rows and a height of 0; otherwise the row count is the number of
        // wraps plus one.
        lines = childCount == 0 ? 0 : hang + 1;
        //高度按行数计算
        int height = View.resolveSize(lines * (childHeight + 15), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
}
