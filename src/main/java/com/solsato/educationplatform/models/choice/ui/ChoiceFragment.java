package com.solsato.educationplatform.models.choice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.network.request.RequestFactory;
import com.solsato.BaseFramework.network.request.ResponseFactory;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DBQueryOption;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.ui.fragment.BaseFragment;
import com.solsato.educationplatform.models.choice.controller.ChoiceController;
import com.solsato.educationplatform.models.choice.controller.StudyFragmentController;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFragment extends BaseFragment {
    @Bind(R.id.module_tabs_layout)
    public LinearLayout moduleTabsLayout;    //模块切换栏
    @Bind(R.id.tabs)
    public PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.pager)
    public ViewPager mViewPager;
    @Bind(R.id.failed_lyt)
    public RelativeLayout failedLyt;
    @Bind(R.id.no_course_layout)
    public LinearLayout noCourseLayout;

    public ChoiceController controller;
    public List<Long> selectedIds = new ArrayList<>();


    @Override
    protected int getContentLayoutId() {
        // Returns 0 while the controller is still null, so this is safe to call before
        // createController runs.
        return null != controller ? controller.getContentLayoutId() : 0;
    }

    @Override
    protected ControllerTitleType getTitleBarStyle() {
        // Falls back to NONE while the controller is null, for the same reason as the layout id.
        return null != controller ? controller.getTitleBarStyle() : ControllerTitleType.NONE;
    }

    @Override
    protected void initViews(View rootView) {
        // Set before binding and before controller.onCreate, so the controller starts with local
        // caching already on.
        super.setUseLocalCache(true);
        ButterKnife.bind(this, rootView);
        // Runs after ButterKnife.bind, so the controller sees the bound views, not nulls.
        controller.onCreate();
    }

    @Override
    protected void createController() {
        controller = new StudyFragmentController(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @OnClick({2131166656, 2131166347, 2131165540})
    public void onClick(View view) {
        controller.onClick(view);
    }

    @Override
    public void onDestroy() {
        // The controller is torn down before super, while the fragment is still intact.
        controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        controller.onHiddenChanged();
    }

    @Override
    public void onLocalModifyCacheFailed(long requestCode, DBQueryOption modifyOption,
                                         DBAccessResult result) {
        // Only the option is forwarded; requestCode and result are dropped here.
        controller.onLocalModifyCacheFailed(modifyOption);
    }

    @Override
    public void onLocalModifyCacheSucceed(long requestCode, DBQueryOption modifyOption,
                                          DBAccessResult result) {
        super.onLocalModifyCacheSucceed(requestCode, modifyOption, result);
        controller.onLocalModifyCacheSucceed(modifyOption, result);
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    public void onResponseFailed(long requestCode, RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestCode, requestModel, result);
        controller.onResponseFailed(requestCode, requestModel, result);
    }

    @Override
    public void onResponseSucceed(long requestCode, RequestModel requestModel, ResponseModel result, boolean doLocalModify) {
        super.onResponseSucceed(requestCode, requestModel, result, doLocalModify);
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
    public void refreshCache(DBQueryOption modifyOption){
        startLocalModifyCache(modifyOption);
    }

    /**
     * Stores the id that sendRequest returns. This class only adds to the list and never removes
     * from it.
     */
    public void addSelectedId(RequestFactory rf, ResponseFactory rspf){
        selectedIds.add(sendRequest(rf, rspf));
    }

}
