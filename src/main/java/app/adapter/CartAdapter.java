/*
 * Shows cart entries in a RecyclerView, each with a checkbox, and keeps running totals of score,
 * price and goods ids for the checked entries. The checked flag lives on each ListDTO, so the item
 * list holds all selection state. A checkbox change writes into that list, and recalculateTotals
 * then rescans the whole list and pushes the totals to OnSelectionChangeListener. setItems,
 * appendItems and checkAll all end in a full rebind, and every bind recalculates and reports the
 * totals.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetCartListResponse;
import com.bumptech.glide.Glide;

import app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    final Context context;
    final List<GetCartListResponse.ListDTO> items;
    final OnSelectionChangeListener listener;
    /**
     * A fresh list is built on every recalculation, so a list already handed to the listener is
     * not changed by later ones; it is null until the first recalculation runs.
     */
    List<Integer> selectedIds;
    /**
     * These are sums of goods_score and goods_price over the checked items, reset to zero and
     * rebuilt from scratch by recalculateTotals.
     */
    double totalScore = 0;
    double totalPrice = 0;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(double totalScore, double totalPrice, List<Integer> selectedIds);
    }

    public CartAdapter(Context context, OnSelectionChangeListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Walks every item instead of adjusting by a delta, so the totals stay right after bulk
     * changes such as checkAll or setItems. Example: two checked items with scores 2 and 3 and
     * prices 10 and 5 give totalScore 5, totalPrice 15 and both goods ids in selectedIds. With
     * nothing checked, the listener still receives 0, 0 and an empty list.
     */
    private void recalculateTotals() {
        totalScore = 0;
        totalPrice = 0;
        selectedIds = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).is_checked()) {
                totalScore += items.get(i).getGoods_score();
                totalPrice += items.get(i).getGoods_price();
                selectedIds.add(items.get(i).getGoods_id());
            }
        }

        // The listener is optional; without it the totals are still kept in the fields.
        if (listener != null)
            listener.onSelectionChanged(totalScore, totalPrice, selectedIds);
    }

    /**
     * The pos < size guard makes a change for a position past the end of the current list, for
     * example after setItems shrank it, do nothing instead of throwing.
     */
    private void onItemChecked(int pos, CompoundButton v, boolean checked) {
        if (items.size() > pos) {
            items.get(pos).set_checked(checked);
            recalculateTotals();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(List<GetCartListResponse.ListDTO> items) {
        // Appends without clearing. The full-range notify rebinds every visible row, and each of
        // those binds recalculates the totals.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        GetCartListResponse.ListDTO item = items.get(position);
        String title = item.getGoods_title();
        double score = item.getGoods_score();
        double price = item.getGoods_price();
        String picUrl = item.getGoods_pic();
        Glide.with(context).load(UrlUtils.ensureHttps(picUrl)).into(holder.picView);

        holder.titleView.setText(title);
        holder.priceView.setText("￥" + price);
        holder.scoreView.setText(score+"学时");
        // a recycled holder still carries the listener of its previous position
        holder.checkBox.setOnCheckedChangeListener(null);
        // Restores the box from the model while no listener is attached, so this does not run
        // onItemChecked, write back or recalculate.
        holder.checkBox.setChecked(item.is_checked());

        // Captures the position given to this bind; a toggle writes the flag into items at that
        // index and then recalculates.
        holder.checkBox.setOnCheckedChangeListener((v, checked) -> onItemChecked(position, v, checked));

        // Every bind recomputes the totals, so the listener is called once per bound row and,
        // after any notifyDataSetChanged, sees the current selection.
        recalculateTotals();
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cart, null);
        return new CartViewHolder(v);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<GetCartListResponse.ListDTO> items) {
        // Clears and then copies the elements, so the adapter keeps its own list and does not hold
        // the caller's list object.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only changes the flags and rebinds. The totals are refreshed by the recalculation in each
     * bind, so an empty list produces no listener call at all.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void checkAll(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).set_checked(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five row views once per inflated layout, so binding does no view lookups.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView picView;
        final TextView titleView;
        final TextView scoreView;
        final TextView priceView;
        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_selected);
            picView = itemView.findViewById(R.id.iv_shop);
            titleView = itemView.findViewById(R.id.tv_title);
            scoreView = itemView.findViewById(R.id.tv_score);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }
}
