/*
 * Shows one message thread as a paged, pull-to-refresh list and opens a reply screen for it.
 * requestPage builds a request for currentPage with the stored uids and the itemId from the
 * launching intent, and hands it to trackRequest together with a cache task. Results come back
 * through onRequestFinished, which can see a cached and a network copy of the same page, and it
 * passes the items to renderItems, which merges them into listData at that page's offset.
 * Scrolling to the last row advances currentPage; pull-to-refresh, the reload view and an
 * "action_refresh" broadcast reset it to 1 and clear loadedPages, while onAccessResult steps it
 * back when both sources fail.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.MessageMailDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageMailDetailItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageMailDetailRespModel;

import app.adapter.MessageMailDetailAdapter;
import app.localdb.tasks.MessageMailDetailCacheTask;
import app.codec.SettingsStore;

import mode.UserType;

import html.HtmlTextHelper;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageMailDetailAty extends BaseActivity {
     @BindView(R.id.refresh_list_view)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
     @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;

    /**
     * Created on the first render; later renders only hand listData to it again and notify.
     */
    private MessageMailDetailAdapter adapter;
    //列表显示的数据
    private final List<MessageMailDetailItemRespModel> listData = new ArrayList<>();
    /**
     * 1-based index of the newest page asked for; it travels as text in the request's pageNum.
     */
    private int currentPage = 1;
    /**
     * Set by onAccessResult when the network fails for the current request; requestPage resets it,
     * and together with dbFailed it decides whether currentPage steps back.
     */
    private boolean netFailed;
    /**
     * Same as netFailed but for the cache lookup.
     */
    private boolean dbFailed;
    /**
     * Responses keyed by page number as text. A cached result for a page already held here is
     * ignored, so a late cache hit never overwrites a rendered page; every reset path clears it so
     * page 1 is taken again.
     */
    private final Map<String, MessageMailDetailRespModel> loadedPages = new HashMap<>();
    /**
     * Set by renderItems when the list holds fewer than currentPage full pages; it stops scroll
     * loading until a reset renders enough rows.
     */
    private boolean noMoreData = false;
    /**
     * Set when scrolling starts a page request and cleared by a network result or a network
     * failure, so repeated onScroll callbacks ask for only one page at a time.
     */
    private boolean pageLoading = false;
/**
 * Read from the intent's "itemId" extra; sent with each page request and passed on to the reply
 * screen.
 */
private String itemId;

    @Override
    protected void initData() {

    }

    /**
     * 获取页面的数据
     */
    private void requestPage() {
        setRefreshPending(true);
        // The failure flags start clean so onAccessResult only combines failures of this request.
        netFailed = false;
        dbFailed = false;
        MessageMailDetailReqModel reqModel = new MessageMailDetailReqModel();
        reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The page goes out as a string; renderItems parses it back from the request to place the
        // items.
        reqModel.setPageNum(currentPage + "");
        reqModel.setItemId(itemId);
        String url = MainApplication.baseUrl + getString(R.string.student_answer_details);
        // The cache task lets a stored copy of the response be delivered as well, which reaches
        // onRequestFinished with cached set to true.
        trackRequest(RequestBuilder2.create(url, reqModel), ResponseParser.create(MessageMailDetailRespModel.class, new MessageMailDetailCacheTask()));
    }
    /**
     * 渲染页面的数据
     */
    private void renderItems(MessageMailDetailReqModel reqModel, List<MessageMailDetailItemRespModel> items) {
        // Offsets come from the page the request carried, not from currentPage, so each reply
        // lands in its own slots.
        int pageNum = Integer.parseInt(reqModel.getPageNum());
        boolean nextPageForward = false;
        //第一页时，列表数据清空
        if (pageNum == 1) {
            // Page 1 empties the list first, so a reload replaces all rows instead of appending.
            listData.clear();
        }
        // Page size is 10, and offsets use the request's pageNum. Example: page 3
        // with 10 items gives min 20 and maxSize 30. A list of 20 is appended to, while a list
        // already 30 long has slots 20 to 29 replaced.
        int pageSize = 10;
        int min = (pageNum - 1) * pageSize, maxSize = min + items.size();
        //add model when page changed
        if (listData.size() < maxSize) {
            // Everything from this page's offset onward is dropped before appending, so a page
            // that comes back shorter leaves no stale tail; Math.min keeps the start inside a list
            // shorter than the offset. Example: 25 rows and page 3 with 8 items gives min 20 and
            // maxSize 28, so rows 20 to 24 go and 8 are added, for 28.
            listData.subList(Math.min(min, listData.size()), listData.size()).clear();
            listData.addAll(items);
        } else {   //replace data when page forward(back)
            // Reached when the list already covers min to maxSize - 1; only those slots are
            // overwritten and later pages stay in place.
            for (int i = min, j = 0; i < maxSize; i++, j++) {
                listData.set(i, items.get(j));
            }
        }   //render items
        if (adapter == null) {
            // The list container is made visible only on the first render.
            refreshListView.setVisibility(View.VISIBLE);
            adapter = new MessageMailDetailAdapter(this, listData);
            lv_list.setAdapter(adapter);
        } else {
            adapter.setModels(listData);
            adapter.notifyDataSetChanged();
        }   //update page info
        // More pages are assumed only when the list holds at least currentPage full pages.
        // Example: currentPage 2 needs 20 rows, so 17 rows set noMoreData.
        if (listData.size() >= currentPage * pageSize) {
            nextPageForward = true;
        }
        noMoreData = !nextPageForward;
    }

    private void initView() {
        titleView.setText("站内信");
        // Pull-to-refresh starts over from page 1.
        refreshListView.setOnRefreshListener(this::reload);

        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滑动列表加载数据
                boolean enable = (absListView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0);
                // The trigger needs the last row on screen in a non-empty list, more data expected
                // and no page request in flight.
                if (enable && !noMoreData && !pageLoading) {
                    pageLoading = true;
                    currentPage++;
                    requestPage();
                }
            }
        });
        // Read before onCreate's first requestPage, which sends it.
        itemId = getIntent().getStringExtra("itemId");

    }

    /**
     * Clearing loadedPages lets the next page-1 result render, and that render clears listData.
     */
    private void reload() {
        currentPage = 1;
        loadedPages.clear();
        requestPage();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean cached) {
        super.onRequestFinished(taskId, request, response, cached);
        refreshListView.setRefreshing(false);
        // Only a non-cached result ends the scroll loading state; a cache hit alone does not allow
        // the next page to be requested.
        if (request instanceof MessageMailDetailReqModel && !cached) pageLoading = false;
        if (request instanceof MessageMailDetailReqModel) {
            // Network results are always handled; a cached one only if nothing is held yet for
            // that page.
            MessageMailDetailReqModel detailReqModel = (MessageMailDetailReqModel) request;
            //判断是否存在缓存数据
            if (loadedPages.get(detailReqModel.getPageNum()) == null || !cached) {
                MessageMailDetailRespModel detailRespModel = (MessageMailDetailRespModel) response;
                List<MessageMailDetailItemRespModel> items = detailRespModel.getAnswers();
                // An empty later page is taken as the end: a toast is shown and nothing is
                // recorded or rendered. An empty page 1 still renders an empty list.
                if ((items == null || items.isEmpty()) && currentPage != 1) {
                    ToastUtils.showToast(this, getString(R.string.no_more_data), false);
                    return;
                }
                if (items == null) items = new ArrayList<>();
                //记录已加载的页
                loadedPages.put(detailReqModel.getPageNum(), detailRespModel);
                //渲染页面结构
                renderItems(detailReqModel, items);
            }
        }
    }

    /**
     * Each failure stops the refresh spinner. When both network and cache have failed and the page
     * is above 1, currentPage steps back, so the next scroll asks for the same page again.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel request, AccessResult result) {
        super.onAccessResult(taskId, request, result);
        refreshListView.setRefreshing(false);
        //判断是否请求它网络数据
        if (result instanceof NetAccessResult) {
            netFailed = true;
            // A network failure also ends the loading state so scrolling can try again.
            pageLoading = false;
        }
        //判断是否请求它数据库缓存
        if (result instanceof DBAccessResult) dbFailed = true;
        //如果网络和数据库缓存均没有，页面退回一页
        if (netFailed && dbFailed && currentPage > 1) currentPage--;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_mail_detail_aty;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
    @OnClick({R.id.comment_txt,R.id.reload_view})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        // reload_view restarts from page 1, as pull-to-refresh does; comment_txt opens the reply
        // screen for the same thread.
        if (id == R.id.reload_view) {
            currentPage = 1;
            loadedPages.clear();
            requestPage();
        } else if (id == R.id.comment_txt) {
            Intent intent=new Intent(this,MessageMailDetailReplyAty.class);
            intent.putExtra("itemId",itemId);
            startActivity(intent);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        requestPage();
        // The reply screen sends "action_refresh" after a successful send, which makes this list
        // reload from page 1.
        registerReceiver(refreshReceiver, new IntentFilter("action_refresh"));

    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refreshData call closes this screen, whatever forceUpdate is.
        this.finish();
    }
    @Override
    public void onDestroy() {
        HtmlTextHelper.release();
        // Pairs with the registration in onCreate.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
    /**
     * Any "action_refresh" broadcast restarts the list from page 1 with loadedPages cleared.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentPage =1;
            loadedPages.clear();
            requestPage();
        }
    };
}
