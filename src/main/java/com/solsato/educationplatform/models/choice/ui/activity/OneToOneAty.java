/*
 * Shows a paged, pull-to-refresh list of one-to-one tutors. requestList sends one page request at
 * a time, reading parentId, classId, serviceId and region as set from the intent and from earlier
 * responses. onRequestFinished puts each page response into pageCache and passes it to showResult,
 * which fills the adapter and works out isLastPage. The scroll listener increments pageNum and
 * requests the next page when the list end is visible. The loading flag, set by requestList and
 * cleared on a network result, together with isLastPage keeps scrolling from sending overlapping
 * requests. onAccessResult records network and database results and, once both have arrived,
 * either shows the failure view or moves pageNum back one page.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course.TeacherListAdapter;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.OneToOneReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.OneToOneRespModel;

import app.course.db.OneToOneDbAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import request.RequestBuilder2;
import request.ResponseParser;

import app.codec.SettingsStore;

import app.course2.ToastUtils;

import mode.UserType;

/**
 * 导师一对一
 */
public class OneToOneAty extends BaseActivity {
    @BindView(R.id.refreshListView)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.failedLyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;

    /**
     * Page number of the request most recently sent, starting at 1. It is sent as a string and
     * used as the pageCache key.
     */
    private int pageNum = 1;
    /**
     * Keyed by page number as a string. It decides whether a cached response may be shown for a
     * page.
     */
    private final Map<String, OneToOneRespModel> pageCache = new HashMap<>();
    boolean isLastPage = false;    //是否是最后一页
    private TeacherListAdapter listAdapter;
    private boolean netLoaded;
    private boolean dbLoaded;
    private boolean loading;
    /**
     * Static, so its value is shared by all instances. onResume reads it again from the intent.
     */
    public static String parentId;
    private List<OneToOneItemRespModel> items;
    /**
     * Public and static, and checked in onResume to decide whether paging starts over from page 1.
     */
    public static boolean resetOnResume;
    public String classId, serviceId, region;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_to_one;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean isNetmsg) {
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Called from onRequestFinished. The first response with a non-null list creates the adapter.
     * For later responses, page 1 clears the old rows before the new page is handed over, so a
     * refresh does not keep stale rows.
     */
    private void showResult(OneToOneReqModel requestModel, OneToOneRespModel respModel) {
        // 列表
        items = respModel.getList();
        if (items != null) {
            if (listAdapter == null) {
                listAdapter = new TeacherListAdapter(this);
                listAdapter.setPageItems(requestModel, items);
                lv_list.setAdapter(listAdapter);
            } else {
                // The page number was set from an int in requestList, so it parses back without
                // error.
                int currentPageNum = Integer.parseInt(requestModel.getPageNum());
                if (currentPageNum == 1) listAdapter.clearItems();
                listAdapter.setPageItems(requestModel, items);
                listAdapter.notifyDataSetChanged();
            }
        }
        refreshListView.setRefreshing(false);
        if (listAdapter != null && listAdapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            // 每页10条，总数不是10的整数倍时视为最后一页
            isLastPage = items == null || items.isEmpty() || listAdapter.getCount() % 10 != 0;
            // The adapter already has rows but this page brought none, which means paging has run
            // past the end.
            if (items == null || items.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.empty_data_tip), Toast.LENGTH_SHORT);
            }
        } else {
        	// With no rows to show, paging stops and the failure view with its retry button
        	// replaces the list.
        	isLastPage = true;
            failedLyt.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        // parentId takes priority in requestList. When it is empty, classId and serviceId are sent
        // instead.
        parentId = i.getStringExtra(getString(R.string.parentId));
        classId = i.getStringExtra(getString(R.string.classId));    //课堂id
        region = i.getStringExtra(getString(R.string.region));
        serviceId = i.getStringExtra(getString(R.string.serviceId_key));
    }

    /**
     * Pull-to-refresh handler. It restarts from page 1 and clears the cache so that cached pages
     * cannot stand in for fresh ones.
     */
    private void reload() {
        pageNum = 1;
        pageCache.clear();
        requestList();
    }

    private void openDetail(AdapterView<?> parent, View view, int position, long id) {
        Intent edu_good = new Intent(this, OneToOneDetailAty.class);
        // The tapped row's model is passed as an extra, together with the classId and serviceId
        // from the latest response.
        edu_good.putExtra("onetooneModel", (OneToOneItemRespModel) parent.getItemAtPosition(position));
        edu_good.putExtra("classId", classId);
        edu_good.putExtra("serviceId", serviceId);
        startActivity(edu_good);
    }

    private void retry(View view) {
        pageNum = 1;
        pageCache.clear();
        requestList();
    }

    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel response, boolean fromCache) {
        super.onRequestFinished(id, requestModel, response, fromCache);
        if (requestModel instanceof OneToOneReqModel) {
            OneToOneReqModel pageRequest = (OneToOneReqModel) requestModel;
            // Only a network response ends loading. A cached one may arrive first while the
            // network request is still running.
            if (!fromCache) loading = false;
            OneToOneRespModel respModel = pageCache.get(pageRequest.getPageNum());
            // A cached response is shown only when no response is stored for that page yet. A
            // network response is always shown and replaces the stored entry.
            if (respModel == null || !fromCache) {
                OneToOneRespModel orginModel = (OneToOneRespModel) response;
                // Ids are taken from the response, so later requests without a parentId, and the
                // detail screen, use the server's values.
                classId = orginModel.getClassId();
                serviceId = orginModel.getServiceId();
                pageCache.put(pageRequest.getPageNum(), orginModel);
                showResult(pageRequest, (OneToOneRespModel) response);
            }
        }
    }

    /**
     * Both result flags are reset for each new request so that onAccessResult waits for this
     * request's network and database results.
     */
    public void requestList() {
        netLoaded = dbLoaded = false;
        loading = true;
        setRequestEnabled(true);
        OneToOneReqModel requestModel = new OneToOneReqModel();
        // Either parents is sent, or classId and serviceId, but never both. region, the page
        // number and the stored uids are always sent.
        if (!TextUtils.isEmpty(parentId)) {
            requestModel.setParents(parentId);
        }else {
            requestModel.setClassId(classId);
            requestModel.setServiceId(serviceId);
        }
        requestModel.setRegion(region);
        requestModel.setPageNum(String.valueOf(pageNum));
        requestModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The parser is given an OneToOneDbAccess, so results can come from the database as well
        // as the network. This is why responses carry the fromCache flag.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                getString(R.string.one2oneTeacherAction), requestModel), ResponseParser.create(OneToOneRespModel.class, new OneToOneDbAccess()));
    }

    @Override
    public void onAccessResult(long id, RequestModel requestModel, AccessResult result) {
        super.onAccessResult(id, requestModel, result);
        if (requestModel instanceof OneToOneReqModel) {
            // 数据处理模块
            if (result instanceof NetAccessResult) {
                netLoaded = true;
                loading = false;
                refreshListView.setRefreshing(false);
            }
            if (result instanceof DBAccessResult) {
                dbLoaded = true;
            }
            // Runs only after both a network and a database result for the request have arrived.
            // An empty list shows the failure view. Otherwise a page past the first is moved back
            // one, so the next scroll asks for that page again.
            if (netLoaded && dbLoaded) {
                if (listAdapter == null || listAdapter.getCount() == 0) {
                    failedLyt.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    if (pageNum > 1)
                        pageNum--;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("导师一对一");
        readIntentExtras();
        // Pull-to-refresh, retry and onResume all restart from page 1 with an empty cache.
        refreshListView.setOnRefreshListener(this::reload);
        lv_list.setOnItemClickListener(this::openDetail);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The request fires only when the last row is visible and the list is not empty.
                if (view.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    // onScroll fires many times per scroll. Skipping while a request is loading or
                    // after the last page keeps pageNum from jumping ahead.
                    if (!isLastPage && !loading) {
                        pageNum++;
                        requestList();
                    }
                }
            }
        });
        // onResume also calls requestList, so on first start the list is requested from both
        // methods.
        requestList();
        failedLyt.findViewById(R.id.retryBtn).setOnClickListener(this::retry);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the resetOnResume flag, the current pageNum is requested again, but the cache is
        // cleared either way.
        if (resetOnResume) pageNum = 1;
        parentId = getIntent().getStringExtra(getString(R.string.parentId));
        pageCache.clear();
        requestList();
    }
}
