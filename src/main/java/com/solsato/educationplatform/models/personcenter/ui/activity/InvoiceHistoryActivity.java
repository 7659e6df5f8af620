/*
 * Shows the user's invoice history as a paged list that loads the next page when the user scrolls
 * to the bottom, and reloads from page one on pull-to-refresh or on the empty-state button. Each
 * load goes through requestHistory, and its results arrive in onRequestFinished, possibly twice
 * per page: once from the local cache and once from the network. refreshItems writes each page
 * into its slot of the shared items list that backs the adapter. The reachedEnd and loading flags
 * decide whether more pages may be requested. A broadcast receiver changes or removes single
 * invoices in place and asks for the same change in the cache.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.course2.ToastUtils;
import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.app.business.db.InvoiceHistoryCacheOption;
import com.solsato.educationplatform.app.business.ui.adapter.InvoiceHistoryAdapter;
import app.codec.SettingsStore;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.InvoiceHistoryReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryRespModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceHistoryActivity extends BaseActivity {
    @BindView(R.id.refreshListView)
    SmartRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.emptyLayout)
    View historyEmptyILyt;
    /**
     * Backing list shared with the adapter; page n occupies the indices from (n-1)*PAGE_SIZE
     * onward, so refreshItems can overwrite a page in place.
     */
    private final List<InvoiceHistoryItemRespModel> items = new ArrayList<>();
    private InvoiceHistoryAdapter adapter;
    private int pageNum = 1;
    /**
     * Responses already applied, keyed by the page number string from the request; once a page has
     * an entry here, a cached response for it is ignored, and the map is cleared whenever loading
     * restarts at page one.
     */
    private final Map<String, InvoiceHistoryRespModel> responseCache = new HashMap<>();
    /**
     * Set when a page comes back short or empty past page one; while true the scroll listener asks
     * for nothing more.
     */
    private boolean reachedEnd = false;
    /**
     * netError and dbError record which sources failed for the current request and are reset in
     * requestHistory; loading stays true from a request until its network answer or network
     * failure, so scrolling cannot stack requests.
     */
    private boolean netError, dbError, loading;

    /**
     * Handles the action_refresh_self broadcast carrying invoiceId and state: a state of "-2"
     * drops the matching invoice, any other state is written onto it, and the same change is sent
     * to the invoice cache with Type 1.
     */
    private final BroadcastReceiver invoiceStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("invoiceId") && intent.hasExtra("state")) {
                final String invoiceId = intent.getStringExtra("invoiceId");
                final String state = intent.getStringExtra("state");
                for (final InvoiceHistoryItemRespModel model : items) {
                    if (TextUtils.equals(model.getInvoiceId(), invoiceId)) {
                        if (TextUtils.equals(state, "-2")) {
                            items.remove(model);
                        } else {
                            model.setState(state);
                        }
                        adapter.notifyDataSetChanged();
                        final DbCacheHandler dbQueryOption = new InvoiceHistoryCacheOption();
                        dbQueryOption.getExtras().putInt("Type", 1);
                        dbQueryOption.getExtras().putSerializable("key_invoiceId", invoiceId);
                        dbQueryOption.getExtras().putSerializable("key_invoiceState", state);
                        InvoiceHistoryActivity.this.sendLocalModifyCache(dbQueryOption);
                        // Returning right after the first match also leaves the for-each loop
                        // before its iterator could step past the removed element.
                        return;
                    }
                }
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
        titleView.setText("");
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the detail screen for the tapped row, passing its invoice id and current
                // state.
                final Intent intent = new Intent(InvoiceHistoryActivity.this, InvoiceHistoryInfoActivity.class);
                final InvoiceHistoryItemRespModel model = items.get(position);
                intent.putExtra("invoiceId", model.getInvoiceId());
                intent.putExtra("state", model.getState());
                startActivity(intent);
            }
        });
        // The first page is requested before the listeners below are set; its result comes back
        // through onRequestFinished.
        requestHistory();
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing responseCache lets a cached copy of page one show again before the
                // network answer replaces it.
                pageNum = 1;
                responseCache.clear();
                requestHistory();
            }
        });
        historyEmptyILyt.findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNum = 1;
                responseCache.clear();
                requestHistory();
            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page once the last row is visible; the loading flag set in
                // requestHistory stops repeated scroll callbacks from raising pageNum again until
                // the network answers.
                if (view.getLastVisiblePosition() + 1 == totalItemCount
                        && totalItemCount > 0
                        && !reachedEnd && !loading) {
                    pageNum++;
                    requestHistory();
                }
            }
        });
        // Registered as not exported, so broadcasts from other apps do not reach the receiver; it
        // is unregistered in onDestroy.
        registerReceiver(invoiceStateReceiver, new IntentFilter("action_refresh_self"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_history;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (invoiceStateReceiver != null) {
            unregisterReceiver(invoiceStateReceiver);
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Closes the screen instead of reloading anything.
        finish();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(taskId, requestModel, responseModel, isCache);
        // The refresh spinner is stopped for every finished request, cached or not.
        refreshListView.finishRefresh();
        if (requestModel instanceof InvoiceHistoryReqModel) {
            final InvoiceHistoryReqModel reqModel = (InvoiceHistoryReqModel) requestModel;
            // Only a network answer ends the load, since a cached answer may still be followed by
            // the network one.
            if (!isCache) loading = false;
            // A cached page is applied only when nothing is stored for that page yet, while a
            // network page is always applied. For example, after a pull-to-refresh the cached page
            // one shows first and the network page one then overwrites it in place.
            if (responseCache.get(reqModel.getPageNum()) == null || !isCache) {
                final InvoiceHistoryRespModel respModel = (InvoiceHistoryRespModel) responseModel;
                final List<InvoiceHistoryItemRespModel> itemRespModels = respModel.getOrders();
                // An empty result past the first page marks the end without being stored or shown;
                // an empty first page instead goes to refreshItems and shows the empty layout.
                if ((itemRespModels == null || itemRespModels.isEmpty()) && pageNum != 1) {
                    ToastUtils.showToast(this, getString(R.string.it_is_already_the_last), false);
                    reachedEnd = true;
                    return;
                }
                responseCache.put(reqModel.getPageNum(), respModel);
                refreshItems(reqModel, itemRespModels == null ? new ArrayList<InvoiceHistoryItemRespModel>() : itemRespModels);
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        refreshListView.finishRefresh();
        // A network failure ends the load so a later scroll can try again.
        if (accessResult instanceof NetAccessResult) {
            netError = true;
            loading = false;
        }
        if (accessResult instanceof DBAccessResult) {
            dbError = true;
        }
        // When both network and cache fail for a later page, pageNum steps back so the next scroll
        // asks for the same page again; both flags are reset by requestHistory, so the two
        // failures must come from the same request.
        if (netError && dbError && pageNum > 1) {
            pageNum -= 1;
        }
    }

    /**
     * Writes one page into items at its position, replacing that page if it is already present,
     * then updates the empty layout, the adapter and reachedEnd.
     */
    private void refreshItems(InvoiceHistoryReqModel reqModel, List<InvoiceHistoryItemRespModel> itemRespModels) {
        final int currentPage = Integer.valueOf(reqModel.getPageNum());
        if (currentPage == 1) {
            items.clear();
        }
        // Example with a page size of 10 and 7 rows on page 2: start is 10 and end is 17. With 10
        // rows held, the sublist from 10 to 10 is empty and the 7 rows are appended; with 17 held,
        // rows 10 to 16 are overwritten; if a later answer brings 8 rows, rows 10 to 16 are
        // cleared and the 8 are appended, giving 18. Math.min keeps the sublist valid when start
        // lies past the end.
        int start = (currentPage - 1) * AppUtils.PAGE_SIZE;
        final int end = start + itemRespModels.size();
        if (items.size() < end) {
            items.subList(Math.min(start, items.size()), items.size()).clear();
            items.addAll(itemRespModels);
        } else {
            int newsIndex = 0;
            while (start < end) {
                items.set(start, itemRespModels.get(newsIndex++));
                start++;
            }
        }
        if (items == null || items.size() == 0) {
            historyEmptyILyt.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            historyEmptyILyt.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
        // The adapter is created when the first page arrives, and the empty-state message is set
        // at the same time.
        if (adapter == null) {
            adapter = new InvoiceHistoryAdapter(this, items);
            lv_list.setAdapter(adapter);
            final TextView emptyTv = historyEmptyILyt.findViewById(R.id.tv_msg);
            emptyTv.setText("暂无开票记录");
        } else {
            adapter.updateItems(items);
            adapter.notifyDataSetChanged();
        }
        // 说明已经达到了服务器最后一页
        reachedEnd = items.size() < pageNum * AppUtils.PAGE_SIZE;
    }

    /**
     * Resets the failure flags, marks the load as running and requests pageNum for the stored
     * uids; the parser gets an InvoiceHistoryCacheOption, the same cache type the receiver uses to
     * change cached invoices.
     */
    private void requestHistory() {
        netError = false;
        dbError = false;
        setRefreshPending(true);
        loading = true;
        final InvoiceHistoryReqModel reqModel = new InvoiceHistoryReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        reqModel.setPageNum("" + pageNum);
        trackRequest(RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.invoice_history_url), reqModel),
                ResponseParser.create(InvoiceHistoryRespModel.class, new InvoiceHistoryCacheOption()));
    }
}
