/*
 * Feeds a ListView from a list of InvoiceItemRespModel rows, inflating item_invoice_apply only for
 * a fresh row view and binding three text fields for each position. The list can be replaced
 * through setData. getCount treats a null list as empty, while getItem and getView index the list
 * directly.
 */
package com.solsato.educationplatform.common.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.InvoiceItemRespModel;

import java.util.List;

/**
 * Rows of the invoice types that have orders to invoice: type name, issuing organization and the
 * number of orders. It keeps the given list by reference.
 */
public class InvoiceApplyAdapter extends BaseAdapter {
    private final Context context;
    private List<InvoiceItemRespModel> items;

    public InvoiceApplyAdapter(Context context, List<InvoiceItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only the reference changes; nothing here calls notifyDataSetChanged, so the caller has to
     * trigger the redraw after swapping.
     */
    public void setData(List<InvoiceItemRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of indexing a
        // missing list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Layout inflation and the three view lookups happen only for a new row; they are cached
        // in a ViewHolder stored as the row's tag, so a recycled row skips findViewById entirely.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_apply, parent, false);
            holder = new ViewHolder();
            holder.typeName = convertView.findViewById(R.id.tv_invoice_apply_type);
            holder.organization = convertView.findViewById(R.id.tv_invoice_apply_organization);
            holder.orderCount = convertView.findViewById(R.id.tv_invoice_apply_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvoiceItemRespModel item = items.get(position);
        holder.typeName.setText(item.getTypeName());
        holder.organization.setText(item.getOrganization());
        // The count is joined to a fixed suffix; for example, a count of 3 becomes "3" followed by
        // that suffix.
        holder.orderCount.setText(item.getOrderCount() + "个订单可开票");
        return convertView;
    }

    private static class ViewHolder {
        TextView typeName;
        TextView organization;
        TextView orderCount;
    }
}
