/*
 * Connects AddressDetailsAty to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields, and attaches debounced listeners that forward clicks to the
 * activity's onClick. unbind clears those fields and listeners. Utils.findRequiredView throws if
 * an id is absent from the source view, naming the field or method in the message.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AddressDetailsAty_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException.
     */
    private AddressDetailsAty target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View view2131297332;
    private View view2131296368;
    private View view2131298213;
    private View view2131297039;

    @UiThread
    public AddressDetailsAty_ViewBinding(final AddressDetailsAty target, View source) {
        this.target = target;

        View view;
        target.addressDetailsName = Utils.findRequiredViewAsType(source, R.id.address_details_name, "field 'addressDetailsName'", EditText.class);
        target.addressDetailsMobil = Utils.findRequiredViewAsType(source, R.id.address_details_mobil, "field 'addressDetailsMobil'", EditText.class);
        // The region view is both a bound field and a click target. It is found once, cast, and
        // reused for the listener.
        view = Utils.findRequiredView(source, R.id.location_provinceType, "field 'locationProvinceType' and method 'onClick'");
        target.locationProvinceType = Utils.castView(view, R.id.location_provinceType, "field 'locationProvinceType'", TextView.class);
        view2131297332 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that follows another too
        // closely, and passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.streetPerson = Utils.findRequiredViewAsType(source, R.id.street_person, "field 'streetPerson'", EditText.class);
        target.setDefaultCBox = Utils.findRequiredViewAsType(source, R.id.btn_setDefault_checked, "field 'setDefaultCBox'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.address_details_save, "method 'onClick'");
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.address_details_delete, "method 'onClick'");
        view2131298213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131297039 = view;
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
        AddressDetailsAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views, so the null check above fails on any later call.
        this.target = null;

        target.addressDetailsName = null;
        target.addressDetailsMobil = null;
        target.locationProvinceType = null;
        target.streetPerson = null;
        target.setDefaultCBox = null;

        // Removing the listeners drops the views' references to the activity.
        view2131297332.setOnClickListener(null);
        view2131297332 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131298213.setOnClickListener(null);
        view2131298213 = null;
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
    }
}
