/*
 * Lists paid orders for invoicing, with one extra footer row after the orders. Each order row
 * shows a shortened title, the pay time, the combined fee and a check icon, and can expand to
 * reveal details. Once an order has an invoicing status other than null, "4" or "5", the row shows
 * a status label instead of the expand button. Check and expand state live on the order objects,
 * so rebinding restores them, and getCheckedOrderSns and getCheckedTotalFee read those flags for
 * submission and the running total.
 */
package app.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetTradeListResponse;

import app.images.NavigationUtils;
import app.util.PriceFormatter;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends RecyclerView.Adapter<TradeListAdapter.TradeViewHolder> {
    final Context context;
    /**
     * Holds only orders; the footer is not stored here but is added by getItemCount and
     * getItemViewType.
     */
    final List<GetTradeListResponse.ListBean> items;
    final OnItemCheckedListener listener;

    public TradeListAdapter(Context context, OnItemCheckedListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Only orders whose status is null, "4" or "5" can collapse; for the others the row tap does
     * nothing. Storing is_expand false keeps the row collapsed on rebind.
     */
    private void collapseItem(String invoice_status, TradeViewHolder holder, int position, View view) {
        if (invoice_status == null || TextUtils.equals(invoice_status, "4") || TextUtils.equals(invoice_status, "5")) {
            holder.detailLayout.setVisibility(View.GONE);
            holder.expandButton.setVisibility(View.VISIBLE);
            items.get(position).set_expand(false);
        }
    }

    /**
     * Records the expansion on the order, so a recycled row rebinds in the same state.
     */
    private void expandItem(TradeViewHolder holder, int position, View view) {
        holder.expandButton.setVisibility(View.GONE);
        holder.detailLayout.setVisibility(View.VISIBLE);
        items.get(position).set_expand(true);
    }

    /**
     * The flag flips before the listener check, so the checked state changes even with no
     * listener, though the icon update and callback are then skipped.
     */
    private void toggleChecked(int position, TradeViewHolder holder, View view) {
        items.get(position).set_checked(!items.get(position).is_checked());

        if (listener == null) {
            return;
        }

        // Updates the icon in place rather than rebinding the row.
        holder.checkBox.setImageResource(items.get(position).is_checked() ?
                R.mipmap.ic_trade_checked : R.mipmap.ic_trade_unchecked);

        listener.onItemChecked(position);
    }

    public void addItems(List<GetTradeListResponse.ListBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Collects the checked orders in list order and joins their order numbers with "-": with
     * orders A and C checked the result is "A-C"; with none checked it is an empty string.
     */
    public String getCheckedOrderSns() {
        List<GetTradeListResponse.ListBean> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is_checked()) {
                selected.add(items.get(i));
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            sb.append(selected.get(i).getOrder_sn());
            if (i < selected.size() - 1) {
                sb.append("-");
            }
        }

        return sb.toString();
    }

    /**
     * Adds pay_fee and wallet_fee for each checked order: checked orders with 100 + 50 and 200 + 0
     * give 350; with none checked the result is 0.
     */
    public int getCheckedTotalFee() {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is_checked()) {
                total += (items.get(i).getPay_fee() + items.get(i).getWallet_fee());
            }
        }

        return total;
    }

    @Override
    public void onBindViewHolder(@NonNull TradeViewHolder holder, int position) {

        // Only type 0 rows have the order views. The footer holder has just footerText, so this
        // branch keeps the bind away from fields that are null there.
        if (getItemViewType(position) == 0) {
            String title = items.get(position).getGoods_title();
            // Titles over 20 characters are cut to their first 20 plus "...": a 25-character title
            // shows 20 characters and the ellipsis.
            if (title.length() > 20) {
                title = title.substring(0, 20) + "...";
            }
            holder.titleText.setText(title);

            String date = TimeFormatter.formatDateTime(items.get(position).getPay_time());
            holder.dateText.setText(date);

            holder.amountText.setText("￥" + PriceFormatter.formatInt(items.get(position).getPay_fee() + items.get(position).getWallet_fee()));

            holder.checkBox.setImageResource(items.get(position).is_checked() ?
                    R.mipmap.ic_trade_checked : R.mipmap.ic_trade_unchecked);

            // Visibility is set from the stored flag on every bind, because a recycled holder may
            // still carry another order's state.
            if (items.get(position).is_expand()) {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.expandButton.setVisibility(View.GONE);
            } else {
                holder.detailLayout.setVisibility(View.GONE);
                holder.expandButton.setVisibility(View.VISIBLE);
            }

            String invoice_status = items.get(position).getInvoice_status();

            // 点击整个 item 可以收起
            holder.itemView.setOnClickListener(view -> collapseItem(invoice_status, holder, position, view));

            // 点击详情部分不做任何处理
            holder.detailLayout.setOnClickListener(null);

            // 点击展开按钮
            holder.expandButton.setOnClickListener(view -> expandItem(holder, position, view));

            // 点击选择按钮
            holder.checkBox.setOnClickListener(view -> toggleChecked(position, holder, view));

            // Runs after the expand-state block, so its choices for the expand button's visibility
            // override those made there. Statuses "0", "1" and "3" get labels; another non-null
            // value such as "2" shows the status view without setting its text here.
            if (invoice_status != null &&
                    !TextUtils.equals(invoice_status, "4") &&
                    !TextUtils.equals(invoice_status, "5")) {
                holder.expandButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);

                if (TextUtils.equals(invoice_status, "0")) {
                    holder.statusText.setText("待审核");
                } else if (TextUtils.equals(invoice_status, "1")) {
                    holder.statusText.setText("开票完成");
                } else if (TextUtils.equals(invoice_status, "3")) {
                    holder.statusText.setText("审核通过");
                }
            } else {
                holder.expandButton.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
            }
        } else {
            // The footer row only opens customer service.
            holder.footerText.setOnClickListener(this::openInvoiceHelp);
        }
    }

    @NonNull
    @Override
    public TradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_trade_list, null);
            return new TradeViewHolder(itemView, 0);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_trade_list_other, null);
            return new TradeViewHolder(itemView, 1);
        }
    }

    private void openInvoiceHelp(View view) {
        NavigationUtils.openCustomerService(context);
    }

    public void clearItems() {
        items.clear();
    }

    // 额外的一项为列表底部视图
    @Override
    public int getItemCount() {
        // With no orders the count is 1, so only the footer is shown.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position right after the last order is the footer: with 3 orders, position 3 returns
        // 1 and positions 0 to 2 return 0.
        if (position == items.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position);
    }

    public static class TradeViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView dateText;
        TextView amountText;
        ImageView expandButton;
        LinearLayout detailLayout;
        ImageView checkBox;
        TextView statusText;

        TextView footerText;

        /**
         * Looks up only the views for the given type; the others stay null.
         */
        public TradeViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            if (viewType == 0) {
                titleText = itemView.findViewById(R.id.titleText);
                dateText = itemView.findViewById(R.id.dateText);
                amountText = itemView.findViewById(R.id.amountText);
                expandButton = itemView.findViewById(R.id.expandButton);
                detailLayout = itemView.findViewById(R.id.detailLayout);
                checkBox = itemView.findViewById(R.id.checkBox);
                statusText = itemView.findViewById(R.id.statusText);
            } else if (viewType == 1) {
                footerText = itemView.findViewById(R.id.footerText);
            }
        }
    }
}
