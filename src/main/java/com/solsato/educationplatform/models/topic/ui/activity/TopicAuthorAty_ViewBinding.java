/*
 * Binds TopicAuthorAty's refresh layout, empty layout, header views and list view to fields and
 * routes taps on the back button to onClick; unbind clears the six fields.
 */
package com.solsato.educationplatform.models.topic.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solsato.educationplatform.R;

public class TopicAuthorAty_ViewBinding implements Unbinder {
    /**
     * Kept until unbind and null afterwards, which the guard in unbind checks.
     */
    private TopicAuthorAty target;

    @UiThread
    public TopicAuthorAty_ViewBinding(final TopicAuthorAty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.refresh_listView, "field 'refreshListView'");
        // Each castView fails binding when the view with that id is of another class; here a
        // SmartRefreshLayout is required.
        target.refreshListView = Utils.castView(view, R.id.refresh_listView, "field 'refreshListView'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        // The empty layout is a plain View, accepted whatever its class.
        target.emptyLayout = view;
        view = Utils.findRequiredView(source, R.id.header_rlyt, "field 'headerrlyt'");
        target.headerrlyt = Utils.castView(view, R.id.header_rlyt, "field 'headerrlyt'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.header_title_tv, "field 'headerTitleTv'");
        target.headerTitleTv = Utils.castView(view, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg'");
        target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
        // The back button is bound for clicks only and has no field; the debounced listener drops
        // taps that arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.top_back_ibtn, "method 'onClick'");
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
        TopicAuthorAty target = this.target;
        // Nulling target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six fields are cleared; the back button's listener stays on its view.
        target.refreshListView = null;
        target.emptyLayout = null;
        target.headerrlyt = null;
        target.headerTitleTv = null;
        target.headerImg = null;
        target.listView = null;
    }
}
