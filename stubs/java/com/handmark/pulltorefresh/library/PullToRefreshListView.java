/*
 * Stand-in for the PullToRefresh library's com.handmark.pulltorefresh.library.PullToRefreshListView
 * (Chris Banes' Android-PullToRefresh, served by no reachable registry). A PullToRefreshBase
 * around a real ListView, built from the same XML attributes (divider, selector, ...). The list's
 * first row is the widget's own header (a header view added before any adapter), which the
 * screens count in a row's position: their onItemClick takes position 1 as the first data row.
 * mFooterLoadingView is the indicator below the list (the app's copy of the library made it
 * public so that screens can set its "no more" mark).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public final LoadingLayout mFooterLoadingView;

    public PullToRefreshListView(Context context) {
        super(context);
        mFooterLoadingView = getFooterLayout();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterLoadingView = getFooterLayout();
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The XML id belongs to this widget, not to the list inside it.
        listView.setId(android.R.id.list);
        // The loading header's frame: an empty row above the data rows, not itself clickable.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
