/*
 * Keeps one current loading dialog for an activity, creating it with a message chosen by type and
 * closing it only while its activity is alive. The enabled flag becomes each new dialog's
 * keep-on-back setting.
 */
package app.base;

import android.app.Activity;
import android.content.Context;

public class LoadingController {
    protected LoadingDialog dialog;
    private boolean enabled;

    public void dismissLoading() {
        // If the activity is destroyed or finishing, the dialog is neither dismissed nor released,
        // so isLoadingShowing can still report it.
        if (dialog != null && dialog.isShowing()) {
            final Activity activity = (Activity) dialog.context;
            if (activity != null) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } else {
                dialog.dismiss();
                dialog = null;
            }
        }

    }

    public void showLoading(Context context, int type, long requestId) {
        // This is empty when no dialog exists or the dialog was never shown, since LoadingDialog
        // reads its text view only after onCreate; type 1 then builds a fresh upload dialog.
        String message = dialog != null ? dialog.getMessage() : "";
        switch (type) {
            case 0:// 请求数据
                dialog = new LoadingDialog(context, "请稍候", requestId, enabled);
                break;
            case 1:// 上传中
                // An upload dialog already showing its message is reused instead of replaced.
                if (!message.equals("上传中")) {
                    dialog = new LoadingDialog(context, "上传中", requestId, enabled);
                }
                break;
            case 2://定位
                dialog = new LoadingDialog(context, "定位中", requestId, enabled);
                break;
            case 3://申报中
                dialog = new LoadingDialog(context, "申报中", requestId, enabled);
                break;
        }
        Activity activity = (Activity) dialog.context;
        if (activity != null) {
            if (!activity.isDestroyed() && !activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    public boolean isLoadingEnabled() {
        return enabled;
    }

    public void setLoadingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoadingShowing() {
        return dialog != null && dialog.isShowing();
    }
}
