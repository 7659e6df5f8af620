/*
 * Shows declaration records as tabs, one ReportingRecordFragment per status entry, under a title
 * built from the entry title, the credit name from SettingsStore and the suffix "申报记录". When the
 * launching intent carries a non-empty item title, a one-entry list is made from the intent's id
 * and title. Otherwise the shared status list from DownloadServiceClient is used. A null or empty
 * list shows an empty-state view instead, and a CFP entry causes an AFP entry to be dropped before
 * the pages are built.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.core.common.widget.adapter.TabPagerAdapter;
import app.codec.SettingsStore;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadServiceClient;
import com.solsato.educationplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.educationplatform.models.personcenter.ui.fragment.ReportingRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报记录
 *
 */
public class ReportingPeriodRecordAty extends BaseActivity {
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.reporting_viewpager)
    ViewPager mReportingViewpager;
    @BindView(R.id.no_certificate_lyt)
    View noCertificateLyt;
    private TabPagerAdapter pagerAdapter;
    ReportingRecordFragment recordFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean hasCfp = false;
    private int afpIndex = -1;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personcenter_reporting_record;
    }

    @Override
    protected void initData() {
    }


    private List<StatusInfo> statusList;
    private String itemId;
    private String recordTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Both extras are read before initView, which uses recordTitle to decide whether to build
        // the list from them.
        itemId = getIntent().getStringExtra(getString(R.string.data_bundle_id));
        recordTitle = getIntent().getStringExtra(getString(R.string.data_bundle_item_title));

        initView();
    }

    private void initView() {
        // A non-empty recordTitle makes a fresh single-entry list, so the shared list is left
        // alone on this path; for example, title "AFP" yields "AFP" followed by the credit name
        // and "申报记录".
        if (!TextUtils.isEmpty(recordTitle)) {
            titleView.setText(recordTitle + SettingsStore.getCreditName(this) + "申报记录");
            StatusInfo info = new StatusInfo();
            info.setItemId(itemId);
            info.setTitle(recordTitle);
            statusList = new ArrayList<>();
            statusList.add(info);
        } else {
            // Here statusList is the same object DownloadServiceClient holds, so the AFP removal
            // in showTabs changes that shared list.
            statusList = DownloadServiceClient.getInstance().statusList;
        }

        if (statusList == null || statusList.isEmpty()) {
            titleView.setText(SettingsStore.getCreditName(this) + "申报记录");
            showEmptyState();
        } else {
            showTabs();
        }
    }

    private void showEmptyState() {
        mPagerSlidingTabStrip.setVisibility(View.GONE);
        noCertificateLyt.setVisibility(View.VISIBLE);
        // NavigationUtils fills the placeholder with its "no_date" empty state.
        NavigationUtils.setEmptyState(noCertificateLyt, "no_date");
    }

    private void showTabs() {
        noCertificateLyt.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);

        for (int index = 0; index < statusList.size(); index++) {
            if (statusList.get(index).getTitle().trim().equals("CFP")) {
                hasCfp = true;
            }

            if (statusList.get(index).getTitle().trim().equals("AFP")) {
                afpIndex = index;
            }
        }
        // AFP is removed only when a CFP entry also exists; afpIndex holds the last AFP position.
        if (hasCfp && afpIndex != -1) {
            statusList.remove(afpIndex);
        }

        // The title is set again after filtering because the entry count may have changed; with
        // exactly one entry, that entry's title becomes the prefix.
        if (statusList.size() == 1) {
            titleView.setText(statusList.get(0).getTitle() + SettingsStore.getCreditName(this) + "申报记录");
        } else {
            titleView.setText(SettingsStore.getCreditName(this) + "申报记录");
        }

        // With a single page the tab strip is hidden, overriding the VISIBLE set at the top of
        // this method.
        if (statusList.size() <= 1) {
            mPagerSlidingTabStrip.setVisibility(View.GONE);
        } else {
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        }
        mPagerSlidingTabStrip.setTabTextColors(R.color.tab_normal_color, R.color.tab_select_color);
        mPagerSlidingTabStrip.setTextSize(16);

        for (StatusInfo status : statusList) {
            recordFragment = new ReportingRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.data_bundle_id), status.getItemId());
            bundle.putString(getString(R.string.data_bundle_title), status.getTitle());
            recordFragment.setArguments(bundle);
            fragments.add(recordFragment);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getString(R.string.data_bundle_title));
        pagerAdapter.setFragments(fragments);
        // Setting the offscreen limit to the page count keeps every page in memory.
        mReportingViewpager.setOffscreenPageLimit(statusList.size());
        mReportingViewpager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mReportingViewpager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh request from the base class closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
