/*
 * Binds views for a RichTextAty. The constructor stores two looked-up views in the activity's
 * fields and routes clicks on a third view through a debouncing listener to onClick. unbind clears
 * all three and may run only once; a second call throws IllegalStateException.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RichTextAty_ViewBinding
implements Unbinder {
    private RichTextAty target;
    private View clickView;

    /**
     * findRequiredViewAsType throws when the view is missing or has another type, and names the
     * field in the message.
     */
    @UiThread
    public RichTextAty_ViewBinding(RichTextAty richTextAty, View view) {
        this.target = richTextAty;
        richTextAty.detailTxt = Utils.findRequiredViewAsType(view, 2131296781, "field 'detailTxt'", TextView.class);
        richTextAty.failedLyt = Utils.findRequiredViewAsType(view, 2131298656, "field 'failedLyt'", LinearLayout.class);
        view = Utils.findRequiredView(view, 2131297873, "method 'onClick'");
        this.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                richTextAty.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RichTextAty richTextAty = this.target;
        if (richTextAty != null) {
            this.target = null;
            richTextAty.detailTxt = null;
            richTextAty.failedLyt = null;
            // Removing the listener stops a late click from reaching the unbound activity.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
