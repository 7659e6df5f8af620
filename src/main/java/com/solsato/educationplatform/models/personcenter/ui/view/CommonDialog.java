package com.solsato.educationplatform.models.personcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.dialog.BasePopupWindow;

/**
 * The common two-button dialog on the base dialog layout (title, message or custom view, buttons
 * from setButtons). A button click goes to OnNoticeBtnClickListener with the dialog's actionCode
 * and true for the first button, false for the second; dismiss() closes the dialog.
 */
public class CommonDialog extends BasePopupWindow {

    public interface OnNoticeBtnClickListener {
        void onNoticeBtnClick(int actionCode, boolean firstButton);
    }

    public CommonDialog(Context context) {
        super(context);
        setAutoCloseOnDismiss(true);
    }

    public CommonDialog(Context context, int actionCode) {
        super(context, actionCode);
        setAutoCloseOnDismiss(true);
    }

    public CommonDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAutoCloseOnDismiss(true);
    }

    public void setOnNoticeBtnClickListener(OnNoticeBtnClickListener listener) {
        setClickListener(listener == null ? null : listener::onNoticeBtnClick);
    }
}
