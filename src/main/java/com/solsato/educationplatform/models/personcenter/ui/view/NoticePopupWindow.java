package com.solsato.educationplatform.models.personcenter.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import app.dialog.BasePopupWindow;

/**
 * A notice dialog on the base dialog layout. Configure with setOutsideDismiss / setSingleButton,
 * then initViews applies that configuration; setListTitle puts a title above a custom list;
 * setForceUpdate(true) makes a notice the user can't close (the forced-update address), and
 * show() shows it centred on the host. Button clicks go to OnNoticeBtnClickListener with the
 * button index (0 the first button, 1 the second) and whether "do not show again" is ticked.
 */
public class NoticePopupWindow extends BasePopupWindow {

    public interface OnNoticeBtnClickListener {
        void onNoticeBtnClick(int btnIndex, boolean isDoNotShowAgain);
    }

    private final Activity activity;
    private boolean outsideDismiss;
    private boolean singleButton;
    private OnNoticeBtnClickListener noticeBtnClickListener;

    public NoticePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setClickListener(this::onButtonClicked);
        setDialogType("1");
    }

    /**
     * @param contentHeight minimum height in pixels of the message area, so the notice matches
     *                      the dialog it replaces
     */
    public NoticePopupWindow(Activity activity, int contentHeight) {
        this(activity);
        if (contentHeight > 0) {
            getContentText().setMinHeight(contentHeight);
        }
    }

    public void setOutsideDismiss(boolean outsideDismiss) {
        this.outsideDismiss = outsideDismiss;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    /**
     * Applies setOutsideDismiss and setSingleButton to the dialog's views.
     */
    public void initViews() {
        setTouchInterceptEnabled(outsideDismiss);
        setAutoCloseOnDismiss(outsideDismiss);
        if (singleButton) {
            getNegativeButton().setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    public void setListTitle(String listTitle) {
        setTitle(listTitle);
    }

    /**
     * A forced notice has no buttons and ignores Back and outside taps; otherwise it has one "确定"
     * button and closes on Back.
     */
    public void setForceUpdate(boolean forceUpdate) {
        if (forceUpdate) {
            hideButtonContainer();
            setAutoCloseOnDismiss(false);
            setTouchInterceptEnabled(false);
        } else {
            setButtons("确定", "");
            setAutoCloseOnDismiss(true);
        }
    }

    public void setOnNoticeBtnClickListener(OnNoticeBtnClickListener listener) {
        this.noticeBtnClickListener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        setForceShow(true);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void onButtonClicked(int actionCode, boolean isYes) {
        if (noticeBtnClickListener != null) {
            boolean doNotShowAgain = getCheckBox() != null && getCheckBox().getVisibility() == View.VISIBLE
                    && getCheckBox().isChecked();
            noticeBtnClickListener.onNoticeBtnClick(isYes ? 0 : 1, doNotShowAgain);
        }
    }
}
