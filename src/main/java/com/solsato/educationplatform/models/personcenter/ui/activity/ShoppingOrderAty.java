/*
 * Hosts the user's orders as four tabbed ShoppingOrderItemFragment pages in a ViewPager, with an
 * invoice button at the top right. In onCreate, initTabs fills tabTitles and creates the adapter,
 * then initView builds one fragment per title and selects the tab passed as "pageIndex". That
 * order is needed because initView loops over tabTitles and notifies pagerAdapter. A menu-list
 * request supplies invoiceUrl, which decides what the invoice button does. A receiver registered
 * in onCreate reloads the affected tabs after invoice, delete or cancel broadcasts, and closes the
 * screen after a payment or student-order broadcast.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.home.adapter.FallbackTabAdapter;
import app.images.NavigationUtils;
import mode.UserType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.invoice.InvoiceCenterActivity;
import com.solsato.educationplatform.models.personcenter.ui.fragment.ShoppingOrderItemFragment;
import com.solsato.educationplatform.models.recommend.ui.view.PagerViewTabStrip;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.MenuListResponse;

import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderAty extends BaseActivity {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.my_order_pager)
    public PagerViewTabStrip mPagerSlidingTabStrip;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.order_pager)
    ViewPager viewPager;
    private FallbackTabAdapter pagerAdapter;
    /**
     * Passed to pagerAdapter. Position i holds the fragment built with type "i", matching
     * tabTitles, and the receiver casts entries by these positions.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> tabTitles = new ArrayList<>();
    /**
     * Tab to show first, read from the "pageIndex" extra; defaults to 0.
     */
    private int initialTab;
    /**
     * Comes from the menu list. "0" hides the invoice button, null or "1" opens the in-app invoice
     * center, and an http or https address opens that page in a web view. Any other value makes
     * the click do nothing.
     */
    private String invoiceUrl;

    /**
     * The order of titles here fixes the index each fragment gets and therefore the indexes the
     * receiver reloads.
     */
    private void initTabs() {
        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("已完成");
        tabTitles.add("已关闭");
        pagerAdapter = new FallbackTabAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_report_pager;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes the screen instead of reloading it.
        finish();
    }

    private void initView() {
        getIntent().putExtra("KEY_GET_MENU_LIST_FROM", 1);
        BaseNetRepository.getInstance().getMenuList(this, new BaseCallBack<MenuListResponse>() {
            @Override
            public void success(MenuListResponse response, boolean isCache) {
                invoiceUrl = response.getInvoiceURL();
                // 开票地址为 "0" 时隐藏右上角的按钮
                if (!TextUtils.isEmpty(invoiceUrl)) {
                    if (invoiceUrl.equals("0")) {
                        subtitleView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
        fragments.clear();
        mPagerSlidingTabStrip.setTabTextColors(R.color.deep_color_tab, R.color.deep_color_tab);
        mPagerSlidingTabStrip.setTypefaceStyle(Typeface.NORMAL, Typeface.BOLD);
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setTabPaddingLeftRight(50);
        // Each fragment's "type" argument is its tab index as a string, from "0" to "3".
        for (int i = 0; i < tabTitles.size(); i++) {
            Fragment fragment = ShoppingOrderItemFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("type", i + "");
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // Keeps every tab's page retained instead of only the neighbours of the current one.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        mPagerSlidingTabStrip.setViewPager(viewPager);
        // 选择默认展示
        viewPager.setCurrentItem(initialTab);
    }

    @OnClick({R.id.action_btn1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_btn1:
                // null is treated like "1", so the in-app invoice center opens if the button is
                // pressed before the menu list has answered.
                if (invoiceUrl == null || invoiceUrl.equals("1")) {
                    startActivity(new Intent(this, InvoiceCenterActivity.class));
                } else if (invoiceUrl.toLowerCase().matches("^http(?:s)?://.*$")) {
                    NavigationUtils.openWebview(this, invoiceUrl, "开具发票");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads tabs by fixed index. Tab 0 is reloaded in every case, plus tab 2 after an invoice,
     * tab 3 after a delete, and tabs 1 and 3 after a cancel.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "action_application_bill_success")) {
                // 开具发票 全部 已完成
                ((ShoppingOrderItemFragment) fragments.get(0)).reloadDelayed();
                ((ShoppingOrderItemFragment) fragments.get(2)).reloadDelayed();
            } else if (TextUtils.equals(action, "action_delete_order")) {
                // 删除订单
                ((ShoppingOrderItemFragment) fragments.get(0)).reloadDelayed();
                ((ShoppingOrderItemFragment) fragments.get(3)).reloadDelayed();
            } else if (TextUtils.equals(action, "action_cancel_order")) {
                // 取消订单
                ((ShoppingOrderItemFragment) fragments.get(0)).reloadDelayed();
                ((ShoppingOrderItemFragment) fragments.get(1)).reloadDelayed();
                ((ShoppingOrderItemFragment) fragments.get(3)).reloadDelayed();
            } else if (TextUtils.equals(action, "action_pay_success")) {
                finish();
            } else if (TextUtils.equals(action, "action_student_order")) {
                finish();
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("我的订单");
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText("开发票");
        initialTab = getIntent().getIntExtra("pageIndex", 0);
        initTabs();
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_cancel_order");
        intentFilter.addAction("action_application_bill_success");
        intentFilter.addAction("action_delete_order");
        intentFilter.addAction("action_pay_success");
        intentFilter.addAction("action_student_order");
        // Not exported, so broadcasts from other apps do not reach the receiver; it is
        // unregistered in onDestroy.
        registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }
}
