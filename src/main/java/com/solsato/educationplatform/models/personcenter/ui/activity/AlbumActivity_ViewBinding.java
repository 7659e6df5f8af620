/*
 * Attaches the album screen's grid, empty-photo text, confirm text and original-size checkbox to
 * the activity's fields. It routes clicks on three views to the activity's single onClick through
 * debouncing listeners. The constructor must run before unbind, and unbind can run only once.
 * Unbind clears the fields and listeners so the views no longer reach the activity.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AlbumActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses its null state to detect a second
     * call.
     */
    private AlbumActivity target;

    /**
     * View references are kept only so unbind can remove their click listeners.
     */
    private View okTxtView;
    private View backClickView;
    private View originalClickView;

    @UiThread
    public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
        this.target = target;

        View view;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.my_grid, "field 'mGridView'", GridView.class);
        target.nophotoTxt = Utils.findRequiredViewAsType(source, R.id.nophoto_txt, "field 'nophotoTxt'", TextView.class);
        // The ok_txt view is looked up once, then cast into the field and wired for clicks, so the
        // description names both uses for ButterKnife's missing-view error.
        view = Utils.findRequiredView(source, R.id.ok_txt, "field 'okTxt' and method 'onClick'");
        target.okTxt = Utils.castView(view, R.id.ok_txt, "field 'okTxt'", TextView.class);
        okTxtView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another, so
        // fast repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.originalCheck = Utils.findRequiredViewAsType(source, R.id.cb_original, "field 'originalCheck'", CheckBox.class);
        // back_click and original_click have no field; only their click is bound, so these saved
        // references are the only way to detach them.
        view = Utils.findRequiredView(source, R.id.back_click, "method 'onClick'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.original_click, "method 'onClick'");
        originalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.nophotoTxt = null;
        target.okTxt = null;
        target.originalCheck = null;

        // Removing listeners drops the anonymous classes, which capture target.
        okTxtView.setOnClickListener(null);
        okTxtView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        originalClickView.setOnClickListener(null);
        originalClickView = null;
    }
}
