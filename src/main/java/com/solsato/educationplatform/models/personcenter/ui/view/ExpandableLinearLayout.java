/*
 * Rows are added like normal children, and each one added through addView triggers refresh.
 * refresh counts the children other than the bar, sets each row's visibility, and adds, relabels
 * or removes the bar. The bar is a TextView built on first need and kept in bottomView, and it is
 * attached as the last child only while rows can collapse. Clicking the bar flips expanded and
 * refreshes again, and removeAllViews is the only place that resets expanded to false.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical list of an order's goods rows. With a bottom bar (the default) and more than
 * COLLAPSED_COUNT rows, only the first rows show and a bar under them expands or collapses the
 * rest; setHasBottom(false) shows every row and no bar. refresh applies a changed setting.
 */
public class ExpandableLinearLayout extends LinearLayout {

    public static final int COLLAPSED_COUNT = 2;

    private boolean hasBottom = true;
    /**
     * Starts false and survives refresh calls, so rows added later follow the current expanded
     * state.
     */
    private boolean expanded;
    private TextView bottomView;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setHasBottom(boolean hasBottom) {
        // Takes effect on the next refresh, which this setter does not call.
        this.hasBottom = hasBottom;
    }

    /**
     * Shows or hides rows and the bottom bar for the current rows and settings.
     */
    public void refresh() {
        int itemCount = getItemCount();
        // Example: with the bar enabled and 3 rows, 3 > 2 makes the list collapsible. With 2 rows,
        // or with hasBottom false, every row stays visible and the bar is removed.
        boolean collapsible = hasBottom && itemCount > COLLAPSED_COUNT;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The bar is skipped so that index counts rows only. With 5 rows collapsed, rows 0 and
            // 1 show and rows 2 to 4 are GONE.
            if (child == bottomView) {
                continue;
            }
            child.setVisibility(!collapsible || expanded || index < COLLAPSED_COUNT ? VISIBLE : GONE);
            index++;
        }
        if (collapsible) {
            TextView bar = getBottomView();
            bar.setText(expanded ? "收起" : "展开全部(" + itemCount + ")");
            // The bar is attached only when it has no parent, so repeated refreshes never add it
            // twice. super.addView bypasses this class's addView override, so attaching the bar
            // does not call refresh again.
            if (bar.getParent() == null) {
                super.addView(bar, -1, bar.getLayoutParams());
            }
        } else if (bottomView != null && bottomView.getParent() == this) {
            // The bar is detached once rows drop to COLLAPSED_COUNT or fewer, or once the bar is
            // disabled. bottomView itself is kept for reuse.
            super.removeView(bottomView);
        }
    }

    private int getItemCount() {
        int count = getChildCount();
        // The bar counts as a child only while attached, so it is subtracted only then.
        if (bottomView != null && bottomView.getParent() == this) {
            count--;
        }
        return count;
    }

    private TextView getBottomView() {
        if (bottomView == null) {
            bottomView = new TextView(getContext());
            // Converts 10dp to pixels for the current screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            bottomView.setPadding(0, padding, 0, padding);
            bottomView.setGravity(Gravity.CENTER);
            bottomView.setTextColor(Color.parseColor("#999999"));
            bottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            bottomView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bottomView.setOnClickListener(v -> {
                // Toggling and then refreshing switches between showing every row and showing only
                // the first COLLAPSED_COUNT.
                expanded = !expanded;
                refresh();
            });
        }
        return bottomView;
    }

    /**
     * Rows are always added above the bottom bar.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != bottomView && bottomView != null && bottomView.getParent() == this) {
            int barIndex = indexOfChild(bottomView);
            // A negative index (append), or any position past the bar, is clamped to the bar's
            // slot, which pushes the bar down by one. Example: with 3 rows and the bar at 3,
            // addView(child, -1, params) inserts at 3 and the bar moves to 4.
            if (index < 0 || index > barIndex) {
                index = barIndex;
            }
        }
        super.addView(child, index, params);
        // Each new row refreshes at once, so visibility and the bar's count follow every
        // insertion.
        if (child != bottomView) {
            refresh();
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // super.removeAllViews also detaches the bar, so the cleared list starts collapsed with no
        // bar until a row is added.
        expanded = false;
    }
}
