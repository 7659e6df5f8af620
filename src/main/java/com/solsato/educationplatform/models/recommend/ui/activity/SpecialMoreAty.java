/*
 * Shows recommendation categories as swipeable tabs. onCreate reads the wanted list type from the
 * launch bundle and calls loadData. onRequestFinished stores each applied reply in respModel and
 * items and calls initView. initView builds one page per category, the pager adapter and the tab
 * strip, then selects the tab whose list type matches. onAccessResult and the netFailed/dbFailed
 * flags decide when the failure panel replaces the content, and the retry button calls loadData
 * again.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import app.home.adapter.FallbackTabAdapter;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialMoreItemRespModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialMoreRespModel;
import com.solsato.educationplatform.models.recommend.ui.fragment.SpecialMoreFragment;
import com.solsato.educationplatform.models.recommend.ui.fragment.SpecialMoreVedioFragment;
import com.solsato.educationplatform.models.recommend.ui.view.PagerViewTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SpecialMoreAty extends BaseActivity {

    @BindView(R.id.tablayout1)
    PagerViewTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewParper)
    ViewPager viewPager;

    /**
     * Hold the most recently built page of each kind; initView reassigns them for each category
     * before adding them to fragments.
     */
    SpecialMoreFragment fragment;
    SpecialMoreVedioFragment videoFragment;

    /**
     * Pages in tab order, one per entry of items; each initView clears and refills it.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FallbackTabAdapter adapter;

    @BindView(R.id.included_failed)
    View failedLyt;
    /**
     * Each records whether the network or the database cache reported an error during the current
     * load; loadData resets both.
     */
    private boolean netFailed;
    private boolean dbFailed;

    private String listType;
    /**
     * Last applied category reply; while it is null a cached reply may be shown, after that only
     * network replies replace it.
     */
    private SpecialMoreRespModel respModel;
    private List<SpecialMoreItemRespModel> items = new ArrayList<>();

    /**
     * Tab selected once the pager is built; it keeps its earlier value, 0 at first, when no
     * category matches listType.
     */
    private int currentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_recommend_more;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @OnClick({R.id.btn_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshData(boolean smoothy) {
        // A refresh closes the screen instead of reloading it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("");
        // The launch intent must carry a Bundle extra named "bundle"; the list type stored under
        // the pl_listType key chooses the starting tab.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        listType = bundle.getString(getString(R.string.pl_listType));
        failedLyt.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PageStatistics.onEvent(this, "11", "");
    }

    /**
     * Starts one load by clearing both failure flags, so onAccessResult counts only this attempt's
     * errors. It then queues the request with a DbCacheHandler, so a reply can come from the
     * database cache as well as from the network.
     */
    private void loadData() {
        netFailed = false;
        dbFailed = false;
        this.setRefreshPending(true);
        BaseRequestModel requestModel = new BaseRequestModel();
        DbCacheHandler dbQueryOption = new DbCacheHandler();
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.v_recommend_special_title), requestModel), ResponseParser.create(SpecialMoreRespModel.class, dbQueryOption));
    }

    private void initView() {
        fragments.clear();
        mPagerSlidingTabStrip.setTabBackgrounds(R.drawable.tab_divider_same, R.drawable.tab_divider_same);
        mPagerSlidingTabStrip.setTypefaceStyle(Typeface.NORMAL, Typeface.BOLD);
        mPagerSlidingTabStrip.setTextSize(15);
        // Tabs stretch to fill the strip only with four categories or fewer.
        mPagerSlidingTabStrip.setShouldExpand(items.size() <= 4);
        for (int i = 0; i < items.size(); i++) {
            SpecialMoreItemRespModel item = items.get(i);
            // If several categories share listType the last one wins.
            if (TextUtils.equals(listType, item.getListType())) {
                currentIndex = i;
            }
            // showType "0" gives a SpecialMoreFragment; any other value gives a
            // SpecialMoreVedioFragment.
            if (TextUtils.equals(item.getShowType(), "0")) {
                fragment = new SpecialMoreFragment();
            } else {
                videoFragment = new SpecialMoreVedioFragment();
            }
            // Both page kinds get their category under the same keys; SpecialMoreFragment reads
            // the pl_listType one in onCreateView.
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.pl_listType), item.getListType());
            bundle.putString(getString(R.string.tv_name), item.getName());
            if (TextUtils.equals(item.getShowType(), "0")) {
                if (fragment != null) {
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            } else {
                if (videoFragment != null) {
                    videoFragment.setArguments(bundle);
                    fragments.add(videoFragment);
                }
            }
        }
        // Titles are the item names in item order, and fragments holds one page per item in that
        // order, so tab i shows page i.
        adapter = new FallbackTabAdapter(fragments, items.stream().<CharSequence>map(SpecialMoreItemRespModel::getName).collect(java.util.stream.Collectors.toList()), getSupportFragmentManager());
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // Runs after the adapter is set so the pager knows the page count; e.g. a listType
        // matching the third category opens tab 2.
        viewPager.setCurrentItem(currentIndex);
        mPagerSlidingTabStrip.setViewPager(viewPager);
        PageStatistics.onEvent(SpecialMoreAty.this, null, "click_discoverLessons_tabHot");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Picks the statistics event from the selected tab's name; the name checks run in
                // order and only the first match reports.
                String name = items.get(position).getName();
                if (name.contains("")) {
                    PageStatistics.onEvent(SpecialMoreAty.this, null, "click_discoverLessons_tabHot");
                } else if (name.contains("")) {
                    PageStatistics.onEvent(SpecialMoreAty.this, null, "click_discoverLessons_tabFree");
                } else if (name.contains("")) {
                    PageStatistics.onEvent(SpecialMoreAty.this, null, "click_discoverLessons_tabNew");
                } else if (name.contains("")) {
                    PageStatistics.onEvent(SpecialMoreAty.this, null, "click_discoverLessons_tabCertificateTraining");
                } else if (name.contains("")) {
                    PageStatistics.onEvent(SpecialMoreAty.this, null, "click_discoverLessons_tabContinuingEducation");
                } else if (name.contains("")) {
                    PageStatistics.onEvent(SpecialMoreAty.this, null, "click_discoverLessons_tabShenziqianxue");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean fromCache) {
        super.onRequestFinished(taskId, request, response, fromCache);
        if (request instanceof BaseRequestModel) {
            // A cached reply is applied only while nothing has been shown yet, but a network reply
            // always replaces it and rebuilds the tabs.
            if (respModel == null || !fromCache) {
                respModel = (SpecialMoreRespModel) response;
                // A null reply or an empty category list shows the failure panel in its empty
                // state instead of tabs.
                if (respModel != null && !respModel.getList().isEmpty()) {
                    failedLyt.setVisibility(View.GONE);
                    this.items = respModel.getList();
                    initView();

                } else {
                    NavigationUtils.setEmptyState(failedLyt, "no_date");
                    failedLyt.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onAccessResult(long taskId, RequestModel request, AccessResult errInfo) {
        super.onAccessResult(taskId, request, errInfo);
        if (errInfo instanceof NetAccessResult) {
            netFailed = true;
        }
        if (errInfo instanceof DBAccessResult) {
            dbFailed = true;
        }
        // The network-error state appears only after both the network and the cache failed in this
        // load; one failure alone still leaves the other source's reply to arrive.
        if (netFailed && dbFailed) {
            NavigationUtils.setEmptyState(failedLyt, "network_error");
            failedLyt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
