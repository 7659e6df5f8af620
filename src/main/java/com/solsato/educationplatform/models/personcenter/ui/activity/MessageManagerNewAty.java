/*
 * Hosts the message center: a tab strip over a ViewPager with one MessageItemFragment per title,
 * plus a title-bar action that marks all unread messages read. onCreate registers a receiver that
 * closes the screen on "action_message_study", adds the two titles, builds the adapter over the
 * shared fragments and titles lists, and then initView creates the fragments and attaches the tab
 * strip. Tapping counter_view checks the stored unread count and login state before showing a
 * confirmation popup whose confirm button sends the mark-read request.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.codec.AppHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.personcenter.ui.fragment.MessageItemFragment;

import app.util.AccountHelper;

import app.pay.InfoCompletionManager;

import java.util.ArrayList;
import java.util.List;

import mode.UserType;

import app.dialog.BasePopupWindow;

import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.home.adapter.FallbackTabAdapter;

public class MessageManagerNewAty extends BaseActivity {
    @BindView(R.id.tabs)
    @SuppressLint("NonConstantResourceId")
    public PagerSlidingTabStrip mPagerSlidingTabStrip;//tab页
    @BindView(R.id.viewpager)
    @SuppressLint("NonConstantResourceId")
    ViewPager viewPager;
    /**
     * Shared with tabAdapter, which is built over this list and titles, so initView fills it in
     * place and notifies instead of replacing it.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private FallbackTabAdapter tabAdapter;
    /**
     * Holds only the last fragment built in initView.
     */
    MessageItemFragment itemFragment;

    @Override
    protected void initData() {

    }

    private void initView() {
        mPagerSlidingTabStrip.setTypefaceStyles(Typeface.NORMAL, Typeface.BOLD);
        mPagerSlidingTabStrip.setTabTextColors(R.color.background, R.color.background);
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setTabPaddingLeftRight(20 * 6);
        fragments.clear();
        // Tabs stretch to fill the width when there are two or fewer; with the two titles added in
        // onCreate they do.
        mPagerSlidingTabStrip.setShouldExpand(titles.size() <= 2);
        for (int i = 0; i < titles.size(); i++) {
            itemFragment = MessageItemFragment.newInstance();
            Bundle b = new Bundle();
            // Each fragment gets its tab index as text under "type": "0" for the first title, "1"
            // for the second.
            b.putString("type", i + "");
            itemFragment.setArguments(b);
            fragments.add(itemFragment);
        }
        // Tells the adapter, already set on the pager in onCreate, that the fragments now exist.
        tabAdapter.notifyDataSetChanged();
        // Keeps every tab's fragment alive off screen; with two titles, two pages.
        viewPager.setOffscreenPageLimit(titles.size());
        // Attached last, so the tab strip reads an adapter that already has its pages.
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_aty;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @OnClick({
            R.id.counter_view,})
    public void onClick(View v) {

        int id = v.getId();
         if (id == R.id.counter_view) {
            String msgCount = SettingsStore.getStringOrDefault(this, "msgCount");
            int count = AppHelper.parseMsgCount(msgCount);
            // Text that is not a number counts as 0. The dialog appears only when the unread count
            // is above 0 and the user is logged in.
            if (!TextUtils.isEmpty(msgCount) && count > 0&&AccountHelper.isLoggedIn()) {
                showMarkAllReadDialog();
            } else {
                ToastUtils.showToast(this, "暂无未读消息", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered before the views are set up and unregistered in onDestroy; any
        // "action_message_study" broadcast closes this screen.
        registerReceiver(finishReceiver, new IntentFilter("action_message_study"));
        titleView.setText(getString(R.string.message_title));
        counterView.setVisibility(View.VISIBLE);
        counterView.setText("全部已读");
        // Bounds must be set for setCompoundDrawables to draw the drawable; its minimum size is
        // used.
        Drawable drawable= getResources().getDrawable(R.drawable.setting_about_new);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        subtitleView.setCompoundDrawables(null, null, drawable, null);
        titles.add("全部消息");
        titles.add("系统消息");
        // The titles are added and the adapter is built before initView, which loops over titles
        // and notifies this adapter.
        tabAdapter = new FallbackTabAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        initView();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
             finish();
        }
    };

    protected void showMarkAllReadDialog() {
        BasePopupWindow pw = new BasePopupWindow(this);
        pw.setAutoCloseOnDismiss(true);
        pw.setTouchInterceptEnabled(true);
        pw.setContent("确定将未读消息全部标记为已读？");
        pw.setButtons("取消", "确认");
        // The listener passes whether the first button was chosen; onMarkAllReadResult uses only
        // that flag.
        pw.setClickListener((actionCode, isButton1) -> onMarkAllReadResult(actionCode, isButton1));
        pw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    private void onMarkAllReadResult(int actionCode, boolean isButton1){
        // Acts only when isButton1 is false; with the buttons set as cancel then confirm, that is
        // the confirm choice.
        if (!isButton1) InfoCompletionManager.getInstance(this).requestMessageRead("-1");
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refreshData call closes this screen, whatever forceUpdate is.
        MessageManagerNewAty.this.finish();
    }


}
