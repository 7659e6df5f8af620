/*
 * Shows a live-class screen with two swipeable tabs, a course plan fragment and a one-to-one
 * tutoring fragment, and sends the tutoring requests for them. checkIsEnter, requestTeacherTime
 * and subscribeTime store or read the shared teacherItem, build a request from its ids and send it
 * with trackRequest. onRequestFinished then handles the response according to the request model's
 * type: it opens the live web page, shows the time-picker popup, or shows a toast and reloads the
 * teacher list. Because teacherItem is read when responses arrive and by subscribeTime, one of the
 * two teacher-taking methods must run before a booking is made.
 */
package com.solsato.educationplatform.models.choice.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.reqmodel.CheckIsEnterReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.SubscribeTimeReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.TeacherTimeReqModel;
import com.solsato.educationplatform.models.choice.network.reqmodel.UpdateCaseDownloadReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CheckIsEnterRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CommitInfoRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseTeacherItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.TeacherTimeListRespModel;
import com.solsato.educationplatform.models.choice.ui.fragment.CourseOneToOneFragment;
import com.solsato.educationplatform.models.choice.ui.fragment.CoursePlanFragment;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;
import com.solsato.educationplatform.models.choice.ui.view.Subscribe1V1PopWindow;

import java.util.ArrayList;
import java.util.List;

import app.images.NavigationUtils;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

import mode.UserType;

/**
 * 直播间
 */
public class NewLiveAty extends BaseActivity {
    @BindView(R.id.contactTv)
    @SuppressLint("NonConstantResourceId")
    public TextView contactTv;// 联系我们
    @BindView(R.id.courseTipTv)
    @SuppressLint("NonConstantResourceId")
    public TextView courseTipTv;// 上课提醒
    @BindView(R.id.pagerSlidingTabStrip)
    @SuppressLint("NonConstantResourceId")
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    @SuppressLint("NonConstantResourceId")
    ViewPager mViewPager;
    @BindView(R.id.answerBtn)
    @SuppressLint("NonConstantResourceId")
    TextView answerBtn;// 提问
    @BindView(R.id.buttomLayout)
    @SuppressLint("NonConstantResourceId")
    LinearLayout bottomLayout;
    /**
     * Titles are looked up by page position, so their order must match the order in which
     * initFragments adds the fragments: plan first, tutoring second.
     */
    private final String[] tabTitles = {"课程安排", "1v1导师辅导"};
    /**
     * The adapter keeps this same list instance, not a copy, so it must be filled before
     * setupViewPager installs the adapter.
     */
    protected final List<Fragment> fragments = new ArrayList<>();
    private CoursePlanFragment planFragment;
    private CourseOneToOneFragment oneToOneFragment;
    /**
     * classId and serviceId come from the launching intent and are passed on to the ask and
     * comment screens. liveUrl is read only by the course-tip click, which does nothing while
     * liveUrl is null or empty.
     */
    public String classId, serviceId, answerHidden, liveUrl;

    /**
     * 配置ViewPager
     */
    private void setupViewPager() {
        // Both views are filled by ButterKnife.bind in onCreate, and if either is missing the
        // pager is simply left without an adapter.
        if (mViewPager != null && mPagerSlidingTabStrip != null) {
            mPagerSlidingTabStrip.setTabTextColors(R.color.COLOR_ECECEC, R.color.COLOR_FFFFFF);
            mPagerSlidingTabStrip.setTextSize(16);
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
            // With only two pages, a limit of 2 keeps both fragments alive while swiping, so
            // neither is destroyed and rebuilt when it goes off screen.
            mViewPager.setOffscreenPageLimit(2);
            mPagerSlidingTabStrip.setViewPager(mViewPager);
        }
    }

    /**
     * Pages come straight from the shared list and titles come from tabTitles at the same index,
     * so a list longer than two would make getPageTitle index past the end of tabTitles.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * The null checks keep a single instance of each fragment, but the adds append on every call.
     * This must therefore run only once, or the pager would get four pages for two titles.
     */
    protected void initFragments() {
        if (planFragment == null) planFragment = new CoursePlanFragment();
        fragments.add(planFragment);
        if (oneToOneFragment == null) oneToOneFragment = new CourseOneToOneFragment();
        fragments.add(oneToOneFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_live;
    }

    @Override
    protected void initData() {

    }

    /**
     * Any refresh request from the base class closes this screen instead of reloading it.
     */
    @Override
    protected void refreshData(boolean isNetmsg) {
        finish();
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    private Subscribe1V1PopWindow popWindow;// 选择时间对话框
    /**
     * Set by checkIsEnter and requestTeacherTime. It is read later by subscribeTime and
     * onRequestFinished to supply ids, the teacher's name and the live URL.
     */
    private CourseTeacherItemRespModel teacherItem;

    /**
     * 检查是否允许进入直播间
     */
    public void checkIsEnter(CourseTeacherItemRespModel teacherItem) {
        // A null item returns silently, leaving the teacherItem from any earlier call in place.
        if (teacherItem == null)
            return;
        this.teacherItem = teacherItem;
        CheckIsEnterReqModel reqModel = new CheckIsEnterReqModel();
        reqModel.setClassId(teacherItem.getClassId());
        reqModel.setLiveCourseId(teacherItem.getLiveCourseId());
        reqModel.setServiceId(teacherItem.getServiceId());
        reqModel.setTeacherId(teacherItem.getTeacherId());
        // The response is parsed as CheckIsEnterRespModel, and onRequestFinished opens the live
        // page only when its isToLive value is "1".
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                getString(R.string.classOrLiveAction), reqModel), ResponseParser.create(CheckIsEnterRespModel.class, null));
    }

    /**
     * 请求老师可辅导时间
     */
    public void requestTeacherTime(CourseTeacherItemRespModel teacherItem) {
        if (teacherItem == null)
            return;
        this.teacherItem = teacherItem;
        TeacherTimeReqModel requestModel = new TeacherTimeReqModel();
        requestModel.setClassId(teacherItem.getClassId());
        requestModel.setLiveCourseId(teacherItem.getLiveCourseId());
        requestModel.setServiceId(teacherItem.getServiceId());
        requestModel.setTeacherId(teacherItem.getTeacherId());

        // The reply, a list of free times, is shown in a Subscribe1V1PopWindow by
        // onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                getString(R.string.teacherTimeAction), requestModel), ResponseParser.create(TeacherTimeListRespModel.class, null));
    }

    /**
     * 预约
     */
    public void subscribeTime(String labelNum) {
        // Reads teacherItem without a null check, so one of the two teacher-taking methods must
        // have run first. labelNum is passed through unchanged.
        SubscribeTimeReqModel reqModel = new SubscribeTimeReqModel();
        reqModel.setClassId(teacherItem.getClassId());
        reqModel.setLiveCourseId(teacherItem.getLiveCourseId());
        reqModel.setServiceId(teacherItem.getServiceId());
        reqModel.setTeacherId(teacherItem.getTeacherId());
        reqModel.setLabelNum(labelNum);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                getString(R.string.liveSubscribeAction), reqModel), ResponseParser.create(CommitInfoRespModel.class, null));
    }

    /**
     * 统计行为：下载附件
     */
    public void updateCaseDownload(String classId, String serviceId) {
        // Uses its own arguments rather than teacherItem. No branch in onRequestFinished handles
        // this response.
        UpdateCaseDownloadReqModel model = new UpdateCaseDownloadReqModel();
        model.setClassId(classId);
        model.setServiceId(serviceId);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl +
                getString(R.string.updateCaseDownloadAction), model), ResponseParser.create(CommitInfoRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long id, RequestModel requestModel, ResponseModel response, boolean fromCache) {
        super.onRequestFinished(id, requestModel, response, fromCache);
        // Responses are told apart by the type of the request model that produced them, not by the
        // request id.
        if (requestModel instanceof TeacherTimeReqModel) {
            TeacherTimeListRespModel listModel = (TeacherTimeListRespModel) response;
            // Any popup that is still open is dismissed before a new one is made, so only one
            // time-picker is on screen at a time.
            if (popWindow != null && popWindow.isShowing())
                popWindow.dismissPopup();
            popWindow = new Subscribe1V1PopWindow(this, listModel.getList(), teacherItem.getTeacherName(), listModel.getWarnMsg());
            popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (requestModel instanceof SubscribeTimeReqModel) {
            CommitInfoRespModel resp = (CommitInfoRespModel) response;
            ToastUtils.showToast(this, resp.getMsg(), Toast.LENGTH_SHORT);
            if (popWindow != null && popWindow.isShowing())
                popWindow.dismissPopup();
            // After a booking, the tutoring tab reloads its teachers so the new booking is shown.
            if (oneToOneFragment != null) oneToOneFragment.requestTeachers();
        } else if (requestModel instanceof CheckIsEnterReqModel) {
            CheckIsEnterRespModel resp = (CheckIsEnterRespModel) response;
            // TextUtils.equals treats null as not equal to "1", so a missing flag keeps the user
            // out of the live page.
            if (TextUtils.equals(resp.isToLive(), "1")) {
                NavigationUtils.openWebview(this, teacherItem.getLiveUrl(), teacherItem.getTeacherName(), teacherItem.getShareType());
            }
        }
    }

    @Override
    public void onAccessResult(long id, RequestModel requestModel, AccessResult result) {
        super.onAccessResult(id, requestModel, result);
        // 预约返回状态码99时重新获取老师可辅导时间
        if (requestModel instanceof SubscribeTimeReqModel && result.getStatusCode() == 99) {
            requestTeacherTime(teacherItem);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound here, before the lines below read answerBtn and bottomLayout.
        ButterKnife.bind(this);
        classId = getIntent().getStringExtra(getString(R.string.parentId));
        serviceId = getIntent().getStringExtra(getString(R.string.serviceId));
        answerHidden = getIntent().getStringExtra(getString(R.string.answerHidden));
        // An answerHidden value of "1" hides the ask button. is_bought, which defaults to false,
        // hides the whole bottom bar when true.
        if (TextUtils.equals(answerHidden, "1")) answerBtn.setVisibility(View.GONE);
        if (getIntent().getBooleanExtra(getString(R.string.is_bought), false)) {
            bottomLayout.setVisibility(View.GONE);
        }
        // initFragments must run before setupViewPager, because the adapter reads the fragments
        // list at once.
        initFragments();
        setupViewPager();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.answerBtn, R.id.commentBtn, R.id.courseTipTv})
    public void onViewClicked(View view) {
        // Only the three ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.answerBtn:// 提问
                Intent answerIntent = new Intent(this, CourseAnswerAty.class);
                // The ask screen receives serviceId under the classId key.
                answerIntent.putExtra(getString(R.string.classId), serviceId);
                startActivity(answerIntent);
                // 页面跳转样式
                overridePendingTransition(R.anim.act_right_in_anim, R.anim.act_right_out_anim);
                break;
            case R.id.commentBtn:// 评论
                Intent commentIntent = new Intent(this, CourseCommentAty.class);
                commentIntent.putExtra(getString(R.string.intent_uniqueId), classId);
                commentIntent.putExtra(getString(R.string.intent_mediaID), serviceId);
                startActivity(commentIntent);
                // 页面跳转样式
                overridePendingTransition(R.anim.act_right_in_anim, R.anim.act_right_out_anim);
                break;
            case R.id.courseTipTv:// 上课提醒
                // Nothing happens while liveUrl is null or empty. Otherwise the page opens with an
                // empty title.
                if (TextUtils.isEmpty(liveUrl)) return;
                NavigationUtils.openWebview(this, liveUrl, "");
                break;
        }
    }
}
