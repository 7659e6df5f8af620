/*
 * Attaches the payment-result screen's order button to its field and routes clicks on it and on
 * the title back button to the activity's onClick through debouncing listeners. The constructor
 * must run before unbind, and unbind may run only once. Unbind clears the field and both
 * listeners.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AliPaySuccessAty_ViewBinding implements Unbinder {
    /**
     * Non-null only until unbind; its null state marks the bindings as cleared.
     */
    private AliPaySuccessAty target;

    private View toShoppingListView;
    private View titleBackView;

    @UiThread
    public AliPaySuccessAty_ViewBinding(final AliPaySuccessAty target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, so the error description names
        // both.
        view = Utils.findRequiredView(source, R.id.to_shopping_list, "field 'toShoppingList' and method 'onClick'");
        target.toShoppingList = Utils.castView(view, R.id.to_shopping_list, "field 'toShoppingList'", TextView.class);
        toShoppingListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back button has no field; only its click is bound, so this saved reference is needed
        // to detach it.
        view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onClick'");
        titleBackView = view;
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
        AliPaySuccessAty target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toShoppingList = null;

        // Removing the listeners drops the anonymous classes that capture the activity.
        toShoppingListView.setOnClickListener(null);
        toShoppingListView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
