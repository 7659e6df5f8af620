/*
 * Shows a paged list of credit account entries for one month and keeps it in step with server
 * replies. The month is held as text in dateTv and sent with each request. requestData sends the
 * current pagerNum. onRequestFinished keeps one reply per page in mCreditDetail and passes its
 * rows to loadData, which merges them into mCreditDetailList and switches between the list and the
 * empty view. Pull-to-refresh, the search button and choosing a date each go back to page 1 and
 * clear the stored replies. Reaching the bottom of the list asks for the next page while loading
 * and ifLastPage are false, and onAccessResult rolls the page back after a failure.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.solsato.educationplatform.models.personcenter.network.reqmodel.CreditDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditDetailBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditDetailItemResponseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.CreditDetailAdapter;

import dialog.DateSelectDialog;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

/**
 * 积分账户明细
 */
public class CreditDetailAty extends BaseActivity {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.refreshListView) SwipeRefreshLayout refreshListView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rLyt_search_empty) View rLyt_search_empty;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.date_tv) TextView dateTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_list) ListView lv_list;
    /**
     * Set from the row count in loadData and forced true by onAccessResult after a failure; while
     * it is true, scrolling to the bottom asks for no more pages.
     */
    boolean ifLastPage = false;
    /**
     * Holds the rows of every page loaded so far, in page order; the adapter is given this same
     * list, so it changes only inside loadData, just before notifyDataSetChanged.
     */
    private final List<CreditDetailItemResponseModel> mCreditDetailList = new ArrayList<>();
    private CreditDetailAdapter adapter;
    /**
     * Holds the last accepted reply for each page number string; once a page has an entry, a
     * cached reply for it is ignored, and each reset to page 1 clears the map so the next reply is
     * taken.
     */
    private final Map<String, CreditDetailBaseResponseModel> mCreditDetail = new HashMap<>();
    /**
     * 1-based; raised by scrolling to the bottom, lowered again when the network fails (the
     * request has no cache task, so requestData sets the database failure flag).
     */
    private int pagerNum = 1;
    /**
     * failureNet is set by a network failure; failureData is set by a database failure and by
     * every requestData call; onAccessResult needs both before it steps back a page.
     */
    private boolean failureNet, failureData;
    /**
     * True from requestData until a reply or a failure arrives, so onScroll, which fires again and
     * again while the bottom row stays visible, sends only one page request at a time.
     */
    private boolean loading;


    /**
     * Puts one page into the shared list at the slot given by the request's page.
     * Example: page 3 with 20 rows gives start 40, end 60; if the list holds fewer than 60
     * rows they are appended, otherwise rows 40..59 are overwritten, which is how a live reply
     * replaces a cached one for the same page. Afterwards, fewer than 20*pagerNum rows means the
     * last page came back short and scrolling stops loading.
     */
    private void loadData(CreditDetailReqModel reqModel, List<CreditDetailItemResponseModel> result) {
        if (Integer.parseInt(reqModel.getPageNum()) == 1) {
            mCreditDetailList.clear();//清除之前的内容
        }
        int rcodePage = Integer.parseInt(reqModel.getPageNum()) - 1;
        int pageSize = 20;
        int start = rcodePage * pageSize;
        int end = start + result.size();

        if (this.mCreditDetailList.size() < end) {//新增数据
            mCreditDetailList.addAll(result);

        } else {//覆盖数据
            for (int i = 0; i < result.size(); i++, start++) {
                // Runs only when the list already reaches index end, so every index written here
                // exists.
                mCreditDetailList.set(start, result.get(i));
            }
        }
        // The adapter is built on the first data; later calls hand it the same list again and
        // redraw.
        if (adapter == null) {
            adapter = new CreditDetailAdapter(CreditDetailAty.this, mCreditDetailList);
            lv_list.setAdapter(adapter);
        } else {
            adapter.setList(mCreditDetailList);
            adapter.notifyDataSetChanged();
        }
        if (mCreditDetailList.size() > 0) {
            refreshListView.setVisibility(View.VISIBLE);
            rLyt_search_empty.setVisibility(View.GONE);
        } else {
            refreshListView.setVisibility(View.GONE);
            rLyt_search_empty.setVisibility(View.VISIBLE);
        }

        /*本地分页赋值*/
        ifLastPage = mCreditDetailList.size() < 20 * pagerNum;
    }


    private void requestData() {
        // Shows the refresh spinner; both the reply callback and the failure callback turn it off.
        setRefreshPending(true);
        CreditDetailReqModel requestModel = new CreditDetailReqModel();
        loading = true;
        requestModel.setPageNum("" + pagerNum);
        // The month is sent exactly as shown, in the year年month月 form built by getDateString or
        // selectDate.
        requestModel.setDate(dateTv.getText().toString());
        failureData = true; // no cache task: no database result comes

        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.creditDetailUrl), requestModel), ResponseParser.create(CreditDetailBaseResponseModel.class, null));
    }

    private String getDateString() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January becomes 1; the text has no zero padding, so a
        // one-digit month stays one digit.
        int month = calendar.get(Calendar.MONTH) + 1;
        return year + "年" + month + "月";
    }


    private void reload() {
        pagerNum = 1;
        mCreditDetail.clear();
        requestData();
    }

    /**
     * The dialog hands over a month that counts from 0, hence month + 1; the text keeps the
     * pattern that onClick parses back.
     */
    private void selectDate(int year, int month) {
        String date = String.format("%d年%d月", year, month + 1);
        dateTv.setText(date);
        pagerNum = 1;
        mCreditDetail.clear();
        requestData();
    }

    private void initView() {
        dateTv.setText(getDateString());
        // Pull-to-refresh goes through reload, which starts again at page 1.
        refreshListView.setOnRefreshListener(this::reload);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen; totalItemCount > 0 keeps an empty list from
                // asking for more.
                if (absListView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
                    if (!ifLastPage && !loading) {
                        // The page number is raised before the request so that requestData sends
                        // the next page; onAccessResult lowers it again if that request fails.
                        pagerNum++;
                        requestData();
                    }
                }
            }
        });
        // First load of the current month at page 1.
        requestData();

    }


    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(taskId, requestModel, responseModel, cached);
        // The spinner stops on every reply, including a cached one that is then ignored.
        refreshListView.setRefreshing(false);
        if (requestModel instanceof CreditDetailReqModel) {
            CreditDetailReqModel reqModel = (CreditDetailReqModel) requestModel;
            loading = false;
            // Looks the reply up by the page it answers, not by the current pagerNum.
            CreditDetailBaseResponseModel oldResponse = mCreditDetail.get(reqModel.getPageNum());

            if (oldResponse == null || !cached) {// oldResponse为null或非缓存时，进行数据刷新
                CreditDetailBaseResponseModel response = (CreditDetailBaseResponseModel) responseModel;
                List<CreditDetailItemResponseModel> result = response.getList();
                // && binds tighter than ||, so any non-empty page is taken. Page 1 is taken even
                // when empty or null, so that loadData can clear the list and show the empty view.
                // An empty later page only shows a toast.
                if (result != null && !result.isEmpty() || (pagerNum == 1)) {
                    mCreditDetail.put(reqModel.getPageNum(), response);
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    loadData(reqModel, result);
                } else {
                    ToastUtils.showToast(this, getString(R.string.no_more_data), false);
                }
            }
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        // Stops the spinner whatever kind of failure arrived.
        refreshListView.setRefreshing(false);
        if (requestModel instanceof CreditDetailReqModel) {
            loading = false;
            // Paging backs off once both flags are set; requestData sets the database one, so a
            // network failure is enough.
            if (accessResult instanceof NetAccessResult)
                failureNet = true;
            if (accessResult instanceof DBAccessResult)
                failureData = true;
            if (failureNet && failureData) { //网络及数据库都出错时
                if (pagerNum > 1) { //如果是加载更多，页码减一
                    pagerNum--;
                }
                // Blocks further loading by scrolling; the next successful loadData works the flag
                // out again.
                ifLastPage = true;
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.date_tv, R.id.search_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_tv:
                String dateStr = dateTv.getText().toString();
                // The text always comes from getDateString or selectDate, so both 年 and 月 are
                // present; the year is the part before 年 and the month the part between the two.
                int yearEnd = dateStr.indexOf("年");
                String year = dateStr.substring(0, yearEnd);
                int monthEnd = dateStr.indexOf("月");
                String month = dateStr.substring(yearEnd + 1, monthEnd);
                // The month handed to the dialog is the 1-based number shown in the text.
                DateSelectDialog dialog = new DateSelectDialog(this, 0, this::selectDate, Integer.parseInt(year), Integer.parseInt(month), 0);
                dialog.show();
                break;
            case R.id.search_bt:
                // Searching reloads the shown month from page 1, the same steps as reload.
                pagerNum = 1;
                mCreditDetail.clear();
                requestData();
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which reads them and sets up their listeners.
        ButterKnife.bind(this);
        titleView.setText("积分账户明细");
        initView();
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request from the base class closes this screen instead of reloading it.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.credit_detail_aty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
