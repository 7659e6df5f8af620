/*
 * Binds goods items into item_tj rows, caching each row's child views in a GoodsViewHolder stored
 * as the view tag. Each bind sets the cover, name, duration, credit score, price, purchase mark,
 * level icon and buyer count from one GetMoreGoodsItemResponse. It also attaches a click handler
 * that opens a detail screen chosen by goods type. The list given to the constructor is kept by
 * reference, so the caller's changes show up once the list view refreshes. highlightText recolors
 * a range of a TextView's current text.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity;
import com.solsato.educationplatform.models.choose.ui.activity.GoodDetailActivity2;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.net.resp.GetMoreGoodsItemResponse;
import com.solsato.educationplatform.net.resp.ScoreArr;
import com.bumptech.glide.Glide;

import app.util.PriceFormatter;
import app.codec.SettingsStore;
import app.images.NavigationUtils;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private final List<GetMoreGoodsItemResponse> goods;

    public GoodsAdapter(Context context, List<GetMoreGoodsItemResponse> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot fetch items through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;

        // A recycled view without a holder tag is treated like no view and re-inflated, so the
        // cast in the else branch only ever sees tagged views.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tj, parent, false);
            holder = new GoodsViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_course);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_star);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.badge = (TextView) convertView.findViewById(R.id.problem);
            holder.buyCountText = (TextView) convertView.findViewById(R.id.tv_subscribe);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_course_time);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_lockff);
            holder.purchasedIcon = (ImageView) convertView.findViewById(R.id.iv_yikaigou);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GetMoreGoodsItemResponse item = goods.get(position);

        // ===== ① 商品封面 =====
        String coverUrl = item.getPicture();
        // A protocol-relative URL starting with two slashes gets the https: scheme so Glide can
        // load it. Null and absolute URLs pass through unchanged.
        if (coverUrl != null && coverUrl.startsWith("//")) coverUrl = "https:" + coverUrl;

        // On failure, a second request loads the path NavigationUtils.getLocalImagePath gives for
        // the same URL, with the same rounded crop.
        Glide.with(context)
                .load(coverUrl)
                .apply(HomePageAty.optionsCropRounded6)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, coverUrl))
                        .apply(HomePageAty.optionsCropRounded6))
                .into(holder.cover);

        // ===== ② 商品名称 =====
        if (!TextUtils.isEmpty(item.getName())) {
            String name = item.getName();
            holder.nameText.setText(name);
            if (!TextUtils.isEmpty("")) {
                int start = name.indexOf("");
                highlightText(holder.nameText, start, 0);
            }
        }

        // ===== ③ 总时长 =====
        if (!TextUtils.isEmpty(item.getTotal_duration())) {
            // Shown only when there is a duration and hidden otherwise, so a recycled row never
            // keeps another item's duration.
            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText(item.getTotal_duration());
        } else {
            holder.durationText.setVisibility(View.GONE);
        }

        // ===== ④ 积分显示 =====
        List<ScoreArr> scores = item.getScore_arr();
        // Only the first entry of score_arr counts. An empty list, a null first entry, or a score
        // of zero or less hides the score text.
        if (scores.size() != 0 && scores.get(0) != null) {
            double score = scores.get(0).getScore();
            if (score > 0) {
                holder.scoreText.setVisibility(View.VISIBLE);
                // The double is concatenated as is: a score of 12.0 gives "12.0", then the credit
                // name from SettingsStore, then a "  |  " separator.
                holder.scoreText.setText(score + SettingsStore.getCreditName(context) + "  |  ");
            } else {
                holder.scoreText.setVisibility(View.GONE);
            }
        } else {
            holder.scoreText.setVisibility(View.GONE);
        }

        // ===== ⑤ 价格显示 =====
        if (item.getGoods_price() == 0) {
            // Price zero shows the free label at 14 sp. Any other price shows the yen sign and
            // PriceFormatter's output at 15 sp, since setTextSize(float) takes scaled pixels.
            holder.priceText.setText("免费");
            holder.priceText.setTextSize(14);
        } else {
            holder.priceText.setText("￥" + PriceFormatter.formatInt(item.getGoods_price()));
            holder.priceText.setTextSize(15);
        }

        // ===== ⑥ 已购买标识 =====
        if (item.is_buy() == 0) {
            // is_buy acts as a flag: zero hides the purchased icon and any other value shows it.
            holder.purchasedIcon.setVisibility(View.GONE);
        } else {
            holder.purchasedIcon.setVisibility(View.VISIBLE);
        }

        // ===== ⑦ 锁定 / 解锁图标 =====
        int freeLevel = item.getFree_level();
        // Only levels 100, 200 and 300 set an image; for any other level the icon is left as it
        // was.
        if (freeLevel == 100) {
            holder.levelIcon.setImageResource(R.drawable.icon_lock_ff);
        } else if (freeLevel == 200) {
            holder.levelIcon.setImageResource(R.drawable.course_list_icon_recommend);
        } else if (freeLevel == 300) {
            holder.levelIcon.setImageResource(R.drawable.icon_lock_bt);
        }

        // ===== ⑧ 标签、购买人数 =====
        holder.badge.setVisibility(View.GONE);
        // The badge is always hidden here. The buyer count is turned into text by concatenating it
        // with an empty string.
        holder.buyCountText.setText(item.getBuy_number() + "");


        // ===== ⑨ 点击事件 =====
        convertView.setOnClickListener(v -> openDetail(item, v));

        return convertView;
    }

    /**
     * ViewHolder 模式
     */
    static class GoodsViewHolder {
        /**
         * Filled once when the row is inflated, then reused on every later bind of that view.
         */
        ImageView cover, levelIcon, purchasedIcon;
        TextView nameText, priceText, scoreText, badge, buyCountText, durationText;
    }

    /**
     * 打开商品详情页面
     */
    private void openDetail(GetMoreGoodsItemResponse item, View parent) {
        // Goods types 3, 4 and 5 open GoodDetailActivity2 through launch. Every other type goes to
        // GoodDetailActivity.openDetail. Both receive the item's id and name.
        if (item.getGoods_type() == 3 || item.getGoods_type() == 4 || item.getGoods_type() == 5) {
            GoodDetailActivity2.launch(context, item.getId(), item.getName());
        } else {
            GoodDetailActivity.openDetail(context, item.getId(), item.getName());
        }
    }

    /**
     * 高亮显示文本
     */
    private void highlightText(TextView textView, int start, int length) {
        // A negative start, which is what indexOf returns when the text is absent, leaves the text
        // unchanged.
        if (start < 0) {
            return;
        }
        int end = start + length;

        // A range that runs past the end of the current text is also ignored rather than passed to
        // setSpan.
        if (end > textView.getText().length()) {
            return;
        }

        // Copies the current text into a builder. For example, the text "Java basics" with start 0
        // and length 4 colors "Java".
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(textView.getText());
        textView.setText(builder);

        ForegroundColorSpan span = new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.central_text_color)
        );
        // SPAN_INCLUSIVE_INCLUSIVE lets text inserted at either edge of the range take the color
        // too.
        builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod makes any clickable spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }
}
