/*
 * Fragment shell that hands its layout, title bar style, clicks and every lifecycle, cache and
 * network callback to a ChoiceController. initData creates a StudyFragmentController. initViews
 * turns on local caching, binds the views and then starts the controller. Network results reach
 * the controller as success or failure, and database query and update results are passed on as
 * cache changes. The controller reaches back through the public views, refreshCache and
 * addSelectedId, so the fragment and controller share the bound views and the list of request ids.
 */
package com.solsato.educationplatform.models.choice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import app.cachedb.DbCacheHandler;
import com.solsato.educationplatform.R;
import app.base.BaseFragment;
import com.solsato.educationplatform.models.choice.controller.ChoiceController;
import com.solsato.educationplatform.models.choice.controller.StudyFragmentController;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import mode.UserType;

public class ChoiceFragment extends BaseFragment {
    @BindView(R.id.module_tabs_layout)
    public LinearLayout moduleTabsLayout;    //模块切换栏
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.pager)
    public ViewPager mViewPager;
    @BindView(R.id.failed_lyt)
    public RelativeLayout failedLyt;
    @BindView(R.id.no_course_layout)
    public LinearLayout noCourseLayout;

    /**
     * Assigned in initData, and used unchecked by every lifecycle and click method below, so those
     * must not run before initData.
     */
    public ChoiceController controller;
    /**
     * Holds the ids returned by recordRequest, in the order addSelectedId was called.
     */
    public List<Long> selectedIds = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        // Falls back to 0 while the controller is still null, since the layout id comes from the
        // controller.
        return null != controller ? controller.getContentLayoutId() : 0;
    }

    @Override
    protected UserType getTopBarStyle() {
        // Uses UserType.NONE when no controller exists yet.
        return null != controller ? controller.getTitleBarStyle() : UserType.NONE;
    }

    @Override
    protected void initViews(View rootView) {
        super.setUseLocalCache(true);
        // Binding has to happen before controller.onCreate, because the controller works with the
        // views bound to this fragment.
        ButterKnife.bind(this, rootView);
        controller.onCreate();
    }

    @Override
    protected void initData() {
        controller = new StudyFragmentController(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class runs first, and then the controller sees the same result.
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @OnClick({R.id.retryNet, R.id.uncompletedBtn, R.id.studyCoachBtn})
    public void onClick(View view) {
        // A single handler serves the retry, uncompleted and study coach buttons, and the
        // controller tells them apart by the view.
        controller.onClick(view);
    }

    @Override
    public void onDestroy() {
        // The controller is torn down before the base fragment, while the fragment's state is
        // still intact.
        controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        controller.onHiddenChanged();
    }

    @Override
    public void onDbQueryDone(long requestCode, DbCacheHandler modifyOption,
                                         DBAccessResult result) {
        // The option and result are forwarded; requestCode is dropped here.
        super.onDbQueryDone(requestCode, modifyOption, result);
        controller.onLocalModifyCacheSucceed(modifyOption, result);
    }

    @Override
    public void onDbUpdateDone(long requestCode, DbCacheHandler modifyOption,
                                          DBAccessResult result) {
        super.onDbUpdateDone(requestCode, modifyOption, result);
        // Updates take the same controller path as queries, so the controller cannot tell the two
        // apart.
        controller.onLocalModifyCacheSucceed(modifyOption, result);
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    public void onAccessResult(long requestCode, RequestModel requestModel, AccessResult result) {
        super.onAccessResult(requestCode, requestModel, result);
        // Every access result that arrives here is reported to the controller as a failure, with
        // the request code kept.
        controller.onResponseFailed(requestCode, requestModel, result);
    }

    @Override
    public void onRequestFinished(long requestCode, RequestModel requestModel, ResponseModel result, boolean doLocalModify) {
        super.onRequestFinished(requestCode, requestModel, result, doLocalModify);
        // Successful responses go on with the doLocalModify flag, so the controller can decide
        // whether to update the cache.
        controller.onResponseSucceed(requestCode, requestModel, result, doLocalModify);

    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
    }

    /**
     * 主界面刷新本地缓存
     * @param modifyOption
     */
    public void refreshCache(DbCacheHandler modifyOption){
        // Lets the controller trigger a local cache change through the fragment's base class.
        startLocalModifyCache(modifyOption);
    }

    public void addSelectedId(RequestBuilder2 rf, ResponseParser rspf){
        // Records the request with the base class and keeps its returned id.
        selectedIds.add(recordRequest(rf, rspf));
    }

}
