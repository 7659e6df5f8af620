/*
 * Shows the goods of an order confirmation in a RecyclerView. The adapter owns a private list that
 * updateGoods replaces wholesale before a full refresh. Each bound holder gets a cover, name,
 * score and pay price from the goods entry at its position.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.OrderConfirmResponse;
import com.bumptech.glide.Glide;

import app.util.PriceFormatter;
import app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.GoodsViewHolder> {
    final Context context;
    /**
     * Final and created in the constructor, so the list identity never changes; callers' lists are
     * copied into it rather than kept.
     */
    final List<OrderConfirmResponse.GoodsDTO> goods;

    public OrderGoodsAdapter(Context context) {
        this.context = context;
        this.goods = new ArrayList<>();
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
        return new GoodsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        OrderConfirmResponse.GoodsDTO goodsDTO = goods.get(position);
        Glide.with(context).load(UrlUtils.ensureHttps(goodsDTO.getPicture())).into(holder.picture);
        holder.name.setText(goodsDTO.getName());
        // The score gets the suffix 学时 (study hours), and the pay price is formatted by
        // PriceFormatter.formatInt after a ￥ prefix.
        holder.score.setText(goodsDTO.getGoods_score() + "学时");
        holder.price.setText("￥" + PriceFormatter.formatInt(goodsDTO.getPay_price()));
    }

    /**
     * Clears first and then copies every element, so the adapter does not share the caller's list.
     * A null argument makes addAll throw after the old items are already cleared.
     */
    public void updateGoods(List<OrderConfirmResponse.GoodsDTO> goodsList) {
        goods.clear();
        goods.addAll(goodsList);
        // A full refresh, because old and new items are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Looks up the four child views once, when the holder is created.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView score;
        final TextView price;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.img_item_order_goods_cover);
            name = itemView.findViewById(R.id.tv_item_order_goods_name);
            score = itemView.findViewById(R.id.tv_item_order_goods_study_score);
            price = itemView.findViewById(R.id.tv_item_order_goods_price);
        }
    }
}
