/*
 * Binds OneToOneDetailAty's views in ButterKnife form. The constructor finds the three views by id
 * in source and stores them in the activity's package-private fields. It also routes apply_txt
 * clicks to the activity's onClick through a debouncing listener. unbind clears those fields and
 * the listener, and a second call throws.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class OneToOneDetailAty_ViewBinding implements Unbinder {
    private OneToOneDetailAty target;
    /**
     * Kept so that unbind can detach the click listener after the activity's field is cleared.
     */
    private View applyView;

    @UiThread
    public OneToOneDetailAty_ViewBinding(final OneToOneDetailAty target, View source) {
        this.target = target;
        target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_list_view, "field 'refreshListView'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.apply_txt, "field 'applyTxt' and method 'onClick'");
        target.applyTxt = Utils.castView(view, R.id.apply_txt, "field 'applyTxt'", TextView.class);
        applyView = view;
        // The debouncing listener drops rapid repeated taps, so a quick double tap does not send
        // two apply requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'",
                ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final OneToOneDetailAty target = this.target;
        // The null target marks an earlier unbind, so repeated unbinding fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshListView = null;
        target.applyTxt = null;
        target.listView = null;
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
