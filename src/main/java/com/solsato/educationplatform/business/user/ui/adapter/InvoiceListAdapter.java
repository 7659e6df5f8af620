/*
 * Shows invoiceable orders, each row holding the order's check box, id and paid amount plus a
 * nested row per goods item built anew on every bind. Check boxes are drawn from the models'
 * isCheck and their taps go through notifyCheck to the single listener, which identifies an order
 * by position with goodsPosition -1 and isGood "1", or a goods item by both indexes with "0". The
 * adapter never changes the models itself; the list is held by reference.
 */
package com.solsato.educationplatform.business.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceByCourseItemGoodsRespModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceByCourseItemRespModel;

import java.util.List;

/**
 * Orders that can be invoiced, each with its goods. A tap on an order's check box reports
 * (position, -1, "1"); a tap on a goods row's check box reports (position, goodsPosition, "0").
 * The listener changes the models' check state and refreshes the list; the boxes only show it.
 */
public class InvoiceListAdapter extends BaseAdapter {

    public interface OnItemCheckListener {
        void onItemCheckChanged(int position, int goodsPosition, String isGood);
    }

    private final Context context;
    /**
     * Held by reference and never replaced, so the caller updates this same list and then
     * refreshes.
     */
    private final List<InvoiceByCourseItemRespModel> orders;
    private OnItemCheckListener listener;

    public InvoiceListAdapter(Context context, List<InvoiceByCourseItemRespModel> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_check_order, parent, false);
        }
        InvoiceByCourseItemRespModel order = orders.get(position);
        CheckBox orderCheck = convertView.findViewById(R.id.cb_invoice_order);
        TextView orderId = convertView.findViewById(R.id.tv_invoice_order_id);
        TextView orderPay = convertView.findViewById(R.id.tv_invoice_order_pay);
        LinearLayout goodsLayout = convertView.findViewById(R.id.ll_invoice_order_goods);
        orderCheck.setChecked(order.isCheck());
        // A click listener, not a checked-change listener, so setChecked during binding never
        // fires the callback; it is replaced on each bind so a recycled row reports its current
        // position.
        orderCheck.setOnClickListener(v -> notifyCheck(position, -1, "1"));
        orderId.setText(order.getOrderID());
        orderPay.setText("￥" + order.getActualPay());
        // A recycled row still holds the previous order's goods rows, so they are removed before
        // rebuilding.
        goodsLayout.removeAllViews();
        List<InvoiceByCourseItemGoodsRespModel> goodsList = order.getGoodsList();
        // An order with a null goods list shows no goods rows.
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                InvoiceByCourseItemGoodsRespModel goods = goodsList.get(i);
                // Inflated against goodsLayout so it gets that container's layout params, but not
                // attached until addView below.
                View goodsView = LayoutInflater.from(context).inflate(R.layout.item_invoice_check_goods, goodsLayout, false);
                CheckBox goodsCheck = goodsView.findViewById(R.id.cb_invoice_goods);
                TextView goodsName = goodsView.findViewById(R.id.tv_invoice_goods_name);
                TextView goodsPay = goodsView.findViewById(R.id.tv_invoice_goods_pay);
                goodsCheck.setChecked(goods.isCheck());
                // Copied to a final local so each lambda captures its own index; a loop variable
                // that changes cannot be captured.
                final int goodsPosition = i;
                // Goods taps carry the order's position too, so the listener can reach
                // goodsList.get(goodsPosition) of that order.
                goodsCheck.setOnClickListener(v -> notifyCheck(position, goodsPosition, "0"));
                goodsName.setText(goods.getGoodsName());
                goodsPay.setText("￥" + goods.getInvoicePay());
                goodsLayout.addView(goodsView);
            }
        }
        return convertView;
    }

    /**
     * With no listener set, taps are dropped here and no model is changed by this adapter.
     */
    private void notifyCheck(int position, int goodsPosition, String isGood) {
        if (listener != null) {
            listener.onItemCheckChanged(position, goodsPosition, isGood);
        }
    }
}
