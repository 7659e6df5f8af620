/*
 * Shows a list of shipment tracking entries, each row showing an entry's scan date and
 * description. The whole list is replaced through setItems, and rows are bound straight from the
 * stored entries.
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
import com.solsato.educationplatform.net.resp.ShipInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ShipInfoAdapter extends RecyclerView.Adapter<ShipInfoAdapter.ShipInfoViewHolder> {
    final Context context;
    final List<ShipInfoResponse.ShipInfoDTO> items;

    public ShipInfoAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull ShipInfoViewHolder holder, int position) {
        holder.scanDateText.setText(items.get(position).getScanDate());
        holder.descText.setText(items.get(position).getDesc());
    }

    @NonNull
    @Override
    public ShipInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ship_info, null);
        return new ShipInfoViewHolder(itemView);
    }

    /**
     * Clears and refills the adapter's own list, so elements are copied across and later changes
     * to the caller's list aren't seen. An empty list leaves no rows. The full data-set
     * notification then redraws everything.
     */
    public void setItems(List<ShipInfoResponse.ShipInfoDTO> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ShipInfoViewHolder extends RecyclerView.ViewHolder {
        final TextView scanDateText;
        final TextView descText;

        public ShipInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            // The scan date goes into the view with id timeText.
            scanDateText = itemView.findViewById(R.id.timeText);
            descText = itemView.findViewById(R.id.descText);
        }
    }
}
