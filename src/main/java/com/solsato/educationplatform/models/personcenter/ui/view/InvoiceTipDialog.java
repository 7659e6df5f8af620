package com.solsato.educationplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import app.dialog.BasePopupWindow;

/**
 * The tip behind the "?" on the invoice form: what the invoice title and taxpayer number must be.
 * One "知道了" button closes it.
 */
public class InvoiceTipDialog extends BasePopupWindow {

    private final Context context;

    public InvoiceTipDialog(Context context) {
        super(context);
        this.context = context;
        setTitle("开票说明");
        setContent("单位开票需填写单位名称和纳税人识别号（统一社会信用代码），个人开票填写个人姓名即可。");
        setButtons("", "知道了");
        setClickListener((actionCode, isYes) -> dismissPopup());
        setAutoCloseOnDismiss(true);
        setTouchInterceptEnabled(true);
    }

    public void show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
