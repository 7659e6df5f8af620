/*
 * Runs checkout for one or more goods. start sends logged-in users here with a goods id string and
 * sends everyone else to login. onCreate wires the views and fetches the order data. When that
 * succeeds, it fills the goods list and coupon count and asks for a first price quote with no
 * balance and no coupon. Two LiveData values, the chosen coupon serial number and the balance
 * switch, each ask for a new quote when they change, and a sequence counter drops replies to older
 * quotes. Submitting creates the order from the cached quote, then either finishes at once when
 * nothing is left to pay or hands on to the pay-type screen.
 */
package com.solsato.educationplatform.models.recommend.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import app.codec.TimeFormatUtils;
import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.event.PaySuccessEvent;
import app.home.adapter.OrderGoodsAdapter;
import app.util.AccountHelper;
import app.util.PriceFormatter;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.ui.activity.LoginAty;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.AddOrderResponse;
import com.solsato.educationplatform.net.resp.CalcResponse;
import com.solsato.educationplatform.net.resp.OrderConfirmResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import mode.UserType;

/**
 * Order confirmation screen. It loads the goods for the ids passed in and gets a server price
 * quote. It quotes again every time the coupon or the balance choice changes. Submitting sends the
 * amounts from the latest quote once it has succeeded.
 */
public class OrderConfirmActivity extends BaseActivity {

    /**
     * Lists the coupons for the popup. It keeps its own list and reports a tapped row to one
     * optional listener, which the activity uses to post that coupon's serial number.
     */
    public static class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        public interface OnCouponClickListener {
            void onCouponClick(OrderConfirmResponse.CouponListDTO couponListDTO, int position);
        }

        /**
         * Holds the four views of one coupon row, looked up once per inflated row.
         */
        public static class CouponViewHolder
        extends RecyclerView.ViewHolder {
            final ImageView checkIcon;
            final TextView conditionTxt;
            final TextView validityTxt;
            final TextView valueTxt;

            public CouponViewHolder(@NonNull View view) {
                super(view);
                valueTxt = (TextView)view.findViewById(R.id.tv_price);
                conditionTxt = (TextView)view.findViewById(R.id.tv_coupons_desc);
                validityTxt = (TextView)view.findViewById(R.id.tv_end_time);
                checkIcon = (ImageView)view.findViewById(R.id.iv_coupons);
            }
        }

        final List<OrderConfirmResponse.CouponListDTO> coupons;
        final Context context;
        CouponAdapter.OnCouponClickListener listener;

        public CouponAdapter(Context context) {
            this.context = context;
            this.coupons = new ArrayList<>();
        }

        /**
         * Does nothing when no listener is set; position is the one captured when the row was
         * bound.
         */
        private void handleItemClick(int position, View view) {
            CouponAdapter.OnCouponClickListener clickListener = this.listener;
            if (clickListener != null) {
                clickListener.onCouponClick(this.coupons.get(position), position);
            }
        }

        @Override
        @SuppressLint(value={"SetTextI18n"})
        public void onBindViewHolder(@NonNull CouponViewHolder couponViewHolder, int position) {
            couponViewHolder.valueTxt.setText(PriceFormatter.formatInt(this.coupons.get(position).getCoupon_info().getCoupon_value()));
            // Coupon type 1 shows no minimum-spend line, and every other type shows the minimum
            // formatted with formatCents, so a recycled row must be set back to visible in the
            // else branch.
            if (this.coupons.get(position).getCoupon_info().getCoupon_type() == 1) {
                couponViewHolder.conditionTxt.setVisibility(View.GONE);
            } else {
                couponViewHolder.conditionTxt.setVisibility(View.VISIBLE);
                couponViewHolder.conditionTxt.setText("\u6ee1" + PriceFormatter.formatCents(this.coupons.get(position).getCoupon_info().getCoupon_min()) + "\u5143\u53ef\u7528");
            }
            couponViewHolder.validityTxt.setText("\u6709\u6548\u671f\uff1a" + TimeFormatUtils.formatDate(this.coupons.get(position).getStart_time()) + " - " + TimeFormatUtils.formatDate(this.coupons.get(position).getEnd_time()) + "\u5230\u671f");
            // The checked flag is set by onCouponSnChanged in the activity, so only the coupon
            // whose serial number matches the current choice shows the checked icon.
            couponViewHolder.checkIcon.setImageResource(this.coupons.get(position).isChecked() ? R.mipmap.ic_coupon_checked : R.mipmap.ic_coupon_unchecked);
            couponViewHolder.itemView.setOnClickListener(view -> this.handleItemClick(position, view));
        }

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new CouponViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_order_confirm_coupon, null));
        }

        @SuppressLint(value={"NotifyDataSetChanged"})
        public void setCoupons(List<OrderConfirmResponse.CouponListDTO> list) {
            // Copies the references into the adapter's own list, so the DTO objects stay shared
            // with orderConfirmData and their checked flags show on the next bind.
            this.coupons.clear();
            this.coupons.addAll(list);
            this.notifyDataSetChanged();
        }

        public void setOnCouponClickListener(CouponAdapter.OnCouponClickListener onCouponClickListener) {
            this.listener = onCouponClickListener;
        }

        @Override
        public int getItemCount() {
            return this.coupons.size();
        }
    }

    /**
     * Result of the latest quote request. It is null until that request succeeds, and
     * submitting refuses while it is null.
     */
    private CalcResponse calcData;
    /**
     * Counts refreshPrice calls. Each request keeps the number it was given, and a reply whose
     * number no longer matches is ignored. Example: calls 1 and 2 are in flight, reply 1 arrives
     * last and is dropped, so the labels show quote 2.
     */
    private int quoteSeq;
    /**
     * Serial number of the chosen coupon, where the empty string means no coupon; its observer
     * asks for a new quote on every change.
     */
    private final MutableLiveData<String> couponSn = new MutableLiveData<String>("");
    private TextView couponTxt;
    private String goodsIds;
    OrderGoodsAdapter goodsAdapter;
    private TextView payTxt;
    RecyclerView recyclerView;
    /**
     * Null until loadOrderConfirm succeeds; the LiveData handlers and the coupon popup return
     * early while it is null.
     */
    private OrderConfirmResponse orderConfirmData;
    private TextView summaryTxt;
    private TextView totalTxt;
    /**
     * Whether the user's balance goes into the quote. Both LiveData fields start with a value, and
     * LiveData hands that value to an observer as soon as it becomes active, which is why their
     * handlers check orderConfirmData first.
     */
    private final MutableLiveData<Boolean> useBalance = new MutableLiveData<Boolean>(false);
    private TextView walletTxt;

    /**
     * from is stored under from_key and later passed on to the pay-type screen; goodsIds travels
     * as one string to every request this screen makes.
     */
    public static void start(Context context, String from, String goodsIds) {
        if (AccountHelper.isLoggedIn()) {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            intent.putExtra("from_key", from);
            intent.putExtra("goods_ids_key", goodsIds);
            context.startActivity(intent);
            return;
        }
        LoginAty.startLoginActivity(context);
    }

    private void loadOrderConfirm(String goodsIds) {
        BaseNetRepository.getInstance().orderConfirm(this, goodsIds, new BaseCallBack<OrderConfirmResponse>(){

            @Override
            @SuppressLint(value={"SetTextI18n"})
            public void success(OrderConfirmResponse orderConfirmResponse, boolean isCache) {
                // Stored before refreshPrice runs, since the quote's success reads the coupon list
                // from it.
                OrderConfirmActivity.this.orderConfirmData = orderConfirmResponse;
                OrderConfirmActivity.this.goodsAdapter.updateGoods(orderConfirmResponse.getGoods());
                OrderConfirmActivity.this.summaryTxt.setText("\u5171" + orderConfirmResponse.getGoods().size() + "\u4ef6\u5546\u54c1\uff0c\u603b\u4ef7\uff1a");
                OrderConfirmActivity.this.couponTxt.setText(orderConfirmResponse.getCoupon_list().size() + "\u5f20\u53ef\u7528");
                // With no coupons the row is disabled and takes no taps, so the popup is not
                // opened for an empty list.
                OrderConfirmActivity.this.couponTxt.setEnabled(orderConfirmResponse.getCoupon_list().size() > 0);
                // The first quote uses no balance and no coupon; later changes to either LiveData
                // value quote again.
                OrderConfirmActivity.this.refreshPrice(0, "");
            }

            // A failed load leaves orderConfirmData null, so the coupon row and balance switch do
            // nothing and submit shows the error toast.
            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    private static void dismissDialog(BasePopupWindow basePopupWindow, View view) {
        basePopupWindow.dismiss();
    }

    private void onBalanceCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        // postValue hands the change to the main thread, where the useBalance observer calls
        // onBalanceChanged.
        this.useBalance.postValue(isChecked);
    }

    private void onBalanceChanged(Boolean checked) {
        if (this.orderConfirmData == null) {
            return;
        }
        // Example: with the switch on and user_balance 500, it quotes with 500 and the current
        // coupon; with the switch off, it quotes with 0.
        this.refreshPrice(checked != false ? this.orderConfirmData.getUser_balance() : 0, this.couponSn.getValue());
    }

    private void onCouponItemClick(BasePopupWindow basePopupWindow, OrderConfirmResponse.CouponListDTO couponListDTO, int position) {
        // Only records the choice and closes the popup; the couponSn observer does the marking and
        // the new quote.
        this.couponSn.postValue(couponListDTO.getCoupon_sn());
        basePopupWindow.dismiss();
    }

    private void onCouponSnChanged(String sn) {
        if (this.orderConfirmData == null) {
            return;
        }
        int balance = 0;
        // Mark only the coupon with the selected serial number as checked
        for (int i = 0; i < this.orderConfirmData.getCoupon_list().size(); ++i) {
            this.orderConfirmData.getCoupon_list().get(i).setChecked(TextUtils.equals(this.orderConfirmData.getCoupon_list().get(i).getCoupon_sn(), sn));
        }
        // The balance comes from the loaded order data, so picking a coupon keeps whatever the
        // balance switch shows.
        if (this.useBalance.getValue().booleanValue()) {
            balance = this.orderConfirmData.getUser_balance();
        }
        this.refreshPrice(balance, sn);
    }

    private void onCouponRowClick(View view) {
        this.showCouponDialog();
    }

    private void onNoCouponClick(BasePopupWindow basePopupWindow, View view) {
        // With an empty serial number, onCouponSnChanged unchecks every coupon and quotes without
        // one.
        this.couponSn.postValue("");
        basePopupWindow.dismiss();
    }

    private void onSubmitClick(View view) {
        // Also hit when the latest quote has not come back yet or has failed.
        if (this.calcData == null) {
            ToastUtils.showToast(this, "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u9000\u51fa\u5f53\u524d\u9875\u9762\u91cd\u8bd5", 0);
            return;
        }
        this.submitOrder();
    }

    /**
     * n is the balance to apply, in the units of user_balance, and string2 is the coupon serial
     * number. Each call sends its own request, and only the latest request's success sets
     * calcData and the labels.
     */
    private void refreshPrice(int n, String string2) {
        // Taken before the request, so the callback can compare it with the latest number.
        final int seq = ++this.quoteSeq;
        // Cleared so submit is refused until this quote succeeds; a stale reply can't restore it,
        // because of the sequence check.
        this.calcData = null;
        BaseNetRepository.getInstance().calc(this, this.goodsIds, n, string2, new BaseCallBack<CalcResponse>(){

            @Override
            public void fail(int n, String string2) {
                // Failures of older quotes are ignored, just like their successes.
                if (seq != OrderConfirmActivity.this.quoteSeq) {
                    return;
                }
                // Clear the coupon selection when the price can't be calculated
                if (!TextUtils.isEmpty(OrderConfirmActivity.this.couponSn.getValue())) {
                    // Posting the empty serial number makes the observer quote again without a
                    // coupon. When the failing quote already had none, nothing is retried and
                    // calcData stays null.
                    OrderConfirmActivity.this.couponSn.postValue("");
                }
            }

            @Override
            @SuppressLint(value={"SetTextI18n"})
            public void success(CalcResponse calcResponse, boolean bl) {
                if (seq != OrderConfirmActivity.this.quoteSeq) {
                    return;
                }
                // calcData is set only here, so submit uses a quote that matches the latest coupon
                // and balance choice.
                OrderConfirmActivity.this.calcData = calcResponse;
                OrderConfirmActivity.this.totalTxt.setText("\uffe5" + PriceFormatter.formatInt(calcResponse.getTotal_fee()));
                OrderConfirmActivity.this.payTxt.setText("\uffe5" + PriceFormatter.formatInt(calcResponse.getPay_fee()));
                // A positive coupon discount replaces the count label with the discount; otherwise
                // the row goes back to showing how many coupons are available.
                if (calcResponse.getCoupon_fee() > 0) {
                    OrderConfirmActivity.this.couponTxt.setText("\uffe5 -" + PriceFormatter.formatInt(calcResponse.getCoupon_fee()));
                } else {
                    OrderConfirmActivity.this.couponTxt.setText(OrderConfirmActivity.this.orderConfirmData.getCoupon_list().size() + "\u5f20\u53ef\u7528");
                }
                // The wallet line appears only when the quote deducts some balance, so turning the
                // switch off hides it once the next quote returns.
                if (calcResponse.getWallet_fee() > 0) {
                    OrderConfirmActivity.this.walletTxt.setVisibility(View.VISIBLE);
                    OrderConfirmActivity.this.walletTxt.setText("\uffe5 -" + PriceFormatter.formatInt(calcResponse.getWallet_fee()));
                } else {
                    OrderConfirmActivity.this.walletTxt.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showCouponDialog() {
        if (this.orderConfirmData == null) {
            return;
        }
        final BasePopupWindow basePopupWindow = new BasePopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_order_coupon, null);
        final TextView textView = (TextView)view.findViewById(R.id.tv_no_use_coupons);
        ((ImageView)view.findViewById(R.id.iv_close)).setOnClickListener(v -> {
            OrderConfirmActivity.dismissDialog(basePopupWindow, v);
        });
        textView.setOnClickListener(v -> {
            OrderConfirmActivity.this.onNoCouponClick(basePopupWindow, v);
        });
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.rv_coupons);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final CouponAdapter couponAdapter = new CouponAdapter(this);
        recyclerView.setAdapter(couponAdapter);
        basePopupWindow.setAutoCloseOnDismiss(true);
        // Tapping a coupon posts its serial number and closes the popup. The close icon only
        // dismisses, and the no-coupon text posts an empty serial number.
        couponAdapter.setOnCouponClickListener((couponListDTO, position) -> {
            this.onCouponItemClick(basePopupWindow, couponListDTO, position);
        });
        // Each opening builds a new adapter over the same coupon DTOs, so the checked icons show
        // the result of the last onCouponSnChanged.
        couponAdapter.setCoupons(this.orderConfirmData.getCoupon_list());
        basePopupWindow.setTouchInterceptEnabled(true);
        basePopupWindow.setAnimationStyle(com.solsato.educationplatform.R.style.AnimBottomStyle);
        basePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        basePopupWindow.setContentView(view);
        // Full width, anchored at the bottom of the window.
        basePopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void submitOrder() {
        // The fees come from the latest quote, kept for the reply, while the coupon serial number
        // is read at submit time.
        final CalcResponse calcData = this.calcData;
        BaseNetRepository.getInstance().addOrder(this, this.goodsIds, calcData.getTotal_fee(), calcData.getWallet_fee(), this.couponSn.getValue(), calcData.getCoupon_fee(), calcData.getPay_fee(), new BaseCallBack<AddOrderResponse>(){

            @Override
            public void fail(int n, String string2) {
            }

            @Override
            public void success(AddOrderResponse addOrderResponse, boolean bl) {
                // Nothing left to pay: the order is already settled
                if (calcData.getPay_fee() == 0) {
                    ToastUtils.showToast(OrderConfirmActivity.this, "\u652f\u4ed8\u6210\u529f", 0);
                    // Every subscriber to PaySuccessEvent gets it, including this activity's own
                    // onMessageEvent.
                    EventBus.getDefault().post(new PaySuccessEvent());
                    OrderConfirmActivity.this.finish();
                    return;
                }
                // Otherwise the pay-type screen gets the pay fee, the order serial number, the
                // goods count and the from_key extra given to start; this screen stays open until
                // a PaySuccessEvent arrives.
                SelectPayTypeActivity.start2(OrderConfirmActivity.this, calcData.getPay_fee(), "video", addOrderResponse.getOrder_sn(), OrderConfirmActivity.this.orderConfirmData.getGoods().size(), OrderConfirmActivity.this.getIntent().getStringExtra("from_key"), addOrderResponse.getPayment_method());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected UserType getTitleMode() {
        return UserType.USER;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The views are looked up and the goods adapter set before loadOrderConfirm, because its
        // success writes to them.
        super.onCreate(bundle);
        this.titleView.setText("\u8ba2\u5355\u786e\u8ba4");
        // Registered here and unregistered in onDestroy, so onMessageEvent can only fire while the
        // activity exists.
        EventBus.getDefault().register(this);
        this.goodsIds = this.getIntent().getStringExtra("goods_ids_key");
        this.recyclerView = (RecyclerView)this.findViewById(R.id.rv_goods);
        this.summaryTxt = (TextView)this.findViewById(R.id.tv_goods_num);
        this.totalTxt = (TextView)this.findViewById(R.id.tv_amount);
        this.payTxt = (TextView)this.findViewById(R.id.tv_pay_fee);
        Button button = (Button)this.findViewById(R.id.bt_confirm_order);
        CheckBox checkBox = (CheckBox)this.findViewById(R.id.cb_banlance);
        this.walletTxt = (TextView)this.findViewById(R.id.tv_balance);
        this.couponTxt = (TextView)this.findViewById(R.id.tv_coupons);
        this.recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.goodsAdapter = new OrderGoodsAdapter(this);
        this.recyclerView.setAdapter(this.goodsAdapter);
        this.loadOrderConfirm(this.goodsIds);
        // Both observers are tied to this activity's lifecycle. The null checks ignore their first
        // delivery of the initial false and empty values until the order data arrives.
        this.useBalance.observe(this, checked -> {
            this.onBalanceChanged(checked);
        });
        this.couponSn.observe(this, sn -> {
            this.onCouponSnChanged(sn);
        });
        this.couponTxt.setOnClickListener(view -> {
            this.onCouponRowClick(view);
        });
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            this.onBalanceCheckChanged(compoundButton, isChecked);
        });
        button.setOnClickListener(view -> {
            this.onSubmitClick(view);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void refreshData(boolean forceUpdate) {
    }

    /**
     * Closes the screen on the main thread whenever a PaySuccessEvent is posted.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent paySuccessEvent) {
        this.finish();
    }

}
