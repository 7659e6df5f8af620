/*
 * Shows a small popup with one report action for a single comment and forwards that comment's id
 * to a ReportListener when the action is tapped. The constructor stores the listener, the comment
 * id and the reported flag, then initView inflates and binds the menu and sets the action's text
 * and enabled state from that flag.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;

public class CommentReportPop extends PopupWindow {
    private final Context context;
    private final ReportListener reportListener;
    private final String commentId;
    private final String reported;
    @BindView(R.id.report_tv)
    @SuppressLint("NonConstantResourceId")
    TextView reportTv;

    public CommentReportPop(Context context, ReportListener reportListener, String commentId, String reported) {
        this.context = context;
        this.reportListener = reportListener;
        this.commentId = commentId;
        this.reported = reported;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.report_menu, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Only the string "1" marks the comment as already reported and disables the action; any
        // other value, including null, leaves it enabled.
        if (TextUtils.equals(reported, "1")) {
            reportTv.setText("\u5df2\u4e3e\u62a5");
            reportTv.setEnabled(false);
        } else {
            reportTv.setText("\u4e3e\u62a5");
            reportTv.setEnabled(true);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // close the popup.
        setBackgroundDrawable(new BitmapDrawable());
    }

    @OnClick({R.id.report_tv})
    public void onClick(View v) {
        if (v.getId() == R.id.report_tv && reportListener != null) {
            // The popup is closed before the listener runs; with no listener, the tap neither
            // closes it nor reports anything.
            if (isShowing()) {
                dismiss();
            }
            reportListener.onReport(commentId);
        }
    }

    public interface ReportListener {
        void onReport(String commentId);
    }
}
