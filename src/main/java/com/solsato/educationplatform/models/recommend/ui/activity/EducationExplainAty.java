package com.solsato.educationplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DbResponseParser;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.core.app.ui.helper.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.bases.ui.activity.BaseActivity;
import com.solsato.educationplatform.models.choice.ui.TitleType;
import com.solsato.educationplatform.models.personcenter.network.respmodel.EducationExplainRespModel;

import framework.base.lib.net.request.RequestBuilder2;
import framework.base.lib.net.request.ResponseParser;

public class EducationExplainAty extends BaseActivity {
    @Bind(R.id.wv_explain)
    WebView explainWebView;
    private String explainHtml;

    @Override
    protected int getContentView() {
        return R.layout.aty_education_explain;
    }

    @Override
    protected TitleType getControllerTitleType() {
        return TitleType.USER;
    }

    @Override
    protected void initController() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        txtTitle.setText("继续教育说明");
        loadExplain();
    }

    private void loadExplain() {
        setShowErrorNoticeToast(true);
        String fullUrl = RequestBuilder2.build((MainApplication.baseUrl + this.getString(R.string.user_edu_explain)), new BaseRequestModel());
        sendRequest(fullUrl, ResponseParser.create(EducationExplainRespModel.class, new DbResponseParser()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
    }


    @Override
    public void onResponseFailed(long sequence, RequestModel requestModel,
                                 AccessResult responseResult) {
        super.onResponseFailed(sequence, requestModel, responseResult);
    }

    @Override
    public void onResponseSucceed(long sequence, RequestModel requestModel,
                                  ResponseModel responseResult, boolean isCache) {
        super.onResponseSucceed(sequence, requestModel, responseResult, isCache);
        if (responseResult instanceof EducationExplainRespModel) {
            explainHtml = ((EducationExplainRespModel) responseResult).getExplain();
            explainWebView.setHorizontalScrollBarEnabled(false);
            explainWebView.setVerticalScrollBarEnabled(false);
            explainWebView.loadData(explainHtml, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    protected void finishNow(boolean isSuccess) {
        finish();
    }

}
