/*
 * Stores the dialog's R.id.radio_group view in mRadioGroup on construction and clears it on
 * unbind, which may run only once.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class SelectServerUrlDialog_ViewBinding implements Unbinder {
    private SelectServerUrlDialog target;

    @UiThread
    public SelectServerUrlDialog_ViewBinding(final SelectServerUrlDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view that is not a RadioGroup, makes this throw IllegalStateException
        // naming field 'mRadioGroup'.
        view = Utils.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
        target.mRadioGroup = Utils.castView(view, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectServerUrlDialog target = this.target;
        // A null target means unbind already ran, so the repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
    }
}
