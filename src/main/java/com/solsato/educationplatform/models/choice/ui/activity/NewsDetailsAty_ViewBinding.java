/*
 * Binds the twelve view fields of NewsDetailsAty from the screen's layout root and nulls them
 * again in unbind. The constructor must run once the layout is in place, and unbind must run once
 * when the screen goes away.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solsato.educationplatform.R;

public class NewsDetailsAty_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here marks the bindings as cleared.
     */
    private NewsDetailsAty target;

    @UiThread
    public NewsDetailsAty_ViewBinding(final NewsDetailsAty target, View source) {
        this.target = target;

        // Fields follow ids, not names: reportTv, for one, comes from btn_input. Renaming a layout
        // id means changing its line here.
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listview, "field 'refreshListView'", PullToRefreshListView.class);
        target.reportTv = Utils.findRequiredViewAsType(source, R.id.btn_input, "field 'reportTv'", TextView.class);
        target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'commentNumTv'", TextView.class);
        target.commentIv = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'commentIv'", ImageView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'commentLayout'", RelativeLayout.class);
        target.upLayout = Utils.findRequiredViewAsType(source, R.id.layout_up, "field 'upLayout'", RelativeLayout.class);
        target.upTextView = Utils.findRequiredViewAsType(source, R.id.upTextView, "field 'upTextView'", TextView.class);
        target.upImageView = Utils.findRequiredViewAsType(source, R.id.upImageView, "field 'upImageView'", ImageView.class);
        target.shareIv = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'shareIv'", ImageView.class);
        // emptyLayout is declared as a plain View, so it needs no cast.
        target.emptyLayout = (View) Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.reload_btn, "field 'reloadBtn'", Button.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws instead of clearing again. Every field set in the constructor is
        // nulled, so the activity stops holding its views.
        NewsDetailsAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshListView = null;
        target.reportTv = null;
        target.commentNumTv = null;
        target.commentIv = null;
        target.commentLayout = null;
        target.upLayout = null;
        target.upTextView = null;
        target.upImageView = null;
        target.shareIv = null;
        target.emptyLayout = null;
        target.reloadBtn = null;
        target.bottomLayout = null;
    }
}
