/*
 * Binds recommendation models to list rows. Each row gets a cover and an optional discount image
 * via Glide, a bought tag, the title, a free or paid price, an optional struck-through original
 * price, a study count, and a click that hands the model to NavigationUtils. The model list
 * arrives later through setModels and is kept by reference; until then getCount is 0. Each
 * optional view is set in both branches, so a recycled row does not keep the previous item's
 * state.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.bumptech.glide.Glide;

import app.course2.TimeUtils;
import app.images.NavigationUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    /**
     * Null until setModels is called; getView reads it on each bind.
     */
    private List<RecommendListRespModel> models;
    private final Context context;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (models != null) return models.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Suppresses the lint warning about concatenated text passed to setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RecommendViewHolder vh;
        // Inflates and caches children only when the view lacks a holder tag; otherwise it reuses
        // the tagged holder.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_floor, viewGroup, false);
            vh = new RecommendViewHolder();
            vh.image = view.findViewById(R.id.item_floor_image);
            vh.buyTag = view.findViewById(R.id.item_floor_tag);
            vh.title = view.findViewById(R.id.item_floor_title);
            vh.priceText = view.findViewById(R.id.item_floor_price);
            vh.discountImage = view.findViewById(R.id.item_floor_discount_img);
            vh.originalPrice = view.findViewById(R.id.item_floor_original_price);
            vh.studyNumText = view.findViewById(R.id.item_floor_study_num);
            view.setTag(vh);
        } else {
            vh = (RecommendViewHolder) view.getTag();
        }

        RecommendListRespModel data = this.models.get(position);
        // The cover uses the smaller rounded options, with the local path from NavigationUtils as
        // the error fallback.
        Glide.with(context)
                .load(data.getImgUrl())
                .apply(HomePageAty.optionsRounded10)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, data.getImgUrl()))
                        .apply(HomePageAty.optionsRounded10))
                .into(vh.image);
        // The discount image loads only for a non-empty address. Otherwise any request still
        // pending for that view is cleared along with its drawable, so a reused row neither shows
        // nor later receives the previous item's picture.
        if (!TextUtils.isEmpty(data.getDiscountImgUrl())) {
            Glide.with(context)
                    .load(data.getDiscountImgUrl())
                    .apply(HomePageAty.optionsThumb)
                    .error(Glide.with(context)
                            .load(NavigationUtils.getLocalImagePath(context, data.getDiscountImgUrl()))
                            .apply(HomePageAty.optionsThumb))
                    .into(vh.discountImage);
        } else {
            Glide.with(context).clear(vh.discountImage);
            vh.discountImage.setImageDrawable(null);
        }

        // TextUtils.equals accepts null, so a missing flag simply hides the tag.
        if (TextUtils.equals(data.isBuy(), "1")) {
            vh.buyTag.setVisibility(View.VISIBLE);
        } else {
            vh.buyTag.setVisibility(View.GONE);
        }
        vh.title.setText(data.getTitle());
        //免费标签判断
        if (NavigationUtils.isFirstFlagOn(data.getParents())) {
            // Free is decided from the parents value through NavigationUtils, not from the price.
            // In the other branch the price string is shown after ￥ as given, without formatting.
            String price = "免费";
            vh.priceText.setText(price);
        } else {
            String firStart = "￥";
            String showPrice = firStart + data.getPrice();
            vh.priceText.setText(showPrice);
        }

        // Discount image visibility follows the original price, not the discount address. With no
        // original price, both views are hidden even if a discount image was loaded above.
        if (!TimeUtils.isEmpty(data.getOriginalPrice())) {
            vh.discountImage.setVisibility(View.VISIBLE);
            vh.originalPrice.setVisibility(View.VISIBLE);
            vh.originalPrice.setText("原价：￥" + data.getOriginalPrice());
            vh.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            vh.discountImage.setVisibility(View.GONE);
            vh.originalPrice.setVisibility(View.GONE);
        }
        //-------------------学习数-----------------
        if (TimeUtils.isEmpty(data.getStudyNum())) {
            vh.studyNumText.setVisibility(View.GONE);
        } else {
            vh.studyNumText.setVisibility(View.VISIBLE);
            vh.studyNumText.setText(data.getStudyNum());
        }
        // Set on every bind so the lambda captures this position's model; without this, a recycled
        // row would keep the listener holding the earlier item.
        view.setOnClickListener(v -> onItemClick(data, v));
        return view;
    }

    /**
     * Delegates the clicked model to NavigationUtils.jumpToDetail with the adapter's context.
     */
    private void onItemClick(RecommendListRespModel data, View view) {
        NavigationUtils.jumpToDetail(context, data);
    }

    /**
     * Stores the reference only and does not notify observers; rows pick up the list on their next
     * bind.
     */
    public void setModels(List<RecommendListRespModel> models) {
        this.models = models;
    }

    static class RecommendViewHolder {
        ImageView image;
        ImageView discountImage;
        ImageView buyTag;
        TextView title;
        TextView priceText;
        TextView originalPrice;
        TextView studyNumText;
    }

}
