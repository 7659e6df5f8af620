/*
 * A screen with no content loading of its own: it sets its title from a stored setting, reports
 * page start and end to the statistics helper on resume and pause, and closes itself on the back
 * button, on a refresh request from the base class, or when a payment-success broadcast arrives.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * <p>描述：精品展示Activity</p>
 */

public class BoutiqueAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Finishes the screen on any intent it receives; it is registered in onCreate for the
     * payment-success action only.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Nothing on this screen reloads, so a refresh request closes it instead.
        finish();
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The "jpgh_name" setting overrides the title; without it the boutique string resource is
        // shown.
        titleView.setText(SettingsStore.getStringOrDefault(this,"jpgh_name",getString(R.string.boutique)));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            // Unregistering here matches the registration in onCreate, so the receiver does not
            // outlive the activity.
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is timed once.
        PageStatistics.onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }
}
