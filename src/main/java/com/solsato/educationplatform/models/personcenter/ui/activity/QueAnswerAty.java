/*
 * Sets up a titled screen that hosts a single fragment, passes along the intent's itemId and
 * closes itself whenever a data refresh is requested.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.fragment.QueAnswerFragment;

import app.base.BaseActivity;
import mode.UserType;

/**
 * 我的问答: the user's questions and answers in a QueAnswerFragment, for every course or, when
 * the intent carries "itemId" (from QueAnswerManageAty), for that course only.
 */
public class QueAnswerAty extends BaseActivity {

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_que_answer;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh, forced or not, closes the screen instead of reloading it; forceUpdate is
        // not read.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("我的问答");
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard that restored one.
        if (savedInstanceState == null) {
            QueAnswerFragment fragment = new QueAnswerFragment();
            Bundle args = new Bundle();
            // getStringExtra returns null when the key is absent, so in that case the fragment
            // gets a null itemId.
            args.putString("itemId", getIntent().getStringExtra("itemId"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.que_answer_container, fragment).commit();
        }
    }
}
