/*
 * Shows the outcome of a WeChat Pay request and confirms a successful payment with the platform's
 * server. WeChat delivers the result through handleIntent into onResp. On success, the activity
 * posts a confirmation request, starts a 60-second timer that repeats it about every 10 seconds
 * through PayResultHandler, and shows a spinner. The first confirmation response to reach
 * onRequestFinished stops polling and opens AliPaySuccessAty; if none arrives, the timer's finish
 * closes the page. Order data is read from static fields on FillOrderAty, so that screen must have
 * filled them first.
 */
package com.solsato.educationplatform.wxapi;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.base.BaseActivity;

import app.codec.SettingsStore;

import app.course2.ToastUtils;

import app.time.DateFormatUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.bases.MainApplication;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.PaymentConfirmationReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PersonCenterBaseResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.activity.AliPaySuccessAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.FillOrderAty;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import mode.UserType;

import request.RequestBuilder2;
import request.ResponseParser;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	private CountDownTimer countDownTimer;
	ProgressDialog progressDialog;
	/**
	 * Posts work to the UI thread; only what = 0 is acted on, and each such message reposts the
	 * confirmation query.
	 */
	private final Handler handler = new PayResultHandler(this);

	@BindView(R.id.pay_result_btn)
	@SuppressLint("NonConstantResourceId")
	TextView pay_result_btn;
	@BindView(R.id.pay_result_price)
	@SuppressLint("NonConstantResourceId")
	TextView pay_result_price;
	@BindView(R.id.pay_result_time)
	@SuppressLint("NonConstantResourceId")
	TextView pay_result_time;
	@BindView(R.id.pay_result_type)
	@SuppressLint("NonConstantResourceId")
	TextView pay_result_type;
	@BindView(R.id.pay_result_orderId)
	@SuppressLint("NonConstantResourceId")
	TextView pay_result_orderId;
	@BindView(R.id.result_success_ll)
	@SuppressLint("NonConstantResourceId")
	LinearLayout result_success_ll;

	/**
	 * Also runs from onDestroy, so it relies on onCreate having created countDownTimer; the dialog
	 * stays null until a successful payment.
	 */
	private void stopQuery() {
		countDownTimer.cancel();
		if (null != progressDialog) {
			progressDialog.hide();
		}
	}

	/**
	 * Builds the confirmation request and passes it to trackRequest; its answer comes back through
	 * onRequestFinished.
	 */
	public void queryPayResult(String orderNO) {
		setRefreshPending(false);
		setRequestEnabled(true);
		PaymentConfirmationReqModel req = new PaymentConfirmationReqModel();
		req.setUids(SettingsStore.getStringOrDefault(this, "uids"));
		req.setOrderID(orderNO);
		// Sends 2 when the order came from the cart, otherwise 1.
		req.setFromCI(FillOrderAty.fromCart ? 2 : 1);
		trackRequest(RequestBuilder2.create(MainApplication.baseUrl + getString(R.string.url_reportOsPayStatus), req), ResponseParser.create(PersonCenterBaseResponseModel.class, null));
	}

	@Override
	public void onRequestFinished(long reqId, RequestModel reqModel, ResponseModel respModel, boolean fromCache) {
		super.onRequestFinished(reqId, reqModel, respModel, fromCache);
		// Other request types get only the base handling; any finished confirmation, whatever the
		// response model holds, ends polling and moves on to the success screen.
		if (reqModel instanceof PaymentConfirmationReqModel) {
			stopQuery();
			Intent intent = new Intent(this, AliPaySuccessAty.class);
			intent.putExtra("orderId", FillOrderAty.orderId);
			// The count extra is sent as text, so an itemCount of 3 becomes "3".
			intent.putExtra("count", String.valueOf(FillOrderAty.itemCount));
			intent.putExtra("region", "");
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so no later tick posts a query for a page that is gone.
		stopQuery();
	}

	@Override
	protected UserType getTitleMode() {
		return UserType.NONE;
	}

	@Override
	protected void refreshData(boolean manualRefresh) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wx_pay_result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// 每 10 秒查询一次支付结果，60 秒后关闭页面
		countDownTimer = new CountDownTimer(60 * 1000, 10 * 1000) {
			// Fires once when start() is called and then about every 10 seconds until 60 seconds
			// pass; each tick goes through the handler rather than calling queryPayResult
			// directly.
			@Override
			public void onTick(long millisUntilFinished) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFinish() {
				if (null != progressDialog) {
					progressDialog.hide();
				}
				// With no confirmation within 60 seconds, the page closes without opening the
				// success screen.
				finish();
			}
		};
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Must run after the timer exists, because handleIntent can call onResp, which starts it.
		wxApi.handleIntent(getIntent(), this);
		pay_result_btn.setOnClickListener(this::onResultButtonClick);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent WeChat delivered again to this running activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + "   " + resp.errStr);

		// Responses of any other type are ignored.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				// Queries once immediately; the timer's ticks then repeat the query.
				queryPayResult(FillOrderAty.orderId);
				result_success_ll.setVisibility(View.VISIBLE);
				countDownTimer.start();
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("支付结果查询中，请稍等。。。");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
			} else {

				// -2 is the user-cancel code: the user sees a toast and the page closes, with no
				// result rows shown.
				if (resp.errCode == -2) {
					ToastUtils.showToast(this, "您已取消支付", Toast.LENGTH_SHORT);
					finish();
					return;
				}
				// Any other error code fills the result rows from FillOrderAty's static order data
				// and hides the success block.
				pay_result_price.setText("￥" + FillOrderAty.wxPayAmount);
				pay_result_time.setText(DateFormatUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
				pay_result_type.setText("零钱");
				pay_result_orderId.setText(FillOrderAty.orderId);
				result_success_ll.setVisibility(View.GONE);
			}
		}
	}

	private void onResultButtonClick(View view) {
		finish();
	}

	/**
	 * Kept static with a weak reference so pending messages do not hold a destroyed activity; once
	 * the activity is collected, handleMessage does nothing.
	 */
	private static class PayResultHandler extends Handler {
		private final WeakReference<WXPayEntryActivity> activityRef;
		WXPayEntryActivity activity;

		public PayResultHandler(WXPayEntryActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			activity = activityRef.get();
			if (activity == null) {
				return;
			}
			if (msg.what == 0) {
				activity.queryPayResult(FillOrderAty.orderId);
			}
		}
	}

}
