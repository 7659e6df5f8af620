/*
 * Shows the certificate declaration screen from the status list held by DownloadServiceClient.
 * With entries, it builds one ReportingPeriodFragment per entry inside a ViewPager with a tab
 * strip. Without entries, it shows a pull-to-refresh placeholder with call-service and buy
 * buttons. On that empty path it registers a receiver for the "certification_info_Action"
 * broadcast, and pulling down calls DownloadServiceClient.loadData. Each broadcast ends the
 * refresh and, unless it reports failure, reruns initView so the screen can switch to tabs. Phone
 * calls go through EasyPermissions callbacks, and page starts, page ends and button clicks are
 * reported to PageStatistics.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.educationplatform.R;
import app.config.AnywherePopManager;
import com.solsato.educationplatform.core.common.widget.adapter.TabPagerAdapter;
import app.codec.SettingsStore;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import app.popup.PermissionDialog;
import com.solsato.educationplatform.models.offlinelearning.service.DownloadServiceClient;
import com.solsato.educationplatform.models.personcenter.network.respmodel.StatusInfo;
import com.solsato.educationplatform.models.personcenter.ui.fragment.ReportingPeriodFragment;
import com.solsato.educationplatform.models.recommend.ui.activity.CertificateTrainingAty;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 证书申报
 *
 */
public class ReportingPeriodAty extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.reporting_viewpager)
    ViewPager mReportingViewpager;
    /**
     * Placeholder shown when the status list is empty; its pull-down gesture drives the reload.
     */
    @BindView(R.id.no_certificate_lyt)
    PullToRefreshScrollView noCertificateLyt;
    @BindView(R.id.logo_line_one)
    LinearLayout logoLineOne;
    @BindView(R.id.logo_line_two)
    LinearLayout logoLineTwo;
    @BindView(R.id.call_service_btn)
    TextView callServiceBtn;
    private TabPagerAdapter pagerAdapter;
    ReportingPeriodFragment reportingFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set while scanning entries when a trimmed title equals CFP.
     */
    private boolean hasCfp = false;
    /**
     * Index of the last entry whose trimmed title is AFP, or -1 when there is none.
     */
    private int afpIndex = -1;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once the window is attached, asks AnywherePopManager to show its next pop-up for this
        // activity with fixed arguments.
        AnywherePopManager.getInstance(ReportingPeriodAty.this).showNext(ReportingPeriodAty.this, "11", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personcenter_reporting;
    }

    @Override
    protected void initData() {
    }


    private List<StatusInfo> statusList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The title is set once here, while initView may run again later from the broadcast
        // receiver.
        titleView.setText("证书申报");
        initView();
    }

    /**
     * True until the delayed task clears it about a second after the empty view first appears; it
     * gates the one-time setup in showEmptyState and pull-down loading.
     */
    private boolean firstLoad = true;

    private void initView() {
        // statusList is the same list object DownloadServiceClient holds, so the AFP removal in
        // showCertificateTabs changes that shared list too.
        statusList = DownloadServiceClient.getInstance().statusList;
        // A null list and an empty list both lead to the placeholder; otherwise the tabs are
        // built.
        if (statusList == null || statusList.isEmpty()) {
            showEmptyState();
        } else {
            showCertificateTabs();
        }
    }

    private void showEmptyState() {
        mPagerSlidingTabStrip.setVisibility(View.GONE);
        callServiceBtn.setText(Html.fromHtml(getString(R.string.call_service_html)));
        // The setup below runs only while firstLoad is true; the delayed task at 1000 ms clears
        // it.
        if (firstLoad) {
            // The receiver is registered only on this path, which is why onDestroy wraps the
            // unregister call in a try.
            registerReceiver(certificationReceiver, new IntentFilter("certification_info_Action"));
            noCertificateLyt.getLoadingLayoutProxy(true, false).setPullLabel(
                    getString(R.string.refresh_down_label));
            noCertificateLyt.getLoadingLayoutProxy(false, true).setPullLabel(
                    getString(R.string.refresh_up_label));
            noCertificateLyt.getLoadingLayoutProxy(true, true).setReleaseLabel(
                    getString(R.string.refresh_release_label));
            noCertificateLyt.getLoadingLayoutProxy(true, true).setRefreshingLabel(
                    getString(R.string.refresh_refreshing_label));
            noCertificateLyt.setOnRefreshListener(this);

            // The two delayed tasks play a refresh animation: it starts after 100 ms and completes
            // after 1000 ms, when firstLoad is cleared and pull-down loads become active.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noCertificateLyt.setRefreshing();
                }
            }, 100);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    noCertificateLyt.onRefreshComplete();
                    firstLoad = false;
                }
            }, 1000);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeResource fills only outWidth and outHeight and
            // allocates no bitmap, so the logo's pixel width is read cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.personcenter_logo, options);

            // Posting to the view defers the resize until after layout, when logoLineOne has a
            // measured width; for example, a 600 px line and a 200 px logo give logoLineTwo a
            // width of 400 px.
            noCertificateLyt.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = logoLineTwo.getLayoutParams();
                    layoutParams.width = logoLineOne.getMeasuredWidth() - options.outWidth;
                    logoLineTwo.setLayoutParams(layoutParams);
                }
            });
        }
    }

    private Handler handler;

    private void showCertificateTabs() {
        noCertificateLyt.setVisibility(View.GONE);
        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        // Example: titles [AFP, CFP, X] give afpIndex 0 and hasCfp true, so AFP is removed below
        // and two tabs remain.
        for (int index = 0; index < statusList.size(); index++) {
            if (statusList.get(index).getTitle().trim().equals("CFP")) {
                hasCfp = true;
            }

            if (statusList.get(index).getTitle().trim().equals("AFP")) {
                afpIndex = index;
            }
        }
        // AFP is dropped only when CFP is also present; an AFP entry on its own stays as a tab.
        if (hasCfp && afpIndex != -1) {
            statusList.remove(afpIndex);
        }

        mPagerSlidingTabStrip.setTabTextColors(R.color.tab_normal_color, R.color.tab_select_color);
        mPagerSlidingTabStrip.setTextSize(16);
        // Each remaining entry becomes one fragment whose arguments carry its item id and title
        // under keys from string resources; the adapter is given the same title key.
        for (StatusInfo status : statusList) {
            reportingFragment = new ReportingPeriodFragment();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.data_bundle_id), status.getItemId());
            bundle.putString(getString(R.string.data_bundle_title), status.getTitle());
            reportingFragment.setArguments(bundle);
            fragments.add(reportingFragment);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getString(R.string.data_bundle_title));
        pagerAdapter.setFragments(fragments);
        // The offscreen limit equals the entry count, so the pager keeps every fragment alive
        // instead of recreating pages on swipe.
        mReportingViewpager.setOffscreenPageLimit(statusList.size());
        mReportingViewpager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mReportingViewpager);
    }

    @OnClick({R.id.call_service_btn, R.id.buy_now_btn})
    public void OnClick(View view) {
        // eventName stays empty only on the default branch, which returns before any event is
        // sent.
        String eventName = "";
        switch (view.getId()) {
            case R.id.call_service_btn:
                NavigationUtils.showCallDialog(ReportingPeriodAty.this);
                eventName = "click_declarationRecord_phonecall";
                break;
            case R.id.buy_now_btn:
                Intent intent = new Intent(ReportingPeriodAty.this, CertificateTrainingAty.class);
                // Both extras come from SettingsStore, which returns its default when a key is
                // unset.
                intent.putExtra("special_Id", SettingsStore.getStringOrDefault(ReportingPeriodAty.this, "pxrz_id"));
                intent.putExtra(getString(R.string.data_bundle_name), SettingsStore.getStringOrDefault(this, "pxrz_name"));
                ReportingPeriodAty.this.startActivity(intent);
                eventName = "click_declarationRecord_buyNow";
                break;
            default:
                return;
        }
        PageStatistics.onEvent(this, null, eventName);}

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
        // A refresh request from the base class closes the screen instead of reloading it.
        finish();
    }

    /**
     * 刷新请求数据广播
     */
    protected BroadcastReceiver certificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh indicator is completed on every broadcast, whether or not it reports
            // failure.
            noCertificateLyt.onRefreshComplete();

            // A missing extra gives null, which does not equal "1", so it counts as success and
            // initView reruns with the current shared list.
            String failed = intent.getStringExtra("responseFailed");
            if (!TextUtils.equals(failed, "1")) {
                initView();
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-downs during the first second are ignored, so the scripted animation starts no
        // load; later ones call DownloadServiceClient.loadData with this activity.
        if (!firstLoad) {
            DownloadServiceClient.getInstance().loadData(this);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除广播
        if (certificationReceiver != null) {
            // If the list was non-empty at creation, the receiver was never registered and
            // unregisterReceiver throws IllegalArgumentException; the catch absorbs that.
            try {
                unregisterReceiver(certificationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which reports it back through the two callbacks
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Only request code 123 places the call; grants for other codes are just logged.
        if (requestCode == 123) {
            NavigationUtils.callPhone(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // On any denial, a PermissionDialog is built from the denied permissions and shown.
        PermissionDialog rationaleDialog = new PermissionDialog(this, perms);
        rationaleDialog.show();
    }
}
