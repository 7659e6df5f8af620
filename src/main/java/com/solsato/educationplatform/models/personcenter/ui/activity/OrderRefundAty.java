/*
 * Lets the user pick which goods of an order to refund, enter a reason and submit a refund
 * request. onCreate reads the goods, order id, refund id, coupon amount and cancel order id from
 * the intent, then calls updateAmount and setupRefundList to build the shown total and the list.
 * Every change to check states goes through updateAmount, which rebuilds the selected ids and the
 * total from the goods' check flags. Submitting validates the selection and the reason, then calls
 * OrderActions.deleteOrder. When a DeleteReqModel response arrives, a success broadcast is sent
 * and the screen closes.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DeleteReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import app.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import keyboard.KeyboardUtils;

public class OrderRefundAty extends BaseActivity implements AdapterView.OnItemClickListener{
	
	@BindView(R.id.listview_refund)
	ListView refundListView;
	@BindView(R.id.txt_refund_amount)
	TextView amountTv;
	@BindView(R.id.et_refund_cause)
	EditText causeEt;
	@BindView(R.id.tv_count)
	TextView countTv;
	@BindView(R.id.txt_coupon)
	TextView couponTv;
	@BindView(R.id.tv_tip)
	TextView tipTv;
	
	private List<OrderDetailsGoodsResponseModel> goodsList;
	private OrderGoodsAdapter refundAdapter;
	private String couponAmount;
	private boolean hasCoupon;
	private String orderId;
	/**
	 * Cleared and refilled only in updateAmount, so it always mirrors the check flags in
	 * goodsList.
	 */
	private List<String> selectedItemIds=new ArrayList<>();
	private double checkedAmount;
	private int checkedCount;
	private int cancelOrderId;
	private String refundId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_refund;
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		titleView.setText("申请退款");
		goodsList = (List<OrderDetailsGoodsResponseModel>) getIntent()
				.getSerializableExtra("goodList");
		orderId=getIntent().getStringExtra("orderID");
		refundId=getIntent().getStringExtra("refundId");
		// Must be a numeric string, because updateAmount parses it with Double.parseDouble.
		couponAmount=getIntent().getStringExtra("coupon");
		cancelOrderId=getIntent().getIntExtra("cancelOrderId", 0);
		// Only the exact string "0" means no coupon. Any other value, such as "0.00", shows the
		// coupon line and sets hasCoupon.
		if (!TextUtils.equals(couponAmount, "0")) {
			hasCoupon=true;
			couponTv.setVisibility(View.VISIBLE);
			couponTv.setText("已扣除优惠券￥"+couponAmount);
		}else {
			hasCoupon=false;
			couponTv.setVisibility(View.INVISIBLE);
		}
		updateAmount();
		setupRefundList();
	}
	/**
	 * Recounts from the current check flags rather than adjusting running totals. For example,
	 * with items priced 30.0 and 20.0 both checked and coupon "10", checkedCount is 2 and the
	 * total is 40.
	 */
	private void updateAmount() {
		checkedAmount = 0;
		checkedCount = 0;
		selectedItemIds.clear();
		for (OrderDetailsGoodsResponseModel item : goodsList) {
			if (item.isCheck()) {
				checkedCount++;
				checkedAmount += item.getPrice();
				selectedItemIds.add(item.getItemId());
			}
		}
		// The coupon is subtracted and the result is floored at zero. With a total of 50 and a
		// coupon of "60", the display is ￥ followed by the formatted 0.
		amountTv.setText("￥"+NavigationUtils.formatPrice((checkedAmount-Double.parseDouble(couponAmount)>0)
				?(checkedAmount-Double.parseDouble(couponAmount))
				:0));
	}
	
	private void setupRefundList() {
		refundAdapter = new OrderGoodsAdapter(this, goodsList);
		// 单个商品或使用了优惠券时只能整单退款
		if ((goodsList!=null&&goodsList.size()==1)||hasCoupon) {
			tipTv.setText(getString(R.string.all_goods_to_apply_refund));
			for (OrderDetailsGoodsResponseModel item:goodsList) {
				item.setCheck(true);
			}
			// Recomputed after forcing the checks, so the total and the selected ids cover every
			// item.
			updateAmount();
			refundAdapter.setCheckable(false);
		}else {
			tipTv.setText(getString(R.string.chose_goods_to_apply_refund));
			refundAdapter.setCheckable(true);
		}
		refundListView.setAdapter(refundAdapter);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refundListView
				.getLayoutParams();
		// With more than two goods, the list gets the fixed dimen_two_goods height and scrolls.
		// With one or two goods it wraps its content.
		params.height = goodsList.size()>2?(int) getResources().getDimension(
				R.dimen.dimen_two_goods): LinearLayout.LayoutParams.WRAP_CONTENT;
		refundListView.setLayoutParams(params);
		refundListView.setOnItemClickListener(this);
		causeEt.addTextChangedListener(new TextWatcher() {
			String previousText;
			
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the text from before each edit so afterTextChanged can roll back an
				// over-long input.
				previousText=s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				int wordNum = s.length();// 得到输入框的字数
				if (wordNum > 200) {
					KeyboardUtils.hideSoftInput(OrderRefundAty.this);
					// Restoring the earlier text fires this watcher again, which then updates the
					// counter for the restored length.
					causeEt.setText(previousText);
					ToastUtils.showToast(OrderRefundAty.this, "字数不能超过200哦", Toast.LENGTH_SHORT);
				} else {
					countTv.setText(wordNum + "/200");
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void refreshData(boolean forceUpdate) {
		finish();
	}
	
	@Override
	protected UserType getTitleMode() {
		return UserType.USER;
	}
	
	@OnClick(R.id.txt_commit)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_commit:
			// Checks run in this order: selection, then reason, then the coupon rule. Only the
			// first failing check is reported.
			if (selectedItemIds==null||selectedItemIds.isEmpty()) {
				ToastUtils.showToast(this, "请选择退款商品", Toast.LENGTH_SHORT);
				return;
			}
			if (TextUtils.isEmpty(causeEt.getText().toString().trim())) {
				ToastUtils.showToast(this, "请填写退款原因", Toast.LENGTH_SHORT);
				return;
			}
			// With a coupon, all goods must be selected. setupRefundList already checks them all
			// and onItemClick refuses toggles, so this is a final guard.
			if (hasCoupon&&selectedItemIds.size()!=goodsList.size()) {
				ToastUtils.showToast(this, "订单包含优惠券，不支持部分商品退款\n如需退款，请勾选全部商品", Toast.LENGTH_SHORT);
				return;
			}
			// Sends the order id, selected item ids, trimmed reason, cancel order id and refund
			// id. The result comes back through onRequestFinished.
			OrderActions.deleteOrder("", this, this, "0", orderId, selectedItemIds, causeEt.getText().toString().trim(), cancelOrderId,"",refundId);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (goodsList!=null&&!goodsList.isEmpty()) {
			if (hasCoupon) {
				ToastUtils.showToast(this, "订单包含优惠券，暂不支持部分商品退款", Toast.LENGTH_SHORT);
				return;
			}
			// The position is used directly as an index into goodsList, which the adapter also
			// displays. After the toggle, the row views and the total are refreshed.
			goodsList.get(position).setCheck(!goodsList.get(position).isCheck());
			refundAdapter.notifyDataSetChanged();
			updateAmount();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageStatistics.onPageStart(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPageEnd(this);
	}
	
	@Override
	public void onRequestFinished(long taskId, RequestModel requestModel,
			ResponseModel resultModel, boolean isCache) {
		super.onRequestFinished(taskId, requestModel, resultModel, isCache);
		if (requestModel instanceof DeleteReqModel){
			ToastUtils.showToast(this, "退款申请已提交", Toast.LENGTH_SHORT);
			// Other screens can listen for "action_refund_success" to react to the submitted
			// refund.
			sendBroadcast(new Intent("action_refund_success"));
			// The screen closes half a second after the success toast and broadcast.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			}, 500);
		}
	}

}
