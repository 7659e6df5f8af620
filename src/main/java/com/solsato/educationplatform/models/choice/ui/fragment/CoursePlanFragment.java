/*
 * Shows the schedule of live sessions for the class opened in NewLiveAty. It fetches the plan from
 * the server, writes the host activity's header views and fills a list. requestCoursePlan is sent
 * from initViews, from pull-to-refresh and from the retry text. Its response reaches
 * onRequestFinished, which updates the activity and then calls showCoursePlan, while
 * onAccessResult only stops the spinner after a network result. A broadcast receiver, registered
 * in onCreate and removed in onDestroy, marks list rows as downloaded.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.solsato.educationplatform.models.choice.network.respmodel.CoursePlanItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CoursePlanRespModel;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;

import app.course.CoursePlanAdapter;

import java.util.List;

import mode.UserType;

import request.RequestBuilder2;

import request.ResponseParser;

import app.course2.ToastUtils;

import app.images.NavigationUtils;

/**
 * 课程安排
 */
public class CoursePlanFragment extends BaseFragment {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.refresh_listView)
    SwipeRefreshLayout refreshListView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_list)
    ListView lv_list;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.failed_lyt)
    View failedLyt;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    /**
     * Created on the first response whose list is non-null and reused afterwards; it stays null
     * until then, which showCoursePlan and the receiver both check.
     */
    private CoursePlanAdapter adapter;
    /**
     * Icons placed beside the activity's course tip: the first when the response has no live URL,
     * the second when it has one.
     */
    private Drawable noLiveDrawable;
    private Drawable liveDrawable;
    /**
     * Host activity; its serviceId and classId are read here, and its liveUrl and header views are
     * written from each response.
     */
    private NewLiveAty liveActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_plan;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to NewLiveAty, so any other host activity throws
        // ClassCastException here.
        liveActivity = (NewLiveAty) getActivity();
        noLiveDrawable = getResources().getDrawable(R.drawable.icon_no_live);
        // Bounds are set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // uses the drawable's existing bounds and draws nothing when they are empty.
        if (noLiveDrawable != null)
            noLiveDrawable.setBounds(0, 0, noLiveDrawable.getIntrinsicWidth(), noLiveDrawable.getMinimumHeight());
        liveDrawable = getResources().getDrawable(R.drawable.icon_live);
        if (liveDrawable != null)
            liveDrawable.setBounds(0, 0, liveDrawable.getIntrinsicWidth(), liveDrawable.getMinimumHeight());
        IntentFilter filter = new IntentFilter();
        filter.addAction("demo.service.downloaded");
        // Registered on the activity, so onDestroy must unregister it from that same activity or
        // the receiver leaks.
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // Pull-to-refresh and the first load both call requestCoursePlan, so the list changes only
        // when a response comes back.
        refreshListView.setOnRefreshListener(this::requestCoursePlan);
        lv_list.setOnItemClickListener(this::openLiveItem);
        requestCoursePlan();
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_refresh)
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_refresh) {
            requestCoursePlan();
        }
    }

    /**
     * 展示课程安排
     */
    private void showCoursePlan(CoursePlanRespModel respModel) {
        // A null list leaves the adapter's current rows untouched, so the previously shown plan
        // stays visible.
        List<CoursePlanItemRespModel> list = respModel.getLiveCourseList();
        if (list != null) {
            if (adapter == null) {
                adapter = new CoursePlanAdapter(getActivity(), liveActivity.classId);
                adapter.addItems(list);
                lv_list.setAdapter(adapter);
            } else {
                adapter.clearItems();
                adapter.addItems(list);
                adapter.notifyDataSetChanged();
            }
        }
        refreshListView.setRefreshing(false);
        // The empty view is used when there is no adapter or it has no rows; e.g. a first response
        // with a null list leaves the adapter null and shows the empty text.
        if (adapter == null || adapter.getCount() <= 0) {
            failedLyt.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            emptyTv.setText(getString(R.string.tips_course_empty));
        } else {
            failedLyt.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            // Here the adapter still has rows; e.g. a response with a null list after an earlier
            // successful load keeps the old rows and shows the not-started toast.
            if (list == null || list.isEmpty())
                ToastUtils.showToast(getActivity(), getString(R.string.tips_live_not_start), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 响应直播每期条目点击事件
     */
    private void openLiveItem(AdapterView<?> parent, View view, int position, long id) {
        // Status "0" shows a not-yet-started toast, "1" or "4" opens the live URL in a web view,
        // and "2" shows an ended toast; any other value does nothing.
        CoursePlanItemRespModel item = (CoursePlanItemRespModel) adapter.getItem(position);
        if (TextUtils.equals(item.getLiveStatus(), "0")) {
            ToastUtils.showToast(liveActivity, "直播尚未开始，请直播开始前20分钟进入直播间", Toast.LENGTH_LONG);
        } else if (TextUtils.equals(item.getLiveStatus(), "1") || TextUtils.equals(item.getLiveStatus(), "4")) {
            NavigationUtils.openWebview(liveActivity, item.getLiveUrl(), item.getLiveName(), item.getShareType());
        } else if (TextUtils.equals(item.getLiveStatus(), "2")) {
            ToastUtils.showToast(liveActivity, "直播已结束", Toast.LENGTH_LONG);
        }
    }

    /**
     * 获取课程安排
     */
    private void requestCoursePlan() {
        CoursePlanReqModel request = new CoursePlanReqModel();
        // The request is keyed by the host activity's serviceId and sent to the application base
        // URL joined with a path from a string resource.
        request.setItemId(liveActivity.serviceId);
        // The parser is built for CoursePlanRespModel, the type that onRequestFinished casts the
        // response to.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_live_plan), request),
                ResponseParser.create(CoursePlanRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel baseRequest, ResponseModel baseResponse, boolean isDb) {
        super.onRequestFinished(taskId, baseRequest, baseResponse, isDb);
        // Checking the request type keeps responses to other requests of the base fragment from
        // being cast to CoursePlanRespModel.
        if (baseRequest instanceof CoursePlanReqModel) {
            CoursePlanRespModel courseRespModel = (CoursePlanRespModel) baseResponse;
            liveActivity.titleView.setText(courseRespModel.getClassTitle());
            liveActivity.contactTv.setText(courseRespModel.getClassTeacherList());
            liveActivity.courseTipTv.setText(courseRespModel.getAttendClassInfo());
            liveActivity.liveUrl = courseRespModel.getLiveUrl();
            // A null or empty live URL selects the no-live icon; any other value selects the live
            // icon.
            if (TextUtils.isEmpty(courseRespModel.getLiveUrl())) {
                liveActivity.courseTipTv.setCompoundDrawables(noLiveDrawable, null, null, null);
            } else {
                liveActivity.courseTipTv.setCompoundDrawables(liveDrawable, null, null, null);
            }
            showCoursePlan(courseRespModel);
        }
    }

    @Override
    public void onAccessResult(long taskId, RequestModel baseRequest, AccessResult accessResult) {
        super.onAccessResult(taskId, baseRequest, accessResult);
        // Only the spinner is stopped; the list and the empty view keep whatever state the last
        // response left.
        if (baseRequest instanceof CoursePlanReqModel && accessResult instanceof NetAccessResult) {
            refreshListView.setRefreshing(false);
        }
    }

    /**
     * 视频下载完成后，更新列表中数据
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only action type "3" is handled, and the key of that extra comes from a string
            // resource.
            String actionType = intent.getStringExtra(getString(R.string.option_transmit_action));
            if (TextUtils.equals(actionType, "3")) {
                String videoUniqueIdentification = intent.getStringExtra("videoUniqueIdentification");
                if (TextUtils.isEmpty(videoUniqueIdentification) || adapter == null)
                    return;
                // The identifier is split on '-' and its second part is taken as the video id;
                // e.g. "x-123" marks the rows for video "123".
                String[] strs = videoUniqueIdentification.split("-");
                String videoId = strs[1];
                adapter.markDownloaded(videoId);
            }
        }
    };
}
