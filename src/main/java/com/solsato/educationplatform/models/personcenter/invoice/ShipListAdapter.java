/*
 * Backs the shipping-record list. It owns a list it creates itself, which callers extend with
 * addShips and empty with clearShips, and binds each record to two labels: invoice type and
 * shipping status. Taps go to an optional listener that is set after construction. addShips
 * redraws the list, but clearShips does not, so a clear must be followed by an add or another
 * notify before the screen changes.
 */
package com.solsato.educationplatform.models.personcenter.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.ShipListResponse;

import java.util.ArrayList;
import java.util.List;

public class ShipListAdapter extends RecyclerView.Adapter<ShipListAdapter.ShipViewHolder> {
    /**
     * Starts empty and is only changed through addShips and clearShips, so rows appear in the
     * order they were added.
     */
    final List<ShipListResponse.ListDTO> ships;
    final Context context;
    private OnShipClickListener listener;

    public ShipListAdapter(Context context) {
        this.context = context;
        ships = new ArrayList<>();
    }

    /**
     * Appends in arrival order, so each new page goes below earlier ones. notifyDataSetChanged
     * redraws every row, not only the new range.
     */
    public void addShips(List<ShipListResponse.ListDTO> mails) {
        ships.addAll(mails);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ShipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_recycle_mail, null);
        return new ShipViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ShipViewHolder holder, int position) {

        // Only invoice_type 1 gets the first label. Any other value, including 0 or an unknown
        // code, gets the second.
        if (ships.get(position).getInvoice_type() == 1) {
            holder.typeView.setText("增值税普通发票");
        } else {
            holder.typeView.setText("增值税专用发票");
        }
        // In the same way, only ship_status 1 shows the first status text and every other value
        // shows the second.
        if (ships.get(position).getShip_status() == 1) {
            holder.statusView.setText("邮寄");
        } else {
            holder.statusView.setText("已签收");
        }
        // The handler captures the position bound here and fetches the record again from the list
        // at tap time.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // Without a listener, taps are ignored.
        if (null != listener) {
            listener.onShipClick(ships.get(position));
        }
    }

    public void clearShips() {
        this.ships.clear();
    }

    public void setOnShipClickListener(OnShipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ships.size();
    }

    public interface OnShipClickListener {
        void onShipClick(ShipListResponse.ListDTO mail);
    }

    public static class ShipViewHolder extends RecyclerView.ViewHolder {
        final TextView typeView;
        final TextView statusView;

        public ShipViewHolder(@NonNull View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_type);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }

}
