/*
 * Binds floor goods records to list rows, reusing a holder cached in each row's tag. Each row gets
 * a name, a price line passed for coloring over its price part only, a buyer count that shows only
 * when positive, and a cover with a local fallback. The row layout is picked from spanCount at
 * inflation time.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.net.resp.FloorData;
import com.bumptech.glide.Glide;

import app.util.PriceFormatter;
import app.images.NavigationUtils;

import java.util.List;

public class FloorGoodsAdapter extends BaseAdapter {
    private final Context context;
    private List<FloorData> data;
    /**
     * Defaults to 3, which selects item_home_floor_goods_v; any other value selects
     * item_home_floor_goods_h.
     */
    private int spanCount = 3;

    public FloorGoodsAdapter(Context context, List<FloorData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GoodsItemHolder vh;
        if (view == null || view.getTag() == null) {
            // This branch runs only when no holder tag exists, so a row keeps the layout chosen
            // when it was first inflated.
            if (this.spanCount == 3) {
                view = LayoutInflater.from(context).inflate(R.layout.item_home_floor_goods_v, viewGroup, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_home_floor_goods_h, viewGroup, false);
            }
            vh = new GoodsItemHolder();
            vh.name = view.findViewById(R.id.tv_item_home_floor_goods_name);
            vh.price = view.findViewById(R.id.tv_item_home_floor_goods_price);
            vh.picture = view.findViewById(R.id.img_item_home_floor_goods_cover);
            vh.buyCount = view.findViewById(R.id.tv_item_home_floor_goods_studied_num);

            view.setTag(vh);
        } else {
            vh = (GoodsItemHolder) view.getTag();
        }

        FloorData data = this.data.get(position);
        // 名称
        vh.name.setText(data.getName());

        // 价格
        if (data.getGoods_price() > 0) {
            // Only a positive price is shown as paid; zero or below falls to the free label. The
            // separator here has two spaces on each side.
            String price = "￥" + PriceFormatter.formatInt(data.getGoods_price());
            if (data.getBuy_number() > 0) {
                price += "  |  ";
            }
            // This is measured without the separator. If formatInt gives "5", price reads "￥5  |
            // " and 0 to 2 is passed, covering just "￥5".
            String unfreePrice = "￥" + PriceFormatter.formatInt(data.getGoods_price());
            vh.price.setText(NavigationUtils.colorText(context, R.color.base_text_color_red, price, 0, unfreePrice.length()));
        } else {
            String freePrice = "免费";
            if (data.getBuy_number() > 0) {
                freePrice += "  |  ";
            }
            // 2 is the length of the two-character free label, so the separator stays outside the
            // range.
            vh.price.setText(NavigationUtils.colorText(context, R.color.base_text_color_red, freePrice, 0, 2));
        }

        // Visibility is set in both branches so a recycled row drops the previous item's count.
        if (data.getBuy_number() > 0) {
            vh.buyCount.setVisibility(View.VISIBLE);
            vh.buyCount.setText(data.getBuy_number() + "");
        } else {
            vh.buyCount.setVisibility(View.GONE);
        }
        String coverUrl = data.getPicture();
        // The picture may be null, so it is checked before startsWith is called on it.
        if (coverUrl != null && coverUrl.startsWith("//")) coverUrl = "https:" + coverUrl;
        // The remote cover loads first; if it fails, the error request loads
        // NavigationUtils.getLocalImagePath for the same address.
        Glide.with(context)
                .load(coverUrl)
                .apply(HomePageAty.optionsRounded20)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, coverUrl))
                        .apply(HomePageAty.optionsRounded20))
                .into(vh.picture);

        return view;
    }

    public List<FloorData> getData() {
        return data;
    }

    /**
     * Affects only rows inflated after the call; rows already tagged keep their layout.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    static class GoodsItemHolder {
        TextView name;
        TextView price;
        ImageView picture;
        TextView buyCount;
    }

}
