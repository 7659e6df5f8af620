package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A notice on the common dialog: same buttons, listener (CommonDialog.OnNoticeBtnClickListener)
 * and closing as CommonDialog.
 */
public class NoticeDialog extends CommonDialog {

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
