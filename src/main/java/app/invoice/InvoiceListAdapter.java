/*
 * Shows a list of invoice records in a RecyclerView, turning each record's numeric type and status
 * codes into fixed labels and its amount and add time into formatted text. The owning screen fills
 * it through addItems and clearItems. The view holder caches the four text views once per inflated
 * row. A row tap is turned into that record's invoice id and handed to the optional click
 * listener.
 */
package app.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetInvoiceListResponse;

import app.util.PriceFormatter;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.InvoiceViewHolder> {
    final Context context;
    /**
     * Owned by the adapter and changed only through addItems and clearItems; the positions used by
     * the click handler index into it.
     */
    final List<GetInvoiceListResponse.ListDTO> items;
    final OnInvoiceClickListener listener;

    public InvoiceListAdapter(Context context, OnInvoiceClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Looks up the id at click time; with a null listener, taps do nothing.
     */
    private void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.click(items.get(position).getInvoice_id());
        }
    }

    /**
     * Appends rather than replaces, so a later page extends the list. The full data-set
     * notification rebinds every row, which keeps the positions captured by the row click lambdas
     * current.
     */
    public void addItems(List<GetInvoiceListResponse.ListDTO> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceViewHolder holder, int position) {
        // Type 1 gets one title and any other value gets the other.
        if (items.get(position).getInvoice_type() == 1) {
            holder.titleText.setText("增值税普通发票");
        } else {
            holder.titleText.setText("增值税专用发票");
        }

        // Only status codes 0 to 5 have a label; for any other code the status text is not set
        // here.
        switch (items.get(position).getStatus()) {
            case 0:
                holder.statusText.setText("审核中");
                break;
            case 1:
                holder.statusText.setText("开票成功");
                break;
            case 2:
                holder.statusText.setText("发票废弃");
                break;
            case 3:
                holder.statusText.setText("审核通过");
                break;
            case 4:
                holder.statusText.setText("已驳回");
                break;
            case 5:
                holder.statusText.setText("已退票");
                break;
        }

        int amount = items.get(position).getMoney();
        // The amount goes through PriceFormatter.formatInt with a currency sign in front.
        holder.amountText.setText("￥" + PriceFormatter.formatInt(amount));

        long addTime = items.get(position).getAdd_time();
        holder.dateText.setText(TimeFormatter.formatDate(addTime));

        // The lambda captures the position as it was at bind time.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_invoice_list, null);

        return new InvoiceViewHolder(itemView);
    }

    /**
     * Sends no change notification. In the fragment a refresh calls this and then addItems, whose
     * notification redraws the list.
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnInvoiceClickListener {
        void click(int invoice_id);
    }

    public static class InvoiceViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView statusText;
        final TextView dateText;
        final TextView amountText;

        public InvoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.invoiceTypeText);
            statusText = itemView.findViewById(R.id.statusText);
            dateText = itemView.findViewById(R.id.timeText);
            amountText = itemView.findViewById(R.id.moneyText);
        }
    }
}
