/*
 * Lists coupons in a RecyclerView. Each coupon gets a status label and background chosen from its
 * status and end time, plus its formatted value, minimum spend and validity range. setCoupons
 * replaces and addCoupons extends the adapter's own list, and each is followed by a full rebind.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.GetCouponListResponse;

import app.codec.TimeFormatUtils;
import app.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    final Context context;
    final List<GetCouponListResponse.ListDTO> coupons;

    public CouponAdapter(Context context) {
        this.context = context;
        coupons = new ArrayList<>();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addCoupons(List<GetCouponListResponse.ListDTO> coupons) {
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        GetCouponListResponse.ListDTO coupon = coupons.get(position);
        // A coupon_status of 1 takes precedence even when the end time has passed. Otherwise a
        // coupon counts as expired once end_time, compared in seconds since the epoch, lies before
        // now. Example: end_time 1000 with the clock at 1500000 ms gives 1500 seconds, so the
        // coupon shows the 已过期 label.
        if (coupon.getCoupon_status() == 1) {
            holder.statusView.setText("已使用");
            holder.statusView.setBackgroundResource(R.drawable.couponse_status_used);
        } else if (coupon.getEnd_time() < System.currentTimeMillis()/1000) {
            holder.statusView.setText("已过期");
            holder.statusView.setBackgroundResource(R.drawable.couponse_status_used);
        } else {
            holder.statusView.setText("未使用");
            holder.statusView.setBackgroundResource(R.drawable.couponse_status_overdue);
        }

        String couponName = coupon.getCoupon_name();
        holder.nameView.setText(couponName == null ? "" : couponName);
        holder.valueView.setText(PriceFormatter.formatInt(coupon.getCoupon_value()));

        // Type 1 coupons show no minimum spend, so the condition line is hidden with INVISIBLE,
        // which keeps its space in the layout. Every other type wraps the formatted coupon_min in
        // the 满…元可用 text.
        if (coupon.getCoupon_type() == 1) {
            holder.conditionView.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set in both branches because a recycled holder may still carry
            // INVISIBLE from a type 1 coupon.
            holder.conditionView.setVisibility(View.VISIBLE);
            holder.conditionView.setText("满"+PriceFormatter.formatInt(coupon.getCoupon_min())+"元可用");
        }

        // The range shows start_time and end_time through TimeFormatUtils.formatDate; the same
        // end_time drives the expiry check above.
        holder.timeView.setText(
                TimeFormatUtils.formatDate(coupons.get(position).getStart_time()) + " - " +
                        TimeFormatUtils.formatDate(coupons.get(position).getEnd_time())
        );
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView without attaching it, which the RecyclerView does itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(v);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCoupons(List<GetCouponListResponse.ListDTO> coupons) {
        // Clears and then copies, so only the new coupons remain and the caller's list object is
        // not held.
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        final TextView valueView;
        final TextView conditionView;
        final TextView nameView;
        final TextView timeView;
        final TextView statusView;
        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_price);
            conditionView = itemView.findViewById(R.id.tv_coupons_desc);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_end_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
