/*
 * Shows the invoice categories the user can apply for and requests them again each time the screen
 * resumes. requestInvoices sends an InvoiceBaseReqModel carrying the stored uids. A successful
 * result arrives in onRequestFinished, which sets the tip text, refills the shared invoiceItems
 * list and binds it to the adapter. A failure arrives in onAccessResult, which shows a
 * network-error empty state. Pull-to-refresh and the reload button send the same request. Tapping
 * a row opens InvoiceApplyByCourseAty with that row's typeCode, while the history and rule buttons
 * open their own screens.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import app.base.BaseActivity;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.common.user.ui.adapter.InvoiceApplyAdapter;
import app.codec.SettingsStore;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.InvoiceBaseReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceBaseRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceItemRespModel;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InvoiceApplyAty extends BaseActivity {
    /**
     * Final and shared with the adapter. It is cleared and refilled in place on each response, so
     * the adapter, built once, keeps pointing at this same list.
     */
    private final List<InvoiceItemRespModel> invoiceItems = new ArrayList<>();
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    private InvoiceApplyAdapter adapter;
    @BindView(R.id.refreshListView)
    MyListView refreshListView;
    @BindView(R.id.invoiceTipTv)
    TextView invoiceTipTv;
    @BindView(R.id.empty_rlyt)
    RelativeLayout emptyRlyt;
    @BindView(R.id.refreshScrollView)
    SmartRefreshLayout refreshScrollView;

    /**
     * Sends the invoice listing request. It is called from onResume, pull-to-refresh and the
     * reload button, so it can run many times over the screen's life.
     */
    private void requestInvoices() {
        setRefreshPending(true);
        InvoiceBaseReqModel request = new InvoiceBaseReqModel();
        request.setUids(SettingsStore.getStringOrDefault(this, "uids"));
        // The URL is the application base URL followed by the invoice_apply_url string resource.
        // The parser maps the response body onto InvoiceBaseRespModel.
        trackRequest(
                RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.invoice_apply_url), request),
                ResponseParser.create(InvoiceBaseRespModel.class, null));
    }

    /**
     * This override closes the activity rather than reloading. Reloading goes through
     * requestInvoices.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_apply;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    /**
     * One handler serves three buttons. History and rules each record an event and start a screen.
     * Reload sends the request again and returns before startActivity, since no intent is set on
     * that path.
     */
    @OnClick({R.id.historyView, R.id.ruleView, R.id.reloadView})
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.historyView:
                PageStatistics.onEvent(this, null, "click_invoice_history");
                intent = new Intent(this, InvoiceHistoryActivity.class);
                break;
            case R.id.reloadView:
                requestInvoices();
                return;
            case R.id.ruleView:
                PageStatistics.onEvent(this, null, "click_invoice_rules");
                intent = new Intent(this, InvoiceRuleActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding must follow super.onCreate and come before the listener setup below, which reads
        // the bound fields refreshListView and refreshScrollView.
        ButterKnife.bind(this);
        titleView.setText("");
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                // The row position indexes invoiceItems directly, which holds because the adapter
                // is built on this same list. That row's typeCode goes to the next screen as the
                // "typeCode" extra.
                if (invoiceItems != null
                        && !invoiceItems.isEmpty()) {
                    String typeName = invoiceItems.get(position).getTypeName();
                    if (typeName.contains("")) {
                        PageStatistics.onEvent(InvoiceApplyAty.this, null, "click_invoice_sfec");
                    } else {
                        if (typeName.contains("")) {
                            PageStatistics.onEvent(InvoiceApplyAty.this, null, "click_invoice_bfec");
                        }
                    }
                    Intent intent = new Intent(InvoiceApplyAty.this, InvoiceApplyByCourseAty.class);
                    intent.putExtra("typeCode", invoiceItems.get(position).getTypeCode());
                    startActivity(intent);
                }
            }
        });
        refreshScrollView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestInvoices();
            }
        });
    }

    /**
     * Handles failures for the invoice request: it stops the refresh spinner, and for a
     * NetAccessResult it hides the tip and attaches the network_error empty state to the list.
     */
    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        if (requestModel instanceof InvoiceBaseReqModel) {
            refreshScrollView.finishRefresh();
            if (accessResult instanceof NetAccessResult) {
                invoiceTipTv.setVisibility(View.GONE);
                emptyRlyt.setVisibility(View.VISIBLE);
                NavigationUtils.setEmptyState(emptyLayout, "network_error");
                refreshListView.setEmptyView(emptyLayout);
            }
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
        super.onRequestFinished(taskId, requestModel, responseModel, cached);
        // finishRefresh runs before the type check, so the spinner stops for any finished request,
        // not only the invoice one.
        refreshScrollView.finishRefresh();
        if (requestModel instanceof InvoiceBaseReqModel) {
            InvoiceBaseRespModel invoiceBaseRespModel = (InvoiceBaseRespModel) responseModel;
            if (!TextUtils.isEmpty(invoiceBaseRespModel.getContent())) {
                invoiceTipTv.setVisibility(View.VISIBLE);
                invoiceTipTv.setText(invoiceBaseRespModel.getContent());
            } else {
                invoiceTipTv.setVisibility(View.GONE);
            }
            if (invoiceItems != null) {
                // Clearing first keeps repeated requests from stacking rows. With 3 rows shown and
                // a new response of 2, the list ends with 2 rows, not 5.
                invoiceItems.clear();
            }
            if (invoiceItems == null || invoiceItems.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }
            // A null or empty list shows emptyRlyt and leaves invoiceItems empty. Otherwise the
            // new rows are copied into the shared list.
            if (invoiceBaseRespModel == null || invoiceBaseRespModel.getList() == null || invoiceBaseRespModel.getList().isEmpty()) {
                emptyRlyt.setVisibility(View.VISIBLE);
            } else {
                emptyRlyt.setVisibility(View.GONE);
                invoiceItems.addAll(invoiceBaseRespModel.getList());
                // The first filled response creates the adapter and attaches it. Later ones hand
                // the adapter the same list and call notifyDataSetChanged so the ListView redraws.
                if (adapter == null) {
                    adapter = new InvoiceApplyAdapter(this, invoiceItems);
                    refreshListView.setAdapter(adapter);
                } else {
                    adapter.setData(invoiceItems);
                    adapter.notifyDataSetChanged();
                }
            }
            // Sets up the empty view after every invoice response, using the no_date state and the
            // tips drawable, so the ListView shows it whenever its adapter has no rows.
            NavigationUtils.setEmptyState(emptyLayout, "no_date", R.drawable.emptyview_tips);
            refreshListView.setEmptyView(emptyLayout);
            ((TextView) emptyLayout.findViewById(R.id.tv_no_order_hint)).setText("暂无可开票订单");
        }
    }

    /**
     * Sends a new request on every resume, so coming back from the history, rule or by-course
     * screens fetches the list again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestInvoices();
    }
}
