/*
 * Lays out its children in a fixed three-column grid of equal cells, 70 by 21 dp, with 15.5 dp
 * between columns and 9 dp between rows, and reports the index of a tapped child to a
 * ClickListener. onMeasure sizes the height to the number of rows and takes the width straight
 * from the parent's spec. onLayout places each child by its index alone, ignoring its measured
 * size.
 */
package com.solsato.educationplatform.models.choose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.images.NavigationUtils;

public class ChooseMenuRadioGroup extends ViewGroup {
    final int itemWidth;
    final int itemHeight;
    final int rowSpacing;
    final int columnSpacing;
    /**
     * May be null, in which case taps are ignored.
     */
    ClickListener clickListener;

    public ChooseMenuRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseMenuRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChooseMenuRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        itemWidth = NavigationUtils.dpToPx(context,70);
        itemHeight = NavigationUtils.dpToPx(context,21);
        rowSpacing = NavigationUtils.dpToPx(context,9);
        columnSpacing = NavigationUtils.dpToPx(context,15.5f);
    }

    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Does not change selection state itself; an already selected child is ignored, and any other
     * child has its index passed on to the listener.
     */
    private void selectChild(final View view) {
        if (view.isSelected()) return;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (view == child) {
                if(clickListener!=null)
                    clickListener.onItemClick(i);
            }
        }
    }

    /**
     * Only children added through this one-argument overload get the tap handler.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        child.setOnClickListener(view -> selectChild(view));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int left = 0, right = 0;
            // Column is index mod 3 and row is index div 3; for index 4 that gives column 1, row
            // 1, so the cell spans about 85.5 to 155.5 dp across and 30 to 51 dp down.
            switch (i % 3) {
                case 0:
                    left = 0;
                    right = itemWidth;
                    break;
                case 1:
                    left = itemWidth + columnSpacing;
                    right = itemWidth * 2 + columnSpacing;
                    break;
                case 2:
                    left = itemWidth * 2 + columnSpacing * 2;
                    right = itemWidth * 3 + columnSpacing * 2;
                    break;
            }
            child.layout(
                    left,
                    (i / 3) * itemHeight + (i/3) *rowSpacing,
                    right,
                    (i/3 + 1) * itemHeight + (i/3) * rowSpacing
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Rows round up: 7 children give (7 + 2) / 3 = 3 rows and a height of 3 * 21 + 2 * 9 = 81
        // dp; with no children both row count and height are 0.
        int row = (getChildCount() + 2 ) / 3;
        int height = row* itemHeight + Math.max(row - 1, 0) * rowSpacing;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    public interface ClickListener{
        void onItemClick(int position);
    }
}
