/*
 * Drives the carefree course-detail page hosted by ChoiceFragmentAty through the PageLifecycle
 * callbacks. onCreate sets the title and, like onRefresh, queues a CarefreeReqModel for the
 * activity's item id. The parsed CourseCarefreeRespModel comes back through onRequestFinished,
 * which fills a CarefreeAdapter on the activity's list and toggles the empty view. onTabSelected
 * takes an adapter position and acts on that row's type string. Page state lives in the activity's
 * fields; the controller keeps only the adapter.
 */
package com.solsato.educationplatform.models.choice.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CarefreeReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CarefreeItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseCarefreeRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.CertificateDetailsAty;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.CourseLiveAty;

import app.naming.PageLifecycle;

import app.cachedb.DbCacheHandler;

import app.course.CarefreeAdapter;

import app.course2.ToastUtils;

import app.images.NavigationUtils;

import request.RequestBuilder2;
import request.ResponseParser;

import mode.UserType;

import java.util.List;

/**
 * 选课中心 -- 随到随学   课程详情
 */
public class CarefreeDetailsController implements PageLifecycle {
    /**
     * Host activity; supplies the views, the course extras and the request queue this controller
     * uses.
     */
    private final ChoiceFragmentAty activity;

    /**
     * Created by the first response carrying a non-null list and reused for later ones.
     */
    private CarefreeAdapter adapter;

    public CarefreeDetailsController(ChoiceFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        activity.titleView.setText(activity.extraOne);
        loadCarefreeData();
    }

    @Override
    public void onRefresh() {
        loadCarefreeData();
    }

    @Override
    public void onRequestStateChanged(RequestModel request, boolean error) {
        // Nothing to do
    }

    @Override
    public void onTabSelected(int position) {
        // Type strings select the action: "-1" shows an expired toast, "0" reopens the course
        // page, "1" opens certificate details, "2" opens the live page, and "3" opens the live URL
        // in a web view; any other value does nothing.
        CarefreeItemRespModel resp = (CarefreeItemRespModel) adapter.getItem(position);

        if (TextUtils.equals(resp.getType(),"-1")) {//已过期
            ToastUtils.showToast(activity, "已过期", 1);
        } else if (TextUtils.equals(resp.getType(),"0")) {
            openCourseDetail();
        } else if (TextUtils.equals(resp.getType(),"1")) {
            Intent certificateIntent = new Intent(activity, CertificateDetailsAty.class);
            // The certificate page receives only the course item id.
            certificateIntent.putExtra(activity.getString(R.string.extra_course_name), activity.itemId);
            activity.startActivity(certificateIntent);
        }else if(TextUtils.equals(resp.getType(),"2")){
            Intent zbIntent = new Intent(activity, CourseLiveAty.class);
            zbIntent.putExtra(activity.getString(R.string.extra_course_live_name), activity.itemId);
            // The live page receives the row's live server id and title, plus a true
            // record-display flag.
            zbIntent.putExtra(activity.getString(R.string.extra_course_tremlId), resp.getLiveServerId());
            zbIntent.putExtra(activity.getString(R.string.extra_course_extraOne), resp.getTitle());
            zbIntent.putExtra(activity.getString(R.string.extra_course_record_display), true);
            activity.startActivity(zbIntent);
        }else if(TextUtils.equals(resp.getType(),"3")){
            NavigationUtils.openWebview(activity, resp.getLiveUrl(), resp.getTitle());
        }
    }

    // Reopens the course page with the current page's course extras
    private void openCourseDetail() {
        if (activity == null) return;
        Intent intent = new Intent(activity, ChoiceFragmentAty.class);
        intent.putExtra(activity.getString(R.string.extra_course_code), activity.parents);
        intent.putExtra(activity.getString(R.string.extra_course_name), activity.itemId);
        intent.putExtra(activity.getString(R.string.extra_course_style), activity.courseCategory);
        // The cover URL is copied from the incoming intent; every other extra comes from an
        // activity field.
        intent.putExtra(activity.getString(R.string.extra_course_cover_url), activity.getIntent().getStringExtra(activity.getString(R.string.extra_course_cover_url)));
        intent.putExtra(activity.getString(R.string.extra_param_subtitle), activity.courseSubtitle);
        intent.putExtra(activity.getString(R.string.extra_one), activity.extraOne);
        intent.putExtra(activity.getString(R.string.extra_course_extraTwo), activity.extraTwo);
        intent.putExtra(activity.getString(R.string.extra_course_kind), activity.courseKind);
        intent.putExtra(activity.getString(R.string.extra_course_param), activity.courseParam);
        intent.putExtra(activity.getString(R.string.extra_course_extraFour), activity.extraFour);
        intent.putExtra(activity.getString(R.string.extra_course_orderId), activity.orderId);
        intent.putExtra(activity.getString(R.string.extra_course_refundInfo), activity.refundInfo);
        intent.putExtra(activity.getString(R.string.extra_course_extraThree), activity.extraThree);
        intent.putExtra(activity.getString(R.string.extra_course_extraTen), activity.extraTen);
        intent.putExtra(activity.getString(R.string.extra_course_extraEleven), activity.extraEleven);
        activity.startActivity(intent);
    }

    @Override
    public void onAccessResult(RequestModel request, AccessResult result) {
        // Nothing to do
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel request, ResponseModel response, boolean cache) {
        // Only the carefree request is handled here; any other finished request is ignored.
        if (request instanceof CarefreeReqModel) {
            // The cast relies on loadCarefreeData pairing this request type with a
            // CourseCarefreeRespModel parser.
            List<CarefreeItemRespModel> itemList = ((CourseCarefreeRespModel) response).getList();
            // A null list leaves the adapter as it was, so a failed refresh keeps the earlier rows
            // on screen.
            if (itemList != null) {
                if (adapter == null) {
                    adapter = new CarefreeAdapter(activity);
                    adapter.addItems(itemList);
                    activity.lv_list.setAdapter(adapter);
                } else {
                    adapter.clearItems();
                    adapter.addItems(itemList);
                    adapter.notifyDataSetChanged();
                }
            }
            // Stops the refresh spinner whether or not a list arrived.
            activity.refreshListView.setRefreshing(false);
            // The toast fires only when the list came back null while earlier rows remain. An
            // empty list empties the adapter and falls to the empty view; for example, 5 old rows
            // plus a null list keep the rows and toast, while 0 rows show 'no course'.
            if (adapter != null && adapter.getCount() > 0) {
                activity.lLyt_empty.setVisibility(View.GONE);
                if (itemList == null || itemList.isEmpty()) {
                    ToastUtils.showToast(activity, activity.getString(R.string.common_net_error1), Toast.LENGTH_SHORT);
                }
            } else {
                activity.lLyt_empty.setVisibility(View.VISIBLE);
                activity.emptyTv.setText(activity.getString(R.string.common_no_course));
            }
        }
    }

    /**
     * Pairs a request to MainApplication.baseUrl plus the carefree service path with a parser for
     * CourseCarefreeRespModel that uses a DbCacheHandler. The activity runs it, and the result
     * returns through onRequestFinished.
     */
    private void loadCarefreeData() {
        CarefreeReqModel reqModel = new CarefreeReqModel();
        reqModel.setItemId(activity.itemId);
        RequestBuilder2 builder = RequestBuilder2.create(MainApplication.baseUrl + activity.getString(R.string.carefree_service_url), reqModel);
        ResponseParser response = ResponseParser.create(CourseCarefreeRespModel.class, new DbCacheHandler());
        activity.addPendingRequest(builder, response);
    }

    @Override
    public void onDbResult(DbCacheHandler handler, DBAccessResult result) {
        // Nothing to do
    }

    @Override
    public int getLayoutId() {
        // Layout id this page reports to its host.
        return R.layout.aty_choice_course_list;
    }

    @Override
    public UserType getController() {
        return UserType.USER;
    }

    @Override
    public void onClick(View v) {
        // Nothing to do
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing to do
    }

    @Override
    public void onDestroy() {
        // Nothing to do
    }

    @Override
    public boolean isActive() {
        // Always reports itself active.
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        // Nothing to do
    }

    @Override
    public void onPause() {
        // Nothing to do
    }

    @Override
    public void onStart() {
        // Nothing to do
    }

    @Override
    public void onResume() {
        // Nothing to do
    }

    @Override
    public void setRecord(DbCacheHandler handler) {
        // Nothing to do
    }

    @Override
    public void onStop() {
        // Nothing to do
    }

    @Override
    public void onPageUpdate() {
        // Nothing to do
    }
}
