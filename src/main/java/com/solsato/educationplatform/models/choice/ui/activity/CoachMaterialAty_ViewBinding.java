/*
 * Connects CoachMaterialAty's rootLayout field to the root_material_layout view and releases it
 * again. The constructor looks the view up in source and fails if it is missing or of another
 * type; unbind clears both the field and the stored activity.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CoachMaterialAty_ViewBinding implements Unbinder {
    private CoachMaterialAty target;

    @UiThread
    public CoachMaterialAty_ViewBinding(CoachMaterialAty target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_material_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachMaterialAty target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
    }
}
