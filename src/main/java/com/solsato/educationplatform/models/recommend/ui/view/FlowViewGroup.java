/*
 * Lays out children in wrapping rows: onMeasure and onLayout walk the visible children with the
 * same row-break rule, the first to size the group and the second to place each child, with
 * margins and fixed gaps. setAdapter ties the children to an item provider whose change
 * notifications call rebuildChildren; the layout params overrides give every child the
 * MarginLayoutParams both passes cast to.
 */
package com.solsato.educationplatform.models.recommend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.home.adapter.AbstractItemProvider;

/**
 * Label container: children are placed left to right and wrap to a new row when the next one
 * would pass the right edge. With an item provider set (setAdapter), the children are the
 * provider's views, rebuilt whenever the provider notifies a change.
 */
public class FlowViewGroup extends ViewGroup {

    /**
     * While null, rebuildChildren only removes children.
     */
    private AbstractItemProvider adapter;
    /**
     * Pixel gaps between neighbours in a row and between rows; both start at 8dp.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowViewGroup(Context context) {
        this(context, null);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 8dp to whole pixels, truncated: density 1.5 gives 12 px, density 2 gives 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    /**
     * Shows the provider's items as children and follows its later updates.
     */
    public void setAdapter(AbstractItemProvider adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setListener(this::rebuildChildren);
        }
        rebuildChildren();
    }

    public AbstractItemProvider getAdapter() {
        return adapter;
    }

    /**
     * Removes every child and asks the provider for a fresh view per index; a null view is
     * skipped, so the child count can be lower than getCount.
     */
    private void rebuildChildren() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i);
            if (child != null) {
                addView(child);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing ever wraps and all children stay on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the group's full width spec, not the room left in the
            // current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > paddingLeft test keeps a child wider than the row from wrapping off an empty
            // row; it gets a row of its own. With no padding, maxRight 300 and spacing 16, widths
            // 120, 120, 120 end at 120 and 256, then 272 + 120 = 392 > 300 wraps the third.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                // Wrap to the next row.
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            x += childWidth;
            // Taken before the spacing is added, so the trailing gap is not counted; x starts at
            // paddingLeft, so this already includes the left padding.
            usedWidth = Math.max(usedWidth, x);
            x += horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        int contentHeight = y + rowHeight + getPaddingBottom();
        // EXACTLY uses the given width, AT_MOST caps the used width plus right padding at the
        // given size, and UNSPECIFIED uses it as is.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(measuredWidth, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap rule repeats onMeasure's so children land in the rows that were measured; here
        // the limit comes from the actual width r - l.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes addView convert other params through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
