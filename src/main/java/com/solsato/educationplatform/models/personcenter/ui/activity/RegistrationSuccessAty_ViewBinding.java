/*
 * Connects RegistrationSuccessAty's two buttons to its onClick through debouncing listeners. It
 * keeps the button views so unbind can detach them; unbind may run only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class RegistrationSuccessAty_ViewBinding implements Unbinder {
    private RegistrationSuccessAty target;

    /**
     * Kept only so unbind can remove the listeners; the activity has no fields for these views.
     */
    private View courseBtnView;
    private View completeInfoBtnView;

    @UiThread
    public RegistrationSuccessAty_ViewBinding(RegistrationSuccessAty target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at binding time if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.course_btn, "method 'onClick'");
        courseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.completeInfo_btn, "method 'onClick'");
        completeInfoBtnView = view;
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
        RegistrationSuccessAty target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        courseBtnView.setOnClickListener(null);
        courseBtnView = null;
        completeInfoBtnView.setOnClickListener(null);
        completeInfoBtnView = null;
    }
}
