/*
 * Shows the detail of one refund request and lets the user apply again or close it. onCreate reads
 * the refund id from the launching intent, and onResume re-requests the detail on every return to
 * the page. onRequestFinished branches on the request model type: a detail response fills the
 * views and stores the goods, order id, item id, cancel-order id and coupon, and a DeleteReqModel
 * response ends the page. The two action buttons rely on those stored fields, so they only carry
 * real data once a detail response has arrived.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import request.ResponseParser;
import request.RequestBuilder2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import app.course2.ToastUtils;
import com.solsato.educationplatform.core.personal.ui.adapter.OrderGoodsAdapter;
import app.codec.OrderActions;
import app.images.NavigationUtils;
import com.solsato.educationplatform.common.tools.app.util.PageStatistics;
import com.solsato.educationplatform.bases.MainApplication;
import app.base.BaseActivity;
import mode.UserType;
import app.popup.PermissionDialog;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DeleteReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.RefundDetailReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.RefundDetailResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.view.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class OrderRefundDetailAty extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.orderRefund_state_tv)
    TextView stateTv;
    @BindView(R.id.orderRefund_statedesc_tv)
    TextView descTv;
    @BindView(R.id.orderRefund_amount_tv)
    TextView amountTv;
    @BindView(R.id.orderRefund_amountmore_tv)
    TextView amountMoreTv;
    @BindView(R.id.orderRefund_cause_tv)
    TextView causeTv;
    @BindView(R.id.orderRefund_refundtime_tv)
    TextView applyTimeTv;
    @BindView(R.id.orderRefund_refundID_tv)
    TextView refundIDTv;
    @BindView(value = R.id.shopcart_allGoodList)
    LinearLayout refundDetailrLyt;
    @BindView(R.id.orderRefund_apply_tv)
    TextView applyTv;
    @BindView(R.id.orderRefund_close_tv)
    TextView closeTv;
    @BindView(R.id.orderRefund_amount_rLyt)
    RelativeLayout amountRlyt;
    @BindView(R.id.further_description_tv)
    TextView furtherDescTv;
    /**
     * The single goods entry of the current refund, kept so the goods row can be redrawn and
     * passed on to the reapply screen.
     */
    private OrderDetailsGoodsResponseModel goods;
    private OrderGoodsAdapter goodsAdapter;
    private String orderId;
    private String itemId;
    private String refundId;
    /**
     * Item ids sent with the close request; it is a field, so each confirmed close appends the
     * current itemId to the same list.
     */
    private List<String> itemIds = new ArrayList<>();
    private int cancelOrderId;
    private String coupon;
    private String refundType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleView.setText("退款详情");
        // The only input the page needs; every later request and the reapply intent are keyed on
        // this id.
        refundId = getIntent().getStringExtra("refundId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart(this);
        // Requesting here rather than in onCreate refreshes the status after returning from the
        // reapply screen.
        requestRefundDetail();
    }

    private void requestRefundDetail() {
        RefundDetailReqModel reqModel = new RefundDetailReqModel();
        reqModel.setRefundId(refundId);
        trackRequest(RequestBuilder2.create(MainApplication.baseUrl
                        + getString(R.string.interface_doQueryRefundDetails),
                reqModel), ResponseParser.create(RefundDetailResponseModel.class, null));
    }

    @Override
    public void onRequestFinished(long taskId, RequestModel reqBaseModel,
                                  ResponseModel respBaseModel, boolean isCache) {
        super.onRequestFinished(taskId, reqBaseModel, respBaseModel,
                isCache);
        if (reqBaseModel instanceof RefundDetailReqModel) {
            //退款详情
            RefundDetailResponseModel responseModel = (RefundDetailResponseModel) respBaseModel;
            // A null response leaves the views and stored fields as they were.
            if (responseModel == null) {
                return;
            }
            goods = responseModel.getGoods();
            showGoods();
            orderId = responseModel.getOrderID();
            // itemId is read from the goods entry, not from the response itself, and is what the
            // close request later sends.
            itemId = goods.getItemId();
            cancelOrderId = responseModel.getCancelOrderId();
            refundType = responseModel.getType();
            // Only a type of exactly "1" shows the further-description text; null or any other
            // value hides it.
            if (TextUtils.equals(refundType, "1")) {
                furtherDescTv.setVisibility(View.VISIBLE);
            } else {
                furtherDescTv.setVisibility(View.GONE);
            }
            coupon = responseModel.getCoupon();
            String status = responseModel.getRefundSchedule();
            // Status "0" shows the success text, amount row and success date, and hides both
            // buttons; "1" shows the pending text with only close visible; any other value, null
            // included, is treated as refused, shows the failure cause and offers both reapply and
            // close.
            if (TextUtils.equals(status, "0")) {
                stateTv.setText("退款成功");
                amountRlyt.setVisibility(View.VISIBLE);
                descTv.setText(responseModel.getRefundedSuccessDate());
                applyTv.setVisibility(View.GONE);
                closeTv.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(status, "1")) {
                    stateTv.setText("退款中");
                    descTv.setText("退款申请已提交,请等待处理");
                    amountRlyt.setVisibility(View.GONE);
                    // descTv visibility is only set in this branch; the other branches rely on its
                    // layout default.
                    descTv.setVisibility(View.VISIBLE);
                    applyTv.setVisibility(View.GONE);
                } else {
                    stateTv.setText("拒绝退款");
                    amountRlyt.setVisibility(View.GONE);
                    descTv.setText(responseModel.getFailedCause());
                    applyTv.setVisibility(View.VISIBLE);
                }
                closeTv.setVisibility(View.VISIBLE);
            }
            // Both amount views show the same refunded value with a yuan sign prefixed.
            amountTv.setText("￥" + responseModel.getRefundedPay());
            amountMoreTv.setText("￥" + responseModel.getRefundedPay());
            causeTv.setText(responseModel.getRefundedCause());
            applyTimeTv.setText(responseModel.getRefundedDate());
            refundIDTv.setText(responseModel.getRefundedId());
        } else if (reqBaseModel instanceof DeleteReqModel) {
            ToastUtils.showToast(this, "退款申请已关闭", Toast.LENGTH_SHORT);
            sendBroadcast(new Intent("action_refund_success"));
            finish();
        }
    }

    private void showGoods() {
        List<OrderDetailsGoodsResponseModel> goodsList = new ArrayList<OrderDetailsGoodsResponseModel>();
        goodsList.add(goods);
        // Clearing first keeps repeated onResume calls from stacking goods rows.
        refundDetailrLyt.removeAllViews();
        goodsAdapter = new OrderGoodsAdapter(OrderRefundDetailAty.this, goodsList, true);
        goodsAdapter.setEditMode(false);
        // Builds the row for position 0 through the adapter with the container passed as both the
        // reused view and the parent, then adds it by hand instead of attaching the adapter to a
        // list.
        View v = goodsAdapter.getView(0, refundDetailrLyt, refundDetailrLyt);
        refundDetailrLyt.addView(v);
    }

    @OnClick({R.id.common_title_back, R.id.orderRefund_close_tv, R.id.orderRefund_apply_tv})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.orderRefund_apply_tv:
                //再次申请
                intent = new Intent(this, OrderRefundAty.class);
                ArrayList<OrderDetailsGoodsResponseModel> goodsList = new ArrayList<OrderDetailsGoodsResponseModel>();
                goodsList.add(goods);
                // The reapply screen receives the same one-element goods list plus the order,
                // cancel-order, refund id and coupon stored from the last detail response.
                intent.putExtra("goodList", goodsList);
                intent.putExtra("orderID", orderId);
                intent.putExtra("cancelOrderId", cancelOrderId);
                intent.putExtra("refundId", refundId);
                intent.putExtra("coupon", coupon);
                startActivity(intent);
                break;
            case R.id.orderRefund_close_tv:
                //关闭退款
                showCloseDialog();
                break;
            default:
                break;
        }
    }

    public void showCloseDialog() {
        NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitle("确定关闭退款申请？");
        noticeDialog.setButtons("取消", "确定");
        noticeDialog.setOnNoticeBtnClickListener(new NoticeDialog.OnNoticeBtnClickListener() {

            @Override
            public void onNoticeBtnClick(int position, boolean firstButton) {
                // Only a click reporting firstButton false sends the close request; any other click
                // does nothing here.
                if (!firstButton) {
                    itemIds.add(itemId);
                    // The close call passes "2" as its type argument together with the stored
                    // order, item list, cancel-order and refund ids; its result arrives in
                    // onRequestFinished as a DeleteReqModel.
                    OrderActions.deleteOrder("", OrderRefundDetailAty.this, OrderRefundDetailAty.this, "2", orderId, itemIds, "", cancelOrderId, "", refundId);
                }
            }
        });
        noticeDialog.setTouchInterceptEnabled(true);
        noticeDialog.setAutoCloseOnDismiss(true);
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsGranted:" + requestCode);
        // Some permissions have been granted
        if (requestCode == 123) {
            NavigationUtils.callPhone(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("hmy", "onPermissionsDenied:" + requestCode);
        // Some permissions have been denied
        new PermissionDialog(this, perms).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_orderrefund_detail;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
        // A refresh request closes the page instead of reloading it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPageEnd(this);
    }
}
