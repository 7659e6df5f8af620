package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.core.request.RequestFactory;
import com.solsato.BaseFramework.core.request.ResponseFactory;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.bases.ui.activity.BaseActivity;
import com.solsato.educationplatform.common.tools.ui.util.AppUtils;
import com.solsato.educationplatform.common.tools.ui.util.EventTracker;
import com.solsato.educationplatform.common.user.ui.adapter.InvoiceApplyAdapter;
import com.solsato.educationplatform.common.user.util.PreferenceUtils;
import com.solsato.educationplatform.models.choice.ui.ControllerTitleType;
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
    private final List<InvoiceItemRespModel> invoiceItems = new ArrayList<>();
    @Bind(2131167169)
    RelativeLayout emptyLayout;

    private InvoiceApplyAdapter adapter;
    @Bind(2131166198)
    MyListView refreshListView;
    @Bind(2131166113)
    TextView invoiceTipTv;
    @Bind(2131165770)
    RelativeLayout emptyRlyt;
    @Bind(2131166112)
    SmartRefreshLayout refreshScrollView;

    private void requestInvoices() {
        setShowErrorNoticeToast(true);
        InvoiceBaseReqModel request = new InvoiceBaseReqModel();
        request.setUids(PreferenceUtils.getString(this, "uids"));
        sendRequest(
                RequestFactory.create("" + getString(2131493265), request),
                ResponseFactory.create(InvoiceBaseRespModel.class, null));
    }

    @Override
    protected void finishNow(boolean immediately) {
        finish();
    }

    @Override
    protected int getContentView() {
        return 2131296315;
    }

    @Override
    protected ControllerTitleType getControllerTitleType() {
        return ControllerTitleType.USER;
    }

    @Override
    protected void initController() {
    }

    @OnClick({2131166570, 2131166582, 2131166656})
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case 2131166570:
                EventTracker.onEvent(this, null, "click_invoice_history");
                intent = new Intent(this, InvoiceHistoryActivity.class);
                break;
            case 2131166656:
                requestInvoices();
                return;
            case 2131166582:
                EventTracker.onEvent(this, null, "click_invoice_rules");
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
        ButterKnife.bind(this);
        txtTitle.setText("");
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                if (invoiceItems != null
                        && !invoiceItems.isEmpty()) {
                    String typeName = invoiceItems.get(position).getTypeName();
                    if (typeName.contains("")) {
                        EventTracker.onEvent(InvoiceApplyAty.this, null, "click_invoice_sfec");
                    } else {
                        if (typeName.contains("")) {
                            EventTracker.onEvent(InvoiceApplyAty.this, null, "click_invoice_bfec");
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

    @Override
    public void onResponseFailed(long j, RequestModel requestModel, AccessResult accessResult) {
        super.onResponseFailed(j, requestModel, accessResult);
        if (requestModel instanceof InvoiceBaseReqModel) {
            refreshScrollView.finishRefresh();
            if (accessResult instanceof NetAccessResult) {
                invoiceTipTv.setVisibility(8);
                emptyRlyt.setVisibility(0);
                AppUtils.setEmptyState(emptyLayout, AppUtils.STATE_NET_ERROR);
                refreshListView.setEmptyView(emptyLayout);
            }
        }
    }

    @Override
    public void onResponseSucceed(long j, RequestModel requestModel, ResponseModel responseModel, boolean z) {
        super.onResponseSucceed(j, requestModel, responseModel, z);
        refreshScrollView.finishRefresh();
        if (requestModel instanceof InvoiceBaseReqModel) {
            InvoiceBaseRespModel invoiceBaseRespModel = (InvoiceBaseRespModel) responseModel;
            if (!TextUtils.isEmpty(invoiceBaseRespModel.getContent())) {
                invoiceTipTv.setVisibility(0);
                invoiceTipTv.setText(invoiceBaseRespModel.getContent());
            } else {
                invoiceTipTv.setVisibility(8);
            }
            List<InvoiceItemRespModel> list = invoiceItems;
            if (list != null) {
                list.clear();
            }
            List<InvoiceItemRespModel> list2 = invoiceItems;
            if (list2 == null || list2.size() == 0) {
                emptyLayout.setVisibility(0);
                refreshListView.setVisibility(8);
            } else {
                emptyLayout.setVisibility(8);
                refreshListView.setVisibility(0);
            }
            if (invoiceBaseRespModel == null || invoiceBaseRespModel.getList() == null || invoiceBaseRespModel.getList().isEmpty()) {
                emptyRlyt.setVisibility(0);
            } else {
                emptyRlyt.setVisibility(8);
                invoiceItems.addAll(invoiceBaseRespModel.getList());
                InvoiceApplyAdapter invoiceApplyAdapter = adapter;
                if (invoiceApplyAdapter == null) {
                    InvoiceApplyAdapter invoiceApplyAdapter2 = new InvoiceApplyAdapter(this, invoiceItems);
                    adapter = invoiceApplyAdapter2;
                    refreshListView.setAdapter(invoiceApplyAdapter2);
                } else {
                    invoiceApplyAdapter.setData(invoiceItems);
                    adapter.notifyDataSetChanged();
                }
            }
            AppUtils.setEmptyState(emptyLayout, AppUtils.STATE_NO_DATA, 2131100027);
            refreshListView.setEmptyView(emptyLayout);
            ((TextView) emptyLayout.findViewById(2131165771)).setText("暂无可开票订单");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestInvoices();
    }
}
