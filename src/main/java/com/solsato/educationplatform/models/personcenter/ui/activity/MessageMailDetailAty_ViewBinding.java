/*
 * Binds MessageMailDetailAty's views: the constructor stores the refresh layout and the list in
 * the activity's fields and routes clicks on comment_txt and reload_view to the activity's
 * onClick, keeping those two views so unbind can detach them. unbind works once; it nulls the
 * fields and listeners, and a second call throws.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MessageMailDetailAty_ViewBinding implements Unbinder {
    private MessageMailDetailAty target;

    private View commentTxt;

    private View reloadView;

    @UiThread
    public MessageMailDetailAty_ViewBinding(final MessageMailDetailAty target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout, and castView fails if the
        // view has another type.
        view = Utils.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
        target.refreshListView = Utils.castView(view, R.id.refresh_list_view, "field 'refreshListView'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
        target.lv_list = Utils.castView(view, R.id.lv_list, "field 'lv_list'", ListView.class);
        view = Utils.findRequiredView(source, R.id.comment_txt, "method 'onClick'");
        commentTxt = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to onClick, which
        // tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reload_view, "method 'onClick'");
        reloadView = view;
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
        MessageMailDetailAty target = this.target;
        // target is nulled first, so this check makes a second unbind fail instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.lv_list = null;

        commentTxt.setOnClickListener(null);
        commentTxt = null;
        reloadView.setOnClickListener(null);
        reloadView = null;
    }
}
