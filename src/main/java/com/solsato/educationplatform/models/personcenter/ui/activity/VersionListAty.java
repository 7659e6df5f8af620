package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.VersionListAdapter;
import app.base.BaseActivity;
import mode.UserType;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import request.RequestBuilder2;
import request.ResponseParser;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.VersionListReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.VersionListItemRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.VersionListRespModel;

import java.util.List;

/**
 * Lists app versions fetched from the server and opens a version's release notes on tap.
 * loadVersions sends the request on open and on every pull-to-refresh. The response comes back
 * through onRequestFinished into showVersions, which fills or refills the single adapter and
 * switches between the list and an empty-state view. Outcomes reported through onAccessResult only
 * stop the refresh spinner, and onItemClick passes the tapped item's release info to
 * VersionInfoAty.
 */
public class VersionListAty extends BaseActivity implements ListView.OnItemClickListener {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.refresh_list_view)
    SwipeRefreshLayout refreshListView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_list)
    ListView lv_list;

    /**
     * Created on the first response that has a list and reused after that; it stays null until
     * then, which also leads to the empty state.
     */
    private VersionListAdapter adapter;

    private void showVersions(VersionListRespModel response){
        List<VersionListItemRespModel> list = response.getList();
        // A null list leaves the adapter as it was, so items from an earlier load stay visible.
        if (null != list) {
            if (adapter == null) {
                adapter = new VersionListAdapter(this);
                adapter.addModels(list);
                lv_list.setAdapter(adapter);
            } else {
                // Later loads replace the contents instead of adding to them.
                adapter.clear();
                adapter.addModels(list);
                adapter.notifyDataSetChanged();
            }
        }
        // Stopped on every response, whether or not it had data.
        refreshListView.setRefreshing(false);
        // Decided by what the adapter holds, not by this response alone. For example, a refresh
        // that returns no list after an earlier load of 3 items keeps those items and shows the
        // update toast; if the adapter holds nothing, the empty-state view is shown.
        if (null != adapter && adapter.getCount() > 0) {
            failedLyt.setVisibility(View.GONE);
            if (null == list || list.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.data_update_notify), Toast.LENGTH_SHORT);
            }
        } else {
            failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(failedLyt,"no_date");
            emptyTv.setText(getString(R.string.no_goods_info));
        }
    }

    /**
     * 加载内容
     */
    private void loadVersions() {
        VersionListReqModel reqModel = new VersionListReqModel();
        // The endpoint is the app's base URL plus a path kept in string resources.
        String url = MainApplication.baseUrl + getString(R.string.get_version_list);
        // The request goes to the base class, and the parsed VersionListRespModel comes back
        // through onRequestFinished.
        trackRequest(RequestBuilder2.create(url, reqModel),
                ResponseParser.create(VersionListRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel requestModel, ResponseModel responseModel, boolean isFromCache) {
        super.onRequestFinished(requestId, requestModel, responseModel, isFromCache);
        // The type check keeps responses to other requests out of showVersions.
        if (requestModel instanceof VersionListReqModel) {
            showVersions((VersionListRespModel) responseModel);
        }
    }

    @Override
    public void onAccessResult(long requestId, RequestModel requestModel, AccessResult result) {
        super.onAccessResult(requestId, requestModel, result);
        // showVersions does not run for outcomes reported here, so the spinner has to be stopped
        // directly.
        refreshListView.setRefreshing(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("版本介绍");
        lv_list.setOnItemClickListener(this);
        // Pulling down runs the same load again.
        refreshListView.setOnRefreshListener(this::loadVersions);
        loadVersions();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the adapter item at the tapped position; the adapter is set only once data has
        // arrived.
        VersionListItemRespModel model = (VersionListItemRespModel) adapter.getItem(position);
        Intent intent=new Intent(this,VersionInfoAty.class);
        // The key content_alias must match the one VersionInfoAty reads.
        intent.putExtra(getString(R.string.content_alias),model.getReleaseInfo());
        startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData(boolean forceUpdate) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pcc_aty_version_list;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }
}
