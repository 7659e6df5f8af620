/*
 * Shows the user's credit total, the sign-in state with its grid of sign items, and two task
 * lists, new-person and daily. onResume and pull-to-refresh send the task and sign requests.
 * onRequestFinished tells the replies apart by response type, keeps one task reply and one sign
 * reply, and redraws from them. Tapping the sign button sends a sign-in request; its result is
 * applied to the held sign reply and items before updateSign redraws. A guide on the sign button
 * shows once, and dismissing it leads through onDismiss to a second guide on the first task's
 * button.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.CreditTaskReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditSignBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditSignItemResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditSignResultResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditTaskBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CreditTaskResponseModel;
import com.solsato.educationplatform.models.recommend.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.CreditSignAdapter;
import app.adapter.CreditTaskAdapter;

import app.guide.CreditGuide;
import app.guide.GuideBuilder;

import mode.UserType;

import app.images.NavigationUtils;

import request.RequestBuilder2;
import request.ResponseParser;

import app.course2.ToastUtils;

public class CreditManagerAty extends BaseActivity implements GuideBuilder.GuideDismissListener, CreditTaskAdapter.OnActionClickListener {

  /**
   * The isBuy value from the task reply; "1" makes a type 3 daily task broadcast module 2 instead
   * of 0.
   */
  private String buyFlag;
  @BindView(R.id.scrollView)
  @SuppressLint("NonConstantResourceId")
  SwipeRefreshLayout scrollView;
  @BindView(R.id.first_line_llyt)
  @SuppressLint("NonConstantResourceId")
  LinearLayout firstLineLlyt;
  @BindView(R.id.two_line_llyt)
  @SuppressLint("NonConstantResourceId")
  LinearLayout twoLineLlyt;
  @BindView(R.id.sign_rlyt)
  @SuppressLint("NonConstantResourceId")
  RelativeLayout creditSignRlyt;
  @BindView(R.id.rLyt_failed_empty)
  @SuppressLint("NonConstantResourceId")
  View rLyt_failed_empty;
  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.new_task_list)
  MyListView newTaskListView;
  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.day_task_list)
  MyListView dayTaskListView;
  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.credit_total_tv)
  TextView creditTotalTv;
  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.sign_text)
  TextView signTv;
  @SuppressLint("NonConstantResourceId")
  @BindView(R.id.scroll)
  ScrollView scroll;
  private CreditTaskBaseResponseModel taskResponse;
  private CreditSignBaseResponseModel signResponse;
  /**
   * Sent as the task request's showNewTaskList value. It is set to "1" when leaving for the
   * personal information screen, so the request onResume makes on return carries it. The search
   * button sets it back to "0".
   */
  private String showNewTaskFlag = "0";
  private List<CreditTaskResponseModel> newPersonTasks;
  private List<CreditTaskResponseModel> dailyTasks;
  /**
   * Copy of the sign list: updateSign fills it, the sign-in result edits its items in place, and
   * the grid is always rebuilt from it.
   */
  private final List<CreditSignItemResponseModel> signItems = new ArrayList<>();

  private CreditTaskAdapter dayTaskAdapter;

  private CreditTaskAdapter newTaskAdapter;


  private void updateSign() {
    if (signResponse == null) {
      return;
    }
    creditTotalTv.setText(signResponse.getTotalCredit());
    signTv.setText(signResponse.getShowText());
    // Sign status "1" means already signed today and gets the gray border with the signed label;
    // any other value, null included, offers signing.
    if (TextUtils.equals(signResponse.getSignStatus(), "1")) {
      signTv.setBackgroundResource(R.drawable.shape_border_gray);
      signTv.setText("今日已签到");
    } else {
      signTv.setBackgroundResource(R.drawable.shape_border_red);
      signTv.setText("立即签到");
    }
    List<CreditSignItemResponseModel> signData = signResponse.getSignList();
    // An empty or missing list hides the grid and leaves signItems as it was.
    if (signData != null && !signData.isEmpty()) {
      signItems.clear();
      signItems.addAll(signData);
      creditSignRlyt.setVisibility(View.VISIBLE);
      setSignInData();
    } else {
      creditSignRlyt.setVisibility(View.GONE);
    }

    // Guide step 4 appears only until CreditGuide records it as shown; passing this as the
    // listener lets onDismiss chain on to the task guide.
    if (signTv != null && !CreditGuide.isShown(this, 4)) {//签到新手指引
      new CreditGuide(CreditManagerAty.this, 4).target(signTv, 2).showWithListener(100, this);
    }
  }

  private void setScoreData(CreditTaskBaseResponseModel response) {
    if (response == null) {
      return;
    }
    // Replaces both task lists with the reply's lists; setTaskData hides any list that is null or
    // empty.
    this.buyFlag = response.isBuy();
    dailyTasks = response.getDailyTaskList();
    newPersonTasks = response.getNewPersonTaskList();

    setTaskData();
  }

  private void requestSignData() {
    BaseRequestModel reqModel = new BaseRequestModel();
    trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.creditSignUrl), reqModel), ResponseParser.create(CreditSignBaseResponseModel.class, null));
  }


  /**
   * Reads showNewTaskFlag at the moment the request is built.
   */
  private void requestTaskData() {
    CreditTaskReqModel reqModel = new CreditTaskReqModel();
    reqModel.setShowNewTaskList(showNewTaskFlag);
    trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.creditTaskListUrl), reqModel), ResponseParser.create(CreditTaskBaseResponseModel.class, null));
  }


  /**
   * Pull-to-refresh path; the two requests are sent together, and their replies are handled
   * separately in whatever order they arrive.
   */
  private void requestData() {
    requestTaskData();
    requestSignData();
  }

  //签到
  private void requestSign() {
    // The reply is a CreditSignResultResponseModel, handled in onRequestFinished.
    BaseRequestModel reqModel = new BaseRequestModel();
    trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.creditSignInUrl), reqModel), ResponseParser.create(CreditSignResultResponseModel.class, null));
  }

  private void setSignInData() {
    // The adapter only produces item views here and is never attached to a list; both rows are
    // emptied and refilled on each call.
    CreditSignAdapter signAdapter = new CreditSignAdapter(this, signItems);
    firstLineLlyt.removeAllViews();
    twoLineLlyt.removeAllViews();
    for (int i = 0; i < signItems.size(); i++) {
      View itemView = signAdapter.getView(i, null, null);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.weight = 1;
      layoutParams.leftMargin = NavigationUtils.dpToPx(this, 9);
      layoutParams.rightMargin = NavigationUtils.dpToPx(this, 9);
      // The first four items go on the top row and the rest on the second: seven items give four
      // and three, each with equal weight and 9 dp margins on both sides.
      if (i < 4)
        firstLineLlyt.addView(itemView, layoutParams);
      else
        twoLineLlyt.addView(itemView, layoutParams);
    }
  }

  private void setTaskData() {
    if (newPersonTasks != null && !newPersonTasks.isEmpty()) {
      newTaskListView.setVisibility(View.VISIBLE);
      if (newTaskAdapter == null) {
        // The int argument differs by list, 0 for new-person tasks and 1 for daily tasks; this
        // activity gets the button clicks through onAction.
        newTaskAdapter = new CreditTaskAdapter(this, newPersonTasks, 0, this);
        newTaskListView.setAdapter(newTaskAdapter);
      } else {
        newTaskAdapter.updateTasks(newPersonTasks, 0, this);
        newTaskAdapter.notifyDataSetChanged();
      }
    } else {
      newTaskListView.setVisibility(View.GONE);
    }
    if (dailyTasks != null && !dailyTasks.isEmpty()) {
      dayTaskListView.setVisibility(View.VISIBLE);
      if (dayTaskAdapter == null) {
        dayTaskAdapter = new CreditTaskAdapter(this, dailyTasks, 1, this);
        dayTaskListView.setAdapter(dayTaskAdapter);
      } else {
        dayTaskAdapter.updateTasks(dailyTasks, 1, this);
        dayTaskAdapter.notifyDataSetChanged();
      }
    } else {
      dayTaskListView.setVisibility(View.GONE);
    }

  }

  @Override
  public void onDismiss(int step) {
    // Dismissing step 1 starts nothing.
    if (step == 1) {
      return;
    }
    if (!CreditGuide.isShown(CreditManagerAty.this, 5)) {
      // Targets the task button of the first laid-out row, new-person list first, then daily. A
      // hidden list, or one with no row laid out yet, is skipped; if both are skipped, no guide
      // shows.
      if (newTaskListView.getVisibility() == View.VISIBLE && newTaskListView.getChildAt(0) != null) {
        int[] location = new int[2];
        newTaskListView.getLocationOnScreen(location);
        // Scrolls to the list's on-screen position so that the target is visible, then shows guide
        // 5 after a delay of 100.
        scroll.smoothScrollTo(location[0], location[1]);
        new CreditGuide(CreditManagerAty.this, 5).target(newTaskListView.getChildAt(0).findViewById(R.id.taskBtn), 2).showDelayed(100);
      } else if (dayTaskListView.getVisibility() == View.VISIBLE && dayTaskListView.getChildAt(0) != null) {
        int[] location = new int[2];
        dayTaskListView.getLocationOnScreen(location);
        scroll.smoothScrollTo(location[0], location[1]);
        new CreditGuide(CreditManagerAty.this, 5).target(dayTaskListView.getChildAt(0).findViewById(R.id.taskBtn), 2).showDelayed(100);
      }
    }
  }

  @Override
  public void onRequestFinished(long taskId, RequestModel requestModel, ResponseModel responseModel, boolean cached) {
    super.onRequestFinished(taskId, requestModel, responseModel, cached);
    // Any reply ends the refresh spinner and shows the content before its type is checked.
    scrollView.setRefreshing(false);
    scrollView.setVisibility(View.VISIBLE);
    if (responseModel instanceof CreditTaskBaseResponseModel) {
      rLyt_failed_empty.setVisibility(View.GONE);
      // A cached reply is used only while no reply is held yet; a live reply always replaces the
      // held one.
      if (taskResponse == null || !cached) {
        taskResponse = (CreditTaskBaseResponseModel) responseModel;
        setScoreData(taskResponse);
      }
    } else if (responseModel instanceof CreditSignBaseResponseModel) {
      rLyt_failed_empty.setVisibility(View.GONE);
      if (signResponse == null || !cached) {
        signResponse = (CreditSignBaseResponseModel) responseModel;
        updateSign();
      }
    } else if (responseModel instanceof CreditSignResultResponseModel) {
      CreditSignResultResponseModel signResult = (CreditSignResultResponseModel) responseModel;
      ToastUtils.showToast(CreditManagerAty.this, signResult.getMsg(), Toast.LENGTH_SHORT);
      // Type "0" means the sign-in counted: the first unsigned item is marked signed and its
      // credit is added to the shown total. For example, a total of "120" and an item "5积分", split
      // on 积分 to 5, give "125".
      if (TextUtils.equals(signResult.getType(), "0")) {
        // signResponse is set at this point, because onClick sends requestSign only after a sign
        // reply is held.
        signResponse.setSignStatus("1");
        for (int i = 0; i < signItems.size(); i++) {
          CreditSignItemResponseModel item = signItems.get(i);
          if (Objects.equals(item.getSignStatus(), "0")) {
            item.setSignStatus("1");
            signResponse.setTotalCredit(String.valueOf(Integer.parseInt(creditTotalTv.getText().toString()) + Integer.parseInt(item.getIntegralNum().split("积分")[0])));
            break;
          }
        }
      }
      // Redraws for every result type; when the type is not "0", only the toast is new and the
      // grid stays as it was.
      updateSign();
    }
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onAction(ViewGroup parent, int position) {
    CreditTaskResponseModel itemInfo;
    int type;
    // The id of the clicked list decides which task list position indexes.
    switch (parent.getId()) {
      case R.id.day_task_list:
        itemInfo = dailyTasks.get(position);
        type = Integer.parseInt(itemInfo.getType());
        if (TextUtils.equals(itemInfo.getFinishStatus(), "1")) { //已完成的任务不处理
          return;
        }
        // Types 1 and 5 broadcast module 1, type 3 broadcasts module 2 or 0 depending on buyFlag,
        // and type 6 broadcasts module 0; each then closes this screen, and other types do
        // nothing.
        switch (type) {
          case 1:
            CreditManagerAty.this.sendBroadcast(new Intent("action_change_course").putExtra("module", 1));
            finish();
            break;
          case 3:
            if (TextUtils.equals(buyFlag, "1")) {
              CreditManagerAty.this.sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
            } else {
              CreditManagerAty.this.sendBroadcast(new Intent("action_change_course").putExtra("module", 0));
            }
            finish();
            break;

          case 5:
            CreditManagerAty.this.sendBroadcast(new Intent("action_change_course").putExtra("module", 1));
            finish();
            break;
          case 6:
            CreditManagerAty.this.sendBroadcast(new Intent("action_change_course").putExtra("module", 0));
            finish();
            break;
        }

        break;
      case R.id.new_task_list:
        itemInfo = newPersonTasks.get(position);
        type = Integer.parseInt(itemInfo.getType());
        if (TextUtils.equals(itemInfo.getFinishStatus(), "1")) { //已完成的任务不处理
          return;
        }
        // Among new-person tasks, only type 8 does anything.
        if (type == 8) {
          showNewTaskFlag = "1";
          startActivity(new Intent(this, PersonalInformationAty.class));
        }
        break;
    }


  }

  @Override
  public void onAccessResult(long taskId, RequestModel requestModel, AccessResult accessResult) {
    super.onAccessResult(taskId, requestModel, accessResult);
    scrollView.setRefreshing(false);
    // Only a network failure swaps the content for the error view; other kinds of failure just
    // stop the spinner.
    if (accessResult instanceof NetAccessResult) {
      rLyt_failed_empty.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.GONE);
      NavigationUtils.setEmptyState(rLyt_failed_empty, "network_error");
    }
  }

  /**
   * 点击事件处理
   */
  @SuppressLint("NonConstantResourceId")
  @OnClick({R.id.accounts_rlyt, R.id.sign_text, R.id.search_bt})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.search_bt:
        // Search resets the new-task flag and reloads both parts.
        showNewTaskFlag = "0";
        requestTaskData();
        requestSignData();
        break;
      case R.id.accounts_rlyt:
      case R.id.credit_has_lyt:
        startActivity(new Intent(this, CreditDetailAty.class));
        break;
      case R.id.sign_text:
      case R.id.sign_tv:
        // Ignored until sign data has arrived, and also when today is already signed.
        if (signResponse == null) {
          return;
        }
        String status = signResponse.getSignStatus();
        if (!TextUtils.equals(status, "1")) {
          requestSign();
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    titleView.setText("我的积分");
    // No request is sent here: onResume runs after onCreate, makes the first load, and reloads on
    // every return to this screen.
    showNewTaskFlag = "0";
    scrollView.setOnRefreshListener(this::requestData);
  }

  @Override
  protected void onResume() {
    super.onResume();
    requestTaskData();
    requestSignData();
  }

  @Override
  protected void refreshData(boolean forceUpdate) {
    // A refresh request from the base class closes this screen.
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_credit_manager;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected UserType getTitleMode() {
    return UserType.USER;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


}
