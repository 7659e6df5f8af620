/*
 * Binds floor course records to list rows, reusing the holder cached in each row's tag. Each row
 * shows the name, a fixed tag text, a price line, buy, like and comment counts, and a cover. The
 * price line is built as one string, and only its leading price part is passed for red coloring. A
 * separator is appended to that string when the item has buyers.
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

public class FloorCourseAdapter extends BaseAdapter {
    private final Context context;
    private List<FloorData> data;

    public FloorCourseAdapter(Context context, List<FloorData> data) {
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
        CourseViewHolder vh;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_floor_course, viewGroup, false);
            vh = new CourseViewHolder();
            vh.name = view.findViewById(R.id.tv_item_home_floor_goods_name);
            vh.buyCount = view.findViewById(R.id.tv_item_home_floor_course_buy_nums);
            vh.courseTag = view.findViewById(R.id.tv_item_home_floor_course_tag);
            vh.price = view.findViewById(R.id.tv_item_home_floor_course_price);
            vh.likeCount = view.findViewById(R.id.tv_item_home_floor_course_like_nums);
            vh.commentCount = view.findViewById(R.id.tv_item_home_floor_course_comment_nums);
            vh.cover = view.findViewById(R.id.img_item_home_floor_course_cover);

            view.setTag(vh);
        } else {
            vh = (CourseViewHolder) view.getTag();
        }

        FloorData data = this.data.get(position);
        // 名称
        vh.name.setText(data.getName());

        // 课程标签
        vh.courseTag.setText("继续教育");

        // 价格
        if (data.getGoods_price() == 0) {
            // A price of exactly 0 counts as free; any other value takes the paid branch.
            String freePrice = "免费";
            if (data.getBuy_number() > 0) {
                freePrice += "   | ";
            }
            // The range passed is 0 to 2, the length of the two-character free label, so the
            // separator appended above lies outside it.
            vh.price.setText(NavigationUtils.colorText(context, R.color.base_text_color_red, freePrice, 0, 2));
        } else {
            String price = "￥" + PriceFormatter.formatInt(data.getGoods_price());
            if (data.getBuy_number() > 0) {
                price += "   | ";
            }
            // This string is rebuilt without the separator only to measure it. For example, if
            // formatInt returns "99", price is "￥99   | " while this is "￥99", so 0 and 3 are
            // passed and the separator falls outside the range.
            String unfreePrice = "￥" + PriceFormatter.formatInt(data.getGoods_price());
            vh.price.setText(NavigationUtils.colorText(context, R.color.base_text_color_red, price, 0, unfreePrice.length()));
        }

        // The count view is hidden when there are no buyers. It is set in both branches, so
        // recycled rows are reset.
        if (data.getBuy_number() > 0) {
            vh.buyCount.setVisibility(View.VISIBLE);
            vh.buyCount.setText(data.getBuy_number() + "");
        } else {
            vh.buyCount.setVisibility(View.GONE);
        }
        vh.likeCount.setText(data.getLike_number() + "");
        vh.commentCount.setText(data.getComment_number() + "");
        // 封面
        String coverUrl = data.getPicture();
        if (coverUrl != null) {
            if (coverUrl.startsWith("//")) coverUrl = "https:" + coverUrl;
            // The remote cover loads first; on failure the error request loads the local path from
            // NavigationUtils, both with the rounded options.
            Glide.with(context)
                    .load(coverUrl)
                    .apply(HomePageAty.optionsRounded20)
                    .error(Glide.with(context)
                            .load(NavigationUtils.getLocalImagePath(context, coverUrl))
                            .apply(HomePageAty.optionsRounded20))
                    .into(vh.cover);
        }
        return view;
    }

    /**
     * Returns the list given to the constructor itself, not a copy.
     */
    public List<FloorData> getData() {
        return data;
    }

    static class CourseViewHolder {
        TextView name;
        TextView buyCount;
        TextView courseTag;
        TextView price;
        TextView likeCount;
        TextView commentCount;
        ImageView cover;
    }

}
