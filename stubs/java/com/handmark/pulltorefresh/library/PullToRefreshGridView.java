/*
 * Stand-in for the PullToRefresh library's com.handmark.pulltorefresh.library.PullToRefreshGridView
 * (Chris Banes' Android-PullToRefresh, served by no reachable registry). A PullToRefreshBase
 * around a real GridView, built from the same XML attributes (numColumns, spacing, ...).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // The XML id belongs to this widget, not to the grid inside it.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
