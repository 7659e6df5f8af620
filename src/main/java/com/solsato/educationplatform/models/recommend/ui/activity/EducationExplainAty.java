/*
 * Shows a continuing-education explanation page. onCreate sets the title text and starts one
 * request, and onRequestFinished loads the HTML text from the response into the WebView. Because
 * the request uses a database cache handler, a cached copy and a network copy may each reload the
 * page.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.respmodel.EducationExplainRespModel;

import request.RequestBuilder2;
import request.ResponseParser;

public class EducationExplainAty extends BaseActivity {
    @BindView(R.id.wv_explain)
    WebView explainWebView;
    private String explainHtml;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_education_explain;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The title is set after binding, because it uses titleView, which the USER title mode
        // returned above appears to provide.
        titleView.setText("继续教育说明");
        loadExplain();
    }

    private void loadExplain() {
        setRefreshPending(true);
        // The request sends a plain base request model with no extra fields.
        RequestBuilder2 fullUrl = RequestBuilder2.create((MainApplication.baseUrl + this.getString(R.string.user_edu_explain)), new BaseRequestModel());
        trackRequest(fullUrl, ResponseParser.create(EducationExplainRespModel.class, new DbCacheHandler()));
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
    public void onAccessResult(long sequence, RequestModel requestModel,
                                 AccessResult responseResult) {
        super.onAccessResult(sequence, requestModel, responseResult);
    }

    @Override
    public void onRequestFinished(long sequence, RequestModel requestModel,
                                  ResponseModel responseResult, boolean isCache) {
        super.onRequestFinished(sequence, requestModel, responseResult, isCache);
        // Filters by response type instead of request type, since this screen sends only one kind
        // of request.
        if (responseResult instanceof EducationExplainRespModel) {
            explainHtml = ((EducationExplainRespModel) responseResult).getExplain();
            explainWebView.setHorizontalScrollBarEnabled(false);
            explainWebView.setVerticalScrollBarEnabled(false);
            // A null base URL means the HTML's relative links have no base to resolve against; the
            // text is read as UTF-8 HTML.
            explainWebView.loadDataWithBaseURL(null, explainHtml, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void refreshData(boolean isSuccess) {
        finish();
    }

}
