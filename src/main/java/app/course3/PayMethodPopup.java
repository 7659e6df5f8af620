/*
 * Shows a bottom sheet with two payment options and reports the tapped one to a listener as an
 * index. The constructor marks the initial choice and wires each row to report its index. Any tap
 * closes the sheet, whether or not a listener is set.
 */
package app.course3;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dialog.BasePopupWindow;
import app.util.DeviceUtils;

import com.solsato.educationplatform.R;

/**
 * Two-option payment picker. The WeChat layout reports index 1 and the Alipay layout reports 0.
 */
public class PayMethodPopup extends BasePopupWindow {
    private final Context context;
    private OnPayMethodSelectListener listener;

    /**
     * defaultSelect 0 checks the Alipay icon, and any other value, such as 1 or -1, checks the
     * WeChat icon. The icons are set only here and do not change on tap, since a tap closes the
     * sheet.
     */
    public PayMethodPopup(Context context, int defaultSelect) {
        super(context);
        this.context = context;
        setTitle("选择支付方式");
        showCloseButton();
        hideButtonContainer();
        setAutoCloseOnDismiss(true);
        // Requires an Activity context, as showAtBottom does too.
        setWidth(DeviceUtils.getScreenWidth((Activity) context));
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_wechat_pay_item, null);
        RelativeLayout wechatLayout = (RelativeLayout) itemView.findViewById(R.id.wechat_pay_item_layout);
        RelativeLayout aliLayout = (RelativeLayout) itemView.findViewById(R.id.ali_pay_item_layout);
        ImageView wechatIcon = itemView.findViewById(R.id.iv_wechat_icon);
        ImageView aliIcon = itemView.findViewById(R.id.iv_ali_icon);
        wechatLayout.setOnClickListener(this::onSelectSecond);
        aliLayout.setOnClickListener(this::onSelectFirst);
        wechatIcon.setImageResource(defaultSelect == 0 ? R.drawable.ic_check_default : R.drawable.ic_check_selected);
        aliIcon.setImageResource(defaultSelect == 0 ? R.drawable.ic_check_selected : R.drawable.ic_check_default);
        setCustomView(itemView);
    }

    /**
     * The listener is called before dismiss, so it runs while the sheet is still showing.
     */
    private void onSelectFirst(View v) {
        if (null != listener)
            listener.onSelect(0);
        this.dismiss();
    }

    private void onSelectSecond(View v) {
        if (null != listener)
            listener.onSelect(1);
        this.dismiss();
    }

    public void setOnPayListener(OnPayMethodSelectListener listener) {
        this.listener = listener;
    }

    public void showAtBottom() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnPayMethodSelectListener {
        void onSelect(int index);
    }
}
