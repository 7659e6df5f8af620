/*
 * Connects the fragment's view fields and click handler to a root view, and later removes those
 * connections. The constructor looks up each id with Utils.findRequired methods, which throw when
 * a view is missing or has the wrong type. The four clickable views get debounced listeners that
 * forward to target.OnClick, and each view is kept in a field so that unbind can detach its
 * listener. unbind clears the fragment's view fields and may succeed only once.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class StudyCjkcTestPaperFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a later unbind call fail.
     */
    private StudyCjkcTestPaperFragment target;
    /**
     * These four fields keep the clickable views so that unbind can remove their listeners. Their
     * names are used as they stand.
     */
    private View view2131297873;
    private View view2131298462;
    private View view2131298463;
    private View view2131298322;

    @UiThread
    public StudyCjkcTestPaperFragment_ViewBinding(final StudyCjkcTestPaperFragment target, View source) {
        this.target = target;

        View view;
        // The field name differs from the id: course_webview receives the view with id
        // fragment_container.
        target.course_webview = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'course_webview'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        // Looked up without a type check because the field is declared as a plain View.
        target.page_failed_layout = Utils.findRequiredView(source, R.id.page_failed_layout, "field 'page_failed_layout'");
        target.no_homework_tv = Utils.findRequiredViewAsType(source, R.id.no_homework_tv, "field 'no_homework_tv'", TextView.class);
        target.rl_start = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
        target.rl_check_analy = Utils.findRequiredViewAsType(source, R.id.rl_check_analy, "field 'rl_check_analy'", LinearLayout.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.page_failed_refresh_tv, "method 'OnClick'");
        view2131297873 = view;
        // ButterKnife's debouncing listener suppresses repeated taps in quick succession, so a
        // double tap does not call OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and OnClick chooses its action by that view's id.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_test, "method 'OnClick'");
        view2131298462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.test_again_tv, "method 'OnClick'");
        view2131298463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_answers_tv, "method 'OnClick'");
        view2131298322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is taken so the fragment's fields can still be cleared after this.target is
        // set to null.
        StudyCjkcTestPaperFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a second unbind call reaches the exception above.
        this.target = null;

        target.course_webview = null;
        target.mProgressBar = null;
        target.page_failed_layout = null;
        target.no_homework_tv = null;
        target.rl_start = null;
        target.rl_check_analy = null;
        target.tv_score = null;
        target.iv_result = null;
        target.tv_title = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture target.
        view2131297873.setOnClickListener(null);
        view2131297873 = null;
        view2131298462.setOnClickListener(null);
        view2131298462 = null;
        view2131298463.setOnClickListener(null);
        view2131298463 = null;
        view2131298322.setOnClickListener(null);
        view2131298322 = null;
    }
}
