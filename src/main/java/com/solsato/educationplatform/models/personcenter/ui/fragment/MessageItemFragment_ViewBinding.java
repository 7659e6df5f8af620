/*
 * Binds the three views of MessageItemFragment by id from the source view and assigns them to the
 * fragment's fields. unbind sets those fields to null and drops the target, so the binder can be
 * used only once.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MessageItemFragment_ViewBinding implements Unbinder {
    private MessageItemFragment target;

    @UiThread
    public MessageItemFragment_ViewBinding(MessageItemFragment target, View source) {
        this.target = target;

        // findRequiredView* fails if the id is absent from the layout, rather than leaving a null
        // field.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageItemFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.lv_list = null;
        target.emptyLayout = null;
    }
}
