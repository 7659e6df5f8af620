/*
 * Shows a popup for booking a one-to-one session with a named teacher and submits the chosen time
 * slot. The constructor stores its inputs and calls initView, which inflates and binds the layout,
 * styles the dialog and its button row, fills the header texts and builds one radio button per
 * slot through renderTimeSlots. Slot selection and submission share the selectedModel field:
 * onTimeChecked sets it from the radio button id, and onSubscribeConfirmed reads it and passes its
 * label number to the hosting activity.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.TeacherTimeItemRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;

import java.util.List;

import app.dialog.BasePopupWindow;

public class Subscribe1V1PopWindow extends BasePopupWindow {
    @BindView(R.id.warn_tv)
    @SuppressLint("NonConstantResourceId")
    TextView warnTv;
    @BindView(R.id.subscribe_name)
    @SuppressLint("NonConstantResourceId")
    TextView subscribeName;
    @BindView(R.id.subscribe_time_layout)
    @SuppressLint("NonConstantResourceId")
    RadioGroup subscribeTimeLayout;

    /**
     * Host activity that receives the booking; the constructor casts the context to it, so any
     * other context type throws ClassCastException.
     */
    private final NewLiveAty activity;
    private final List<TeacherTimeItemRespModel> timeItems;
    private final String teacherName;
    private final String warnText;
    /**
     * Slot picked by the user; it stays null until a radio button changes the check, and while it
     * is null submission does nothing.
     */
    private TeacherTimeItemRespModel selectedModel;


    public Subscribe1V1PopWindow(Context context, List<TeacherTimeItemRespModel> timeItems,
                                 String teacherName, String warnText) {
        super(context);

        activity = (NewLiveAty) context;
        this.timeItems = timeItems;
        this.teacherName = teacherName;
        this.warnText = warnText;

        // Must run last, because initView and renderTimeSlots read timeItems, teacherName and
        // warnText.
        initView();
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void renderTimeSlots() {
        // Clears earlier buttons so that calling this again cannot duplicate slots.
        subscribeTimeLayout.removeAllViews();

        // A null or empty list hides the whole group instead of showing an empty area.
        if (timeItems == null || timeItems.isEmpty()) {
            subscribeTimeLayout.setVisibility(View.GONE);
            return;
        }

        subscribeTimeLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < timeItems.size(); i++) {
            TeacherTimeItemRespModel model = timeItems.get(i);

            RadioButton rb = new RadioButton(activity);
            // The id is the list index, which is how onTimeChecked maps a checked id back to its
            // model; for example, the third slot gets id 2 and resolves to timeItems.get(2).
            rb.setId(i);
            rb.setTextColor(activity.getResources().getColorStateList(R.color.timeitem_text_color));
            rb.setBackgroundResource(R.drawable.radio_button_normal);
            rb.setText(model.getTitle());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            //去掉按钮样式
            rb.setButtonDrawable(null);
            // TypedValue.COMPLEX_UNIT_DIP指定尺寸的单位，padding_in_dp（dp），TypedValue.COMPLEX_UNIT_DIP是把dp值转化成px值，10就代表10dp，这里度量单位可以使用dp，sp，pt，px，mm等，系统会根据设备的分辨率自动适配。

            int dp_10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    activity.getResources().getDisplayMetrics());
            // Only left padding is set, so the text starts 10dp in from the custom background; on
            // a density 2.0 screen that is 20px, and the int cast truncates fractions.
            rb.setPadding(dp_10, 0, 0, 0);

            // State "0" gives a gray, disabled slot; "1" leaves it selectable; "2" marks an
            // existing booking, pre-checks it and hides the dialog buttons; any other state keeps
            // the default styling.
            if (TextUtils.equals(model.getState(), "0")) {

                rb.setBackgroundResource(R.drawable.radio_button_gray);
                rb.setTextColor(Color.parseColor("#999999"));
                rb.setEnabled(false);
            } else if (TextUtils.equals(model.getState(), "1")) {
                //正常可选
                rb.setEnabled(true);
            } else if (TextUtils.equals(model.getState(), "2")) {
                //已预约

                rb.setChecked(true);
                // The checked-change listener is attached only after this method returns, so
                // pre-checking here does not fill selectedModel.
                hideButtonContainer();
            }

            // RadioGroup.LayoutParams.MATCH_PARENT：这个常量表示视图的宽度或高度将与其父容器的宽度或高度相匹配，也就是占满整个父容器，父容器为什么呢？为RadioGroup，所以可以知道这个RadioButton占满了整个RadioGroup。
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    activity.getResources().getDisplayMetrics());
            // Each button gets full width and a 10dp top gap, stacking the slots vertically.
            subscribeTimeLayout.addView(rb, params);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Inflated against contentContainer for layout params but not attached, because
        // setCustomView does the attaching.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_1v1_subscribe, contentContainer, false);
        setCustomView(view);
        // Binding has to come before any use of warnTv, subscribeName or subscribeTimeLayout
        // below.
        ButterKnife.bind(this, view);

        showCloseButton();
        setTouchInterceptEnabled(true);
        setAutoCloseOnDismiss(true);
        // The dialog flags are set before content, keeping the popup open after an action so that
        // submission can be retried.
        setKeepOpenOnAction(true);

        warnTv.setText(warnText);

        setTitle("导师预约");
        // The first button text is empty and the second is the submit label.
        setButtons("", "提交预约信息");
        //转成相应的像素值
        //padding相关
        int dp_10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                activity.getResources().getDisplayMetrics());
        int dp_20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());

        ((LinearLayout) getContentContainer().getParent()).setPadding(0, 0, 0, dp_10);
        buttonContainer.setPadding(dp_20, 0, dp_20, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        params.topMargin = dp_20;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        buttonContainer.setLayoutParams(params);

        // The negative button fills the row at a fixed 32dp height.
        LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) getNegativeButton().getLayoutParams();
        negativeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        negativeParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                activity.getResources().getDisplayMetrics());
        getNegativeButton().setLayoutParams(negativeParams);

        subscribeName.setText("预约导师：" + teacherName + "老师");

        // Slots are built before the listener is attached, so any pre-checked slot does not fire
        // onTimeChecked.
        renderTimeSlots();

        //以下为点击事件
        setClickListener(this::onSubscribeConfirmed);
        // Keeps selectedModel in step with the checked radio button.
        subscribeTimeLayout.setOnCheckedChangeListener(this::onTimeChecked);

    }

    // 确定预约按钮
    private void onSubscribeConfirmed(int which, boolean isYes) {
        // With no slot chosen, the tap is ignored and the popup stays open; which and isYes are
        // not read.
        if (selectedModel == null) {
            return;
        }
        activity.subscribeTime(selectedModel.getLabelNum());

    }

    // 预约时间选择
    private void onTimeChecked(RadioGroup group, int checkedId) {
        // checkedId equals the list index because renderTimeSlots assigned ids 0..n-1.
        selectedModel = timeItems.get(checkedId);
    }
}
