/*
 * Shows one TopMoreFragment per entry of a list passed in the intent bundle. The entries appear as
 * pages of a ViewPager, with their names as tabs in a PagerSlidingImageTabStrip. initView builds
 * the fragments and tabs and selects the page whose list type matches the one passed in. An empty
 * or missing list shows the no-data view instead. onAccessResult swaps in the network error view
 * once both a network and a cache failure have been seen. The refresh button calls initView again
 * with the same list.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.course2.TimeUtils;
import app.home.adapter.FallbackTabAdapter;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.recommend.network.respmodel.TopYuanchuangRespModel;
import com.solsato.educationplatform.models.recommend.ui.fragment.TopMoreFragment;
import com.solsato.educationplatform.models.recommend.ui.view.PagerSlidingImageTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TopYuanchaungMoreAty extends BaseActivity {
    /**
     * Set in onAccessResult and not cleared anywhere in this class.
     */
    private boolean dbError;
    private boolean networkError;
    /**
     * After initView, this refers to the last fragment created.
     */
    TopMoreFragment currentFragment;
    /**
     * Defaults to 0, so the first tab is selected when no entry matches listType.
     */
    private int currentIndex;
    private ArrayList<Fragment> fragments = new ArrayList();
    private String listType;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mPagerSlidingTabStrip)
    PagerSlidingImageTabStrip mPagerSlidingTabStrip;
    private FallbackTabAdapter pagerAdapter;
    private String title;
    @BindView(R.id.view_list_empty)
    View view_list_empty;
    /**
     * Replaced in onCreate by the list from the intent bundle, which is null if the bundle lacks
     * "list".
     */
    private List<TopYuanchuangRespModel> topList = new ArrayList();

    /**
     * Either shows the empty view and returns, or rebuilds every fragment and tab from topList.
     */
    private void initView() {
        if ((this.topList == null) || (this.topList.isEmpty())) {
            NavigationUtils.setEmptyState(this.view_list_empty, "no_date", R.drawable.no_date);
            this.view_list_empty.setVisibility(View.VISIBLE);
            this.mPagerSlidingTabStrip.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
            return;
        }
        this.view_list_empty.setVisibility(View.GONE);
        this.mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.VISIBLE);
        this.mPagerSlidingTabStrip.setTypeface(null, Typeface.NORMAL);
        this.mPagerSlidingTabStrip.setTextColorResource(R.color.tab_normal_color, R.color.tab_select_color);
        // The tab text is 16 dp converted to pixels.
        this.mPagerSlidingTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
        // Cleared so a second call from the refresh button does not add fragments twice.
        this.fragments.clear();
        int i = 0;
        while (i < this.topList.size()) {
            // A later match overwrites an earlier one. For example, with entry types A, B and C
            // and listType B, currentIndex becomes 1.
            if ((!TimeUtils.isEmpty(this.listType)) && (TextUtils.equals(this.listType, this.topList.get(i).getListType()))) {
                this.currentIndex = i;
            }
            this.currentFragment = new TopMoreFragment();
            Bundle args = new Bundle();
            args.putString(getString(R.string.top_more_listtype), this.topList.get(i).getListType());
            this.currentFragment.setArguments(args);
            this.fragments.add(this.currentFragment);
            i += 1;
        }
        // Tab titles are the entry names in the same order as the fragments, so tab i shows
        // fragment i.
        this.pagerAdapter = new FallbackTabAdapter(this.fragments, this.topList.stream().<CharSequence>map(TopYuanchuangRespModel::getName).collect(java.util.stream.Collectors.toList()), getSupportFragmentManager());
        // Keeps two pages on each side of the current one alive in the ViewPager.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The page is selected before the strip is attached, so the strip starts on that tab.
        this.viewPager.setCurrentItem(this.currentIndex);
        this.mPagerSlidingTabStrip.setViewPager(this.viewPager);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_top_yuanchuang_more;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // The intent must carry a bundle under "bundle". bundle is reused to hold it.
        bundle = getIntent().getBundleExtra("bundle");
        // Unchecked cast: the "list" entry must be a List of TopYuanchuangRespModel for initView
        // to read it.
        this.topList = ((List) bundle.getSerializable("list"));
        this.title = bundle.getString(getString(R.string.key_title));
        // The list type is optional. Without it, listType stays null and the first tab is shown.
        if (bundle.containsKey(getString(R.string.key_list_type))) {
            this.listType = bundle.getString(getString(R.string.key_list_type));
        }
        this.titleView.setText(this.title);
        // initView runs before the button listener is set. The listener rebuilds from the same
        // topList and makes no request.
        initView();
        ((Button) this.view_list_empty.findViewById(R.id.btn_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopYuanchaungMoreAty.this.initView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        if ((accessResult instanceof NetAccessResult)) {
            this.networkError = true;
        }
        if ((accessResult instanceof DBAccessResult)) {
            this.dbError = true;
        }
        // Once each kind of failure has been seen at any time, for any request, the error view
        // stays in front of the tabs and pager.
        if ((this.networkError) && (this.dbError)) {
            NavigationUtils.setEmptyState(this.view_list_empty, "network_error");
            this.view_list_empty.setVisibility(View.VISIBLE);
            this.mPagerSlidingTabStrip.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }
}
