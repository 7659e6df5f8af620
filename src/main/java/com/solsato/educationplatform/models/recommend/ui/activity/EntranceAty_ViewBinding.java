/*
 * Connects EntranceAty's ten view fields to views found by id in a source view and releases them
 * in unbind. Each lookup names its field in the failure message, so a missing or wrongly typed
 * view fails at bind time with that field name rather than later at first use. unbind can run only
 * once: it nulls target first, so a second call throws IllegalStateException, and it then clears
 * every bound field so the activity no longer holds those views.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class EntranceAty_ViewBinding implements Unbinder {
    private EntranceAty target;

    @UiThread
    public EntranceAty_ViewBinding(EntranceAty target, View source) {
        this.target = target;

        // Each id must match a view in the activity's layout, and findRequiredViewAsType also
        // checks the view's type; for example, entrance_img must be an ImageView.
        target.signState = Utils.findRequiredViewAsType(source, R.id.sign_state, "field 'signState'", TextView.class);
        target.showEntrance = Utils.findRequiredViewAsType(source, R.id.show_entrance, "field 'showEntrance'", TextView.class);
        target.entranceTitle = Utils.findRequiredViewAsType(source, R.id.entrance_title, "field 'entranceTitle'", TextView.class);
        target.entranceImg = Utils.findRequiredViewAsType(source, R.id.entrance_img, "field 'entranceImg'", ImageView.class);
        target.entranceName = Utils.findRequiredViewAsType(source, R.id.entrance_name, "field 'entranceName'", TextView.class);
        target.entranceNum = Utils.findRequiredViewAsType(source, R.id.entrance_num, "field 'entranceNum'", TextView.class);
        target.entranceTime = Utils.findRequiredViewAsType(source, R.id.entrance_time, "field 'entranceTime'", TextView.class);
        target.declareTip = Utils.findRequiredViewAsType(source, R.id.declare_tip, "field 'declareTip'", TextView.class);
        target.declareTipRlyt = Utils.findRequiredViewAsType(source, R.id.declare_tip_rlyt, "field 'declareTipRlyt'", RelativeLayout.class);
        target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntranceAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any later use of these fields in the activity sees null.
        target.signState = null;
        target.showEntrance = null;
        target.entranceTitle = null;
        target.entranceImg = null;
        target.entranceName = null;
        target.entranceNum = null;
        target.entranceTime = null;
        target.declareTip = null;
        target.declareTipRlyt = null;
        target.couponLayout = null;
    }
}
