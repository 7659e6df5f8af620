/*
 * Connects GalleryActivity's view fields and click handler to the inflated layout, then undoes
 * this on unbind. The constructor looks up each required view by id in source and casts it to the
 * field's type. Three views get a DebouncingOnClickListener that forwards to target.onClick, and
 * those views are kept so unbind can detach their listeners. unbind nulls the target reference
 * first, so a second call throws IllegalStateException, then clears the fields and listeners.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.view.zoom.ViewPagerFixed;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    /**
     * Click targets are kept only so unbind can remove their listeners.
     */
    private View okView;
    private View backView;
    private View selectView;

    @UiThread
    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;

        View view;
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPagerFixed.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        // ok_tv is both a bound field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onClick'");
        target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomrLyt = Utils.findRequiredViewAsType(source, R.id.bottomr_lyt, "field 'bottomrLyt'", RelativeLayout.class);
        // btn_left_ico has no field, only a click route to onClick.
        view = Utils.findRequiredView(source, R.id.btn_left_ico, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_ico, "method 'onClick'");
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryActivity target = this.target;
        // Target being null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.titleLayout = null;
        target.okTv = null;
        target.bottomrLyt = null;

        okView.setOnClickListener(null);
        okView = null;
        backView.setOnClickListener(null);
        backView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
