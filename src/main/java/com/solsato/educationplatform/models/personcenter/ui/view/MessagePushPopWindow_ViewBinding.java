/*
 * Assigns MessagePushPopWindow's three view fields from the inflated layout when ButterKnife binds
 * it, and nulls them again on unbind. findRequiredViewAsType throws if no view has the id or the
 * view is of another type.
 */
package com.solsato.educationplatform.models.personcenter.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MessagePushPopWindow_ViewBinding implements Unbinder {
    private MessagePushPopWindow target;

    @UiThread
    public MessagePushPopWindow_ViewBinding(MessagePushPopWindow target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.urlImg = Utils.findRequiredViewAsType(source, R.id.urlImg, "field 'urlImg'", ImageView.class);
        target.pushLayout = Utils.findRequiredViewAsType(source, R.id.pushLayout, "field 'pushLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagePushPopWindow target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.urlImg = null;
        target.pushLayout = null;
    }
}
