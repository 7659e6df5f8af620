/*
 * Shows the study center screen with two buttons, each opening its own study activity. The base
 * fragment gets the layout and top-bar style from the overrides, and initViews binds the buttons
 * through ButterKnife so their clicks reach onClick.
 */
package com.solsato.educationplatform.models.choice.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import app.base.BaseFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.cjkc.activity.StudyCjkcActivity;
import com.solsato.educationplatform.models.choice.ui.activity.StudyRzpxActivity;

import mode.UserType;

public class StudyCenterFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_center_lyt;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.STUDY;
    }

    @Override
    protected void initViews(View parentView) {
        ButterKnife.bind(this, parentView);
        // leftText is not declared in this class, so it is inherited. Its title text is set after
        // bind, once the views are in place.
        leftText.setText("学习中心");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_cjkc, R.id.button_rzpx})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        Intent intent;
        // Only the two bound button ids ever call this method. Any other id falls through the
        // switch without starting anything.
        switch (view.getId()) {
            case R.id.button_cjkc:
                intent = new Intent(getActivity(), StudyCjkcActivity.class);
                startActivity(intent);
                break;
            case R.id.button_rzpx:
                intent = new Intent(getActivity(), StudyRzpxActivity.class);
                startActivity(intent);
                break;
        }
    }
}
