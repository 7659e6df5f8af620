/*
 * Popup with three sort choices: a tap stores its index string ("0", "1" or "2") under
 * "study_sort_index" with SettingsStore, passes the same string to the listener if one is set, and
 * closes the popup. Taps reach onClick through the ButterKnife binding made in initView.
 */
package com.solsato.educationplatform.models.choice.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.codec.SettingsStore;

import com.solsato.educationplatform.R;

/**
 * 排序弹窗
 */
public class SortPopWindow extends PopupWindow {

    private final Context context;

    public SortPopWindow(Context context) {
        this.context = context;
        initView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_sort_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Focusable plus outside-touchable makes a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_pop));
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private OnSortSelectedListener listener;

    @OnClick({R.id.main_course, R.id.study_progress, R.id.recency_learn})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_course:
                SettingsStore.saveString(context, "study_sort_index", "0");
                if (listener != null) {
                    listener.onSortSelected("0");
                }
                break;
            case R.id.study_progress:
                SettingsStore.saveString(context, "study_sort_index", "1");
                if (listener != null) {
                    listener.onSortSelected("1");
                }
                break;
            case R.id.recency_learn:
                SettingsStore.saveString(context, "study_sort_index", "2");
                if (listener != null) {
                    listener.onSortSelected("2");
                }
                break;
        }
        // Dismisses after every click, whether or not the id matched.
        dismiss();
    }

    /**
     * Optional; without a listener the choice is still saved.
     */
    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSortSelectedListener {
        void onSortSelected(String sortIndex);
    }

}
