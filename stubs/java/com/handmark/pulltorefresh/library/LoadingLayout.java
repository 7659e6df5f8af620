/*
 * Stand-in for the PullToRefresh library's loading layout
 * (com.handmark.pulltorefresh.library.internal.LoadingLayout in Chris Banes' Android-PullToRefresh,
 * as modified in the app's copy; served by no reachable registry). One pull indicator of a
 * PullToRefreshBase: a line of text whose height follows the pull, showing the pull, release or
 * refreshing label. setLastMode() turns the end indicator into a lasting "no more" mark, which
 * stays until the widget's mode permits pulling from the end again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadingLayout extends TextView implements ILoadingLayout {

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private CharSequence lastLabel;
    private boolean lastMode;

    LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
        super(context);
        pullLabel = pull;
        releaseLabel = release;
        refreshingLabel = refreshing;
        lastLabel = pull;
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    /** Shows the "no more" mark in place of the indicator until pulling from the end is allowed again. */
    public void setLastMode() {
        lastMode = true;
        if (getVisibility() != VISIBLE) {
            hide();
        }
    }

    void setLastLabel(CharSequence label) {
        lastLabel = label;
    }

    void clearLastMode() {
        if (lastMode) {
            lastMode = false;
            hide();
        }
    }

    void showPulling(int distance, boolean pastRelease) {
        setText(pastRelease ? releaseLabel : pullLabel);
        setIndicatorHeight(distance);
        setVisibility(distance > 0 ? VISIBLE : GONE);
    }

    void showRefreshing() {
        setText(refreshingLabel);
        setIndicatorHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setVisibility(VISIBLE);
    }

    /** Back to rest: hidden, or the "no more" mark in last mode. */
    void hide() {
        setIndicatorHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (lastMode) {
            setText(lastLabel);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void setIndicatorHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
