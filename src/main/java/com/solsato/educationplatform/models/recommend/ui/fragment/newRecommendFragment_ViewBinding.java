/*
 * Looks up three views in a newRecommendFragment's layout and stores them in its fields. On unbind
 * it drops the target and nulls those fields, so the fragment keeps no references to released
 * views.
 */
package com.solsato.educationplatform.models.recommend.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solsato.educationplatform.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class newRecommendFragment_ViewBinding implements Unbinder {
    private newRecommendFragment target;

    @UiThread
    public newRecommendFragment_ViewBinding(newRecommendFragment target, View source) {
        this.target = target;

        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SwipeRefreshLayout.class);
        // This one is bound as a plain View with no type check, unlike the other two lookups; it
        // still throws if the id is absent.
        target.lLyt_shopcart_empty = Utils.findRequiredView(source, R.id.lLyt_shopcart_empty, "field 'lLyt_shopcart_empty'");
        target.navigation_header_container = Utils.findRequiredViewAsType(source, R.id.navigation_header_container, "field 'navigation_header_container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        newRecommendFragment target = this.target;
        // Guards against a second unbind, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_refresh_layout = null;
        target.lLyt_shopcart_empty = null;
        target.navigation_header_container = null;
    }
}
