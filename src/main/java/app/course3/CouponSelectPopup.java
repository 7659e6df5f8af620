/*
 * Shows a bottom sheet where the user toggles usable coupons and confirms a selection, which the
 * server then prices. The popup shares the caller's coupon list with SelectableCouponAdapter.
 * Tapping a row flips that DTO's is_selected flag and rebinds, so the selection lives on the DTOs
 * themselves. Confirm collects the flagged coupons and sends their serial numbers to the calc
 * endpoint. Only when that call succeeds does it replace the contents of the caller's
 * selectedCoupons, notify the listener with the calc result and close. The header total is
 * computed once, from selectedCoupons as it was passed in.
 */
package app.course3;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BasePopupWindow;
import app.util.DeviceUtils;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.CalcResponse;
import com.solsato.educationplatform.net.resp.GetGoodsDetailResponse;
import com.solsato.educationplatform.net.resp.GetUseableCouponsResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectPopup extends BasePopupWindow {
    RecyclerView recyclerView;
    Context context;
    TextView totalText;
    List<GetUseableCouponsResponse.ListDTO> coupons;
    GetGoodsDetailResponse response;
    TextView confirmButton;
    OnCouponSelectListener selectListener;
    List<GetUseableCouponsResponse.ListDTO> selectedCoupons;

    /**
     * Both lists are kept by reference, not copied. Row toggles change the caller's DTOs, and a
     * successful confirm rewrites the caller's selectedCoupons in place. selectedCoupons must be
     * non-null because initViews iterates it.
     */
    public CouponSelectPopup(Context context, GetGoodsDetailResponse response, List<GetUseableCouponsResponse.ListDTO> list, List<GetUseableCouponsResponse.ListDTO> selectedCoupons) {
        super(context);
        this.context = context;
        this.response = response;
        this.coupons = list;
        this.selectedCoupons = selectedCoupons;
        initViews();
    }

    public interface OnCouponSelectListener {
        void onSelected(List<GetUseableCouponsResponse.ListDTO> selectCoupons, CalcResponse calcResponse);
    }

    private void initViews() {
        setAutoCloseOnDismiss(true);
        showCloseButton();
        hideButtonContainer();
        setWidth(DeviceUtils.getScreenWidth((Activity) context));
        setTitle("选择优惠券");
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_select_coupon, null);
        totalText = inflate.findViewById(R.id.tv_total_discount);
        recyclerView = inflate.findViewById(R.id.rv_has_coupon);
        confirmButton = inflate.findViewById(R.id.tv_confirm_button);
        confirmButton.setOnClickListener(this::onConfirm);
        setCustomView(inflate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Sums coupon_value over the preselected coupons. total is an int, so the division by 100
        // truncates: values 1000 and 550 sum to 1550 and display as 15. The text is not recomputed
        // when rows are toggled.
        int total = 0;
        for (int i = 0; i < selectedCoupons.size(); i++) {
            total += selectedCoupons.get(i).getCoupon_info().getCoupon_value();
        }
        totalText.setText("" + total / 100);
        // The adapter receives the same list object as this.coupons, which onConfirm later scans
        // for selection flags.
        SelectableCouponAdapter adapter = new SelectableCouponAdapter(context, coupons);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the flag on every coupon rather than tracking taps, so coupons already flagged when
     * the popup opened are counted too.
     */
    private void onConfirm(View v) {
        StringBuilder builder = new StringBuilder();
        List<GetUseableCouponsResponse.ListDTO> selected = new ArrayList<>();
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).is_selected()) {
                selected.add(coupons.get(i));
            }
        }
        // Joins serial numbers with commas and no trailing separator: two coupons with serials a1
        // and b2 give a1,b2. With nothing selected an empty string is sent.
        for (int i = 0; i < selected.size(); i++) {
            builder.append(selected.get(i).getCoupon_sn());
            if (i < selected.size() - 1) {
                builder.append(",");
            }
        }
        // The goods id is sent as a string. selectedCoupons is only changed inside success, so a
        // failed request leaves the caller's list as it was and the sheet open, while the DTO
        // flags keep the user's toggles.
        BaseNetRepository.getInstance().calc(context, "" + response.getId(), 0, builder.toString(), new BaseCallBack<CalcResponse>() {
            @Override
            public void success(CalcResponse calcResponse, boolean isCache) {
                // Clear followed by addAll keeps the same list object, so a caller holding this
                // list sees the new selection even when no listener is set.
                selectedCoupons.clear();
                selectedCoupons.addAll(selected);
                if (null != selectListener)
                    selectListener.onSelected(selectedCoupons, calcResponse);
                dismiss();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * Optional: onConfirm checks for null before calling it, and the sheet still closes on success
     * without one.
     */
    public void setOnSelectListener(OnCouponSelectListener listener) {
        this.selectListener = listener;
    }


    public void showAtBottom() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static class SelectableCouponAdapter extends RecyclerView.Adapter<SelectableCouponAdapter.SelectableCouponViewHolder> {
        Context context;
        List<GetUseableCouponsResponse.ListDTO> coupons;

        public SelectableCouponAdapter(Context context, List<GetUseableCouponsResponse.ListDTO> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @NonNull
        @Override
        public SelectableCouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_select_coupon, viewGroup, false);
            return new SelectableCouponViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectableCouponViewHolder couponViewHolder, int position) {
            // Uses the same display rules as the claim list: type 1 hides the minimum line, any
            // other type shows it, and amounts are divided by 100.
            GetUseableCouponsResponse.ListDTO dto = coupons.get(position);
            couponViewHolder.titleText.setText(dto.getCoupon_info().getCoupon_type() == 1 ? "无门槛券" : "满减券");
            couponViewHolder.valueText.setText("" + dto.getCoupon_info().getCoupon_value() / 100);
            if (dto.getCoupon_info().getCoupon_type() == 1) {
                couponViewHolder.minText.setVisibility(View.GONE);
            } else {
                couponViewHolder.minText.setVisibility(View.VISIBLE);
                couponViewHolder.minText.setText("满" + (dto.getCoupon_info().getCoupon_min() / 100) + "可用");
            }
            couponViewHolder.rangeText.setText(dto.getCoupon_info().getRange_desc());
            // The check icon mirrors is_selected at bind time; onCouponClick rebinds all rows so a
            // toggle becomes visible.
            if (dto.is_selected()) {
                couponViewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                couponViewHolder.checkIcon.setVisibility(View.GONE);
            }
            couponViewHolder.itemView.setOnClickListener(v -> {
                onCouponClick(dto, v);
            });
        }

        private void onCouponClick(GetUseableCouponsResponse.ListDTO dto, View v) {
            // Flips the flag on the shared DTO only; nothing is sent to the server until confirm.
            dto.set_selected(!dto.is_selected());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        private static class SelectableCouponViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView checkIcon;
            TextView valueText;
            TextView minText;
            TextView rangeText;

            public SelectableCouponViewHolder(@NonNull View view) {
                super(view);
                titleText = view.findViewById(R.id.tv_coupon_type_text);
                valueText = view.findViewById(R.id.tv_value_text);
                minText = view.findViewById(R.id.tv_min_text);
                rangeText = view.findViewById(R.id.tv_coupon_range_text);
                checkIcon = view.findViewById(R.id.iv_check_icon);
            }
        }
    }
}
