/*
 * Shows theme packages in a RecyclerView, each with a cover, name, video count, study count, price
 * and a buy button that opens OrderConfirmActivity for that theme's goods id. The adapter owns its
 * list: replaceThemes copies the given items into it and redraws all rows, and onBindViewHolder
 * reads that list by position.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.activity.OrderConfirmActivity;
import com.solsato.educationplatform.net.resp.GetThemesResponse;
import com.bumptech.glide.Glide;

import app.util.GlideTransforms;
import app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder> {

    final Context context;
    final List<GetThemesResponse.ListDTO> themes;

    public ThemeListAdapter(Context context) {
        this.context = context;
        themes = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeListAdapter.ThemeViewHolder holder, int position) {
        GetThemesResponse.ListDTO theme = themes.get(position);
        // The picture URL passes through UrlUtils.ensureHttps and is drawn with
        // GlideTransforms.topRoundedCorners, using 6 as its radius argument.
        Glide.with(context)
                .load(UrlUtils.ensureHttps(theme.getPicture()))
                .apply(GlideTransforms.topRoundedCorners(context, 6))
                .into(holder.cover);
        holder.name.setText(theme.getName());
        // Counts are joined into fixed label text; for example, a video_number of 12 gives 共12节.
        holder.videoCount.setText("共" + theme.getVideo_number() + "节");
        holder.playCount.setText( theme.getPlay_number() + "已学");
        // Appending an empty string makes the price a String, so setText does not read it as a
        // resource id.
        holder.price.setText(theme.getGoods_price() + "");

        // The listener is replaced on each bind, so it carries the theme at this position.
        holder.buyButton.setOnClickListener(v -> openOrder(theme, v));
    }

    @NonNull
    @Override
    public ThemeListAdapter.ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.theme_list_item, null);
        return new ThemeViewHolder(view);
    }

    /**
     * Clears and refills the owned list rather than keeping the caller's list, so later changes to
     * the argument do not reach the adapter. A null argument makes addAll throw after the list has
     * already been cleared.
     */
    public void replaceThemes(List<GetThemesResponse.ListDTO> themes){
        this.themes.clear();
        this.themes.addAll(themes);
        notifyDataSetChanged();
    }
    private void openOrder(GetThemesResponse.ListDTO item, View v) {
        // Passes the fixed source tag from_good_detail and the goods id converted to a string.
        OrderConfirmActivity.start(context, "from_good_detail", item.getGoods_id() + "");
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Looks up the row's views once, when the holder is created; RecyclerView then reuses the
     * holder across positions.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name, videoCount, playCount, price;
        final TextView buyButton;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.mIvCover);
            name = itemView.findViewById(R.id.tvThemeName);
            videoCount = itemView.findViewById(R.id.tv_video_count);
            playCount =  itemView.findViewById(R.id.tv_play_times);
            price = itemView.findViewById(R.id.tv_price);
            buyButton =  itemView.findViewById(R.id.tv_buy_course);
        }
    }
}
