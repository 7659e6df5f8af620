/*
 * Thin shell that hands almost all behaviour to a controller. initData creates a
 * StudyRzpxController, which then supplies the layout id and top bar style. The controller
 * receives the bound views once initViews runs, and it also gets the clicks, network, database,
 * activity-result and lifecycle callbacks. The fragment itself keeps the bound views and the ids
 * returned by recordRequest in taskIds. getLayoutId and getTopBarStyle fall back to 0 and NONE if
 * called before initData.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import app.cachedb.DbCacheHandler;
import app.naming.PageLifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.controller.StudyRzpxController;
import com.solsato.educationplatform.models.choice.ui.view.PagerSlidingTabStrip;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * StudyCenterRzpxFragment
 * 认证培训类服务
 */
public class StudyCenterRzpxFragment extends BaseFragment {
  /**
   * Created in initData; the delegating methods below dereference it, so they rely on initData
   * having run first.
   */
  public PageLifecycle controller;
  /*要展示的内容在这里添加*/
  @BindView(R.id.moduleTabsLayout)
  @SuppressLint("NonConstantResourceId")
  public LinearLayout moduleTabsLayout;

  @BindView(R.id.study_home_tabs)
  @SuppressLint("NonConstantResourceId")
  public PagerSlidingTabStrip study_home_tabs;

  @BindView(R.id.mViewPager)
  @SuppressLint("NonConstantResourceId")
  public ViewPager mViewPager;

  @BindView(R.id.failedLyt)
  @SuppressLint("NonConstantResourceId")
  public RelativeLayout failedLyt;

  @BindView(R.id.noCourseLayout)
  @SuppressLint("NonConstantResourceId")
  public LinearLayout noCourseLayout;

  @BindView(R.id.dataStatusView)
  @SuppressLint("NonConstantResourceId")
  public View dataStatusView;
  /*要展示的内容在这里添加*/

  public final List<Long> taskIds = new ArrayList<>();

  @Override
  protected void initData() {
    controller = new StudyRzpxController(this);
  }

  @Override
  protected int getLayoutId() {
    // Returns 0 while no controller exists yet.
    if (controller != null) {
      return controller.getLayoutId();
    }
    return 0;
  }

  @Override
  protected UserType getTopBarStyle() {
    if (controller != null) {
      return controller.getController();
    }
    return UserType.NONE;
  }

  @Override
  protected void initViews(View v) {
    // Views are bound before controller.onCreate so the controller can reach the bound fields.
    setToastEnabled(true);
    ButterKnife.bind(this, v);
    controller.onCreate();
  }

  public void startCourse(DbCacheHandler courseRecord) {
    // Passes the record to sendLocalModifyCache from the base fragment.
    sendLocalModifyCache(courseRecord);
  }

  @OnClick({R.id.tryLearnBtn, R.id.addNewCourseBtn, R.id.customizeBtn})
  @Optional
  public void onClick(View v) {
    // All three buttons are optional, so the layout may lack any of them; whichever exist forward
    // here.
    controller.onClick(v);
  }

  public void addTaskId(RequestBuilder2 request, ResponseParser response) {
    // recordRequest returns the task id, which is then kept in taskIds.
    long taskId = recordRequest(request, response);
    taskIds.add(taskId);
  }

  @Override
  public void onRequestFinished(long taskId, RequestModel req, ResponseModel resp, boolean isCache) {
    // The base handler runs first, then the controller gets the same arguments.
    super.onRequestFinished(taskId, req, resp, isCache);
    controller.onRequestFinished(taskId, req, resp, isCache);
  }

  @Override
  public void onAccessResult(long taskId, RequestModel req, AccessResult result) {
    super.onAccessResult(taskId, req, result);
    // The controller receives the request and result but not the task id.
    controller.onAccessResult(req, result);
  }

  @Override
  public void onDbQueryDone(long taskId, DbCacheHandler cacheHandler, DBAccessResult accessResult) {
    // The cache handler goes straight to controller.setRecord.
    controller.setRecord(cacheHandler);
  }

  @Override
  public void onDbUpdateDone(long taskId, DbCacheHandler cacheHandler, DBAccessResult accessResult) {
    super.onDbUpdateDone(taskId, cacheHandler, accessResult);
    controller.onDbResult(cacheHandler, accessResult);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    controller.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    // The controller is shut down before the base destroy runs, whereas onPause and onResume below
    // call the base first.
    controller.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    controller.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    controller.onResume();
  }
}
