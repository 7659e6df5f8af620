/*
 * Shows a list of certificate training items for one special, fetched from the server with the id
 * passed in the intent, above a banner that advances itself and has dot indicators.
 * loadCertificateData starts the request. onRequestFinished stores the parsed model in
 * certificateData, and refreshViews then rebuilds the list or shows the empty view from it. The
 * banner handler, the page-change listener and item clicks all read certificateData, so they have
 * nothing to work with until a response has arrived. A pay-success broadcast closes the screen,
 * and onDestroy drops the pending banner message and unregisters that receiver.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter2.RecommendListAdapter;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.education.cache.CertificateTrainingDbAccess;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.recommend.network.reqmodel.SpecialReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.SpecialCertificateTrainingRespModel;

import java.lang.ref.WeakReference;
import java.util.Objects;

import mode.UserType;

import app.images.NavigationUtils;

import app.codec.SettingsStore;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 操作证培训
 */
public class CertificateTrainingAty extends BaseActivity {
    @BindView(R.id.refreshListView)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.view_list_empty)
    @SuppressLint("NonConstantResourceId")
    View view_list_empty;

    @BindView(R.id.header_title_tv)
    @SuppressLint("NonConstantResourceId")
    TextView headerTitleTv;

    /**
     * The banner pager and its dot row live in headerView, not in the bound layout, so initView
     * looks them up from that inflated view.
     */
    private ViewPager bannerPager;
    private LinearLayout indicatorLayout;
    /**
     * Cleared while the user drags the banner and set again when scrolling goes idle; the handler
     * only advances pages while it is true.
     */
    private boolean autoScroll = true;
    private int currentPosition;
    /**
     * Index of the dot currently drawn as active; onPageSelected switches it off before lighting
     * the new one.
     */
    private int lastSelectedDot = 0;
    private SpecialCertificateTrainingRespModel certificateData;
    View headerView;
    private RecommendListAdapter adapter;
    /**
     * Drives the banner's auto-advance: each message with what 1 moves the pager on by one page
     * and posts the next message 4000 ms later. Holding the activity weakly keeps a queued message
     * from keeping a finished activity in memory.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<CertificateTrainingAty> activityRef;
        public WeakHandler(CertificateTrainingAty activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CertificateTrainingAty activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // With no data yet the loop ends here, because no further message is posted.
            if (activity.certificateData != null) {
                activity.currentPosition = activity.bannerPager.getCurrentItem();
                // While the user is dragging, the position is only re-read, so the timer keeps
                // ticking without fighting the touch.
                if (activity.autoScroll) {
                    activity.currentPosition++;
                    activity.bannerPager.setCurrentItem(activity.currentPosition);
                }
                sendEmptyMessageDelayed(1, 4000);
            }
        }
    }
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Requests the list for the special id from the intent and the stored uids. The parser is
     * given a cache accessor, so results can come from cache as well as from the network, and both
     * arrive through onRequestFinished.
     */
    private void loadCertificateData() {
        setRefreshPending(true);
        SpecialReqModel reqModel = new SpecialReqModel();
        reqModel.setSpecialId(getIntent().getStringExtra("special_Id"));
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.certificate_training), reqModel), ResponseParser.create(SpecialCertificateTrainingRespModel.class, new CertificateTrainingDbAccess()));
    }
    /**
     * Runs only after certificateData is set. A null or empty certificate list shows the empty
     * view with its reload button and hides the list.
     */
    private void refreshViews() {
        if (certificateData.getCertificate() == null || certificateData.getCertificate().size() == 0) {
            view_list_empty.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            view_list_empty.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
        // The adapter is created once; later refreshes swap its items and notify it, so the list
        // keeps the same adapter instance.
        if (adapter == null) {
            adapter = new RecommendListAdapter(this, certificateData.getCertificate());
            lv_list.setAdapter(adapter);
        } else {
            adapter.replaceItems(certificateData.getCertificate());
            adapter.notifyDataSetChanged();
        }
        // Header rows are skipped; see onCertificateItemClick.
        lv_list.setOnItemClickListener(this::onCertificateItemClick);
    }
    @SuppressLint("InflateParams")
    private void initView() {
        // Pull-to-refresh and the empty view's reload button both rerun the same request.
        refreshListView.setOnRefreshListener(this::loadCertificateData);
        headerView = LayoutInflater.from(this).inflate(R.layout.recommend_header_view, null);
        indicatorLayout = headerView.findViewById(R.id.indicator_layout);
        bannerPager = headerView.findViewById(R.id.banner_pager);
        // The title comes from an intent extra whose key is itself a string resource.
        titleView.setText(getIntent().getStringExtra(getString(R.string.cached_special_name)));
        loadCertificateData();
        view_list_empty.findViewById(R.id.bt_reload).setOnClickListener(this::onEmptyViewClick);

        // Page changes only toggle autoScroll and repaint the indicator dots; the paging itself is
        // done by the handler or by the user.
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        autoScroll = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        autoScroll = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (Objects.requireNonNull(certificateData.getAdvertisement()).isEmpty() || certificateData.getAdvertisement().size() == 0) {
                    return;
                }
                // Maps a pager position onto a dot by wrapping over the advertisement count: with
                // 3 ads, position 7 lights dot 1.
                int carouselIndex = position % certificateData.getAdvertisement().size();
                View selectedDot = indicatorLayout.getChildAt(carouselIndex);
                View unselectView = indicatorLayout.getChildAt(lastSelectedDot);
                // If either dot is missing, nothing is repainted and lastSelectedDot keeps its old
                // value.
                if (selectedDot == null || unselectView == null) {
                    return;
                }
                ((ImageView) unselectView).setBackgroundResource(R.mipmap.banner_indicator_inactive);
                ((ImageView) selectedDot).setBackgroundResource(R.mipmap.banner_indicator);
                lastSelectedDot = carouselIndex;
            }
        });
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel resModel, boolean isCache) {
        super.onRequestFinished(requestId, requestModel, resModel, isCache);
        // Only responses to this screen's request are handled here; other request types go only to
        // the base class.
        if (requestModel instanceof SpecialReqModel) {
            refreshListView.setRefreshing(false);
            headerTitleTv.setVisibility(View.VISIBLE);
            // A cached result is used only while nothing is shown yet, and a network result always
            // replaces what is shown. A cache hit therefore fills the screen first and a later
            // network answer overwrites it, while a cache answer that comes after network data is
            // ignored.
            if (certificateData == null || !isCache) {
                certificateData = (SpecialCertificateTrainingRespModel) resModel;
                refreshViews();
            }
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(requestId, requestModel, accessResult);
        // Stops the refresh spinner for this request on the access-result path as well as in
        // onRequestFinished.
        if (requestModel instanceof SpecialReqModel) {
            refreshListView.setRefreshing(false);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView runs, because it uses the bound list, refresh layout
        // and empty view.
        ButterKnife.bind(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_pay_success");
        // Registered as not exported, so other apps cannot deliver to it. The pay-success action
        // closes this screen.
        registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        initView();
    }
    @Override
    protected void onDestroy() {
        // Removes any queued banner tick so the handler stops posting once the activity is gone.
        if (handler != null) {
            handler.removeMessages(1);
        }
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CertificateTrainingAty.this.finish();
        }
    };
    /**
     * Header rows open nothing. Any other row opens the certificate at its position counted after
     * the header rows.
     */
    private void onCertificateItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header rows first: with one header, a tap on position 3 opens
        // certificate 2.
        int index = position - lv_list.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        // Reads the list last passed to refreshViews, which is the list the adapter is showing.
        NavigationUtils.jumpToDetail(CertificateTrainingAty.this, certificateData.getCertificate().get(index));
    }
    private void onEmptyViewClick(View view) {
        loadCertificateData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_certificate_training;
    }

    @Override
    protected void refreshData(boolean isReload) {
        // A reload request from the base class closes this screen instead of fetching again.
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }
}
