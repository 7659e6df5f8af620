/*
 * Binds AnswerDetailReplyAty's text field, counter and photo grid from a source view; each lookup
 * throws when its id is missing or has another type. unbind sets the three fields back to null and
 * throws if the bindings were already cleared.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsato.educationplatform.R;

public class AnswerDetailReplyAty_ViewBinding implements Unbinder {
    private AnswerDetailReplyAty target;

    @UiThread
    public AnswerDetailReplyAty_ViewBinding(AnswerDetailReplyAty target, View source) {
        this.target = target;

        target.replyContentTxt = Utils.findRequiredViewAsType(source, R.id.reply_content_txt, "field 'replyContentTxt'", EditText.class);
        target.replyCountTxt = Utils.findRequiredViewAsType(source, R.id.reply_count_txt, "field 'replyCountTxt'", TextView.class);
        target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerDetailReplyAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind throw.
        this.target = null;

        target.replyContentTxt = null;
        target.replyCountTxt = null;
        target.myGridView = null;
    }
}
