/*
 * Popup that congratulates the user on finishing every lesson of the given course, with a single
 * button leading to the certificate details screen.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateDetailsAty;

import app.dialog.BasePopupWindow;

public class CertificateDialog extends BasePopupWindow {
    private final Context context;
    private final String courseName;

    public CertificateDialog(Context context, String courseName) {
        super(context);
        this.context = context;
        this.courseName = courseName;
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_certificate;
    }

    /**
     * The left button text is empty and the right one leads to the certificate; any click goes to
     * onDialogButton.
     */
    private void initView() {
        setTouchInterceptEnabled(false);
        setTouchInterceptEnabled(false);
        TextView textView = getContentView().findViewById(R.id.title_text);
        setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setContent("完成了全部课程学习，获得了"+courseName);
        setButtons("","查看证书");
        setClickListener((index, isLeftButton) -> onDialogButton(index,isLeftButton) );
        Drawable redUpImageDrawable = context.getResources().getDrawable(R.drawable.diamond);
        // Push the text below the drawable's height
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The top margin is the drawable's intrinsic height plus 54 px, so a 120 px drawable gives
        // 174 px.
        linearLayoutParams.topMargin = redUpImageDrawable.getIntrinsicHeight()+54;
        textView.setLayoutParams(linearLayoutParams);
    }
    /**
     * Ignores which button was pressed and starts CertificateDetailsAty from the stored context.
     */
    private void onDialogButton(int index, boolean isLeftButton) {
        Intent intent = new Intent(context, CertificateDetailsAty.class);
        context.startActivity(intent);
    }
}
