/*
 * Confirms a payment and routes the user on from there. onCreate reads the order id, count and
 * region from the launching intent, lowers the stored cart count when the order came from the
 * cart, and registers two receivers. Tapping the learn button requests the order's course
 * products. The first item of that response is handed to checkAndHandlePurchase, which either
 * shows an identity notice or passes the item to CourseRefundManager, whose callbacks lead to
 * InfoCompletionManager submissions. A matching info-completion broadcast then either asks for a
 * mailing address or calls openCoursePage, which picks a live, webview or course screen and
 * finishes. The fields courseItem, parents, itemId and region are set only by the course response,
 * so the receivers ignore broadcasts until it has arrived.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import app.pay.PayChannelMap;
import app.base.BaseActivity;
import app.course2.CourseRefundManager;
import app.course2.TimeUtils;
import app.pay.InfoCompletionManager;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import app.naming.PayCodes;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseRefundRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.SerializableRecord;
import com.solsato.educationplatform.models.choice.ui.activity.ChoiceFragmentAty;
import mode.UserType;
import com.solsato.educationplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PaySuceessReqModel;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import app.codec.SettingsStore;

/**
 * 支付成功
 */
public class PaySuccessAty extends BaseActivity implements CourseRefundManager.RefundCallback{
    /**
     * onCreate hides this view and sets its text to empty, and onClick uses that empty text to
     * choose the mailing-address path over the order path.
     */
    @BindView(R.id.tv_to_shopping_list)
    TextView toShoppingList;
    /**
     * All three come from the launching intent and may be null; region is later replaced by the
     * region of the first course item.
     */
    private String  orderId,count, region;
    /**
     * Rebuilt by every showMailAddressDialog call, and checked for null before it is shown or
     * dismissed.
     */
    private CommonDialog mailAddressDialog;
    /**
     * Created on the first onBeginMsg and reused after that, so its message stays the one from the
     * first call.
     */
    private CommonDialog beginMsgDialog;

    /**
     * Set only when the PaySuceessReqModel response arrives; courseItem is its first list entry.
     */
    private CourseProductRespModel courseProduct;
    private CourseProductItemRespModel courseItem;
    private String parents, itemId;

    //信息完善完成
    private final BroadcastReceiver completeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion broadcast that arrives before the course response has filled courseItem
            // is ignored.
            if(courseItem == null) return;
            // Falls back to 0 when the extra is missing, so a broadcast without it only acts on an
            // item whose id parses to 0.
            int learnId = intent.getIntExtra("complete_info_index",0);
            // Reacts only when the completed index equals the numeric item id; for example, item
            // id "42" matches an extra of 42.
            if(learnId == Integer.valueOf(courseItem.getItemId())){
                // A mailing step is needed when parents falls into any of these PayCodes groups
                // and FillOrderAty.mailingFlag is "1"; in every other case the course opens
                // directly.
                if((PayCodes.isAfpOrCfp(parents) || PayCodes.isHongKongOrSingapore(parents)  || PayCodes.isCpbType(parents)) && TextUtils.equals(FillOrderAty.mailingFlag, "1")){
                    // The receiver runs on the main thread, so this Handler posts the dialog to
                    // the main looper 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Builds a new dialog into mailAddressDialog, then shows it centered
                            // over the window if it is not already showing.
                            showMailAddressDialog();
                            if(mailAddressDialog != null && !mailAddressDialog.isShowing()){
                                mailAddressDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    },500);
                } else openCoursePage();
            }
        }
    };

    //账号认证完成
    private final BroadcastReceiver accountIdentifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After account identification, completion is submitted with the numeric item id as
            // the index and "1", the same call the notice dialog's cancel button makes.
            if(courseItem == null) return;
            InfoCompletionManager.getInstance(PaySuccessAty.this).submitCompletion(courseItem.getParents(), courseItem.getItemId(),
                    courseItem.getRegion(), Integer.valueOf(courseItem.getItemId()), "1", getWindow().getDecorView());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_pay_success;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A missing count is allowed; onClick and openCoursePage both check it for emptiness
        // before using it.
        orderId = getIntent().getStringExtra("orderId");
        count = getIntent().getStringExtra("count");
        region = getIntent().getStringExtra("region");
        toShoppingList.setVisibility(View.GONE);
        titleView.setText("");
        backButton.setVisibility(View.INVISIBLE);
        toShoppingList.setText("");
        // Subtracts the items bought from the stored cart count, which is kept as a string; for
        // example, a stored "5" and 2 items saves "3".
        if(FillOrderAty.fromCart) SettingsStore.saveString(this, "cartCount", String.valueOf(Integer.parseInt(SettingsStore.getStringOrDefault(this, "cartCount", "0"))-FillOrderAty.itemCount));
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts from this app; onDestroy
        // unregisters them.
        registerReceiver(completeInfoReceiver, new IntentFilter("action_complete_info"), Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(accountIdentifiedReceiver, new IntentFilter("real_suceess_action"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 12 closes the mail dialog and opens the course; any other result
        // leaves the screen as it is.
        if(resultCode == 12){
            if(mailAddressDialog != null && mailAddressDialog.isShowing()) mailAddressDialog.dismiss();
            openCoursePage();
        }
    }

    @OnClick({R.id.tv_to_shopping_list, R.id.tv_to_learn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_shopping_list:
                // The text set in onCreate is empty, so in that state a tap opens the address
                // picker with request code 12 instead of the order views.
                if(TextUtils.equals(toShoppingList.getText().toString(), "")){
                    PageStatistics.onEvent(this, null, "paysuccess_check_mail_address");
                    startActivityForResult(new Intent(this, MailingBaseAddressAty.class).putExtra(getString(R.string.refer_page_id), FillOrderAty.itemId), 12);
                }else {
                    PageStatistics.onEvent(this, null, "click_paySuccess_checkOrder");
                    Intent intent;
                    // A count of exactly 1 opens that order's details; an empty or other count
                    // opens the order list at page index 2.
                    if (!TextUtils.isEmpty(count) && Integer.parseInt(count) == 1) {
                        intent = new Intent(this, OrderDetailsAty.class);
                        intent.putExtra("orderId", orderId);
                    } else
                        intent = new Intent(this, ShoppingOrderAty.class).putExtra("pageIndex", 2);
                    startActivity(intent);
                    // Tells other screens about the payment before this one closes.
                    sendBroadcast(new Intent("action_pay_success"));
                    finish();
                }
                break;
            case R.id.tv_to_learn:
                PageStatistics.onEvent(this, null, "click_paySuccess_toLearning");
                // Starts the network request; the flow goes on in onRequestFinished.
                requestCourseProduct();
                break;
        }
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel requestInfo, ResponseModel responseData, boolean isCache){
        super.onRequestFinished(taskId, requestInfo, responseData, isCache);
        // Handles only this screen's own request type; the superclass has already seen every
        // response.
        if (requestInfo instanceof PaySuceessReqModel) {
            courseProduct = (CourseProductRespModel) responseData;
            if(courseProduct != null){
                // When there are no course items, the screen sends action_change_course with
                // module 3 and closes without opening a course.
                if(courseProduct.getList().isEmpty()) {
                    sendBroadcast(new Intent("action_change_course").putExtra("module", 3));
                    finish();
                    return;
                }
                // Only the first item is used, and its parents, id and region overwrite the fields
                // that later submissions read.
                courseItem = courseProduct.getList().get(0);
                parents = courseItem.getParents();
                itemId = courseItem.getItemId();
                region = courseItem.getRegion();
                checkAndHandlePurchase();
            }
        } 
    }

    //课程学习
    private void openCoursePage(){
        Intent intent;
        // With no count, nothing opens and the screen stays up.
        if(TextUtils.isEmpty(count)) return;
        // A media type of "5" opens the live screen and "99" opens the detail URL in a webview;
        // every other type opens the course screen with the full extras.
        if (TextUtils.equals(courseItem.getMediaType(), "5")) {
            intent = new Intent(this, NewLiveAty.class);
            intent.putExtra(getString(R.string.parents_id), courseItem.getParents());
            intent.putExtra(getString(R.string.serviceId), courseItem.getItemId());
            intent.putExtra(getString(R.string.filmName), courseItem.getTitle());
            startActivity(intent);
            sendBroadcast(new Intent("action_change_course").putExtra("module", 3));
            sendBroadcast(new Intent("action_pay_success"));
            finish();
        } else if(TextUtils.equals(courseItem.getMediaType(), "99")){
            NavigationUtils.openWebview(this, courseItem.getDetailUrl(), courseItem.getTitle());
            sendBroadcast(new Intent("action_change_course").putExtra("module", 3));
            sendBroadcast(new Intent("action_pay_success"));
            finish();
        } else {
            intent = new Intent(this, ChoiceFragmentAty.class);
            intent.putExtra(getString(R.string.parents_id), parents);
            intent.putExtra(getString(R.string.refer_page_id), courseItem.getItemId());
            intent.putExtra(getString(R.string.item_Type), courseItem.getItemType());
            // Items whose structure matches the PayChannelMap entries "4" or "5" get "3_1";
            // entries "1", "2", "3", "6", "7" and "8" get "2_1,3_1"; any other structure is passed
            // through unchanged.
            if (TextUtils.equals(PayChannelMap.STRUCTURES.get("4"), courseItem.getStructure()) || TextUtils.equals(PayChannelMap.STRUCTURES.get("5"), courseItem.getStructure())) {
                intent.putExtra(getString(R.string.structure_index), "3_1");
            } else if (TextUtils.equals(PayChannelMap.STRUCTURES.get("1"), courseItem.getStructure()) || TextUtils.equals(PayChannelMap.STRUCTURES.get("2"), courseItem.getStructure())
                    || TextUtils.equals(PayChannelMap.STRUCTURES.get("3"), courseItem.getStructure()) || TextUtils.equals(PayChannelMap.STRUCTURES.get("6"), courseItem.getStructure())
                    || TextUtils.equals(PayChannelMap.STRUCTURES.get("7"), courseItem.getStructure()) || TextUtils.equals(PayChannelMap.STRUCTURES.get("8"), courseItem.getStructure())) {
                intent.putExtra(getString(R.string.structure_index), "2_1,3_1");
            } else intent.putExtra(getString(R.string.structure_index), courseItem.getStructure());
            intent.putExtra(getString(R.string.filmName), courseItem.getTitle());
            intent.putExtra(getString(R.string.homework_url), courseItem.getHomeworkUrl());
            intent.putExtra(getString(R.string.share_course_url), courseItem.getShareUrl());
            intent.putExtra(getString(R.string.course_pic), courseItem.getImgUrl());
            intent.putExtra(getString(R.string.mediaType), courseItem.getMediaType());
            intent.putExtra(getString(R.string.region_id), region);
            // Combines the first parents segment with the item id through buildItemKey.
            intent.putExtra(getString(R.string.course_parents_itemid), buildItemKey(parents, courseItem.getItemId()));
            intent.putExtra(getString(R.string.course_pdfUrl), courseItem.getPdfUrl());
            intent.putExtra(getString(R.string.course_pdfMD5Digest), courseItem.getPdfMD5Digest());
            intent.putExtra(getString(R.string.course_pdfLength), courseItem.getPdfLength());
            intent.putExtra(getString(R.string.course_credit), courseItem.getCredit());
            intent.putExtra(getString(R.string.course_requireYear), courseItem.getRequiredYear());
            intent.putExtra(getString(R.string.course_requireMsg), courseItem.getRequiredMsg());
            intent.putExtra(getString(R.string.has_register_grade), courseItem.getHasRegisterGrade());
            intent.putExtra(getString(R.string.series_course_type), courseItem.getSeriesCourseType());
            // The required flag is added only when TimeUtils.isEmpty reports it as set, so the
            // extra can be missing.
            if(!TimeUtils.isEmpty(courseItem.isRequired())) intent.putExtra(getString(R.string.course_required), courseItem.isRequired());
            startActivity(intent);

            sendBroadcast(new Intent("action_change_course").putExtra("module", 3));
            sendBroadcast(new Intent("action_pay_success"));
            finish();
        }
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes this screen instead of reloading it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two registrations in onCreate.
        if(completeInfoReceiver != null)
            unregisterReceiver(completeInfoReceiver);
        if(accountIdentifiedReceiver != null)
            unregisterReceiver(accountIdentifiedReceiver);
    }

    /**
     * Takes the part of the first comma-separated parents entry before its first underscore and
     * joins it to the item id; for example, "12_3,45_6" with "99" gives "12_99", and a null
     * argument gives "".
     */
    private String buildItemKey(String parents, String item) {
        if(parents == null || item == null) return "";
        String[] parentSplit = parents.split(",");
        return parentSplit[0].split("_")[0] + "_" + item;
    }

    private void requestCourseProduct(){
        // Requests are enabled before tracking so that this one is sent.
        setRequestEnabled(true);
        PaySuceessReqModel paySuceessReqModel = new PaySuceessReqModel();
        paySuceessReqModel.setOrderId(orderId);
        paySuceessReqModel.setRegion(region);
        // The reply is parsed as CourseProductRespModel and comes back through onRequestFinished.
        trackRequest(RequestBuilder2.create("" + getString(R.string.app_sc101k000003), paySuceessReqModel), ResponseParser.create(CourseProductRespModel.class, null));
    }

    //检查是否需要身份认证
    private void checkAndHandlePurchase() {
        // The identity notice appears only when parents is in PayCodes.isType4Group and the stored
        // id-card flag is "0"; in every other case the order goes straight to submitOrder.
        if (PayCodes.isType4Group(parents) && TextUtils.equals(SettingsStore.getIdcardExist(this), "0")) {
            showNoticeDialog();
        } else submitOrder();
    }

    //显示认证弹框
    private void showNoticeDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sync_back_notice, null, false);
        TextView txt = view.findViewById(R.id.txt_sync_back_msg_top);
        TextView txt1 = view.findViewById(R.id.txt_sync_back_msg_bottom);
        // The stored username is inserted into both the top and the bottom message format.
        txt.setText(String.format(getString(R.string.sync_back_notice_dialog_msg_top), SettingsStore.getStringOrDefault(this, "username")));
        txt1.setText(String.format(getString(R.string.sync_back_notice_dialog_msg_bottom), SettingsStore.getStringOrDefault(this, "username")));
        dialog.setTouchInterceptEnabled(true);
        dialog.showCloseButton();
        dialog.setCustomView(view);
        dialog.setTitle("");
        dialog.setButtons(getString(R.string.have_account), getString(R.string.identify_now));
        // Either button dismisses the dialog. Cancel submits completion at once; the other button
        // opens AccountIdentificationAty, and accountIdentifiedReceiver carries the flow on when
        // real_suceess_action arrives.
        dialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isCancel) {
                dialog.dismiss();
                if (isCancel) InfoCompletionManager.getInstance(PaySuccessAty.this).submitCompletion(courseItem.getParents(), courseItem.getItemId(),
                        courseItem.getRegion(), Integer.valueOf(courseItem.getItemId()), "1", getWindow().getDecorView());
                else startActivity(new Intent(PaySuccessAty.this, AccountIdentificationAty.class));
            }
        });
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    private void showMailAddressDialog(){
        mailAddressDialog = new CommonDialog(this);
        mailAddressDialog.setTitle("");
        // Only builds the dialog and does not show it; the caller shows it after this returns.
        mailAddressDialog.setMessage("" + courseItem.getTitle() + "\" 包含有书面教材，请您选择收货地址，我们会在3个工作日后给您邮寄。");
        mailAddressDialog.setButtons("", "选择邮寄地址");
        // Hides the positive button, leaving the address button and the close button.
        mailAddressDialog.getPositiveButton().setVisibility(View.GONE);
        mailAddressDialog.showCloseButton();
        mailAddressDialog.setTouchInterceptEnabled(true);
        mailAddressDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
            @Override
            public void onNoticeBtnClick(int which, boolean isCancel) {
                // Cancel dismisses the dialog and opens the course. The other button starts the
                // address picker with request code 12, and onActivityResult handles its result
                // while the dialog stays open.
                if(isCancel) {
                    mailAddressDialog.dismiss();
                    openCoursePage();
                } else {
                    Intent intent = new Intent(PaySuccessAty.this, MailingBaseAddressAty.class);
                    intent.putExtra(getString(R.string.refer_page_id), FillOrderAty.itemId);
                    startActivityForResult(intent, 12);
                }
            }
        });
    }

    @Override
    public void onDeclareValidate(CourseRefundRespModel refundRespModel) {

    }

    @Override
    public void onBeginMsg(CourseRefundRespModel refundRespModel) {
        // Built on the first call only; on later calls the existing dialog is shown again with its
        // first message.
        if (beginMsgDialog == null) {
            beginMsgDialog = new CommonDialog(this);
            beginMsgDialog.setMessage(refundRespModel.getBeginMsg());
            beginMsgDialog.setButtons("", "");
            beginMsgDialog.setOnNoticeBtnClickListener(new CommonDialog.OnNoticeBtnClickListener() {
                @Override
                public void onNoticeBtnClick(int which, boolean isCancel) {
                    if (!isCancel) {
                        // On confirmation, completion is submitted with the fixed index 4 and
                        // anchored to rightTextView. The other calls use the item id and the decor
                        // view.
                        InfoCompletionManager.getInstance(PaySuccessAty.this).submitCompletion(parents, itemId, region, 4, "1", rightTextView);
                    }
                }
            });
        }
        beginMsgDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    @Override
    public void onRefundReady(CourseRefundRespModel refundRespModel) {
        // When the refund manager reports ready, the same completion submission runs as after
        // account identification.
        InfoCompletionManager.getInstance(this).submitCompletion(courseItem.getParents(), courseItem.getItemId(),
                courseItem.getRegion(), Integer.valueOf(courseItem.getItemId()), "1", getWindow().getDecorView());
    }

    public void onRefundDone() {

    }

    @Override
    public void onFirstExpired(CourseRefundRespModel refundRespModel) {

    }

    //订单提交
    private void submitOrder(){
        if(courseItem == null) return;
        // Builds a record from the item's grade flag, title, large image and face-teach flag, plus
        // "1" and two empty strings. It is passed to requestRefund for the item, and this screen
        // is set as the callback that receives onBeginMsg and onRefundReady.
        SerializableRecord order = CourseRefundManager.getInstance(this).createSectionInfo(courseItem.getHasRegisterGrade(), courseItem.getTitle(), courseItem.getBigImgUrl(), "1", courseItem.getHasFaceTeach(), "", "");
        CourseRefundManager.getInstance(this).requestRefund(courseItem.getParents(), courseItem.getItemId(), courseItem.getRegion(), order);
        CourseRefundManager.getInstance(this).setCallback(this);
    }
}
