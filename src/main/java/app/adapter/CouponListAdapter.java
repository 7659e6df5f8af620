package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.CouponListItemRespModel;

import app.images.NavigationUtils;

import java.util.List;

/**
 * The older coupon list (CouponAty, a ListView) drawn with CouponAdapter's row and view holder.
 * The kind of list the caller names ("1") is not read: every row is drawn the same way.
 */
public class CouponListAdapter extends BaseAdapter {
    private final Context context;
    private List<CouponListItemRespModel> coupons;

    public CouponListAdapter(Context context, List<CouponListItemRespModel> coupons, String kind) {
        this.context = context;
        this.coupons = coupons;
    }

    public void updateData(List<CouponListItemRespModel> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponAdapter.CouponViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
            holder = new CouponAdapter.CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponAdapter.CouponViewHolder) convertView.getTag();
        }
        CouponListItemRespModel coupon = coupons.get(position);
        holder.nameView.setText(coupon.getTitle());
        holder.valueView.setText(NavigationUtils.formatPrice(coupon.getPrice()));
        holder.conditionView.setText("满" + NavigationUtils.formatPrice(coupon.getUseLimit()) + "元可用");
        holder.timeView.setText(coupon.getTime());
        // holderState: 0 正常, 1 冻结, 2 已使用
        holder.statusView.setText("2".equals(coupon.getHolderState()) ? "已使用" : "1".equals(coupon.getHolderState()) ? "已冻结" : "未使用");
        return convertView;
    }
}
