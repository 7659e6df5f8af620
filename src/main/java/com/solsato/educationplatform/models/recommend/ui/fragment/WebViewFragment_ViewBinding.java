/*
 * Connects a WebViewFragment to its layout by storing four required views in the fragment's
 * fields. Two optional text views, if present, forward debounced clicks to the fragment's onClick.
 * The views that get listeners are kept in fields so unbind can detach those listeners and clear
 * every reference, after which a second unbind throws.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.solsato.educationplatform.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    private View refreshView;
    private View skipCourseView;

    @UiThread
    public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.failedLyt = Utils.findRequiredView(source, R.id.failedLyt, "field 'failedLyt'");
        target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
        // This lookup has no required check, so a layout without this id gets no refresh handler
        // and refreshView stays null.
        view = source.findViewById(R.id.tv_refresh);
        if (view != null) {
            refreshView = view;
            // The debouncing listener ignores further clicks until the current one has been
            // handled; the anonymous class holds the final target, which is why unbind removes it.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }
        view = source.findViewById(R.id.skip_course_tv);
        if (view != null) {
            skipCourseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
        target.failedLyt = null;
        target.flVideoContainer = null;

        // These null checks match the optional lookups, since only views that were found had a
        // listener attached.
        if (refreshView != null) {
            refreshView.setOnClickListener(null);
            refreshView = null;
        }
        if (skipCourseView != null) {
            skipCourseView.setOnClickListener(null);
            skipCourseView = null;
        }
    }
}
