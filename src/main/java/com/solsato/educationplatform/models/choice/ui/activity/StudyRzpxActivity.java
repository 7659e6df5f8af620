/*
 * Hosts StudyCenterRzpxFragment in the framelayout container and shows no title bar. initData
 * places the fragment with a replace transaction. openRzpxList posts a WatchHistoryTask with Type
 * 4 through sendLocalModifyCache.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.fragment.StudyCenterRzpxFragment;

import app.course.db.WatchHistoryTask;

import mode.UserType;

import app.cachedb.DbCacheHandler;

public class StudyRzpxActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StudyCenterRzpxFragment studyCenterRzpxFragment = new StudyCenterRzpxFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace, rather than add, keeps a single fragment in the container if initData runs
        // again.
        fragmentTransaction.replace(R.id.framelayout, studyCenterRzpxFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void refreshData(boolean hasTitle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_center;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.NONE;
    }

    /**
     * Does not navigate anywhere: it only sends the Type 4 WatchHistoryTask to the local cache.
     */
    public void openRzpxList() {
        DbCacheHandler dbCacheHandler = new WatchHistoryTask();
        dbCacheHandler.getExtras().putInt("Type", 4);
        sendLocalModifyCache(dbCacheHandler);
    }
}
