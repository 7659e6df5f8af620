/*
 * Wires MessageInformAty's pull-to-refresh list and its empty-state view from source when
 * constructed, and clears both fields again in unbind.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class MessageInformAty_ViewBinding implements Unbinder {
    private MessageInformAty target;

    @UiThread
    public MessageInformAty_ViewBinding(MessageInformAty target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one call, and throws if refreshListView is
        // missing or is not a PullToRefreshListView.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", PullToRefreshListView.class);
        target.msgEmptyILyt = (View) Utils.findRequiredView(source, R.id.msg_empty_ilyt, "field 'msgEmptyILyt'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageInformAty target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.msgEmptyILyt = null;
    }
}
