/*
 * Connects the fragment's fields to views in its layout and routes clicks on two views to the
 * fragment's onClick, then undoes all of it in unbind. The constructor finds each view by id and
 * fails if any is missing. It keeps the two clickable views so that unbind can remove their
 * listeners. unbind can succeed only once; a second call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class ShoppingOrderItemFragment_ViewBinding implements Unbinder {
    private ShoppingOrderItemFragment target;

    private View changeCourseView;
    private View cancelOrderView;

    @UiThread
    public ShoppingOrderItemFragment_ViewBinding(final ShoppingOrderItemFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw when the id is absent or the view has the wrong type, and
        // the string names the field or method in that error.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        view = Utils.findRequiredView(source, R.id.changeCourseBtn, "method 'onClick'");
        changeCourseView = view;
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelOrderView, "method 'onClick'");
        cancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShoppingOrderItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.refreshListView = null;
        target.emptyLayout = null;
        target.lv_list = null;

        // Removing the listeners drops the references that lead from these views back to the
        // fragment.
        changeCourseView.setOnClickListener(null);
        changeCourseView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
    }
}
