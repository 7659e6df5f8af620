/*
 * Shows a list of fund tests and opens one when it is tapped. onCreate sets the title and requests
 * the list, and onRefresh cancels pending requests and asks again. The request carries a database
 * cache handler, so replies can be flagged as cached. onRequestFinished applies the first reply
 * and then only non-cached ones, creating the activity's playerHelper adapter once and updating it
 * afterwards. onTabSelected reads the tapped item back from that adapter and opens either a web
 * view or the test screen.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.FundTestReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.FundTestItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.FundTestRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.recommend.ui.activity.TestTutorAty;

import app.naming.PageLifecycle;

import mode.UserType;

import app.course.FundTestAdapter;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.TimeUtils;
import app.course2.ToastUtils;

import app.codec.SettingsStore;

import app.images.NavigationUtils;

import app.cachedb.DbCacheHandler;

public class FundTestController implements PageLifecycle {
    /**
     * The host activity; its list view, refresh control, adapter and extras are all read and
     * written through this reference.
     */
    protected final ChoiceFragmentAty activity;
    /**
     * The last applied reply, null until the first one arrives; that null check lets a cached
     * reply fill an empty screen.
     */
    private FundTestRespModel testResp;

    public FundTestController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    protected void requestFundTests() {
        FundTestReqModel reqModel = new FundTestReqModel();
        // Filters come from the activity's extras and the stored user ids.
        reqModel.setParents(activity.parents);
        reqModel.setItemType(activity.courseCategory);
        reqModel.setGoodsId(activity.itemId);
        reqModel.setRegion(activity.courseParam);
        reqModel.setUids(SettingsStore.getStringOrDefault(activity,"uids"));
        RequestBuilder2 requestBuilder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.fund_test), reqModel);
        // A DbCacheHandler is passed, so replies to this request can arrive flagged as cached.
        ResponseParser responseParser = ResponseParser.create(FundTestRespModel.class, new DbCacheHandler());
        activity.addPendingRequest(requestBuilder, responseParser);
    }

    @Override
    public UserType getController() {
        return UserType.USER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onAccessResult(RequestModel model, AccessResult result) {
        // Stops the refresh indicator for any access result.
        activity.refreshListView.setRefreshing(false);
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel model, ResponseModel result, boolean isCache) {
        if (model instanceof FundTestReqModel) {
            activity.refreshListView.setRefreshing(false);
            // Applies the reply when nothing is shown yet or when it is not cached, so a cached
            // reply after shown data is ignored. Cache then network applies both; network then
            // cache drops the cached copy.
            if (this.testResp == null || !isCache) {
                this.testResp = (FundTestRespModel) result;
                // The adapter is created and attached on the first applied reply, and is only
                // refilled and notified after that.
                if (activity.playerHelper == null) {
                    activity.playerHelper = new FundTestAdapter(activity);
                    activity.playerHelper.setItems(this.testResp.getList());
                    activity.lv_list.setAdapter(activity.playerHelper);
                } else {
                    activity.playerHelper.setItems(this.testResp.getList());
                    activity.playerHelper.notifyDataSetChanged();
                }
            }
            // Shows the empty-list toast when no adapter exists or it has no rows; this check also
            // runs for cached replies that were not applied.
            if (activity.playerHelper == null || activity.playerHelper.getCount() == 0) ToastUtils.showToast(activity, activity.getString(R.string.EmptyList), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDbResult(DbCacheHandler requestParams, DBAccessResult result) {

    }

    @Override
    public void onRequestStateChanged(RequestModel model, boolean error) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }
    @Override
    public void onPageUpdate() {

    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void setRecord(DbCacheHandler requestParams) {

    }

    @Override
    public void onTabSelected(int position) {
        // position is used directly as the adapter index, so the adapter must already hold the
        // list.
        FundTestItemRespModel testItem = (FundTestItemRespModel) activity.playerHelper.getItem(position);
        //testUid为空走网页版
        if (TimeUtils.isEmpty(testItem.getItemId())) {
            // Returns after opening the web view, passing the item's url and title, so the test
            // screen is not also started.
            NavigationUtils.openWebview(activity, testItem.getUrl(), testItem.getTitle(), "1");
            return;
        }
        Intent intent = new Intent(activity, TestTutorAty.class);
        intent.putExtra(activity.getString(R.string.courseName), "");
        // The test screen gets the item id and an empty course name.
        intent.putExtra(activity.getString(R.string.testUid), testItem.getItemId());
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate() {
        activity.titleView.setText(activity.extraOne);
        activity.lv_list.setFooterDividersEnabled(true);
        // Sent only after the title and list footer are set up.
        requestFundTests();
    }

    @Override
    public void onRefresh() {
        activity.cancelPendingRequests();
        // The new reply passes through onRequestFinished again, where non-cached data replaces
        // what is shown.
        requestFundTests();
    }
}
