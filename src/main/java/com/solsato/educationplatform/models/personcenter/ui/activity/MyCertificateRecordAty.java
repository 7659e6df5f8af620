/*
 * Shows certificate records in two swipeable tabs. Each tab is a MyCertificateRecordItemFragment
 * given the same user id and name plus its own tab index. onCreate reads the starting tab, uid and
 * name from the intent, then setupTabs builds the fragments, gives them to the pager and links the
 * tab strip.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.core.common.widget.adapter.TabPagerAdapter;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.personcenter.ui.fragment.MyCertificateRecordItemFragment;

import java.util.ArrayList;

public class MyCertificateRecordAty extends BaseActivity {
    @BindView(R.id.my_fav_viewpager)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.mReportingViewpager)
    ViewPager mReportingViewpager;
    @BindView(R.id.no_certificate_lyt)
    View noCertificateLyt;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    /**
     * Holds the last fragment created in setupTabs.
     */
    MyCertificateRecordItemFragment tabFragment;
    private int initialTab;
    private String uid, userName;

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Index of the starting tab, 0 when the extra is absent.
        initialTab = getIntent().getIntExtra(getString(R.string.params_type), 0);
        uid = getIntent().getStringExtra(getString(R.string.uid));
        userName = getIntent().getStringExtra(getString(R.string.name));
        titleView.setText("");
        setupTabs();
    }

    private void setupTabs() {
        noCertificateLyt.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        mPagerSlidingTabStrip.setTabTextColors(R.color.tab_normal_color, R.color.tab_select_color);
        mPagerSlidingTabStrip.setTextSize(16);
        // Clearing first keeps the list at two fragments if setupTabs runs again.
        fragments.clear();
        for (int i = 0; i < 2; i++) {
            tabFragment = new MyCertificateRecordItemFragment();
            Bundle arguments = new Bundle();
            arguments.putString(getString(R.string.uid), uid);
            arguments.putString(getString(R.string.name), userName);
            // params_type tells each fragment which tab it is, 0 or 1.
            arguments.putInt(getString(R.string.params_type), i);
            arguments.putString(getString(R.string.areaCode),
                 i == 0 ? uid + "" : uid + "");
            tabFragment.setArguments(arguments);
            fragments.add(tabFragment);
        }
        pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager(), getString(R.string.areaCode));
        pagerAdapter.setFragments(fragments);
        // A limit of 2 keeps the other page alive when the user switches tabs.
        mReportingViewpager.setOffscreenPageLimit(2);
        mReportingViewpager.setAdapter(pagerAdapter);
        // The strip is bound after the adapter is set so it can read the pages, and the starting
        // tab is chosen last so the strip follows it.
        mPagerSlidingTabStrip.setViewPager(mReportingViewpager);
        mReportingViewpager.setCurrentItem(initialTab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_certificate_operate;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Closes the screen instead of reloading.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
