/*
 * Shows the live sessions of one course item in a pull-to-refresh list. onCreate reads the item id
 * and server id from the launching intent, hides optional controls and calls requestLiveList,
 * which runs again on each swipe refresh. Responses reach showList through onRequestFinished.
 * showList fills or refills the shared adapter and switches between the list and the empty view.
 * Tapping a row routes by live status to a web page, a playback screen or a toast, and the bottom
 * buttons open answer and comment screens for the same item.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseLiveReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseLiveItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseLiveRespModel;

import app.images.NavigationUtils;
import app.cachedb.DbCacheHandler;
import app.course.CourseLiveAdapter;
import app.course2.ToastUtils;

import java.util.List;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * 课程直播列表
 */
public class CourseLiveAty extends BaseActivity {
    @BindView(R.id.refresh_list_view)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.lv_LivePlaybackList)
    @SuppressLint("NonConstantResourceId")
    ListView lv_list;
    @BindView(R.id.empty_lyt)
    @SuppressLint("NonConstantResourceId")
    View failedLyt;
    @BindView(R.id.h_tv_normal_text)
    @SuppressLint("NonConstantResourceId")
    TextView emptyTv;
    @BindView(R.id.my_answers)
    @SuppressLint("NonConstantResourceId")
    TextView answerBtn;
    @BindView(R.id.bottom_layout)
    @SuppressLint("NonConstantResourceId")
    LinearLayout bottomLayout;
    /**
     * Created by the first showList call that has a non-null list and reused after that, so it
     * stays null until then; onLiveItemClick can rely on it because rows exist only once it is
     * set.
     */
    private CourseLiveAdapter adapter;
    /**
     * Course item id from the launching intent; it is sent with each list request and passed to
     * the answer and comment screens.
     */
    private String itemId;
    private String liveServerId;

    /**
     * Replaces the adapter contents with the response list and stops the spinner, then picks list
     * or empty view from the adapter count, not from the response. A null list keeps the old rows:
     * with three rows shown and a null list, the count stays 3, the list stays visible and the
     * tips_70 toast appears. A non-null empty list clears the adapter, so the count is 0 and the
     * empty view with tips_69 is shown instead.
     */
    private void showList(CourseLiveRespModel response) {
        List<CourseLiveItemRespModel> list = response.getList();
        if (list != null) {
            if (adapter == null) {
                adapter = new CourseLiveAdapter(this);
                adapter.addItems(list);
                lv_list.setAdapter(adapter);
            } else {
                adapter.clearItems();
                adapter.addItems(list);
                adapter.notifyDataSetChanged();
            }
        }
        // Stopped on every response, including ones with no list, so a swipe refresh never leaves
        // the spinner running.
        refreshListView.setRefreshing(false);
        if (adapter == null || adapter.getCount() <= 0) {
            failedLyt.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            emptyTv.setText(getString(R.string.course_aty_tips_69));
        } else {
            failedLyt.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            if (list == null || list.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.course_aty_tips_70), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Dispatches on the row's liveStatus string. "0" only shows a long toast, and "1" and "4" open
     * the live URL in a web view with the row's name and share type. "2" opens LivePlaybackAty
     * when video URLs exist and shows a toast otherwise. Any other status, including null, does
     * nothing.
     */
    private void onLiveItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseLiveItemRespModel item = (CourseLiveItemRespModel) adapter.getItem(position);
        if (TextUtils.equals(item.getLiveStatus(), "0")) {
            ToastUtils.showToast(this, "直播尚未开始，请直播开始前20分钟进入直播间", Toast.LENGTH_LONG);
        } else if (TextUtils.equals(item.getLiveStatus(), "1") || TextUtils.equals(item.getLiveStatus(), "4")) {
            NavigationUtils.openWebview(this, item.getLiveUrl(), item.getLiveName(), item.getShareType());
        } else if (TextUtils.equals(item.getLiveStatus(), "2")) {
            if (item.getVideoUrls() != null && !item.getVideoUrls().isEmpty()) {
                Intent intent = new Intent(this, LivePlaybackAty.class);
                // The playback screen gets the title and the video list under these keys;
                // aty_course_live_17 is also the key of the boolean extra this screen reads in
                // onCreate.
                intent.putExtra(getString(R.string.web_title), item.getLiveName());
                intent.putExtra(getString(R.string.aty_course_live_17), item.getVideoUrls());
                startActivity(intent);
            } else {
                ToastUtils.showToast(this, "直播已结束", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Builds the request from the current itemId and liveServerId and posts it to the live-list
     * endpoint. The DbCacheHandler passed to the parser lets responses be cached locally. The
     * result arrives in onRequestFinished.
     */
    private void requestLiveList() {
        CourseLiveReqModel model = new CourseLiveReqModel();
        model.setItemId(itemId);
        model.setLiveServerId(liveServerId);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.app_live_list), model),
                ResponseParser.create(CourseLiveRespModel.class, new DbCacheHandler()));
    }

    @Override
    public void onRequestFinished(long requestId, RequestModel request, ResponseModel response, boolean isFromCache) {
        super.onRequestFinished(requestId, request, response, isFromCache);
        // Only live-list requests are handled here; isFromCache is not checked, so cached and
        // network responses are treated the same way.
        if (request instanceof CourseLiveReqModel) {
            CourseLiveRespModel resp = (CourseLiveRespModel) response;
            showList(resp);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live;
    }

    @Override
    protected void refreshData(boolean all) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        itemId = getIntent().getStringExtra(getString(R.string.course_item_id));
        // An extra equal to "1" hides the answer button; a missing extra leaves it visible.
        if (TextUtils.equals(getIntent().getStringExtra(getString(R.string.aty_course_live_16)), "1")) {
            answerBtn.setVisibility(View.GONE);
        }
        // Defaults to false, so the bottom bar stays visible unless the caller sets the flag.
        if (getIntent().getBooleanExtra(getString(R.string.aty_course_live_17), false)) {
            bottomLayout.setVisibility(View.GONE);
        }
        liveServerId = getIntent().getStringExtra(getString(R.string.study_sum));
        titleView.setText(getIntent().getStringExtra(getString(R.string.web_title)));
        // Swipe-to-refresh reruns the same request, and showList then turns the spinner off.
        refreshListView.setOnRefreshListener(this::requestLiveList);
        lv_list.setOnItemClickListener(this::onLiveItemClick);
        requestLiveList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    /**
     * Both buttons open a screen for the same itemId under the intent_mediaID key, with the same
     * bottom slide animation.
     */
    @OnClick({R.id.my_answers, R.id.my_comments})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_answers:
                Intent intent = new Intent(CourseLiveAty.this, CourseAnswerAty.class);
                intent.putExtra(getString(R.string.intent_mediaID), itemId);
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_on, R.anim.bottom_out);
                break;
            case R.id.my_comments:
                startActivity(new Intent(this, CourseCommentAty.class).putExtra(getString(R.string.intent_mediaID), itemId));
                overridePendingTransition(R.anim.bottom_on, R.anim.bottom_out);
                break;
            default:
                break;
        }
    }
}
