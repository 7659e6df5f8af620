package com.solsato.educationplatform.models.choice.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The continuing-education assistant popup of AllContinuingEducationAty, opened from the
 * assistant button. The screen shows that button only while the "assistant" setting is on, and
 * this version has no page that turns it on nor a request for the assistant's items, so the popup
 * is a frame with its title only.
 */
public class AssistantPopup extends PopupWindow {

    public AssistantPopup(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) getContentView()).setText("继续教育小助手");
        setOutsideTouchable(true);
    }

    /** Called when the popup opens (true) and when the screen comes back (false): no items to reload here. */
    public void refresh(boolean opened) {
    }

    /** Closes the popup when its screen goes away. */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }
}
