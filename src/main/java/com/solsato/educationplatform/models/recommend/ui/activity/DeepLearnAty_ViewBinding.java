/*
 * Binds six views into the activity's fields, with no click handlers attached here. They are a
 * pull-to-refresh list, an empty view, back and more image buttons, a header bar and its title.
 * Each lookup must find its id and, except for the empty view, match the expected class, or
 * construction throws partway. unbind nulls all six fields once, and a second call throws.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DeepLearnAty_ViewBinding implements Unbinder {
    private DeepLearnAty target;

    @UiThread
    public DeepLearnAty_ViewBinding(final DeepLearnAty target, View source) {
        this.target = target;

        // The list is bound from the id swl_container, so renaming that id in the layout means
        // editing this lookup too.
        target.refreshListView = (PullToRefreshListView) Utils.findRequiredViewAsType(source, R.id.swl_container, "field 'refreshListView'", PullToRefreshListView.class);
        // Only emptyView skips the type check; it accepts any view class.
        target.emptyView = (View) Utils.findRequiredView(source, R.id.pv_empty_layout, "field 'emptyView'");
        target.backImgBtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'backImgBtn'", ImageButton.class);
        target.moreImgbtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.ibtn_more, "field 'moreImgbtn'", ImageButton.class);
        target.headerrlyt = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.topBar, "field 'headerrlyt'", RelativeLayout.class);
        target.headerTitleTv = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'headerTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepLearnAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds target null and throws.
        this.target = null;

        target.refreshListView = null;
        target.emptyView = null;
        target.backImgBtn = null;
        target.moreImgbtn = null;
        target.headerrlyt = null;
        target.headerTitleTv = null;
    }
}
