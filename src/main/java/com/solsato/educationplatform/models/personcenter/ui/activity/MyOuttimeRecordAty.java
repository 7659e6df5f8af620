/*
 * Shows the expired credit records of a single course by hosting a
 * MyCertificateRecordItemFragment. onCreate reads the course name and id from the intent. It
 * builds the title from that name and the credit name in SettingsStore. On first creation only, it
 * adds the fragment with the course id and from-type 2 as arguments.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import mode.UserType;

import app.codec.SettingsStore;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.fragment.MyCertificateRecordItemFragment;

/**
 * 课程学习过期纪录
 * 只显示当前课程的纪录
 */
public class MyOuttimeRecordAty extends BaseActivity {


    /**
     * The course id from the intent.
     */
    private String courseId;
    MyCertificateRecordItemFragment recordFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_outtime_record;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes this screen rather than reloading it.
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extra keys come from string resources, so the launching code must use the same keys.
        String course_name = getIntent().getStringExtra(getString(R.string.cn_course_name));
        courseId = getIntent().getStringExtra(getString(R.string.cn_course_id));
        titleView.setText(course_name + "已失效" + SettingsStore.getCreditName(this) + "纪录");
        backButton.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        //根据课程ID只查询当前选中的这门课
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the fragment it already holds, so adding
            // it again would stack a second copy.
            showRecordFragment();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the hold and right_out animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.hold, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //显示该课程的纪录列表
    private void showRecordFragment() {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.cn_course_id), courseId);
        bundle.putInt(getString(R.string.cn_from_type), 2);
        recordFragment = new MyCertificateRecordItemFragment();
        recordFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.forward_rl, recordFragment).commit();
    }
}
