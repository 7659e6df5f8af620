/*
 * Renders a list of orders. Each row shows the company, a status label with action buttons, wallet
 * and coupon deductions, the paid amount and a nested list of the order's goods with prices,
 * images and study hours. getView picks the status text and button labels from order_status, then
 * bindStatusButtons shows only the buttons whose labels it recognises. Button clicks are routed by
 * the text currently shown on the button: pay goes to OrderCallback.onOrderSelected, cancel to
 * onRefundResult and view result to onPaymentResult. Tapping elsewhere on the row opens
 * OrderDetailsAty for that order number.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.ui.activity.OrderDetailsAty;
import com.solsato.educationplatform.models.personcenter.ui.view.ExpandableLinearLayout;
import com.solsato.educationplatform.models.personcenter.ui.view.TagTextView;
import com.solsato.educationplatform.net.resp.OrderListResponseModel;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import app.dialog.OrderCallback;
import app.images.NavigationUtils;
import app.ui.ViewUtils;
import app.util.PriceFormatter;

public class OrderListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Receives the pay, cancel and view-result actions from the row buttons.
     */
    private final OrderCallback listener;
    /**
     * May be null, which getCount treats as an empty list. It is replaced by setOrders.
     */
    private List<OrderListResponseModel.ListBean> orders;

    public OrderListAdapter(Context context, List<OrderListResponseModel.ListBean> orders, OrderCallback listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (orders != null) {
            return orders.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        // Only a view that already carries a tag is reused; an untagged view is replaced by a
        // fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
        } else {
            currentView = convertView;
        }
        // Child views are looked up through ViewUtils.getCachedView on every bind, since this
        // adapter keeps no holder of its own.
        TextView companyName = ViewUtils.getCachedView(currentView, R.id.company_name_tv);
        TextView orderStatusTv = ViewUtils.getCachedView(currentView, R.id.order_status_tv);
        TextView orderStatusLeftTv = ViewUtils.getCachedView(currentView, R.id.order_status_left_tv);
        TextView orderStatusCenterTv = ViewUtils.getCachedView(currentView, R.id.order_status_center_tv);
        TextView orderStatusRightTv = ViewUtils.getCachedView(currentView, R.id.order_status_right_tv);
        TextView orderPriceFullTv = ViewUtils.getCachedView(currentView, R.id.order_price_full_tv);
        TextView couponTv = ViewUtils.getCachedView(currentView, R.id.coupon_tv);
        TextView walletTv = ViewUtils.getCachedView(currentView, R.id.wallet_tv);
        TextView actualPriceTv = ViewUtils.getCachedView(currentView, R.id.actual_price_tv);
        RelativeLayout walletLayout = ViewUtils.getCachedView(currentView, R.id.wallet_layout);
        RelativeLayout couponLayout = ViewUtils.getCachedView(currentView, R.id.coupon_layout);
        ExpandableLinearLayout expandableViewGroup = ViewUtils.getCachedView(currentView, R.id.product_expandable_viewGroup);

        final OrderListResponseModel.ListBean order = orders.get(position);
        List<OrderListResponseModel.ListBean.GoodsArrBean> goodsArr = order.getGoods_arr();

        // A row whose goods list is null is bound as an order with no goods.
        if (goodsArr == null) {
            goodsArr = Collections.emptyList();
        }

        companyName.setText(order.getCompany_name());
        orderStatusTv.setVisibility(View.VISIBLE);

        // Labels start empty, so a status outside 0 to 2 leaves the left and center buttons
        // hidden. rightLabel is never assigned below.
        String leftLabel = "";
        String centerLabel = "";
        String rightLabel = "";
        int productSize = goodsArr.size();

        // Status 0 awaits payment and gets pay and cancel buttons; 1 is successful with no
        // buttons; 2 is closed with a view-result button. For example, a status 0 order with 3
        // goods reads "共3个商品   需付款：".
        switch (order.getOrder_status()) {
            case 0:
                orderStatusTv.setText(R.string.order_waitpay);
                orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.ff7900));
                leftLabel = context.getString(R.string.pay);
                centerLabel = context.getString(R.string.cancel_order);
                orderPriceFullTv.setText("共" + productSize + "个商品   需付款：");
                break;
            case 1:
                orderStatusTv.setText(R.string.order_success);
                orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.order_status_color));
                orderPriceFullTv.setText("共" + productSize + "个商品   实付款：");
                break;
            case 2:
                orderStatusTv.setText(R.string.order_close);
                orderStatusTv.setTextColor(ContextCompat.getColor(context, R.color.order_status_color));
                orderPriceFullTv.setText("共" + productSize + "个商品   应付款：");
                centerLabel = context.getString(R.string.view_result);
                break;
        }

        // Must run after the switch, because the buttons are shown or hidden purely from the
        // labels chosen there.
        bindStatusButtons(orderStatusLeftTv, orderStatusCenterTv, orderStatusRightTv, leftLabel, centerLabel, rightLabel);

        expandableViewGroup.setHasBottom(false);
        expandableViewGroup.refresh();

        // The wallet row is hidden only when wallet_fee is exactly the string "0". Any other
        // string, such as "0.00", is shown as a deduction.
        if (!TextUtils.equals(order.getWallet_fee(), "0")) {
            walletLayout.setVisibility(View.VISIBLE);
            walletTv.setText("-￥" + PriceFormatter.formatCentsString(order.getWallet_fee()));
        } else {
            walletLayout.setVisibility(View.GONE);
        }

        // Same exact-string rule as the wallet: only "0" hides the coupon row.
        if (TextUtils.equals(order.getCoupon_fee(), "0")) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponTv.setText("-￥" + PriceFormatter.formatCentsString(order.getCoupon_fee()));
        }

        TextView orderPriceTv = (TextView) ViewUtils.getCachedView(currentView, R.id.order_price_tv);
        // The paid amount comes from pay_fee through the same PriceFormatter call used for the
        // deductions and goods prices.
        orderPriceTv.setText("￥" + PriceFormatter.formatCentsString(order.getPay_fee()));
        expandableViewGroup.setVisibility(View.VISIBLE);
        // Clears the goods of whatever order this recycled row showed before, so this order's
        // goods are not appended after them.
        expandableViewGroup.removeAllViews();

        // Sum of the goods' raw scores, divided by 100 only when displayed.
        double totalScore = 0.0;
        for (OrderListResponseModel.ListBean.GoodsArrBean goodsBean : goodsArr) {
            // Each product view is inflated fresh for every bind, so any field left unset keeps
            // its layout default.
            View itemView = LayoutInflater.from(context).inflate(R.layout.order_list_product_item, null);
            TagTextView titleTv = ViewUtils.getCachedView(itemView, R.id.product_name_tv);
            TextView priceTv = ViewUtils.getCachedView(itemView, R.id.product_price_tv);
            ImageView productTravelIv = ViewUtils.getCachedView(itemView, R.id.product_travel_iv);
            ImageView productSelectedIv = ViewUtils.getCachedView(itemView, R.id.product_selected_iv);
            TextView productOriginalPriceTv = ViewUtils.getCachedView(itemView, R.id.product_original_price_tv);
            TextView productExchangePointsTv = ViewUtils.getCachedView(itemView, R.id.product_exchange_points_tv);
            TextView scoreTv = ViewUtils.getCachedView(itemView, R.id.score_tv);

            String title = goodsBean.getGoods_title();
            // A null or empty title leaves the layout's default text. Nothing stale can show,
            // because itemView is new.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            // Each score is divided by 100 for display; for example, 150 shows as "1.5学时". A score
            // of 0 or below hides the label but is still added to the total.
            totalScore += goodsBean.getScore();
            if (goodsBean.getScore() > 0) {
                scoreTv.setVisibility(View.VISIBLE);
                scoreTv.setText((goodsBean.getScore() / 100.0) + "学时");
            } else {
                scoreTv.setVisibility(View.GONE);
            }

            priceTv.setText("￥" + PriceFormatter.formatCentsString(goodsBean.getGoods_price()));

            Glide.with(context)
                    .load(goodsBean.getGoods_pic())
                    .apply(HomePageAty.optionsCropRounded6)
                    .error(Glide.with(context)
                            .load(NavigationUtils.getLocalImagePath(context, goodsBean.getGoods_pic()))
                            .apply(HomePageAty.optionsCropRounded6))
                    .into(productTravelIv);

            // The selection mark, original price and points labels are not used in the order list,
            // so they are hidden.
            productSelectedIv.setVisibility(View.GONE);
            productOriginalPriceTv.setVisibility(View.GONE);
            productSelectedIv.setVisibility(View.GONE);
            productExchangePointsTv.setVisibility(View.GONE);

            expandableViewGroup.addView(itemView);
        }

        // The total uses the same division. For example, goods scoring 150 and 50 add up to 200,
        // shown as "共2.0学时" because the double keeps its decimal.
        if (totalScore > 0) {
            actualPriceTv.setVisibility(View.VISIBLE);
            actualPriceTv.setText("共" + (totalScore / 100) + "学时");
        } else {
            actualPriceTv.setVisibility(View.GONE);
        }

        // Listeners are set on every bind so they capture this row's order, not the one the
        // recycled view held before.
        orderStatusLeftTv.setOnClickListener(v -> onPrimaryAction(orderStatusLeftTv, order, v));
        orderStatusCenterTv.setOnClickListener(v -> onSecondaryAction(orderStatusCenterTv, order, v));
        currentView.setOnClickListener(v -> openOrderDetail(order, v));

        return currentView;
    }

    private void onPrimaryAction(TextView orderStatusLeftTv, OrderListResponseModel.ListBean order, View v) {
        // Acts only while the left button reads the pay string. Other labels that
        // bindStatusButtons would show do nothing here.
        if (TextUtils.equals(orderStatusLeftTv.getText().toString(), context.getString(R.string.pay))) {
            listener.onOrderSelected(order);
        }
    }

    private void onSecondaryAction(TextView orderStatusCenterTv, OrderListResponseModel.ListBean order, View v) {
        String actionText = orderStatusCenterTv.getText().toString();
        // The action is chosen by the button's current text: cancel and view result each pass the
        // order number to the listener with fixed remaining arguments.
        if (TextUtils.equals(actionText, context.getString(R.string.cancel_order))) {
            listener.onRefundResult(order.getOrder_sn(), "", 0, "");
        } else if (TextUtils.equals(actionText, context.getString(R.string.view_result))) {
            listener.onPaymentResult(order.getOrder_sn(), 0, "", "jinku_order");
        }
    }

    private void openOrderDetail(OrderListResponseModel.ListBean order, View v) {
        // The detail screen receives the order number under the "orderId" extra.
        Intent intent = new Intent(context, OrderDetailsAty.class);
        intent.putExtra("orderId", order.getOrder_sn());
        context.startActivity(intent);
    }

    private void bindStatusButtons(TextView orderStatusLeftTv, TextView orderStatusCenterTv, TextView orderStatusRightTv, String leftLabel, String centerLabel, String rightLabel) {
        // The left button is shown only for the pay, next-time-study or our-success labels.
        // getView itself only ever produces pay or an empty label.
        if (!TextUtils.isEmpty(leftLabel) && (TextUtils.equals(leftLabel, context.getString(R.string.pay))
                || TextUtils.equals(leftLabel, context.getString(R.string.order_next_time_study))
                || TextUtils.equals(leftLabel, context.getString(R.string.order_our_success)))) {
            orderStatusLeftTv.setVisibility(View.VISIBLE);
            orderStatusLeftTv.setText(leftLabel);
        } else {
            orderStatusLeftTv.setVisibility(View.GONE);
        }
        // The center button is shown when its label equals the apply-receive, view-refund, cancel
        // or view-result string. getView passes only cancel, view result or an empty label.
        if (!TextUtils.isEmpty(centerLabel) && TextUtils.equals(centerLabel, context.getString(R.string.order_apply_receive))
                || TextUtils.equals(centerLabel, context.getString(R.string.view_apply_refund))
                || TextUtils.equals(centerLabel, context.getString(R.string.cancel_order))
                || TextUtils.equals(centerLabel, context.getString(R.string.view_result))) {
            orderStatusCenterTv.setVisibility(View.VISIBLE);
            orderStatusCenterTv.setText(centerLabel);
        } else {
            orderStatusCenterTv.setVisibility(View.GONE);
        }
        // getView always passes an empty rightLabel, so the right button is always hidden.
        if (!TextUtils.isEmpty(rightLabel) && TextUtils.equals(rightLabel, context.getString(R.string.view_apply_refund))) {
            orderStatusRightTv.setVisibility(View.VISIBLE);
            orderStatusRightTv.setText(rightLabel);
        } else {
            orderStatusRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must refresh the view
     * afterwards.
     */
    public void setOrders(List<OrderListResponseModel.ListBean> orders) {
        this.orders = orders;
    }

}
