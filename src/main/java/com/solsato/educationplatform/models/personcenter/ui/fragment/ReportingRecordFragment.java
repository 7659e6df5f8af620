/*
 * Fetches the same reporting history as the period screen, using the same request model and
 * endpoint. It shows only the record list, together with the response's declared value, and has no
 * summary header. Successful responses arrive in onRequestFinished and go to showRecords, and
 * failed ones arrive in onAccessResult. The failure layout doubles as the list's empty view, so
 * the list shows it while it has no rows. Pull-down and the reload button repeat the request,
 * while pull-up does nothing.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import request.RequestBuilder2;
import request.ResponseParser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.business.person.ui.adapter.RecordListAdapter;
import app.codec.SettingsStore;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseFragment;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.ReportingPeriodReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ReportingPeriodRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ReportingRecordItemRespModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ReportingRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.refresh_list)
    public PullToRefreshListView refreshListView;
    /**
     * Panel used both for the network-error state and, after a response, as the list's empty view.
     */
    @BindView(R.id.failed_layout) RelativeLayout failedLyt;//加载失败面板
    @BindView(R.id.btn_reload)
    Button reloadBtn;
    private RecordListAdapter adapter;
    private String itemId;
    /**
     * Last accepted response; while it is null, a cached response is still allowed to fill the
     * list.
     */
    private ReportingPeriodRespModel report;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // The key is the text of the programId string resource; without arguments, itemId
            // stays null and the request carries a null id.
            itemId = bundle.getString(getString(R.string.programId));
        }
        requestRecords();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(getActivity());
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personcenter_reportingrecord_activity;
    }

    @Override
    protected void initViews(View contentView) {
        ButterKnife.bind(this, contentView);
        initRefreshView();
    }

    private void initRefreshView() {
        // (true,false) sets the top indicator only, (false,true) the bottom one, and (true,true)
        // both.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_to_refresh_from_bottom));
        refreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(
                getString(R.string.release_to_refresh));
        refreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    private void requestRecords(){
        ReportingPeriodReqModel reportReqModel = new ReportingPeriodReqModel();
        reportReqModel.setItemId(itemId);
        // The user id list comes from stored settings under the key "uids".
        reportReqModel.setUids(SettingsStore.getStringOrDefault(getActivity(),"uids"));
        String address = MainApplication.baseUrl+ getString(R.string.person_reportinghistory);
        recordRequest(RequestBuilder2.create(address, reportReqModel),
                ResponseParser.create(ReportingPeriodRespModel.class, null));
    }

    @OnClick({R.id.btn_reload})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.btn_reload:
                requestRecords();
                break;
        }
    }

    /**
     * A null list keeps the current rows, since only a non-null list creates or refills the
     * adapter.
     */
    private void showRecords(ReportingPeriodRespModel reptModel) {
        List<ReportingRecordItemRespModel> listItem = reptModel.getList();
        if (listItem != null) {
            if (adapter==null) {
                adapter = new RecordListAdapter(getActivity());
                adapter.setData(listItem);
                // The declared value is pushed on both branches, so the adapter always reflects
                // the latest response and not the first one.
                adapter.setDeclared(reptModel.getDeclared());
                refreshListView.setAdapter(adapter);
            }else {
                adapter.clearData();
                adapter.setData(listItem);
                adapter.setDeclared(reptModel.getDeclared());
                adapter.notifyDataSetChanged();
            }
        }
        // This runs after every accepted response, including ones without a list. The panel is
        // switched to the no-data state and handed to the list, which shows it in place of rows
        // whenever it has none.
        NavigationUtils.setEmptyState(failedLyt, "no_date");
        refreshListView.setEmptyView(failedLyt);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestRecords();
    }

    /**
     * Pull-up has no action, because the history is loaded whole and not paged.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult failedResult) {
        super.onAccessResult(requestId, reqModel, failedResult);
        // Only failures of the history request are handled; the error panel appears only when no
        // adapter has been created yet.
        if (reqModel instanceof ReportingPeriodReqModel) {
            refreshListView.onRefreshComplete();
            if (adapter==null) {
                failedLyt.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(failedLyt, "network_error");
            }
        }
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel reqModel, ResponseModel resModel, boolean isCache) {
        super.onRequestFinished(requestId, reqModel, resModel, isCache);
        // Called before the type check, so any finished request stops the refresh indicator.
        refreshListView.onRefreshComplete();
        // A fresh network response always replaces the stored report, but a cached one is used
        // only before any report exists.
        if (reqModel instanceof ReportingPeriodReqModel && (report==null || !isCache)) {
            report = (ReportingPeriodRespModel) resModel;
            if (report != null) {
                showRecords(report);
            }
        }
    }
}
