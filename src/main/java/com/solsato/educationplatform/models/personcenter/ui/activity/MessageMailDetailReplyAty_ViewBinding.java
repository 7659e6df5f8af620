/*
 * Binds the reply screen's text box and counter label into MessageMailDetailReplyAty's fields; no
 * click listeners are set here, as the send action is wired to the subtitle view in initView.
 * unbind clears both fields once and throws if called again.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class MessageMailDetailReplyAty_ViewBinding implements Unbinder {
    private MessageMailDetailReplyAty target;

    @UiThread
    public MessageMailDetailReplyAty_ViewBinding(MessageMailDetailReplyAty target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here, before initView uses these fields.
        view = Utils.findRequiredView(source, R.id.comment_content_txt, "field 'replyContentTxt'");
        target.replyContentTxt = Utils.castView(view, R.id.comment_content_txt, "field 'replyContentTxt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.comment_count_txt, "field 'replyCountTxt'");
        target.replyCountTxt = Utils.castView(view, R.id.comment_count_txt, "field 'replyCountTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageMailDetailReplyAty target = this.target;
        // target is nulled on the first call, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replyContentTxt = null;
        target.replyCountTxt = null;
    }
}
