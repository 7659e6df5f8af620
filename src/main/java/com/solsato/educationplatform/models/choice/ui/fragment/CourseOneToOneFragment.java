/*
 * Lists the one-to-one tutoring plans for the host NewLiveAty's service id in a pull-to-refresh
 * ListView, with an empty layout and a reload button. requestTeachers sends the request from
 * onCreate, from a swipe, or from the reload button. onRequestFinished passes the reply to
 * showTeachers, which fills or refreshes the adapter and switches between the list and the empty
 * layout. A download broadcast marks a plan's PDF as downloaded in the adapter.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CoursePlanReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseTeacherItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseTeacherRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;

import java.util.List;

import mode.UserType;

import app.course.CourseTeacherAdapter;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

/**
 * 一对一导师辅导列表
 */
public class CourseOneToOneFragment extends BaseFragment {
    @BindView(R.id.refreshListView)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.failedLyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    @BindView(R.id.emptyTv)
    @SuppressLint("NonConstantResourceId")
    TextView emptyTv;

    /**
     * Created on the first non-null teacher list and reused after that, so its class id and
     * warning text come from that first reply only.
     */
    private CourseTeacherAdapter teacherAdapter;
    /**
     * Host activity cast in onCreate; requestTeachers reads its serviceId and the adapter reads
     * its classId.
     */
    private NewLiveAty liveAty;

    public CourseOneToOneFragment() {
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        // A swipe sends a new request; showTeachers or onAccessResult stops the spinner.
        refreshListView.setOnRefreshListener(this::requestTeachers);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_teacher;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    private void showTeachers(CourseTeacherRespModel respModel) {
        List<CourseTeacherItemRespModel> teachers = respModel.getTeacherList();
        // A null teacher list leaves the adapter unchanged, so the previous rows stay on screen;
        // an empty list clears them.
        if (teachers != null) {
            if (teacherAdapter == null) {
                teacherAdapter = new CourseTeacherAdapter(getActivity(), liveAty.classId, respModel.getWarnMsg());
                teacherAdapter.addTeachers(teachers);
                lv_list.setAdapter(teacherAdapter);
            } else {
                teacherAdapter.clearTeachers();
                teacherAdapter.addTeachers(teachers);
                teacherAdapter.notifyDataSetChanged();
            }
        }
        refreshListView.setRefreshing(false);

        // With no adapter or no rows, the list is hidden and the empty layout shows its text.
        // Otherwise the list shows, and the no-more toast fires only when a null list left earlier
        // rows in place.
        if (teacherAdapter == null || teacherAdapter.getCount() <= 0) {
            failedLyt.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            emptyTv.setText("暂无导师辅导安排");
        } else {
            failedLyt.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            if (teachers == null || teachers.isEmpty()) {
                ToastUtils.showToast(getActivity(), getString(R.string.text_no_more_info), Toast.LENGTH_SHORT);
            }
        }
    }

    public void requestTeachers() {
        CoursePlanReqModel reqModel = new CoursePlanReqModel();
        // Reads liveAty, so it only works after onCreate has cast the host.
        reqModel.setItemId(liveAty.serviceId);
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_one_to_one), reqModel), ResponseParser.create(CourseTeacherRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long requestUid, RequestModel reqModel, ResponseModel respObj, boolean cached) {
        super.onRequestFinished(requestUid, reqModel, respObj, cached);
        if (reqModel instanceof CoursePlanReqModel) {
            showTeachers((CourseTeacherRespModel) respObj);
        }
    }

    @Override
    public void onAccessResult(long id, RequestModel reqModel, AccessResult accessResult) {
        super.onAccessResult(id, reqModel, accessResult);
        // Stops the spinner when the list request ends with a network access result, a path that
        // does not pass through showTeachers.
        if (reqModel instanceof CoursePlanReqModel) {
            if (accessResult instanceof NetAccessResult) {
                refreshListView.setRefreshing(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast must come before requestTeachers, which reads liveAty.serviceId.
        liveAty = (NewLiveAty) getActivity();
        IntentFilter filter = new IntentFilter("demo.service.downloaded");
        getActivity().registerReceiver(downloadedReceiver, filter);
        requestTeachers();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreate.
        super.onDestroy();
        getActivity().unregisterReceiver(downloadedReceiver);
    }

    private final BroadcastReceiver downloadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only status "3" is acted on. The plan id is the second "-"-separated part of the
            // identifier, so "a-17-b" gives "17". An identifier without "-" throws
            // ArrayIndexOutOfBoundsException.
            String status = intent.getStringExtra(getString(R.string.param_download_status));
            if (TextUtils.equals(status, "3")) {
                String indentify = intent.getStringExtra("videoUniqueIdentification");
                if (!TextUtils.isEmpty(indentify) && teacherAdapter != null) {
                    String planId = indentify.split("-")[1];
                    teacherAdapter.markPdfDownloaded(planId);
                }
            }
        }
    };

    @OnClick(R.id.reload_button)
    public void onViewClicked(View view) {
        // Reload sends the same request used on create and on swipe.
        switch (view.getId()) {
            case R.id.reload_button:
                requestTeachers();
                break;
            default:
                break;
        }
    }
}
