/*
 * Binds TopMoreFragment's pull-to-refresh list, more button and empty layout in the constructor
 * and clears them in unbind.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * All three views are looked up with findRequiredView, so each id must exist in the bound layout.
 */
public class TopMoreFragment_ViewBinding implements Unbinder {
    private TopMoreFragment target;

    @UiThread
    public TopMoreFragment_ViewBinding(TopMoreFragment target, View source) {
        this.target = target;

        target.refreshListView = (PullToRefreshListView) Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
        // Only the field is bound; no click listener is set on this button here.
        target.moreImgbtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.more_imgbtn, "field 'moreImgbtn'", ImageButton.class);
        // Kept as a plain View, so its class is not checked.
        target.emptyLayout = (View) Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TopMoreFragment target = this.target;
        // A second call throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The three fields are nulled so the fragment no longer refers to its views after unbind.
        target.refreshListView = null;
        target.moreImgbtn = null;
        target.emptyLayout = null;
    }
}
