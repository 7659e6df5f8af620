/*
 * Drives the screen shown after a payment: the title back button asks the server for the paid
 * course, and the reply decides what follows. From the first course in the reply it may show an
 * identity reminder, run the CourseRefundManager start-of-study flow, submit info completion,
 * offer textbook mailing, and finally open the screen that fits the course's media type. Two
 * receivers, registered in onCreate and unregistered in onDestroy, react to info-completion and
 * payment-confirmation broadcasts. They share courseItem, parents, itemId and region, which
 * onRequestFinished fills. Each path that leaves for a course ends by broadcasting the course
 * change and payment success, posting PaySuccessEvent, and finishing.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.naming.PayCodes;
import app.course2.CourseRefundManager;
import app.course2.TimeUtils;
import app.dialog.BasePopupWindow;
import app.event.PaySuccessEvent;
import app.images.NavigationUtils;
import app.pay.InfoCompletionManager;
import app.codec.SettingsStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PaySuceessReqModel;

import org.greenrobot.eventbus.EventBus;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

import app.pay.PayChannelMap;

import java.util.Objects;

public class AliPaySuccessAty extends BaseActivity implements CourseRefundManager.RefundCallback {

    /**
     * to_shopping_list acts according to its label: the mailing label opens the address picker,
     * and any other label opens orders. The title back button does not close the screen; it starts
     * the pay-success request.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.to_shopping_list, R.id.title_back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_shopping_list:
                // onCreate sets the label to "查看订单", so this branch needs the text to have been
                // changed to the mailing label afterwards.
                if (TextUtils.equals(toShoppingList.getText().toString(), "申请教材邮寄")) {
                    Intent intent = new Intent(this, MailingBaseAddressAty.class);
                    intent.putExtra(getString(R.string.key_item_id), String.valueOf(FillOrderAty.itemId));
                    addressLauncher.launch(intent);
                } else {
                    // count comes from the launch intent: if it is missing, empty or any number
                    // other than 1, the order list opens at page index 2; if it is exactly 1, the
                    // single order's details open. A non-numeric count makes parseInt throw.
                    if (TextUtils.isEmpty(count) || Integer.parseInt(count) != 1) {
                        Intent intent = new Intent(this, ShoppingOrderAty.class).putExtra("pageIndex", 2);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, OrderDetailsAty.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                    // Listeners are told through both a broadcast and EventBus before the screen
                    // closes.
                    sendBroadcast(new Intent("action_pay_success"));
                    EventBus.getDefault().post(new PaySuccessEvent());
                    finish();
                }
                break;
            case R.id.title_back_btn: {
                requestPaySuccess();
            }
            break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.to_shopping_list)
    TextView toShoppingList;

    /**
     * orderId, count and region come from the launch intent and may be null; region is later
     * replaced by the course's own region.
     */
    private String orderId;
    private String count;
    private String region;
    /**
     * Built by showMailingPrompt and replaced on each call; dismiss paths check it for null first.
     */
    BasePopupWindow mailingDialog;

    // Launchers must be registered before the activity is started.
    private final ActivityResultLauncher<Intent> addressLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onAddressPicked(result));

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pay_success;
    }

    @Override
    protected void initData() {
    }

    /**
     * Any refresh request closes the screen instead of reloading it.
     */
    @Override
    protected void refreshData(boolean forceUpdate) {
        // Any refresh closes this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 12 is handled the same way as the address launcher callback: close the
        // mailing popup and open the course.
        if (resultCode == 12) {
            if (mailingDialog != null && mailingDialog.isShowing()) {
                mailingDialog.dismiss();
            }
            openCourseAfterPay();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        count = getIntent().getStringExtra("count");
        region = getIntent().getStringExtra("region");
        // The order button starts hidden, and the label is set even though it is not yet visible.
        toShoppingList.setVisibility(View.GONE);
        titleView.setText("支付结果");
        searchButton.setVisibility(View.INVISIBLE);
        toShoppingList.setText("查看订单");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; both registrations
        // are paired with the unregister calls in onDestroy.
        registerReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"),
                Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(paySuccessReceiver, new IntentFilter("real_suceess_action"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(completeInfoReceiver);
        unregisterReceiver(paySuccessReceiver);
    }

    /**
     * Does nothing until the server reply has set courseItem, then acts only when the
     * complete_info_index extra (default 0) equals the numeric item id. For example, item id "42"
     * matches an index of 42.
     */
    private final BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (courseItem == null) return;
            int itemId = Integer.parseInt(courseItem.getItemId());
            if (intent.getIntExtra("complete_info_index", 0) == itemId) {
                // Only these parent types, and only when FillOrderAty's mailingFlag is "1", get
                // the mailing offer; every other match opens the course directly.
                if ((PayCodes.isAfpOrCfp(parents) || PayCodes.isHongKongOrSingapore(parents)
                        || PayCodes.isCpbType(parents)) &&
                        TextUtils.equals(FillOrderAty.mailingFlag, "1")) {
                    // The popup is shown 500 ms later on the main looper, because onReceive runs
                    // on the main thread here.
                    new Handler().postDelayed(this::showMailingPopup, 500);
                } else {
                    openCourseAfterPay();
                }
            }
        }

        // The dialog is rebuilt on each call, then shown only if it is not already visible.
        private void showMailingPopup() {
            showMailingPrompt();
            if (mailingDialog != null && !mailingDialog.isShowing()) {
                mailingDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    };

    private final BroadcastReceiver paySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses courseItem, which onRequestFinished fills, and passes the numeric item id as
            // the completion index.
            InfoCompletionManager.getInstance(AliPaySuccessAty.this)
                    .submitCompletion(courseItem.getParents(), courseItem.getItemId(),
                            courseItem.getRegion(), Integer.parseInt(courseItem.getItemId()),
                            "1", AliPaySuccessAty.this.getWindow().getDecorView());
        }
    };

    /**
     * Copied from the first course in the pay-success reply and shared by the dialog, completion
     * and navigation methods.
     */
    private String parents;
    private String itemId;
    private CourseProductItemRespModel courseItem;

    private void requestPaySuccess() {
        setRequestEnabled(false);
        PaySuceessReqModel reqModel = new PaySuceessReqModel();
        reqModel.setOrderId(orderId);
        reqModel.setRegion(region);
        // Sends orderId and region to the pay-success URL; the reply is parsed as
        // CourseProductRespModel and arrives in onRequestFinished.
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.get_pay_suceess_url), reqModel), ResponseParser.create(CourseProductRespModel.class, null));
    }

    @Override
    public void onRequestFinished(long _request, RequestModel reqModel, ResponseModel result, boolean isSuccess) {
        super.onRequestFinished(_request, reqModel, result, isSuccess);
        // Only the pay-success reply is handled here; a null result leaves the screen unchanged.
        if (reqModel instanceof PaySuceessReqModel) {
            CourseProductRespModel courseListModel = (CourseProductRespModel) result;
            if (courseListModel != null) {
                // A null list throws. An empty list means there is no course to open, so the
                // screen asks for the course module (2) and closes.
                if (Objects.requireNonNull(courseListModel.getList()).isEmpty()) {
                    sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
                    finish();
                    return;
                }
                // Only the first course is used, even when the reply holds several.
                courseItem = courseListModel.getList().get(0);
                parents = courseItem.getParents();
                itemId = courseItem.getItemId();
                region = courseItem.getRegion();
                checkPurchaseFlow();
            }
        }
    }

    /**
     * Only type-4 group parents whose ID-card flag is "0" see the reminder; all others go straight
     * to the purchase flow.
     */
    private void checkPurchaseFlow() {
        if (PayCodes.isType4Group(parents)) {
            if (TextUtils.equals(SettingsStore.getIdcardExist(this), "0")) {
                showReminderDialog();
            } else {
                startCoursePurchase();
            }
        } else {
            startCoursePurchase();
        }
    }

    /**
     * Both text lines are filled from format strings with the stored credit name. The dialog stays
     * open after a button press until onReminderChoice dismisses it.
     */
    private void showReminderDialog() {
        BasePopupWindow dialog = new BasePopupWindow(this);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.layout_consultation_reminder_dialog, null, false);
        TextView t1 = view.findViewById(R.id.tv_reminder_description);
        TextView t2 = view.findViewById(R.id.tv_reminder_description2);
        t1.setText(String.format(getString(R.string.zk_kht_student_dialog_description1), SettingsStore.getCreditName(this)));
        t2.setText(String.format(getString(R.string.zk_kht_student_dialog_description2), SettingsStore.getCreditName(this)));
        dialog.setKeepOpenOnAction(true);
        dialog.setAutoCloseOnDismiss(true);
        dialog.setCustomView(view);
        dialog.setTitle("温馨提示");
        dialog.setButtons(getString(R.string.check_person_btn_text), getString(R.string.zk_kht_student_dialog_cancel_btn_txt));
        dialog.setClickListener((which, isCheck) -> onReminderChoice(dialog, which, isCheck));
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void onReminderChoice(BasePopupWindow dialog, int which, boolean isCheck) {
        // isCheck true submits info completion for this course; false opens account identification
        // instead.
        if (isCheck) {
            dialog.dismiss();
            InfoCompletionManager.getInstance(this)
                    .submitCompletion(courseItem.getParents(), courseItem.getItemId(),
                            courseItem.getRegion(), Integer.parseInt(courseItem.getItemId()),
                            "1", getWindow().getDecorView());
        } else {
            dialog.dismiss();
            startActivity(new Intent(this, AccountIdentificationAty.class));
        }
    }

    /**
     * Builds the section record from the course, asks CourseRefundManager to start the refund
     * check, and then registers this screen for its RefundCallback replies.
     */
    private void startCoursePurchase() {
        if (courseItem == null) return;
        SerializableRecord serializableInfo = CourseRefundManager.getInstance(AliPaySuccessAty.this)
                .createSectionInfo(courseItem.getHasRegisterGrade(),
                        courseItem.getTitle(),
                        courseItem.getBigImgUrl(),
                        "1",
                        courseItem.getHasFaceTeach(),
                        "",
                        "");
        CourseRefundManager.getInstance(AliPaySuccessAty.this)
                .requestRefund(courseItem.getParents(), courseItem.getItemId(), courseItem.getRegion(), serializableInfo);
        CourseRefundManager.getInstance(AliPaySuccessAty.this).setCallback(this);
    }

    @Override
    public void onBeginMsg(CourseRefundRespModel courseRefundData) {
        // The dialog is created on the first call only, so later calls show it again with the
        // first message.
        if (studyPromptDialog == null) {
            studyPromptDialog = new BasePopupWindow(this);
            studyPromptDialog.setContent(courseRefundData.getBeginMsg());
            studyPromptDialog.setButtons("暂不学习", "开始学习");
            studyPromptDialog.setClickListener((which, isCheck) -> {
                onStudyPromptChoice(which, isCheck);
            });
        }
        studyPromptDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private BasePopupWindow studyPromptDialog;

    private void onStudyPromptChoice(int which, boolean isCheck) {
        // On the false choice, completion is submitted with index 4 and anchored to shopCarButton
        // instead of the decor view.
        if (!isCheck) {
            InfoCompletionManager.getInstance(this).submitCompletion(parents, itemId, region, 4, "1", shopCarButton);
        }
    }

    @Override
    public void onRefundReady(CourseRefundRespModel courseRefundData) {
        // When the refund check is ready, completion is submitted with the numeric item id, as in
        // the other completion paths.
        InfoCompletionManager.getInstance(this)
                .submitCompletion(courseItem.getParents(), courseItem.getItemId(),
                        courseItem.getRegion(), Integer.parseInt(courseItem.getItemId()),
                        "1", AliPaySuccessAty.this.getWindow().getDecorView());
    }

    private void openCourseAfterPay() {
        // Without a count nothing happens and the screen stays open.
        if (TextUtils.isEmpty(count)) return;
        // Media type "5" opens the live course screen, "99" opens the course detail URL in a web
        // view, and any other type opens the general course screen.
        if (TextUtils.equals(courseItem.getMediaType(), "5")) {  //直播课
            Intent intent = new Intent(this, NewLiveAty.class);
            intent.putExtra(getString(R.string.course_cg_id), courseItem.getParents());
            intent.putExtra(getString(R.string.serviceId), courseItem.getItemId());
            intent.putExtra(getString(R.string.course_name), courseItem.getTitle());
            startActivity(intent);
            sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
            sendBroadcast(new Intent("action_pay_success"));
            EventBus.getDefault().post(new PaySuccessEvent());
            finish();
            return;
        }
        if (TextUtils.equals(courseItem.getMediaType(), "99")) {
            NavigationUtils.openWebview(this, courseItem.getDetailUrl(), courseItem.getTitle());
            sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
            sendBroadcast(new Intent("action_pay_success"));
            EventBus.getDefault().post(new PaySuccessEvent());
            finish();
            return;
        }
        Intent intent = new Intent(this, ChoiceFragmentAty.class);
        intent.putExtra(getString(R.string.course_cg_id), parents);
        intent.putExtra(getString(R.string.course_item_model), courseItem.getItemId());
        intent.putExtra(getString(R.string.course_media_type), courseItem.getItemType());
        // Structures mapped from keys "4" or "5" become "3_1". Those from keys "1", "2", "3", "6",
        // "7" or "8" become "2_1,3_1". Any other structure is passed on unchanged.
        if (TextUtils.equals(PayChannelMap.STRUCTURES.get("4"), courseItem.getStructure())
                || TextUtils.equals(PayChannelMap.STRUCTURES.get("5"), courseItem.getStructure())) {
            intent.putExtra(getString(R.string.course_structure), "3_1");
        } else {
            if (TextUtils.equals(PayChannelMap.STRUCTURES.get("1"), courseItem.getStructure())
                    || TextUtils.equals(PayChannelMap.STRUCTURES.get("2"), courseItem.getStructure())
                    || TextUtils.equals(PayChannelMap.STRUCTURES.get("3"), courseItem.getStructure())
                    || TextUtils.equals(PayChannelMap.STRUCTURES.get("6"), courseItem.getStructure())
                    || TextUtils.equals(PayChannelMap.STRUCTURES.get("7"), courseItem.getStructure())
                    || TextUtils.equals(PayChannelMap.STRUCTURES.get("8"), courseItem.getStructure())) {
                intent.putExtra(getString(R.string.course_structure), "2_1,3_1");
            } else {
                intent.putExtra(getString(R.string.course_structure), courseItem.getStructure());
            }
        }
        intent.putExtra(getString(R.string.extra_one), courseItem.getTitle());
        intent.putExtra(getString(R.string.course_homework_url), courseItem.getHomeworkUrl());
        intent.putExtra(getString(R.string.shared_file_url), courseItem.getShareUrl());
        intent.putExtra(getString(R.string.course_img_url), courseItem.getImgUrl());
        intent.putExtra(getString(R.string.product_mediaType), courseItem.getMediaType());
        intent.putExtra(getString(R.string.course_region), region);
        intent.putExtra(getString(R.string.course_key), buildCourseKey(parents, courseItem.getItemId()));
        intent.putExtra(getString(R.string.course_pdf_url), courseItem.getPdfUrl());
        intent.putExtra(getString(R.string.course_pdf_md5), courseItem.getPdfMD5Digest());
        intent.putExtra(getString(R.string.course_pdf_length), courseItem.getPdfLength());
        intent.putExtra(getString(R.string.course_credit), courseItem.getCredit());
        intent.putExtra(getString(R.string.course_required_year), courseItem.getRequiredYear());
        intent.putExtra(getString(R.string.course_required_msg), courseItem.getRequiredMsg());
        intent.putExtra(getString(R.string.has_register_grade), courseItem.getHasRegisterGrade());
        intent.putExtra(getString(R.string.series_course_type), courseItem.getSeriesCourseType());
        // The required extra is added only when TimeUtils reports the value as non-empty.
        if (!TimeUtils.isEmpty(courseItem.isRequired())) {
            intent.putExtra(getString(R.string.required), courseItem.isRequired());
        }
        startActivity(intent);
        sendBroadcast(new Intent("action_change_course").putExtra("module", 2));
        sendBroadcast(new Intent("action_pay_success"));
        EventBus.getDefault().post(new PaySuccessEvent());
        finish();
    }

    /**
     * Joins the prefix of the first comma-separated parent with the item id. Example: parents
     * "12_3,45_6" and itemId "99" give "12" and then "12_99". Parents "7" gives "7_99", and empty
     * parents give "_99". A null argument gives "".
     */
    private String buildCourseKey(String parents, String itemId) {
        if (parents == null || itemId == null) return "";
        String[] parts = parents.split(",")[0].split("_");
        return parts[0] + "_" + itemId;
    }

    /**
     * These two refund outcomes cause no action on this screen.
     */
    @Override
    public void onFirstExpired(CourseRefundRespModel courseRefundData) {
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel courseRefundData) {
    }

    private void showMailingPrompt() {
        // A fresh dialog replaces any earlier one and is not shown here; showMailingPopup shows
        // it.
        mailingDialog = new BasePopupWindow(this);
        mailingDialog.setTitle("教材邮寄");
        mailingDialog.setContent("您的课程 \"" + courseItem.getTitle() + "\" 包含有书面教材，请您选择收货地址，我们会在3个工作日后给您邮寄。");
        mailingDialog.setButtons("稍后再说", "选择邮寄地址");
        mailingDialog.setTouchInterceptEnabled(true);
        mailingDialog.setAutoCloseOnDismiss(true);
        mailingDialog.setKeepOpenOnAction(true);
        mailingDialog.setClickListener((which, isCheck) -> onMailingPromptChoice(which, isCheck));
    }

    private void onMailingPromptChoice(int which, boolean isCheck) {
        // isCheck true skips mailing and opens the course; false opens the address picker, and the
        // dialog stays open until the picker returns.
        if (isCheck) {
            mailingDialog.dismiss();
            openCourseAfterPay();
        } else {
            Intent intent = new Intent(this, MailingBaseAddressAty.class);
            intent.putExtra(getString(R.string.key_item_id), String.valueOf(FillOrderAty.itemId));
            addressLauncher.launch(intent);
        }
    }

    /**
     * The result's contents are ignored, so any return from the picker, including a cancel, closes
     * the popup and opens the course.
     */
    private void onAddressPicked(ActivityResult result) {
        if (mailingDialog != null && mailingDialog.isShowing()) {
            mailingDialog.dismiss();
        }
        openCourseAfterPay();
    }
}
