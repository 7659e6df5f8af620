/*
 * A non-dimmed loading dialog with a rotating indicator that ignores outside touches. A back press
 * is either swallowed when keepOnBack is set, or dismisses the dialog and aborts the request whose
 * id it was given.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.educationplatform.R;

public class LoadingDialog extends Dialog {
    public final Context context;
    private final String message;
    private final long requestId;
    private final boolean keepOnBack;
    private TextView messageView;

    public LoadingDialog(Context context, String message, long requestId, boolean keepOnBack) {
        super(context, R.style.LoadingDialog);
        this.context = context;
        this.message = message;
        this.requestId = requestId;
        this.keepOnBack = keepOnBack;
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this::onDismissed);
    }

    /**
     * Aborts only when the dismissal followed a back press; LoadingController.dismissLoading
     * closes it without aborting.
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (backPressed) {
            BaseApplication.abortRequest(requestId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        ImageView pointView = findViewById(R.id.iv_point);
        messageView = findViewById(R.id.tv_message);
        pointView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotor_animation));
        messageView.setText(message);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        // Zero dim leaves the screen behind fully visible while the dialog is up.
        layoutParams.dimAmount = 0.0f;
        getWindow().setAttributes(layoutParams);
    }

    private boolean backPressed;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back handling, so the dialog
            // stays and the request keeps running.
            if (keepOnBack) {
                return false;
            } else {
                // Marked before super runs, so the dismiss listener triggered by the resulting
                // cancel aborts the request.
                backPressed = true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getMessage() {
        // Empty until onCreate binds the text view.
        return messageView == null ? "" : messageView.getText().toString();
    }
}
