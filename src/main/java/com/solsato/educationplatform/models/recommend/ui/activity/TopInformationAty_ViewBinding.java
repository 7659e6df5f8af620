/*
 * Binds eight views of TopInformationAty's layout to its fields in the constructor and sets them
 * back to null in unbind; no click handlers are attached here.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class TopInformationAty_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind and null afterwards, which the guard in unbind checks.
     */
    private TopInformationAty target;

    @UiThread
    public TopInformationAty_ViewBinding(final TopInformationAty target, View source) {
        this.target = target;

        // Plain View fields use findRequiredView; typed fields use findRequiredViewAsType, which
        // also fails binding when the view's class does not match.
        target.lLyt_shopcart_empty = (View) Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
        target.scroll_recommend = Utils.findRequiredViewAsType(source, R.id.scroll_recommend, "field 'scroll_recommend'", PullToRefreshListView.class);
        target.headerrlyt = Utils.findRequiredViewAsType(source, R.id.headerrlyt, "field 'headerrlyt'", RelativeLayout.class);
        target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
        target.moreImgbtn = Utils.findRequiredViewAsType(source, R.id.moreImgbtn, "field 'moreImgbtn'", ImageButton.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.headerTitleTv, "field 'headerTitleTv'", TextView.class);
        // topAllrRlyt is kept as a plain View, so any view class with this id is accepted.
        target.topAllrRlyt = (View) Utils.findRequiredView(source, R.id.topAllrRlyt, "field 'topAllrRlyt'");
        target.topImg = Utils.findRequiredViewAsType(source, R.id.topImg, "field 'topImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopInformationAty target = this.target;
        // Guards against a second unbind: the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eight fields are nulled so the activity stops referring to the views after unbind.
        target.lLyt_shopcart_empty = null;
        target.scroll_recommend = null;
        target.headerrlyt = null;
        target.backImgBtn = null;
        target.moreImgbtn = null;
        target.headerTitleTv = null;
        target.topAllrRlyt = null;
        target.topImg = null;
    }
}
