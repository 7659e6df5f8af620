/*
 * Connects the catalogue fragment's container field and its refresh click to a root view, and
 * removes both connections in unbind. Lookups throw when the view is missing, taps are debounced
 * before reaching OnClick, and a second unbind throws.
 */
package com.solsato.educationplatform.models.choice.cjkc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class StudyCourseChapterListFragment_ViewBinding implements Unbinder {
    private StudyCourseChapterListFragment target;

    /**
     * The view is kept so that unbind can detach its listener. The field name is used as it
     * stands.
     */
    private View view2131297873;

    @UiThread
    public StudyCourseChapterListFragment_ViewBinding(final StudyCourseChapterListFragment target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.page_failed_refresh_tv, "method 'OnClick'");
        view2131297873 = view;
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
        StudyCourseChapterListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind reaches the exception above.
        this.target = null;

        target.container = null;

        view2131297873.setOnClickListener(null);
        view2131297873 = null;
    }
}
