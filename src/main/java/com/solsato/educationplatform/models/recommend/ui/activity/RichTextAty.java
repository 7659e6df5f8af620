/*
 * Shows one rich-text page. The key from the web_key extra builds a request whose reply carries an
 * HTML detail and a title. A successful reply renders the detail into the text view and sets the
 * title. A network failure swaps the text for an empty-state layout with a reload button, and
 * reloading repeats the same request.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import app.images.NavigationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RichTextRespModel;

import mode.UserType;

import html.HtmlTextHelper;

import request.RequestBuilder2;
import request.ResponseParser;

public class RichTextAty extends BaseActivity {
    @BindView(R.id.detail_txt)
    @SuppressLint(value={"NonConstantResourceId"})
    TextView detailTxt;
    @BindView(R.id.view_list_empty)
    @SuppressLint(value={"NonConstantResourceId"})
    LinearLayout failedLyt;
    /**
     * Read once in onCreate and reused by every reload.
     */
    private String webKey;

    private void loadDetail() {
        this.setLoadingEnabled(true);
        GoodsInfoReqModel goodsInfoReqModel = new GoodsInfoReqModel();
        // The request model carries no data of its own; its type is what the callbacks check to
        // recognise this page's reply.
        this.trackRequest(RequestBuilder2.create(this.webKey, goodsInfoReqModel), ResponseParser.create(RichTextRespModel.class, null));
    }

    @OnClick(value={R.id.reload_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            this.loadDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
        super.onAccessResult(taskId, requestModel, accessResult);
        // Only network-level failures of this request show the empty state; other requests and
        // result kinds are left to the base class.
        if (requestModel instanceof GoodsInfoReqModel && accessResult instanceof NetAccessResult) {
            this.failedLyt.setVisibility(View.VISIBLE);
            NavigationUtils.setEmptyState(this.failedLyt, "network_error");
            this.detailTxt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Binding must come before loadDetail, since the callbacks write to the bound fields.
        ButterKnife.bind(this);
        this.webKey = this.getIntent().getStringExtra("web_key");
        this.loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HtmlTextHelper.release();
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        super.onRequestFinished(taskId, requestModel, responseModel, isCache);
        if (requestModel instanceof GoodsInfoReqModel) {
            this.failedLyt.setVisibility(View.GONE);
            this.detailTxt.setVisibility(View.VISIBLE);
            RichTextRespModel richTextRespModel = (RichTextRespModel) responseModel;
            // The detail is HTML, so HtmlTextHelper renders it into the view rather than setting
            // plain text.
            HtmlTextHelper.from(richTextRespModel.getDetail()).into(this.detailTxt);
            this.titleView.setText(richTextRespModel.getTitle());
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh from the base class closes this screen instead of reloading it.
        this.finish();
    }

}
