/*
 * Shows a paged, pull-to-refresh list of the user's courses and, when a row is tapped, drives the
 * steps to start learning it. loadCourseList sends a request built from the shared pageNum,
 * itemId, orderType and learnStatus fields, and onRequestFinished hands the page to
 * renderCourseList, which fills or extends the adapter. A tap stores the row in currentItem, then
 * goes through checks, identity prompts and info completion before startLearning asks
 * CourseRefundManager to begin. That manager answers through the RefundCallback methods, which
 * fill refundInfo and show dialogs. Broadcasts received here reload the list, scroll it, continue
 * after identity checks, or open the course once info completion is done.
 */
package com.solsato.educationplatform.models.choice.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.controller.StudyRzpxController;
import com.solsato.educationplatform.models.choice.network.reqmodel.CourseProductListReqModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.AccountIdentificationAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.MailingBaseAddressAty;

import app.naming.PayCodes;
import app.pay.InfoCompletionManager;
import app.codec.SettingsStore;
import app.course2.CourseRefundManager;
import app.course2.ToastUtils;
import app.course.CourseProductAdapter;
import app.dialog.BasePopupWindow;
import app.images.NavigationUtils;

import java.util.List;
import java.util.Objects;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * The fragment is both the callback for CourseRefundManager and the click listener for the dialogs
 * built with an action id, so onAction receives their button presses.
 */
public class StudyHomeListFragment extends BaseFragment implements CourseRefundManager.RefundCallback, BasePopupWindow.ClickListener {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.pull_refresh_list)
    SwipeRefreshLayout refreshListView;
    private CourseProductAdapter adapter;
    /**
     * One-based page number sent with the next request. Pull-to-refresh and the refresh broadcast
     * reset it to 1, and the scroll listener advances it.
     */
    private int pageNum = 1;
    private String itemId;
    private String orderType, learnStatus;
    private boolean noMoreData = false;// 是否取完所有数据
    /**
     * Set only by the scroll listener and cleared when a list request finishes or fails, so one
     * bottom-of-list scroll triggers a single page load.
     */
    private boolean pageLoading = false;
    /**
     * hidden mirrors onHiddenChanged. The two failure flags are combined in onAccessResult to
     * decide when the offline empty state appears.
     */
    private boolean hidden, netFailed, dbFailed;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_list)
    ListView lv_list;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * These dialogs are created in bindListeners, except beginDialog, which is built the first
     * time onBeginMsg runs.
     */
    private BasePopupWindow renewalDialog, declineDialog, beginDialog, mailDialog;
    /**
     * Latest refund or learning info from any RefundCallback method. openCourseDetail, the mail
     * prompt and the mail address screen all read it.
     */
    private CourseRefundRespModel refundInfo;
    /**
     * Row the user last tapped. Every later step of the learning flow, including broadcasts and
     * dialog callbacks, acts on this item, so nothing proceeds while it is null.
     */
    private CourseProductItemRespModel currentItem;
    /**
     * Order id saved by onFirstExpired so the renewal dialog's button can start study for that
     * order.
     */
    private String orderId;

    /**
     * 刷新列表数据的广播
     */
    protected BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast carrying both the sort and the status extras changes the filters
            // and restarts from page 1. Any other broadcast reloads with the current filters and
            // the current pageNum.
            if (intent.hasExtra(getString(R.string.study_choice_title))
                    && intent.hasExtra(getString(R.string.tag_flag))) {
                orderType = intent.getStringExtra(getString(R.string.study_choice_title));
                learnStatus = intent.getStringExtra(getString(R.string.tag_flag));
                pageNum = 1;
            }
            loadCourseList();
        }
    };
    /**
     * 列表回到顶部的广播
     */
    protected BroadcastReceiver scrollUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra(getString(R.string.tag_flag), -1);
            // Only flag value 2 scrolls to the top. A missing flag reads as -1 and is ignored.
            if (flag == 2) {
                lv_list.setSelection(0);
            }
        }
    };
    /**
     * 补全信息完成的广播，需要邮寄教材时弹出邮寄地址提示，否则打开课程
     */
    private BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int index = intent.getIntExtra("complete_info_index", 0);
            // Handles only broadcasts whose index equals this fragment's itemId as a number, which
            // is the same value it passes to submitCompletion. A broadcast without the extra reads
            // as 0.
            if (index == Integer.parseInt(itemId)) {
                if (currentItem == null) {
                    return;
                }
                // A needMail value of "1" means the course has printed material. The mail dialog
                // is shown first, and the course opens later from onAction or onActivityResult;
                // any other value opens the course at once.
                if (refundInfo != null && TextUtils.equals(refundInfo.getNeedMail(), "1")) {
                    mailDialog.setTitle("教材邮寄");
                    mailDialog.setContent("您的课程 \"" + currentItem.getTitle() + "\" 包含有书面教材，请您选择收货地址，我们会在3个工作日后给您邮寄。");
                    mailDialog.setButtons("稍后再说", "选择邮寄地址");
                    mailDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    // The shared flag stays true while the mail dialog is up. The dialog's dismiss
                    // listener clears it through resetMigrationFlag.
                    StudyRzpxController.sLoaded = true;
                } else {
                    openCourseDetail();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_course_class;
    }

    @Override
    protected UserType getTopBarStyle() {
        return UserType.NONE;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        bindListeners();
    }

    private void bindListeners() {

        // The retry button in the empty layout reloads using whatever pageNum is current.
        emptyLayout.findViewById(R.id.btn_reload).setOnClickListener(this::onEmptyRetry);
        // 下拉刷新
        refreshListView.setOnRefreshListener(this::onRefreshList);
        // list item点击
        lv_list.setOnItemClickListener(this::onItemClicked);
        // 滑动监听
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 可见列表的最后的一条
                int lastInScreen = view.getLastVisiblePosition() + 1;
                // 向上滑动的时候
                // 判断所有条目是否加载完毕
                if (lastInScreen == totalItemCount && totalItemCount > 0 && !noMoreData) {
                    if (adapter != null && adapter.getCount() != 0) {
                        // A row count that is a multiple of 20 means the last page came back full,
                        // so another may exist. For example, 40 rows gives pageNum 40 / 20 + 1 =
                        // 3. A count such as 35 means the last page was partial, and no load
                        // happens.
                        if (adapter.getCount() % 20 == 0 && !pageLoading) {
                            pageLoading = true;
                            pageNum = adapter.getCount() / 20 + 1;
                            loadCourseList();
                        }
                    }
                }
            }
        });
        renewalDialog = new BasePopupWindow(getActivity());
        // The decline and mail dialogs report their buttons to onAction under ids 1 and 2, the
        // values passed here. The renewal dialog gets its own listener in onFirstExpired.
        declineDialog = new BasePopupWindow(getActivity(), 1);
        declineDialog.setTouchInterceptEnabled(true);
        declineDialog.setAutoCloseOnDismiss(true);
        declineDialog.setClickListener(this);
        mailDialog = new BasePopupWindow(getActivity(), 2);
        mailDialog.setTouchInterceptEnabled(true);
        mailDialog.setAutoCloseOnDismiss(true);
        mailDialog.setClickListener(this);
        mailDialog.setDismissListener(StudyHomeListFragment::resetMigrationFlag);
    }

    @Override
    protected void initData() {
    }

    private static void resetMigrationFlag() {
        StudyRzpxController.sLoaded = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved sort order, defaulting to "0", before the first load in onCreateView
        // uses it.
        orderType = SettingsStore.getStringOrDefault(getActivity(), "study_sort_index", "0");
        // Only the completion broadcast is registered as not exported. The same refreshReceiver
        // object is registered for two actions.
        getActivity().registerReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"), Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(scrollUpReceiver, new IntentFilter("scroll_up_action"));
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.hmy.service.ACTION_DELETE"));
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("action_list_refresh"));
        getActivity().registerReceiver(realSuccessReceiver, new IntentFilter("real_suceess_action"));
    }

    /**
     * 实名认证成功的广播
     */
    private BroadcastReceiver realSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A hidden fragment ignores the identity-success broadcast, so only the visible list
            // starts learning its tapped item.
            if (hidden) {
                return;
            }
            startLearning();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemId = bundle.getString(getString(R.string.study_flag_title));
        }
        // The view was just inflated again, so dropping the adapter makes renderCourseList build a
        // new one and attach it to the new ListView.
        adapter = null;
        loadCourseList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (completeInfoReceiver != null) {
            getActivity().unregisterReceiver(completeInfoReceiver);
            completeInfoReceiver = null;
        }
        if (scrollUpReceiver != null) {
            getActivity().unregisterReceiver(scrollUpReceiver);
            scrollUpReceiver = null;
        }
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        if (realSuccessReceiver != null) {
            getActivity().unregisterReceiver(realSuccessReceiver);
            realSuccessReceiver = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    private void onEmptyRetry(View view) {
        loadCourseList();
    }

    /**
     * 下拉刷新
     */
    private void onRefreshList() {
        pageNum = 1;
        loadCourseList();
    }

    /**
     * 列表选中事件
     */
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        try {
            currentItem = (CourseProductItemRespModel) adapter.getItem(position);
            // Items that match this check only show a "coming soon" toast. Otherwise one of three
            // paths runs: info completion, the identity prompt when no ID card is on record ("0"),
            // or a direct start.
            if (PayCodes.validate(currentItem.getParents(), currentItem.getStructure(), currentItem.getRelateProductType())) {
                ToastUtils.showToast(getActivity(), "即将上线，敬请期待", Toast.LENGTH_SHORT);
                return;
            }
            // 补全资料
            if (PayCodes.hasFlagOne(currentItem.getParents())) {
                InfoCompletionManager.getInstance(getActivity()).submitCompletion(currentItem.getParents(), currentItem.getItemId(),
                        currentItem.getRegion(), Integer.parseInt(itemId), "1", getActivity().getWindow().getDecorView());
            } else if (PayCodes.isType4Group(currentItem.getParents())) {
                if (TextUtils.equals(SettingsStore.getIdcardExist(getActivity()), "0")) {
                    showTipDialog();
                } else {
                    startLearning();
                }
            } else {
                startLearning();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTipDialog() {
        BasePopupWindow realAuctionDialog = new BasePopupWindow(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_identify_dialog, null, false);
        TextView tvLeft = layout.findViewById(R.id.tv_left);
        TextView tvRight = layout.findViewById(R.id.tv_right);
        // The credit name from settings fills both format strings in the dialog's custom layout.
        String name = SettingsStore.getCreditName(getActivity());
        tvLeft.setText(String.format(getActivity().getString(R.string.identify_title), name));
        tvRight.setText(String.format(getActivity().getString(R.string.tip_identify_msg), SettingsStore.getCreditName(getActivity())));
        realAuctionDialog.setAutoCloseOnDismiss(true);
        realAuctionDialog.setAutoCloseOnDismiss(true);
        realAuctionDialog.setCustomView(layout);
        realAuctionDialog.setTitle("温馨提示");
        realAuctionDialog.setButtons(getString(R.string.agreed_identify), getString(R.string.no_identify));
        realAuctionDialog.setClickListener(this::onIdentifyResult);
        realAuctionDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The positive answer goes straight to startLearning. The other answer opens the account
     * identification screen, and after a successful check realSuccessReceiver resumes learning.
     */
    private void onIdentifyResult(int actionCode, boolean isYes) {
        if (isYes) {
            startLearning();
        } else {
            Intent intent = new Intent(getActivity(), AccountIdentificationAty.class);
            startActivity(intent);
        }
    }

    /**
     * Reached from the migration notice. The positive answer runs info completion for the current
     * item; the other opens the migration web page titled with the course name.
     */
    private void onMigrateResult(int actionCode, boolean isYes) {
        if (isYes) {
            InfoCompletionManager.getInstance(getActivity()).submitCompletion(currentItem.getParents(), currentItem.getItemId(),
                    currentItem.getRegion(), Integer.parseInt(itemId), "1", getActivity().getWindow().getDecorView());
        } else {
            NavigationUtils.openWebview(getActivity(), "https://mip.starriver.example/migrateLearn/migrationData.action", currentItem.getTitle());
        }
    }

    /**
     * 请求开始学习，结果由回调处理
     */
    private void startLearning() {
        if (currentItem == null) {
            return;
        }
        // The record packs the item's details, with "1" and two empty strings, for the refund
        // request. The manager answers through one of the RefundCallback methods below.
        SerializableRecord record = CourseRefundManager.getInstance(getActivity())
                .createSectionInfo(currentItem.getHasRegisterGrade(), currentItem.getTitle(), currentItem.getBigImgUrl(),
                        "1", currentItem.getHasFaceTeach(), "", "");
        CourseRefundManager.getInstance(getActivity()).requestRefund(currentItem.getParents(), currentItem.getItemId(),
                currentItem.getRegion(), record);
        // The callback is set after the request call on the same manager instance.
        CourseRefundManager.getInstance(getActivity()).setCallback(this);
    }

    /**
     * True when the part of parents before the first "_" is 1, 2, 12 or 13 and the item id is not
     * "10188". For example, "12_345" is true and "3_1" is false. A null value or one without "_"
     * is false.
     */
    private boolean hasRestrictedParents() {
        String parentIds = currentItem.getParents();
        if (parentIds == null) {
            return false;
        }
        if (parentIds.contains("_")) {
            String parentsPrefix = parentIds.split("_")[0];
            return (parentsPrefix.equals("1") || parentsPrefix.equals("2") || parentsPrefix.equals("12") || parentsPrefix.equals("13")) && !Objects.equals(currentItem.getItemId(), "10188");
        } else {
            return false;
        }
    }

    private boolean hasValidTimeout(CourseRefundRespModel refundInfo) {
        // Any value other than "0", including null, counts as having a timeout.
        return !TextUtils.equals(refundInfo.getValidTimeout(), "0");
    }

    private void showMigrationNotice() {
        BasePopupWindow dialog = new BasePopupWindow(getActivity());
        dialog.setTitle("提示");
        // Left-aligns the long notice text in the shared dialog's content view.
        dialog.getContentText().setGravity(Gravity.START);
        dialog.setContent("从2021年10月28日开始，星河网的CFP系列认证培训的相关服务（课程培训学习、发票申请等功能）将全部迁移至远航学苑，您在星河网享有的CFP系列认证培训服务将由远航学苑继续为您提供。为确保您在远航学苑的学习正常进行，在此，请您授权远航学苑接收您的星河网CFP系列课程培训相关个人信息（包括不限于订单信息、证件信息、手机号、邮箱、工作单位、邮寄地址信息），并由远航学苑为您提供后续课程培训所需的相关服务。为感谢您对CFP系列培训课程迁移的理解和支持，您完成授权后，远航学苑将为您的CFP系列课程免费续期30天。");
        dialog.setButtons("继续星河网学习", "授权并迁移");
        dialog.setClickListener(this::onMigrateResult);
        dialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 查看课程详情
     */
    private void openCourseDetail() {
        if (currentItem == null) {
            return;
        }
        // 如果是直播 直接打开直播播放页面
        if (TextUtils.equals(currentItem.getMediaType(), "5")) {
            Intent intent = new Intent(getActivity(), NewLiveAty.class);
            intent.putExtra(getString(R.string.login_fail_id), currentItem.getParents());
            intent.putExtra(getString(R.string.study_group_title), currentItem.getItemId());
            intent.putExtra(getString(R.string.study_xxz_title), currentItem.getTitle());
            intent.putExtra(getString(R.string.tag_flag), currentItem.isShowAsk());
            startActivity(intent);
        } else if (TextUtils.equals(currentItem.getMediaType(), "99")) {
            NavigationUtils.openWebview(getActivity(), currentItem.getDetailUrl(), currentItem.getTitle());
        } else {
            Intent intent = new Intent(getActivity(), ChoiceFragmentAty.class);
            intent.putExtra(getString(R.string.login_fail_id), currentItem.getParents());
            intent.putExtra(getString(R.string.study_flag_title), currentItem.getItemId());
            intent.putExtra(getString(R.string.study_flag_title2), currentItem.getItemType());
            intent.putExtra(getString(R.string.login_password), currentItem.getStructure());
            intent.putExtra(getString(R.string.study_homework_title), currentItem.getHomeworkUrl());
            intent.putExtra(getString(R.string.study_xxz_title), currentItem.getTitle());
            intent.putExtra(getString(R.string.study_tag_title), currentItem.getSerialTag());
            intent.putExtra(getString(R.string.study_tag_title2), currentItem.getSeriesCourseType());
            intent.putExtra(getString(R.string.study_img2_tag), currentItem.getBigImgUrl());
            intent.putExtra(getString(R.string.study_classes_title), currentItem.getMediaType());
            intent.putExtra(getString(R.string.study_area), currentItem.getRegion());
            intent.putExtra(getString(R.string.study_type_title), currentItem.getDeleteKey());
            intent.putExtra(getString(R.string.study_share_title), currentItem.getShareUrl());
            intent.putExtra(getString(R.string.study_category1_title), currentItem.getHasRegisterGrade());
            intent.putExtra(getString(R.string.study_class2_title), currentItem.getTeachingType());
            // Passes the latest refundInfo, so the detail screen sees whatever the refund
            // callbacks last stored.
            intent.putExtra(getString(R.string.study_class3_title), refundInfo);
            intent.putExtra(getString(R.string.study_category2_title), currentItem.isRequired());
            intent.putExtra(getString(R.string.study_score_title), currentItem.getCredit());
            intent.putExtra(getString(R.string.study_category3_title), currentItem.getRequiredYear());
            intent.putExtra(getString(R.string.study_category_title), currentItem.getRequiredMsg());
            intent.putExtra(getString(R.string.study_price_title), currentItem.getPdfUrl());
            intent.putExtra(getString(R.string.study_price_title2), currentItem.getPdfMD5Digest());
            intent.putExtra(getString(R.string.study_price_title3), currentItem.getPdfLength());
            startActivity(intent);
        }
    }

    private void renderCourseList(CourseProductListReqModel reqModel, List<CourseProductItemRespModel> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            // The first non-empty page creates the adapter and attaches it. Later pages append,
            // and page 1 clears the old rows first, which is how a refresh replaces the list.
            if (adapter == null) {
                adapter = new CourseProductAdapter(getActivity());
                adapter.appendPage(reqModel, itemList);
                lv_list.setAdapter(adapter);
            } else {
                int pageNum = Integer.parseInt(reqModel.getPageNum());
                if (pageNum == 1) {
                    adapter.clearItems();
                }
                adapter.appendPage(reqModel, itemList);
                adapter.notifyDataSetChanged();
            }
        }
        // Stops the refresh spinner whether or not the page had rows.
        this.refreshListView.setRefreshing(false);
        if (adapter != null && adapter.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            // A full multiple of 20 rows lets the scroll listener try another page, unless the
            // check below finds this page empty.
            if (adapter.getCount() % 20 == 0) {
                noMoreData = false;
            }
            // Rows are already shown but this page came back empty, so the user is told there is
            // nothing more and paging stops.
            if (itemList == null || itemList.isEmpty()) {
                noMoreData = true;
                ToastUtils.showToast(getActivity(), getString(R.string.public_label_toast_nodata_more), Toast.LENGTH_SHORT);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            noMoreData = true;
        }
    }

    /**
     * 获取课程列表
     */
    private void loadCourseList() {
        // The network flag starts clear for every load. The offline empty state in onAccessResult
        // appears once this same load has failed on the network; the request passes no cache task,
        // so no database result comes and the database flag is set here.
        netFailed = false;
        // pageLoading is not set here, so only the scroll listener sets the guard.
        dbFailed = true;
        setToastEnabled(true);
        CourseProductListReqModel reqModel = new CourseProductListReqModel();
        reqModel.setPageNum(String.valueOf(pageNum));
        reqModel.setItemId(itemId);
        reqModel.setOrderType(orderType);
        reqModel.setLearnStatus(learnStatus);
        // The request is tracked by the base class. Success arrives in onRequestFinished, and
        // failure arrives in onAccessResult.
        recordRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.study_courseProduct_action), reqModel),
                ResponseParser.create(CourseProductRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long actionId, RequestModel reqModel, ResponseModel respModel, boolean cached) {
        super.onRequestFinished(actionId, reqModel, respModel, cached);
        // Only list responses are handled here. Clearing pageLoading lets the scroll listener
        // fetch again.
        if (reqModel instanceof CourseProductListReqModel) {
            pageLoading = false;
            CourseProductRespModel productResp = (CourseProductRespModel) respModel;
            renderCourseList((CourseProductListReqModel) reqModel, productResp.getList());
        }
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel refundInfo) {
        this.refundInfo = refundInfo;
        if (declineDialog != null) {
            declineDialog.setTitle("继续申报可能会造成" + SettingsStore.getCreditName(getActivity()) + "浪费\n请确认是否申报？", 16f);
            declineDialog.setContent(this.refundInfo.getDeclareValidateMsg());
            declineDialog.setButtons("取消申报", "继续申报");
            declineDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onFirstExpired(CourseRefundRespModel refundInfo) {
        this.refundInfo = refundInfo;
        orderId = refundInfo.getOrderId();
        // Restricted items skip the renewal dialog. If a timeout is set, they go to the migration
        // page; otherwise the migration notice asks for consent.
        if (hasRestrictedParents()) {
            if (hasValidTimeout(this.refundInfo)) {
                NavigationUtils.openWebview(getActivity(), "https://mip.starriver.example/migrateLearn/migrationData.action", currentItem.getTitle());
            } else {
                showMigrationNotice();
            }
            return;
        }
        if (renewalDialog != null) {
            renewalDialog.setTitle("温馨提示");
            renewalDialog.setContent(refundInfo.getRenewalText());
            // An empty left label leaves the renewal dialog one action. onRenewConfirmed ignores
            // which button was pressed.
            renewalDialog.setButtons("", "开始学习");
            renewalDialog.setClickListener(this::onRenewConfirmed);
            renewalDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private void onRenewConfirmed(int i, boolean b) {
        CourseRefundManager.getInstance(getActivity()).requestStartStudy(orderId);
    }

    @Override
    public void onRefundReady(CourseRefundRespModel refundInfo) {
        this.refundInfo = refundInfo;
        // Same restricted-item branching as onFirstExpired. Other items go straight to info
        // completion, whose broadcast leads to the mail prompt or the course.
        if (hasRestrictedParents()) {
            if (hasValidTimeout(this.refundInfo)) {
                NavigationUtils.openWebview(getActivity(), "https://mip.starriver.example/migrateLearn/migrationData.action", currentItem.getTitle());
            } else {
                showMigrationNotice();
            }
            return;
        }
        InfoCompletionManager.getInstance(getActivity()).submitCompletion(currentItem.getParents(), currentItem.getItemId(),
                currentItem.getRegion(), Integer.parseInt(itemId), "1", getActivity().getWindow().getDecorView());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAccessResult(long actionId, RequestModel reqModel, AccessResult result) {
        super.onAccessResult(actionId, reqModel, result);
        // Any failed request stops the spinner. Only a list request clears the paging guard.
        this.refreshListView.setRefreshing(false);
        if (reqModel instanceof CourseProductListReqModel)
            pageLoading = false;
        if (result instanceof NetAccessResult)
            netFailed = true;
        if (result instanceof DBAccessResult)
            dbFailed = true;
        // The empty layout is shown once both flags are set; the course list has no cache task, so
        // loadCourseList sets the database flag and a network failure shows it.
        if (netFailed && dbFailed) {
            emptyLayout.setVisibility(View.VISIBLE);
            TextView btnTip = (TextView) emptyLayout.findViewById(R.id.btn_tip);
            btnTip.setVisibility(View.GONE);
            TextView tvTip = (TextView) emptyLayout.findViewById(R.id.tv_tip);
            tvTip.setText(getString(R.string.public_label_toast_nodata) + "，" + getString(R.string.public_label_toast_nonet));
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            Button btnReload = (Button) emptyLayout.findViewById(R.id.btn_reload);
            RelativeLayout.LayoutParams paramsReload = (RelativeLayout.LayoutParams) btnReload.getLayoutParams();
            paramsReload.topMargin = 0;
            btnReload.setLayoutParams(paramsReload);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses resultCode, not requestCode. Codes 12, 13 and 15 close a still-open mail
        // dialog and open the tapped course.
        switch (resultCode) {
            case 12:
            case 15:
            case 13:
                if (mailDialog != null && mailDialog.isShowing()) {
                    mailDialog.dismissPopup();
                }
                openCourseDetail();
                break;
        }
    }

    @Override
    public void onBeginMsg(CourseRefundRespModel refundInfo) {
        this.refundInfo = refundInfo;
        // The dialog is built and filled on the first call. Later calls show the same instance
        // again.
        if (beginDialog == null) {
            beginDialog = new BasePopupWindow(getActivity(), 1);
            beginDialog.setContent(this.refundInfo.getBeginMsg());
            beginDialog.setButtons("暂不学习", "开始学习");
            beginDialog.setClickListener(this);
        }
        beginDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onAction(int id, boolean positiveButton) {
        switch (id) {
            case 1:
                // Id 1 is shared by the decline and begin dialogs. For both, the non-positive
                // button continues to info completion, and the positive one does nothing here.
                if (!positiveButton) {
                    InfoCompletionManager.getInstance(getActivity()).submitCompletion(currentItem.getParents(), currentItem.getItemId(),
                            currentItem.getRegion(), Integer.parseInt(itemId), "1", getActivity().getWindow().getDecorView());
                }
                break;
            case 2:
                if (positiveButton) {
                    // The keep-open setting depends on the choice: opening the course lets the
                    // mail dialog close, while leaving for the address screen keeps it open until
                    // onActivityResult dismisses it.
                    mailDialog.setKeepOpenOnAction(false);
                    openCourseDetail();
                } else {
                    mailDialog.setKeepOpenOnAction(true);
                    Intent mailAddrIntent = new Intent(getActivity(), MailingBaseAddressAty.class);
                    mailAddrIntent.putExtra(getString(R.string.area_use), refundInfo.getHasMailAddress());
                    mailAddrIntent.putExtra(getString(R.string.study_flag_title), currentItem.getItemId());
                    // Started through the activity with request code 12. The fragment's
                    // onActivityResult reacts to result codes 12, 13 and 15.
                    getActivity().startActivityForResult(mailAddrIntent, 12);
                }
                break;
            default:
                break;
        }
    }

}
