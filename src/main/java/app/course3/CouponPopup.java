/*
 * Shows a bottom sheet listing coupons the user can claim, and lets a signed-in user claim one.
 * The constructor builds the sheet and hands the coupon list to CouponAdapter, which copies it and
 * binds one row per coupon. Claimed coupons get a different background and no claim button.
 * Tapping a claim button first checks login, opening a LoginPopup if the user is signed out, and
 * otherwise calls the network repository. On success the adapter flags every row with that coupon
 * id as claimed and rebinds all rows. The context must be an Activity, and the login prompt
 * further requires it to be a GoodDetailActivity2.
 */
package app.course3;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity2;
import com.solsato.educationplatform.net.BaseCallBack;
import com.solsato.educationplatform.net.BaseNetRepository;
import com.solsato.educationplatform.net.resp.GetContentCouponsResponse;
import com.solsato.educationplatform.net.resp.GetCouponseResponse;

import app.course2.ToastUtils;
import app.dialog.BasePopupWindow;
import app.util.AccountHelper;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponPopup extends BasePopupWindow {
    RecyclerView recyclerView;
    Context context;
    List<GetContentCouponsResponse.CouponInfoDTO> coupons;
    CouponAdapter adapter;

    /**
     * The adapter is created and the list is stored before initView runs, because initView
     * attaches the adapter to the RecyclerView and passes it the list.
     */
    public CouponPopup(Context context, List<GetContentCouponsResponse.CouponInfoDTO> list) {
        super(context);
        this.context = context;
        this.coupons = list;
        adapter = new CouponAdapter(context);
        initView();
        initData();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_coupon_popup, null);
        recyclerView = inflate.findViewById(R.id.rv_coupon_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // setCoupons copies the element references into the adapter's own list, so the DTO objects
        // are shared with the caller and later claim flags appear on the caller's objects too. A
        // null list would make addAll throw after the clear.
        adapter.setCoupons(coupons);
        setCustomView(inflate);
        showCloseButton();
        setTitle("优惠");
        setAutoCloseOnDismiss(true);
        hideButtonContainer();
        // The cast requires the context to be an Activity; the sheet is made as wide as the
        // screen.
        setWidth(DeviceUtils.getScreenWidth((Activity) context));
    }

    private void initData() {
    }


    /**
     * Anchors to the activity's decor view with bottom gravity and no offset, so the sheet sits at
     * the bottom of the whole window.
     */
    public void showAtBottom() {
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    public static class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        Context context;
        List<GetContentCouponsResponse.CouponInfoDTO> coupons;

        public CouponAdapter(Context context) {
            this.context = context;
            this.coupons = new ArrayList<>();
        }

        /**
         * Clears before adding, so calling it again replaces the rows rather than appending to
         * them. notifyDataSetChanged rebinds every row.
         */
        public void setCoupons(List<GetContentCouponsResponse.CouponInfoDTO> list) {
            this.coupons.clear();
            this.coupons.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_goods_coupon, viewGroup, false);
            return new CouponViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull CouponViewHolder couponViewHolder, int position) {
            GetContentCouponsResponse.CouponInfoDTO dto = coupons.get(position);
            // The collected flag drives both the background and the claim button's visibility, so
            // a claimed row offers no button to claim it again from this sheet.
            couponViewHolder.container.setBackgroundResource(dto.isCollected() ? R.drawable.bg_ubuy_coupon : R.drawable.bg_get_coupon);
            couponViewHolder.collectButton.setVisibility(dto.isCollected() ? View.GONE : View.VISIBLE);
            // Coupon type 1 gets the first label and hides the minimum-spend line; every other
            // type value is treated as the second kind and shows its minimum. Both the value and
            // the minimum are divided by 100 before display.
            couponViewHolder.typeText.setText(dto.getCoupon_type() == 1 ? "无门槛券" : "满减券");
            couponViewHolder.valueText.setText("" + (dto.getCoupon_value() / 100));
            if (dto.getCoupon_type() == 1) {
                couponViewHolder.minText.setVisibility(View.GONE);
            } else {
                couponViewHolder.minText.setVisibility(View.VISIBLE);
                couponViewHolder.minText.setText("满" + dto.getCoupon_min() / 100 + "可用");
            }
            couponViewHolder.rangeText.setText(dto.getRange_desc());
            // The lambda captures this position's DTO, so when a recycled holder is rebound the
            // click goes to the new coupon.
            couponViewHolder.collectButton.setOnClickListener(v -> {
                onCouponClick(dto, v);
            });
        }

        /**
         * When the user is signed out, checkLogin opens the login sheet and nothing is claimed, so
         * the tap has to be repeated after login.
         */
        private void onCouponClick(GetContentCouponsResponse.CouponInfoDTO dto, View v) {
            if (checkLogin())
                collectCoupon(dto.getCoupon_id());
        }

        /**
         * Scans the whole list instead of stopping at the first match, so duplicate entries with
         * one id are all marked; the full rebind then updates their background and button.
         */
        private void markCollected(int couponId) {
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).getCoupon_id() == couponId) {
                    coupons.get(i).setCollected(true);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * The success callback ignores the response body and the isCache flag. On failure nothing
         * changes and the row keeps its claim button.
         */
        private void collectCoupon(int couponId) {
            BaseNetRepository.getInstance().collectCouponse(context, couponId, new BaseCallBack<GetCouponseResponse>() {
                @Override
                public void success(GetCouponseResponse getCouponseResponse, boolean isCache) {
                    ToastUtils.showToast(context, "领取成功", Toast.LENGTH_SHORT);
                    markCollected(couponId);
                }

                @Override
                public void fail(int code, String msg) {

                }
            });
        }

        /**
         * Returns true only when AccountHelper reports a signed-in user. Otherwise it shows a
         * LoginPopup with the entry name coupons_list and returns false. The cast requires the
         * adapter's context to be a GoodDetailActivity2.
         */
        public boolean checkLogin() {
            if (AccountHelper.isLoggedIn()) {
                return true;
            } else {
                LoginPopup loginPopup = new LoginPopup(context, "coupons_list");
                loginPopup.showAtLocation(((GoodDetailActivity2) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        public static class CouponViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            TextView collectButton;
            TextView typeText;
            TextView valueText;
            TextView minText;
            TextView rangeText;

            public CouponViewHolder(@NonNull View view) {
                super(view);
                container = view.findViewById(R.id.rl_coupon_container);
                typeText = view.findViewById(R.id.tv_coupon_type_text);
                valueText = view.findViewById(R.id.tv_value_text);
                minText = view.findViewById(R.id.tv_min_text);
                rangeText = view.findViewById(R.id.tv_coupon_range_text);
                collectButton = view.findViewById(R.id.tv_get_coupon_button);
            }
        }
    }
}
