/*
 * Hosts a PaperFragment for answering or reviewing a paper. start packs the mode and paper id into
 * the intent. onCreate passes all intent extras to the fragment and makes the title bar's subtitle
 * call the fragment's submitPaper.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import com.solsato.educationplatform.R;

import app.exam.PaperFragment;

import mode.UserType;

public class PaperActivity extends BaseActivity {

    /**
     * type 0 opens answer mode with a submit button in the subtitle; any other value hides it. id
     * is passed on as the paper id.
     */
    public static void start(Context context, int type, int id) {
        Intent intent = new Intent(context, PaperActivity.class);
        intent.putExtra("is_analysis_key", type);
        intent.putExtra("paper_id_key", id);
        context.startActivity(intent);
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("答题");
        subtitleView.setVisibility(View.VISIBLE);
        if (getIntent().getIntExtra("is_analysis_key", 0) == 0) {
            subtitleView.setText("交卷");
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        PaperFragment paperFragment;
        // Only a fresh start creates and adds the fragment. After the activity is recreated, the
        // restored fragment is looked up in contentLayout instead, so it is not added twice.
        if (savedInstanceState == null) {
            paperFragment = new PaperFragment();
            paperFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, paperFragment).commit();
        } else {
            paperFragment = (PaperFragment) getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        }
        // The click goes to whichever fragment was picked above, new or restored.
        subtitleView.setOnClickListener(v -> paperFragment.submitPaper());
    }
}
