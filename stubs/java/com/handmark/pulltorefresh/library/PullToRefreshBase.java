/*
 * Stand-in for the PullToRefresh library's com.handmark.pulltorefresh.library.PullToRefreshBase
 * (Chris Banes' Android-PullToRefresh, served by no reachable registry). A small working widget:
 * a vertical LinearLayout holding a start indicator, a FrameLayout with the refreshable view that
 * the subclass creates in code (plus an empty view, if one is set), and an end indicator.
 * Dragging down while the refreshable view is at its start, or up while it is at its end, shows
 * the indicator; letting go past the release distance starts a refresh and calls
 * OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh. setRefreshing() starts a
 * pull-down refresh from code; onRefreshComplete() ends any refresh. Views declared inside it in
 * XML are added to the refreshable view, as in the library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls the widget answers to. */
    public enum Mode {
        /** No pulling; setRefreshing() still refreshes. */
        DISABLED,
        /** Pull down at the start to refresh. */
        PULL_FROM_START,
        /** Pull down at the start to refresh, pull up at the end to load more. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    /** Called when a pull from the start or from the end is released past the release point. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mReleaseDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private boolean mPullFromStart;
    private float mInitialY;
    private int mPullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mReleaseDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());

        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载", "正在加载...");
        mFooterLayout.setLastLabel("没有更多了");
        mRefreshableView = createRefreshableView(context, attrs);
        // Built from this widget's attributes; its visibility is the widget's own business.
        mRefreshableView.setVisibility(View.VISIBLE);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Creates the view that scrolls and refreshes (a ListView, GridView or ScrollView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very first content. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very last content. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** The indicator below the refreshable view. */
    protected final LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    /** The frame around the refreshable view; an empty view goes here. */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /** Views declared inside this widget in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode == null) {
            mode = Mode.PULL_FROM_START;
        }
        mMode = mode;
        if (mode.permitsPullFromEnd()) {
            // More can be loaded again: the "no more" mark goes.
            mFooterLayout.clearLastMode();
        }
        if (!mRefreshing && !mIsBeingDragged) {
            hideIndicators();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * The labels of the start indicator, the end indicator or both.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? mHeaderLayout : null;
        final LoadingLayout end = includeEnd ? mFooterLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.setPullLabel(pullLabel);
                if (end != null) end.setPullLabel(pullLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.setReleaseLabel(releaseLabel);
                if (end != null) end.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.setRefreshingLabel(refreshingLabel);
                if (end != null) end.setRefreshingLabel(refreshingLabel);
            }
        };
    }

    /**
     * Starts a refresh from code, as a pull from the start would: the start indicator shows its
     * refreshing label and onPullDownToRefresh is called. Does nothing while refreshing.
     */
    public final void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        startRefresh(true);
    }

    /** Ends the current refresh and hides the indicators. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mIsBeingDragged = false;
        hideIndicators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkDragStart(event.getY() - mInitialY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when nothing below took the touch, e.g. over an empty list.
                if ((mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd())) {
                    mInitialY = event.getY();
                    mIsBeingDragged = false;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mInitialY;
                if (!mIsBeingDragged) {
                    checkDragStart(dy);
                }
                if (mIsBeingDragged) {
                    mPullDistance = Math.max(0, Math.round((mPullFromStart ? dy : -dy) / FRICTION));
                    LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
                    layout.showPulling(mPullDistance, mPullDistance >= mReleaseDistance);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mReleaseDistance) {
                        startRefresh(mPullFromStart);
                    } else {
                        hideIndicators();
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    private void checkDragStart(float dy) {
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullFromStart = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullFromStart = false;
        }
        if (mIsBeingDragged) {
            mInitialY += dy > 0 ? mTouchSlop : -mTouchSlop;
            mPullDistance = 0;
        }
    }

    private void startRefresh(final boolean fromStart) {
        mRefreshing = true;
        mPullDistance = 0;
        (fromStart ? mFooterLayout : mHeaderLayout).hide();
        (fromStart ? mHeaderLayout : mFooterLayout).showRefreshing();
        // The library calls the listener once its indicator has scrolled into place.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing || mOnRefreshListener2 == null) {
                    return;
                }
                if (fromStart) {
                    mOnRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    private void hideIndicators() {
        mPullDistance = 0;
        mHeaderLayout.hide();
        mFooterLayout.hide();
    }
}
