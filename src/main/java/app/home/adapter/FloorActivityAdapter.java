/*
 * Binds a list of floor activity records to list rows. getView inflates a row once, caches its
 * child views in a holder stored as the view tag, then fills the title, start date, city, score,
 * registration count, a status badge and a cover image for the position. The list is kept by
 * reference from the constructor, and getCount reports zero for a null or empty list, so no rows
 * are requested then.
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

import app.images.NavigationUtils;
import app.util.TimeFormatter;

import java.util.List;

public class FloorActivityAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as passed in; getData returns this same list, so changes made through it appear once
     * the adapter is told to refresh.
     */
    private List<FloorData> data;

    public FloorActivityAdapter(Context context, List<FloorData> data) {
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
        ActivityViewHolder vh;
        // A recycled view is reused only if it carries a holder tag. Otherwise a fresh row is
        // inflated, its children are looked up once, and the holder is attached as the tag so
        // later binds skip findViewById.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_floor_activity, viewGroup, false);
            vh = new ActivityViewHolder();

            vh.title = view.findViewById(R.id.tv_item_home_floor_goods_name);
            vh.city = view.findViewById(R.id.tv_item_home_floor_activity_city);
            vh.score = view.findViewById(R.id.tv_item_home_floor_activity_score);
            vh.regCount = view.findViewById(R.id.tv_item_home_floor_activity_attend);
            vh.time = view.findViewById(R.id.tv_item_home_floor_activity_time);

            vh.badge = view.findViewById(R.id.img_item_home_floor_activity_badge);
            vh.image = view.findViewById(R.id.img_item_home_floor_goods_cover);
            view.setTag(vh);
        } else {
            vh = (ActivityViewHolder) view.getTag();
        }

        FloorData floorData = data.get(position);
        // 标题
        vh.title.setText(floorData.getActivity_name());
        // 时间
        vh.time.setText(TimeFormatter.formatDate(floorData.getActivity_start_time()));
        // 城市
        vh.city.setText(floorData.getActivity_addr_city());
        // 学习分数
        vh.score.setText(floorData.getActivity_score() + "");
        // 已报名数
        vh.regCount.setText(floorData.getReg_num() + "");
        // The badge shows only for a registration status of exactly 1. Both branches set
        // visibility, so a recycled row does not keep the previous item's badge state.
        if (1 == floorData.getReg_status()) {// 报名状态
            vh.badge.setVisibility(View.VISIBLE);
        } else {
            vh.badge.setVisibility(View.GONE);
        }
        String coverUrl = floorData.getTheme_pic();
        if (coverUrl != null) {
            // An address starting with // gets the https: scheme prepended before loading.
            if (coverUrl.startsWith("//")) coverUrl = "https:" + coverUrl;
            // Loads the remote cover with the shared rounded options from HomePageAty. If that
            // request fails, the error request loads the path NavigationUtils.getLocalImagePath
            // derives from the same address, with the same options.
            Glide.with(context)
                    .load(coverUrl)
                    .apply(HomePageAty.optionsRounded20)
                    .error(Glide.with(context)
                            .load(NavigationUtils.getLocalImagePath(context, coverUrl))
                            .apply(HomePageAty.optionsRounded20))
                    .into(vh.image);
        }

        return view;
    }

    public List<FloorData> getData() {
        return data;
    }

    /**
     * Caches a row's child views so each bind only sets their contents.
     */
    static class ActivityViewHolder {
        TextView title;
        TextView city;
        TextView score;
        TextView regCount;
        TextView time;
        ImageView badge;
        ImageView image;
    }

}
