/*
 * Binds a list of goods to grid cells showing a rounded picture, a price and a sales count,
 * caching the cell views in a GoodsViewHolder stored as the cell's tag. setGoods supplies the
 * list, and until then the grid has no cells. A price of exactly zero shows as free; any other
 * price is divided by 100 and shown after a yuan sign.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.net.resp.GetAboutGoodsResponseModel;
import com.bumptech.glide.Glide;

import java.util.List;

import app.images.NavigationUtils;

public class GoodsGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until setGoods is called; getCount then reports 0, so getView is not reached.
     */
    private List<GetAboutGoodsResponseModel> goods;

    public GoodsGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        // A recycled view without a tag gets no holder, so it is discarded and a fresh cell is
        // inflated.
        if(convertView == null || convertView.getTag() == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_layout, parent, false);
            holder = new GoodsViewHolder();
            holder.pictureView = (ImageView) convertView.findViewById(R.id.imgPicture);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.imgBadge);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.tvOldPrice);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.salesView = (TextView) convertView.findViewById(R.id.tvSales);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_label);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        GetAboutGoodsResponseModel product = goods.get(position);
        // A failed remote load falls back to the local image path for the same URL, using the same
        // rounded-crop options.
        Glide.with(context).load(product.getPicture())
                .apply(HomePageAty.optionsCropRounded6)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, product.getPicture())).apply(HomePageAty.optionsCropRounded6))
                .into(holder.pictureView);
        // Badge, label and old price are hidden on every bind, so recycled cells never show them.
        holder.badgeView.setVisibility(View.GONE);
        holder.labelView.setVisibility(View.GONE);
        holder.oldPriceView.setVisibility(View.GONE);
        // Only an exact zero counts as free. Other prices are divided by 100.00 as a double; for
        // example 1990 becomes "￥19.9" in 15 size text.
        if (0d == product.getGoods_price()) {
            holder.priceView.setText("免费");
            holder.priceView.setTextSize(14);
        } else {
            holder.priceView.setText("￥" + product.getGoods_price() / 100.00);
            holder.priceView.setTextSize(15);
        }
        holder.salesView.setText(product.getBuy_number()+"");
        convertView.setOnClickListener(v -> onItemClick(v));
        return convertView;
    }

    private static void onItemClick(View v) {

    }

    /**
     * Keeps the caller's list instead of copying it and does not notify, so the caller must call
     * notifyDataSetChanged.
     */
    public void setGoods(List<GetAboutGoodsResponseModel> goods) {
        this.goods = goods;
    }

    /**
     * Holds the views found once at inflation, so later binds skip findViewById.
     */
    static class GoodsViewHolder {
        ImageView pictureView;
        ImageView badgeView;
        TextView priceView;
        TextView oldPriceView;
        TextView salesView;
        TextView labelView;
    }
}
