/*
 * Connects CertificateTrainingAty's four view fields to views looked up by id in a source view,
 * and clears them again. The constructor fails when a required view is missing or has the wrong
 * type. unbind can run only once, and a second call throws because target is already null.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class CertificateTrainingAty_ViewBinding implements Unbinder {
    private CertificateTrainingAty target;

    @UiThread
    public CertificateTrainingAty_ViewBinding(CertificateTrainingAty target, View source) {
        this.target = target;

        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
        target.view_list_empty = Utils.findRequiredView(source, R.id.view_list_empty, "field 'view_list_empty'");
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificateTrainingAty target = this.target;
        // target is nulled before the fields are cleared, which marks the binding as spent so a
        // repeated unbind is caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.lv_list = null;
        target.view_list_empty = null;
        target.headerTitleTv = null;
    }
}
