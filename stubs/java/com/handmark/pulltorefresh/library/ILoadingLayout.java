/*
 * Stand-in for the PullToRefresh library's com.handmark.pulltorefresh.library.ILoadingLayout
 * (Chris Banes' Android-PullToRefresh, served by no reachable registry). The texts that the
 * pull indicator of a PullToRefreshBase shows while pulling, once past the release point and
 * while refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
