/*
 * Binds a pull-to-refresh scroll view and a LinearLayout into the activity's fields, with no click
 * handlers. Both ids must exist in the layout with the expected classes, or the constructor
 * throws. unbind clears both fields once and throws on a second call.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solsato.educationplatform.R;

public class ChoiceListenAty_ViewBinding implements Unbinder {
    private ChoiceListenAty target;

    @UiThread
    public ChoiceListenAty_ViewBinding(final ChoiceListenAty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.scroll_recommend, "field 'scroll_recommend'");
        // castView fails with the quoted description if the view under this id is not a
        // PullToRefreshScrollView.
        target.scroll_recommend = (PullToRefreshScrollView) Utils.castView(view, R.id.scroll_recommend, "field 'scroll_recommend'", PullToRefreshScrollView.class);
        view = Utils.findRequiredView(source, R.id.specialListlLyt, "field 'specialListlLyt'");
        target.specialListlLyt = (LinearLayout) Utils.castView(view, R.id.specialListlLyt, "field 'specialListlLyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceListenAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The views stay in the layout; only the activity's references to them are dropped.
        target.scroll_recommend = null;
        target.specialListlLyt = null;
    }
}
