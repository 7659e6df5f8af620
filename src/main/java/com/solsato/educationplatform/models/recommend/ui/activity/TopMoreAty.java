/*
 * Hosts one TopMoreFragment in top_more_container and passes it the list type from the intent,
 * plus a sub type and the title when a sub type is given. The fragment is added only when the
 * container holds none. A broadcast with action "action_pay_success" closes the activity.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import com.solsato.educationplatform.R;

import app.course2.TimeUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.recommend.ui.fragment.TopMoreFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TopMoreAty extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Replaced in initView by the list type extra, which may be null if the intent lacks it.
     */
    private String listType = "";
    private String subType;
    /**
     * Closes the activity when the pay success broadcast arrives.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TopMoreAty.this.finish();
        }
    };

    private void initView() {
        this.titleView.setText(getIntent().getStringExtra(getString(R.string.key_title)));
        this.listType = getIntent().getStringExtra(getString(R.string.key_list_type));
        if (getIntent().hasExtra(getString(R.string.key_sub_type))) {
            this.subType = getIntent().getStringExtra(getString(R.string.key_sub_type));
            // With a sub type, rootView is hidden.
            this.rootView.setVisibility(View.GONE);
        }
        Bundle args = new Bundle();
        args.putString(getString(R.string.top_more_listtype), this.listType);
        // The sub type and title go to the fragment only together, when the sub type is non-empty.
        if (!TimeUtils.isEmpty(this.subType)) {
            args.putString(getString(R.string.key_sub_type), this.subType);
            args.putString(getString(R.string.key_title), getIntent().getStringExtra(getString(R.string.key_title)));
        }
        // The fragment is built on each call but is used only when the container is empty.
        Fragment fragment = new TopMoreFragment();
        fragment.setArguments(args);
        // A new fragment is added unless one was restored into the container.
        if (getSupportFragmentManager().findFragmentById(R.id.top_more_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.top_more_container, fragment).commit();
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_top_more;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView runs before the receiver is registered, so the fragment is set up first.
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_pay_success");
        // Registered as not exported, so only broadcasts from this app can close the screen.
        registerReceiver(this.payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        if (this.payReceiver != null) {
            // Matches the registration made in onCreate.
            unregisterReceiver(this.payReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    /**
     * Both pull callbacks are empty, so the activity loads nothing itself.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }
}
