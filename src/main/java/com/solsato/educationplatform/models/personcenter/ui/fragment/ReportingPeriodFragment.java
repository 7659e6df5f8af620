/*
 * Fetches the reporting history for one program item and shows it in a pull-to-refresh list, under
 * a header of summary fields. onCreateView reads the item id and sends the request. Successful
 * responses come back through onRequestFinished, which fills the header and hands the model to
 * showPeriods; failed requests come back through onAccessResult. The adapter is created on the
 * first response that has a list, and whether it exists decides if the failure panel is shown.
 * Pulling down or tapping reload repeats the same request, while pulling up does nothing.
 */
package com.solsato.educationplatform.models.personcenter.ui.fragment;

import request.RequestBuilder2;
import request.ResponseParser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * 报名期列表
 */
public class ReportingPeriodFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.refresh_list)
    PullToRefreshListView refreshListView;
    @BindView(R.id.failed_layout) LinearLayout failedLyt;//加载失败面板

    private RecordListAdapter adapter;
    /**
     * Program item id taken from the fragment arguments; it stays null when no arguments were
     * passed, and is then sent as null.
     */
    private String itemId;
    /**
     * Last response accepted by onRequestFinished; while it is null, a cached response is still
     * allowed to fill the screen.
     */
    private ReportingPeriodRespModel report;

    /**
     * Summary header, inflated once in initRefreshView and only attached to the list when the
     * adapter is first created.
     */
    private LinearLayout headerView;
    private TextView certDateText;//认证日
    private TextView duringDateText;
    private TextView appliedText;//已报名
    private TextView unappliedText;//未报名

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // The argument key is the text of the programId string resource, so the caller must
            // put the id under that same resource text.
            itemId = bundle.getString(getString(R.string.programId));
        }
        requestPeriods();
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
        return R.layout.persondetail_reportingperioed_activity;
    }

    @Override
    protected void initViews(View contentView) {
        ButterKnife.bind(this,contentView);
        initRefreshView();
    }

    private void initRefreshView() {
        // Inflated with a null parent, so the header stays detached until showPeriods adds it to
        // the list.
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.personcenter_reportingperioed_headerview,null);
        certDateText = (TextView) headerView.findViewById(R.id.certdate_text);
        duringDateText = (TextView) headerView.findViewById(R.id.duringdate_text);
        appliedText = (TextView) headerView.findViewById(R.id.applied_text);
        unappliedText = (TextView) headerView.findViewById(R.id.unapplied_text);

        // The two flags pick the pull-down (start) and pull-up (end) indicators: (true,false) is
        // top only, (false,true) is bottom only, (true,true) is both.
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

    private void requestPeriods(){
        setErrorSuppressed(false);
        ReportingPeriodReqModel reportReqModel = new ReportingPeriodReqModel();
        reportReqModel.setItemId(itemId);
        // The user id list is read from stored settings under the key "uids".
        reportReqModel.setUids(SettingsStore.getStringOrDefault(getActivity(),"uids"));
        // The endpoint is the application base URL followed by the path held in a string resource.
        String address = MainApplication.baseUrl+ getString(R.string.person_reportinghistory);
        recordRequest(RequestBuilder2.create(address, reportReqModel),
                ResponseParser.create(ReportingPeriodRespModel.class, null));
    }

    /**
     * A null list leaves any rows already shown untouched; only a non-null list creates the
     * adapter or replaces its data.
     */
    private void showPeriods(ReportingPeriodRespModel periodModel) {
        List<ReportingRecordItemRespModel> listItem = periodModel.getList();
        if (listItem != null) {
            if (adapter==null) {
                // The header is added once, right before the first setAdapter; older ListView
                // versions require headers to be added before an adapter is set, and adding it
                // again would show it twice.
                refreshListView.getRefreshableView().addHeaderView(headerView);
                adapter = new RecordListAdapter(getActivity());
                adapter.setData(listItem);
                refreshListView.setAdapter(adapter);
            }else {
                adapter.clearData();
                adapter.setData(listItem);
                adapter.notifyDataSetChanged();
            }
        }
        // The refresh indicator stops whether or not the response carried a list.
        refreshListView.onRefreshComplete();
        // Once any list has been shown, later responses without a list still hide the panel and
        // keep the old rows. The empty state appears only if no list has ever arrived.
        if (adapter!=null) {
            failedLyt.setVisibility(View.GONE);
        }else {
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt, "no_date", R.drawable.bg_no_course);
        }
    }

    @OnClick({R.id.btn_reload})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload://加载失败重新加载
                requestPeriods();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestPeriods();
    }

    /**
     * Pull-up has no action, because the whole history comes in one request and is not paged.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onAccessResult(long requestId, RequestModel reqModel, AccessResult failedResult) {
        super.onAccessResult(requestId, reqModel, failedResult);
        // Only failures of the history request are handled here. Rows already on screen stay, and
        // the network-error panel appears only when nothing has been shown yet.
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
        // A fresh response always replaces the stored report, but a cached one is used only before
        // any report exists. For example: cache arrives and is shown, then network arrives and
        // replaces it, and a later cached copy is ignored.
        if (reqModel instanceof ReportingPeriodReqModel && (report == null || !isCache)) {
            report = (ReportingPeriodRespModel) resModel;
            if (report != null) {
                certDateText.setText(report.getGetCerDate());
                duringDateText.setText(report.getDuringDate());
                // The count and the credit name from settings are joined with no space; for
                // example, 12 and "credits" become "12credits".
                appliedText.setText(report.appliedTime + SettingsStore.getCreditName(getActivity()));
                unappliedText.setText(report.unappliedTime +SettingsStore.getCreditName(getActivity()));

                certDateText.setText(report.getGetCerDate());
                duringDateText.setText(report.getDuringDate());
                appliedText.setText(report.appliedTime+SettingsStore.getCreditName(getActivity()));
                unappliedText.setText(report.unappliedTime+SettingsStore.getCreditName(getActivity()));

                showPeriods(report);
            }
        }
    }

}
