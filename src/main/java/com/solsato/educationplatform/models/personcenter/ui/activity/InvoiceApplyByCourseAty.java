/*
 * Shows the user's course orders as a paged, pull-to-refresh list in which whole orders or single
 * goods inside one order can be ticked for an invoice. The page keeps running totals of the
 * selection and asks for an SMS code before moving on to the invoice application screen.
 * requestInvoiceList sends a request, and onRequestFinished merges the reply into orderList, which
 * the adapter shares. Each tick (onItemCheckChanged) or select-all click rewrites check flags on
 * those models, and refreshTotals then recomputes counts, sums and id lists. pageNum, loading and
 * lastPage link the scroll listener to the response handlers, and a broadcast reloads the list
 * from page 1.
 */
package com.solsato.educationplatform.models.personcenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import request.RequestBuilder2;
import request.ResponseParser;
import app.course2.ToastUtils;
import app.images.NavigationUtils;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.business.user.ui.adapter.InvoiceListAdapter;
import com.solsato.educationplatform.common.data.util.SmsCodeHelper;
import app.codec.SettingsStore;
import app.util.AccountHelper;
import com.solsato.educationplatform.common.tools.app.util.AppUtils;
import app.base.BaseActivity;
import mode.UserType;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.DoMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.InvoiceByCourseReqModel;
import com.solsato.educationplatform.models.personcenter.network.reqmodel.SendMobileCodeReqModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceByCourseBaseRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceByCourseItemGoodsRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceByCourseItemRespModel;
import com.solsato.educationplatform.models.personcenter.ui.view.CommonDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's check listener so that taps on order and goods rows come back here as
 * onItemCheckChanged.
 */
public class InvoiceApplyByCourseAty extends BaseActivity implements InvoiceListAdapter.OnItemCheckListener{
   
    @BindView(R.id.refreshListView)
    SmartRefreshLayout refreshListView;
    @BindView(R.id.lv_list)
    ListView lv_list;
	@BindView(R.id.bottomrLyt)
	RelativeLayout bottomrLyt;
    @BindView(R.id.payflyt)
    FrameLayout payflyt;
	@BindView(R.id.emptylLyt)
	View emptylLyt;
	@BindView(R.id.courseAllImg)
    ImageView courseAllImg; 
    @BindView(R.id.courseAllTxt)
    TextView courseAllTxt;
	@BindView(R.id.courseAllPriceTxt)
	TextView courseAllPriceTxt;
	
   
    /**
     * One-based page to request. The scroll listener increments it, reloadInvoices resets it to 1,
     * and onAccessResult steps it back after a network failure.
     */
    private int pageNum=1;
    private View headerView;
    private TextView businessNameTxt,organizationTxt;
	//======dialog====
	CommonDialog popupWindow;
	View popupView;
	TextView cancelTxt;
	TextView phoneTipTxt;
	EditText codeEdit;
	TextView sendCodeTxt;
	TextView confirmTxt;
    
    /**
     * The same instance is handed to InvoiceListAdapter, so it is changed in place and never
     * replaced.
     */
    private  final ArrayList<InvoiceByCourseItemRespModel> orderList=new ArrayList<>();
    /**
     * Snapshot of the previous first page, taken when page 1 is reloaded and used to carry order
     * check flags over to the new items.
     */
    private  final ArrayList<InvoiceByCourseItemRespModel> oldOrderList=new ArrayList<>();
	private InvoiceListAdapter invoiceAdapter;
	private String typeCode,businessName,businessCode,organization;
	/**
	 * checkedCount counts fully checked orders plus checked goods of partly checked orders.
	 * totalPrice is shown on screen and totalInvoicePay is passed to the next screen.
	 */
	private int checkedCount=0;
	private double totalPrice,totalInvoicePay;
	/**
	 * Starts true, so the first page arrives with every order and good selected (see the loop near
	 * the end of the list branch).
	 */
	private boolean allChecked = true;
	private final ArrayList<String> orderIds=new ArrayList<>();
	private final ArrayList<String> goodsIds=new ArrayList<>();
	/**
	 * Reloads from page 1 when "action_application_bill_success" is received.
	 */
	private BroadcastReceiver paySuccessReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadInvoices();
		}
	};

	/**
	 * A new dialog and timer are built on every pay click. Timer ticks go through the handler,
	 * which counts the shared countdownSeconds down, and finishing resets it. setupPopup then
	 * wires up and shows the dialog.
	 */
	private void initPopup() {
		popupWindow = new CommonDialog(InvoiceApplyByCourseAty.this, null, R.style.WechatDialog);
		popupView = LayoutInflater.from(this).inflate(R.layout.popw_rec_two_layout, null);
		cancelTxt = popupView.findViewById(R.id.cancelTxt);
		phoneTipTxt = popupView.findViewById(R.id.phoneTipTxt);
		codeEdit = popupView.findViewById(R.id.codeEdit);
		sendCodeTxt = popupView.findViewById(R.id.sendCodeTxt);
		confirmTxt = popupView.findViewById(R.id.confirmTxt);
		final CountdownHandler handler = new CountdownHandler(InvoiceApplyByCourseAty.this);
		// 60 000 ms at 1 000 ms intervals gives about one tick per second, matching WAIT_COUNT.
		countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
			@Override
			public void onFinish() {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				handler.sendEmptyMessage(0);
			}
		};
		setupPopup(InvoiceApplyByCourseAty.this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_invoice;
	}

	@Override
	protected void initData() {
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Views must be bound before initView, which uses lv_list and emptylLyt and fires the
		// first request.
		ButterKnife.bind(this);
		titleView.setText("");
		count = 0;
        typeCode=getIntent().getStringExtra("typeCode");
        initView();
		refreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				reloadInvoices();
			}
		});
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header is counted in totalItemCount. With a header and 10 orders that makes
                // 11 items, so when position 10 becomes visible the next page is requested, unless
                // lastPage or loading blocks it.
                if ((absListView.getLastVisiblePosition() + 1 == totalItemCount) && totalItemCount > 0) {
                    if (!lastPage && !loading) {
                        pageNum++;
                        requestInvoiceList();
                    }
                }
            }
        });
		// Registered as not exported, so other apps cannot deliver these actions. Both receivers
		// are unregistered in onDestroy.
		registerReceiver(paySuccessReceiver,new IntentFilter("action_application_bill_success"), Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(receiver,new IntentFilter("action_CODE_SEND"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

	protected int getCorrectionSize() {
		return NavigationUtils.dpToPx(this,30);
	}

	/**
	 * A refresh request from the base class closes the page instead of reloading it.
	 */
	@Override
	protected void refreshData(boolean forceUpdate) {
		finish();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Resets the static countdown so the next dialog starts again at WAIT_COUNT.
		cancelCountdown();
		if (paySuccessReceiver!=null){
			unregisterReceiver(paySuccessReceiver);
		}
		unregisterReceiver(receiver);
	}

    @OnClick({R.id.iv_delete,R.id.payflyt})
    public void onClick(View view) {
        switch (view.getId()) {
        	case R.id.iv_delete:
        		// iv_delete works as the select-all toggle. It passes the current state, so true
        		// clears every check and false checks everything; totals are then recomputed.
        		setAllChecked(allChecked);
        		invoiceAdapter.notifyDataSetChanged();
				refreshTotals();
        		break;
			case R.id.payflyt:
				// Paying needs at least one checked order or good, as counted by the last
				// refreshTotals.
				if (checkedCount==0){
					ToastUtils.showToast(this, "请选择需要开发票的订单", false);
				}else {
					initPopup();
				}
				break;
        }
    }

    private void reloadInvoices() {
		pageNum=1;
		requestInvoiceList();
    }

    private void requestInvoiceList() {
        setRefreshPending(true);
        // Blocks scroll-triggered duplicate requests until a response or a failure clears the
        // flag.
        loading = true;
        InvoiceByCourseReqModel reqModel = new InvoiceByCourseReqModel();
		reqModel.setUids(SettingsStore.getStringOrDefault(this, "uids"));
		reqModel.setTypeCode(typeCode);
		reqModel.setPageNum(pageNum);
		trackRequest(RequestBuilder2.create(com.solsato.educationplatform.bases.MainApplication.baseUrl + getString(R.string.getOrderListUrl), reqModel),
        		ResponseParser.create(InvoiceByCourseBaseRespModel.class, null));
    }

    /**
     * The argument is the current state. true unchecks every order and good and stores false;
     * false checks them all and stores true. Both paths reset orderCheck to "0" and goods select
     * to "1", which returns every row to plain order-level selection.
     */
    private void setAllChecked(boolean allChecked) {
    	if (allChecked) {
            this.allChecked = false;
            courseAllImg.setImageResource(R.drawable.check_un);
			courseAllTxt.setText(R.string.unselectAll);
			for (InvoiceByCourseItemRespModel itemRespModel:orderList){
				itemRespModel.setCheck(false);
				itemRespModel.setOrderCheck("0");
				for (InvoiceByCourseItemGoodsRespModel respModel:itemRespModel.getGoodsList()){
					respModel.setCheck(false);
					respModel.setSelect("1");
				}
			}
    	} else {
            this.allChecked = true;
            courseAllImg.setImageResource(R.drawable.check_yes);
			courseAllTxt.setText(R.string.selectAll);
			for (InvoiceByCourseItemRespModel itemRespModel:orderList){
				itemRespModel.setCheck(true);
				itemRespModel.setOrderCheck("0");
				for (InvoiceByCourseItemGoodsRespModel respModel:itemRespModel.getGoodsList()){
					respModel.setCheck(true);
					respModel.setSelect("1");
				}
			}
    	}        
    }

    private void initHeaderView() {
    	headerView = View.inflate(this, R.layout.invoice_list_header, null);
    	headerView.setBackgroundResource(R.color.bg_color);
		businessNameTxt=headerView.findViewById(R.id.businessNameTxt);
		organizationTxt=headerView.findViewById(R.id.organizationTxt);
		// The header is added here, before the first setAdapter call in onRequestFinished.
		lv_list.addHeaderView(headerView);		
    }

    private void initView() {
    	initHeaderView();
		requestInvoiceList();
		// Runs on the still-empty list to zero the price label. The check loop does not run, so
		// allChecked stays true and the select-all icon shows as checked.
		refreshTotals();
		emptylLyt.findViewById(R.id.reBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reloadInvoices();
			}
		});
    }

	/**
	 * Only orders with orderCheck "0" are counted. A checked order adds its actualPay and
	 * invoicePay once. Otherwise each checked good adds its price and invoicePay, parsed from
	 * strings, plus its goods id. Example: an unchecked order with goods priced "30" and "20" both
	 * checked gives checkedCount 2 and totalPrice 50.
	 */
	private void refreshTotals() {
		totalPrice=0;
		totalInvoicePay=0;
		checkedCount=0;
		orderIds.clear();
		goodsIds.clear();
		for (InvoiceByCourseItemRespModel respModel:orderList){
			if (TextUtils.equals(respModel.isOrderCheck(),"0")){
				if (respModel.isCheck()){
					checkedCount++;
					totalPrice+=respModel.getActualPay();
					totalInvoicePay+=respModel.getInvoicePay();
					orderIds.add(respModel.getOrderID());
				}else {
					for (InvoiceByCourseItemGoodsRespModel goodsRespModel:respModel.getGoodsList()) {
						if(goodsRespModel.isCheck()){
							orderIds.clear();
							totalPrice+=Double.parseDouble(goodsRespModel.getPrice());
							totalInvoicePay+=Double.parseDouble(goodsRespModel.getInvoicePay());
							checkedCount++;
							goodsIds.add(goodsRespModel.getGooodsId());
							orderIds.add(respModel.getOrderID());
						}
					}
				}
			}
		}
		// allChecked becomes true only when the loop reaches the last order without meeting an
		// unchecked one. On an empty list it keeps its earlier value.
		for (int i=0;i<orderList.size();i++){
			if (!orderList.get(i).isCheck()){
				allChecked=false;
				break;
			}
			if (i==orderList.size()-1){
				allChecked=true;
			}
		}
		if (allChecked){
			allChecked = true;
			courseAllImg.setImageResource(R.drawable.check_yes);
			courseAllTxt.setText(R.string.selectAll);
		}else {
			allChecked = false;
			courseAllImg.setImageResource(R.drawable.check_un);
			courseAllTxt.setText(R.string.unselectAll);
		}
		// Only totalPrice is displayed; totalInvoicePay is what gets forwarded on verification.
		courseAllPriceTxt.setText("" + NavigationUtils.formatPrice(totalPrice));
	}

	@Override
	public void onAccessResult(long taskId, RequestModel reqModel, AccessResult result) {
		super.onAccessResult(taskId, reqModel, result);
		refreshListView.finishRefresh();
		// On a network failure this clears loading and steps back to the page that failed, so the
		// next scroll retries it.
		if (result instanceof NetAccessResult){
			loading = false;
			if (pageNum>1){
				pageNum--;
			}
		}
		if (orderList==null||orderList.isEmpty()){
			bottomrLyt.setVisibility(View.GONE);
			payflyt.setVisibility(View.GONE);
		}
	}

	@Override
    public void onRequestFinished(long taskId,RequestModel reqModel,ResponseModel respModel,boolean isCache) {
        super.onRequestFinished(taskId, reqModel, respModel, isCache);
		refreshListView.finishRefresh();
		if (reqModel instanceof  InvoiceByCourseReqModel){
			InvoiceByCourseReqModel invoiceReqModel=(InvoiceByCourseReqModel)reqModel;
			InvoiceByCourseBaseRespModel baseRespModel=(InvoiceByCourseBaseRespModel)respModel;
			// A cached reply leaves loading set, because the live network reply is still expected.
			if (!isCache) loading = false;
			businessName=baseRespModel.getBusinessName();
			businessCode=baseRespModel.getBusinessCode();
			businessNameTxt.setText(businessName);
			organization=baseRespModel.getOrganization();
			if (!TextUtils.isEmpty(organization)) {
				organizationTxt.setVisibility(View.VISIBLE);
				organizationTxt.setText(organization);
				// The organization text is compared with a string resource to choose one of two
				// colour and background styles.
				if (TextUtils.equals(organization,getString(R.string.zhong_lian))) {
					organizationTxt.setTextColor(getResources().getColor(R.color.class_table_period_number));
					organizationTxt.setBackgroundResource(R.drawable.txt_invicebykc_bg1);
				} else {
					organizationTxt.setTextColor(getResources().getColor(R.color.class_times_text_b));
					organizationTxt.setBackgroundResource(R.drawable.txt_invicebykc_bg2);
				}
			} else {
				organizationTxt.setVisibility(View.GONE);
			}
			// A page-1 reply replaces the list; the old contents are kept in oldOrderList first.
			if (invoiceReqModel.getPageNum()==1){
				oldOrderList.clear();
				oldOrderList.addAll(orderList);
				orderList.clear();
			}
			// An empty page-1 reply hides the bottom bar, and an empty later page marks lastPage
			// and shows a toast. Either way it returns before the adapter and empty view are
			// updated.
			if (baseRespModel.getOrders()==null||baseRespModel.getOrders().isEmpty()){
				if (pageNum==1){
					bottomrLyt.setVisibility(View.GONE);
					payflyt.setVisibility(View.GONE);
				}
				if (pageNum!=1){
					lastPage = true;
					ToastUtils.showToast(this,getString(R.string.noMore),false);
				}
				return;
			}
			// The slot this page fills in orderList. With a page size of 10, page 3 holding 4
			// orders gives start 20 and end 24. A short list is appended to; otherwise, when the
			// page was already loaded, its slots are overwritten in place.
			int start=(invoiceReqModel.getPageNum()-1)*AppUtils.PAGE_SIZE;
			int end=start+baseRespModel.getOrders().size();
			if (orderList.size()<end){
				// On a page-1 reload, each new order takes the old order's isCheck when the two
				// have the same order id at the same index. Goods flags are not copied.
				if (pageNum==1&&oldOrderList!=null&&!oldOrderList.isEmpty()){
					for (int i=0;i<baseRespModel.getOrders().size()&&i<oldOrderList.size();i++){
						if (TextUtils.equals(baseRespModel.getOrders().get(i).getOrderID(),oldOrderList.get(i).getOrderID())){
							baseRespModel.getOrders().get(i).setCheck(oldOrderList.get(i).isCheck());
						}
					}
				}
				orderList.addAll(baseRespModel.getOrders());
			}else {
				int pos=0;
				for (int i=start;i<end;i++){
					orderList.set(i,baseRespModel.getOrders().get(pos));
					pos++;
				}
			}
			if (orderList==null||orderList.isEmpty()){
				bottomrLyt.setVisibility(View.GONE);
				payflyt.setVisibility(View.GONE);

			}else {
				bottomrLyt.setVisibility(View.VISIBLE);
				payflyt.setVisibility(View.VISIBLE);
			}
			if (orderList.size() == 0) {
				emptylLyt.setVisibility(View.VISIBLE);
				refreshListView.setVisibility(View.GONE);
			} else {
				emptylLyt.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}
			// The adapter is created on the first successful reply and bound to the shared
			// orderList.
			if (invoiceAdapter==null){
				invoiceAdapter=new InvoiceListAdapter(this, orderList);
				invoiceAdapter.setOnItemCheckListener(this);
				lv_list.setAdapter(invoiceAdapter);
			}else {
				invoiceAdapter.notifyDataSetChanged();
			}
			// In the select-all state the new page's orders and goods are checked. These are the
			// same objects the adapter holds, so the flags show on its next redraw.
			if (allChecked){
				for (InvoiceByCourseItemRespModel itemRespModel:baseRespModel.getOrders()){
					itemRespModel.setCheck(true);
					itemRespModel.setOrderCheck("0");
					for (InvoiceByCourseItemGoodsRespModel goodsModel:itemRespModel.getGoodsList()){
						goodsModel.setCheck(true);
						goodsModel.setSelect("1");
					}
				}
			}
			refreshTotals();
			// Fewer orders than full pages means the end has been reached. For example, with a
			// page size of 10, 17 orders on page 2 gives 17 < 20, so lastPage is true.
			lastPage = orderList.size() < AppUtils.PAGE_SIZE * pageNum;
		}else if (reqModel instanceof DoMobileCodeReqModel){
			// The code passed verification: close the dialog and open ApplicationInvoiceAty with
			// the business data, the id lists from the last refreshTotals and the invoice total.
			cancelCountdown();
			popupWindow.dismiss();
			Intent intent=new Intent(InvoiceApplyByCourseAty.this,ApplicationInvoiceAty.class);
			Bundle bundle=new Bundle();
			bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_NAME,businessName);
			bundle.putString(ApplicationInvoiceAty.KEY_BUSINESS_CODE,businessCode);
			bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ORDER_IDS,orderIds);
			bundle.putStringArrayList(ApplicationInvoiceAty.KEY_ITEM_IDS,goodsIds);
			bundle.putDouble(ApplicationInvoiceAty.KEY_ACTUAL_PAY,totalInvoicePay);
			intent.putExtras(bundle);
			startActivity(intent);
		}else if (reqModel instanceof SendMobileCodeReqModel){
			// Counts codes sent in this dialog session. setupPopup resets it, and once it is above
			// 2 the send button opens the verification dialog instead.
			count++;
			ToastUtils.showToast(InvoiceApplyByCourseAty.this, "验证码已发送至您的手机", false);
		}
    }

	/**
	 * On "action_CODE_SEND" this resends the code and restarts the countdown, but only after a
	 * dialog has been built and while its send button is visible.
	 */
	private  BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, "action_CODE_SEND")) {
				if (sendCodeTxt != null) {
					if (sendCodeTxt.getVisibility() == View.VISIBLE) {
						SmsCodeHelper.sendCode(InvoiceApplyByCourseAty.this,InvoiceApplyByCourseAty.this,mobile);
						sendCodeTxt.setText("" + countdownSeconds + "");
						countDownTimer.start();
					}
				}
			}
		}
	};

	/**
	 * isGood "1" means the whole order at position was toggled. Any other value means the good at
	 * goodsPosition inside that order was toggled.
	 */
	@Override
	public void onItemCheckChanged(int position,int goodsPosition,String isGood) {

		boolean hasChecked=false;
		boolean isLastGoodWillUncheck=true;
		boolean isLastOrderShouldUncheck=false;
		InvoiceByCourseItemRespModel bean=orderList.get(position);
		// Order toggle. If no order is left checked, every good is cleared with select "1".
		// Otherwise every order returns to orderCheck "0", its goods follow its own check, and
		// goods of unchecked orders get select "0".
		if (TextUtils.equals(isGood,"1")){
			orderList.get(position).setCheck(!orderList.get(position).isCheck());
			for (InvoiceByCourseItemRespModel itemRespModel:orderList) {//订单
				if (itemRespModel.isCheck()){
					hasChecked=true;
					break;
				}
			}
			if (!hasChecked){//没有选中的订单
				for (InvoiceByCourseItemRespModel itemRespModel:orderList) {
					for (InvoiceByCourseItemGoodsRespModel goodsRespModel:itemRespModel.getGoodsList()){
						goodsRespModel.setCheck(false);
						goodsRespModel.setSelect("1");
					}
				}
			}else {
				for (InvoiceByCourseItemRespModel itemRespModel:orderList) {//订单
					itemRespModel.setOrderCheck("0");
					if (itemRespModel.isCheck()){
						for (InvoiceByCourseItemGoodsRespModel goodsRespModel:itemRespModel.getGoodsList()){
							goodsRespModel.setCheck(true);
							goodsRespModel.setSelect("1");
						}
					}else {
						for (InvoiceByCourseItemGoodsRespModel goodsRespModel:itemRespModel.getGoodsList()){
							goodsRespModel.setCheck(false);
							goodsRespModel.setSelect("0");
						}
					}
				}
			}
		}else {
			// Good toggle. If the order has no checked good left, every order whose select is "1"
			// goes back to order mode with goods matching its check. Otherwise only this order
			// stays selectable: the others get orderCheck "1" and are unchecked.
			bean.getGoodsList().get(goodsPosition).setCheck(!bean.getGoodsList().get(goodsPosition).isCheck());
			for (InvoiceByCourseItemGoodsRespModel itemGoodsRespModel:bean.getGoodsList()) {
				if (itemGoodsRespModel.isCheck()){
					isLastGoodWillUncheck=false;
					break;
				}
			}
			if (isLastGoodWillUncheck){
				for (int i=0;i<orderList.size();i++) {//订单
					orderList.get(i).setOrderCheck("0");
					if (TextUtils.equals(orderList.get(i).isSelect(), "1")) {
						if (orderList.get(i).isCheck()) {
							for (InvoiceByCourseItemGoodsRespModel respModel : orderList.get(i).getGoodsList()) {
								respModel.setSelect("1");
								respModel.setCheck(true);
							}
						} else {
							for (InvoiceByCourseItemGoodsRespModel respModel : orderList.get(i).getGoodsList()) {
								respModel.setSelect("1");
								respModel.setCheck(false);
							}
						}
					}
				}
			}else {
				for (int i=0;i<orderList.size();i++) {//订单
					if (!TextUtils.equals(orderList.get(i).isSelect(), "1")) {
						orderList.get(i).setOrderCheck("1");
						orderList.get(i).setCheck(false);
					}else {
						if (i==position){
							orderList.get(i).setOrderCheck("0");
							List<InvoiceByCourseItemGoodsRespModel> childResps=orderList.get(i).getGoodsList();
							for (InvoiceByCourseItemGoodsRespModel itemGoodsRespModel:childResps){
								itemGoodsRespModel.setSelect("1");
							}
							// True only when the last index is reached with no unchecked good. For
							// example, 3 goods all checked gives true; an empty goods list leaves
							// it false.
							for (int j=0;j<childResps.size();j++){
								if(!childResps.get(j).isCheck()){
									isLastOrderShouldUncheck=false;
									break;
								}
								if (j==childResps.size()-1){
									isLastOrderShouldUncheck=true;
								}
							}
							orderList.get(i).setCheck(isLastOrderShouldUncheck);
						}else {
							orderList.get(i).setOrderCheck("1");
							orderList.get(i).setCheck(false);
							for (InvoiceByCourseItemGoodsRespModel respModel : orderList.get(i).getGoodsList()) {
								respModel.setSelect("0");
								respModel.setCheck(false);
							}
						}
					}
				}
				// Once the tapped order is fully checked, goods mode ends: every order returns to
				// orderCheck "0" and checked orders check all their goods. If every order is now
				// checked, setAllChecked(false) checks everything.
				if (isLastOrderShouldUncheck){
					for (int i=0;i<orderList.size();i++) {//订单
						orderList.get(i).setOrderCheck("0");
						if (orderList.get(i).isCheck()){
							for (InvoiceByCourseItemGoodsRespModel respModel : orderList.get(i).getGoodsList()) {
								respModel.setSelect("1");
								respModel.setCheck(true);
							}
						}
					}
					for (int i=0;i<orderList.size();i++) {//订单
						if (!orderList.get(i).isCheck()){
							allChecked=false;
							break;
						}
						if (i==orderList.size()-1){
							allChecked=true;
						}
					}
					if (allChecked){
						setAllChecked(false);
					}
				}
			}
		}
		// After any toggle the list is redrawn and the totals, id lists and select-all state are
		// rebuilt.
		invoiceAdapter.notifyDataSetChanged();
		refreshTotals();
	}

	/**
	 * Holds the activity through a weak reference so queued messages do not keep it alive. what 0
	 * decrements the shared countdownSeconds and shows it; what 1 resets it and shows the resend
	 * text.
	 */
	private static class CountdownHandler extends Handler {
		private final WeakReference<InvoiceApplyByCourseAty> activityRef;

		public CountdownHandler(InvoiceApplyByCourseAty activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:// 倒计时中，显示剩余秒数
					activityRef.get().sendCodeTxt.setText("" + (--countdownSeconds) + "");
					break;
				case 1:// 倒计时结束处理

					countdownSeconds = WAIT_COUNT;
					activityRef.get().sendCodeTxt.setText(activityRef.get().getString(R.string.reSendCode));
					break;
			}
		}
	}

	private static final int WAIT_COUNT = 60;
	/**
	 * Static, so it is shared by every instance of this activity. A value equal to WAIT_COUNT
	 * means no countdown is running.
	 */
	private static int countdownSeconds = WAIT_COUNT;
	private String mobile;
	private int count = 0;
	private CountDownTimer countDownTimer;
	private boolean lastPage=false;
	private boolean loading;

	/**
	 * Resets the send counter, fills the tip with the masked phone number, wires the three buttons
	 * and shows the dialog.
	 */
	public void setupPopup(final Context context) {
		count = 0;
		String text = context.getString(R.string.phone_tips);
		mobile = SettingsStore.getStringOrDefault(context, "mobile");
		String maskedMobile = NavigationUtils.maskMiddle(SettingsStore.getStringOrDefault(context, "mobile"));
		phoneTipTxt.setText(Html.fromHtml(String.format(text, maskedMobile)));
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		confirmTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setRefreshPending(true);
				SmsCodeHelper.verifyCode(InvoiceApplyByCourseAty.this,InvoiceApplyByCourseAty.this, mobile, codeEdit.getText().toString());
			}
		});
		sendCodeTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// After more than 2 sends the countdown is cancelled and the separate verification
				// dialog is shown.
				if (count > 2) {
					cancelCountdown();
					AccountHelper.showVerifyCodeDialog(context);
					return;
				}
				// Sends only when no countdown is running, which blocks repeat sends during the 60
				// seconds.
				if (countdownSeconds == WAIT_COUNT) {
					SmsCodeHelper.sendCode(InvoiceApplyByCourseAty.this,InvoiceApplyByCourseAty.this, mobile);
					sendCodeTxt.setText("" + countdownSeconds + "");
					countDownTimer.start();
				}
			}
		});
		// Confirm starts unclickable and is enabled only while exactly 6 characters are entered.
		confirmTxt.setClickable(false);
		codeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
				confirmTxt.setClickable(codeEdit.getText().length() == 6);
			}
		});
		popupWindow.setContentView(popupView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// isDestroyed exists only from JELLY_BEAN_MR1, so older versions check just that the
		// window is non-null.
		if (getWindow() != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed() && !isFinishing())) {
			popupWindow.showAtLocation(rightTextView, Gravity.CENTER, 0, 0);
		}
		// Both cancel and successful verification dismiss the dialog, and either way the countdown
		// stops.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelCountdown();
			}
		});
	}

	/**
	 * Does nothing before a dialog has been built, since the timer and sendCodeTxt are still null.
	 * Otherwise it stops the timer, resets the shared counter and shows the resend text.
	 */
	private void cancelCountdown() {
		if (countDownTimer != null) {
			if (sendCodeTxt != null) {
				countDownTimer.cancel();
				countdownSeconds = WAIT_COUNT;
				sendCodeTxt.setText(getString(R.string.reSendCode));
			}
		}
	}
}
