/*
 * Stand-in for the PullToRefresh library's com.handmark.pulltorefresh.library.PullToRefreshListView
 * (Chris Banes' Android-PullToRefresh, served by no reachable registry). A PullToRefreshBase
 * around a real ListView, built from the same XML attributes (divider, selector, ...).
 * mFooterLoadingView is the indicator below the list (the app's copy of the library made it
 * public so that screens can set its "no more" mark).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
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
        return listView;
    }
}
