/*
 * Feeds a list view from invoice history items. getCount reports the list size. getView inflates
 * the row layout once per new row, caches its four text views in a ViewHolder stored as the row's
 * tag, and fills them from the item at that position. updateItems only swaps the reference and
 * does not notify the list itself.
 */
package com.solsato.educationplatform.app.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.common.data.util.InvoiceStatusUtils;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceHistoryItemRespModel;

import java.util.List;

/**
 * Rows of the invoice application history: title, amount, date and state of each application.
 * It keeps the given list by reference.
 */
public class InvoiceHistoryAdapter extends BaseAdapter {
    private final Context context;
    private List<InvoiceHistoryItemRespModel> items;

    public InvoiceHistoryAdapter(Context context, List<InvoiceHistoryItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    public void updateItems(List<InvoiceHistoryItemRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly, so they
        // rely on being asked only for positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_history, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.tv_invoice_history_title);
            holder.price = convertView.findViewById(R.id.tv_invoice_history_price);
            holder.time = convertView.findViewById(R.id.tv_invoice_history_time);
            holder.state = convertView.findViewById(R.id.tv_invoice_history_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvoiceHistoryItemRespModel item = items.get(position);
        holder.title.setText(item.getTitle());
        // The amount is concatenated as given, with no formatting; for example, an actual pay of
        // 99.5 shows as ￥99.5.
        holder.price.setText("￥" + item.getActualPay());
        holder.time.setText(item.getDataTime());
        holder.state.setText(InvoiceStatusUtils.getInvoiceStatusText(item.getState()));
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView price;
        TextView time;
        TextView state;
    }
}
