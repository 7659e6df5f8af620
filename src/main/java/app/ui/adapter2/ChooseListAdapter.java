/*
 * Binds a list of ChooseListResponse.ListBean records to course rows of an AdapterView and opens
 * one of two detail screens when a row is tapped. getView inflates item_course_list_item only when
 * there is no reusable row, caches its child views in a ChooseViewHolder kept as the row's tag,
 * then fills every field from the bean at that position. The bean list is held by reference, not
 * copied, so later changes to it show only after the owning code notifies the adapter.
 */
package app.ui.adapter2;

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
import com.solsato.educationplatform.net.resp.ChooseListResponse;
import com.bumptech.glide.Glide;

import java.util.List;

import app.codec.SettingsStore;

import app.images.NavigationUtils;

import app.util.PriceFormatter;

public class ChooseListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference and may be null, in which case getCount reports zero rows and getView is
     * never asked to bind one.
     */
    private final List<ChooseListResponse.ListBean> beans;

    public ChooseListAdapter(Context context, List<ChooseListResponse.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object or id; taps are handled by the listener that getView sets on
        // each row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View xView, ViewGroup parent) {
        ChooseViewHolder xViewHolder;
        // A fresh row is inflated when there is no view to reuse or the view has no holder tag;
        // otherwise the cached holder is reused, so the findViewById lookups run once per row
        // view.
        if (xView == null || xView.getTag() == null) {
            xView = LayoutInflater.from(context).inflate(R.layout.item_course_list_item, parent, false);
            xViewHolder = new ChooseViewHolder();
            xViewHolder.cover = xView.findViewById(R.id.mIvCover);
            xViewHolder.score = xView.findViewById(R.id.mCreditTv);
            xViewHolder.name = xView.findViewById(R.id.mTitleTv);
            xViewHolder.price = xView.findViewById(R.id.mPriceTv);
            xViewHolder.originalPrice = xView.findViewById(R.id.mOriginalPriceTv);
            xViewHolder.buyNumber = xView.findViewById(R.id.mStudyNumTv);
            xViewHolder.duration = xView.findViewById(R.id.mDurationTv);
            xViewHolder.levelIcon = xView.findViewById(R.id.mIvLevel);
            xViewHolder.buyIcon = xView.findViewById(R.id.mIvBuyIcon);

            xView.setTag(xViewHolder);
        } else {
            xViewHolder = (ChooseViewHolder) xView.getTag();
        }
        // position must lie in 0..getCount()-1, because the list is read directly.
        ChooseListResponse.ListBean item = beans.get(position);
        //数据绑定
        String picture = item.getPicture();
        // A value starting with // gets https: prepended. getPicture must not return null here, or
        // startsWith throws.
        if (picture.startsWith("//")) {
            picture = "https:" + picture;
        }
        // If the remote load fails, Glide runs the error request instead, which loads the path
        // NavigationUtils.getLocalImagePath gives for the same picture with the same rounded-crop
        // options.
        Glide.with(context)
                .load(picture)
                .apply(HomePageAty.optionsCropRounded6)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, picture))
                        .apply(HomePageAty.optionsCropRounded6)
                )
                .into(xViewHolder.cover);

        // The title is set only for a non-empty name; an empty name leaves the text the reused row
        // already held.
        if (!TextUtils.isEmpty(item.getName())) {
            String name = item.getName();
            xViewHolder.name.setText(name);
            if (!TextUtils.isEmpty("")) {
                int start = name.indexOf("");
                highlightText(xViewHolder.name, start, 0);
            }
        }

        // Both branches set visibility, so a reused row never keeps the previous row's duration;
        // GONE also frees the space.
        if (!TextUtils.isEmpty(item.getTotal_duration())) {
            xViewHolder.duration.setVisibility(View.VISIBLE);
            xViewHolder.duration.setText(item.getTotal_duration());
        } else {
            xViewHolder.duration.setVisibility(View.GONE);
        }
        // Only the first score_info entry counts; a null list, an empty list or a null first entry
        // all hide the credit view.
        if (item.getScore_info() != null && item.getScore_info().size() != 0
                && item.getScore_info().get(0) != null) {
            // The raw score is divided by 100 and shown only when the result is positive, followed
            // by the credit name from SettingsStore and a separator.
            double score = item.getScore_info().get(0).getScore() / 100;
            if (score > 0) {
                xViewHolder.score.setVisibility(View.VISIBLE);
                xViewHolder.score.setText(score + SettingsStore.getCreditName(context) + "  |  ");
            } else {
                xViewHolder.score.setVisibility(View.GONE);
            }
        } else {
            xViewHolder.score.setVisibility(View.GONE);
        }

        // A price of exactly 0 shows the fixed 免费 label at 14sp. Any other value goes through
        // PriceFormatter.formatInt behind a currency sign at 15sp. Each branch sets the size so
        // that a reused row does not keep the other size.
        if (item.getGoods_price() == 0) {
            xViewHolder.price.setText("免费");
            xViewHolder.price.setTextSize(14);
        } else {
            xViewHolder.price.setText("￥" + PriceFormatter.formatInt(item.getGoods_price()));
            xViewHolder.price.setTextSize(15);
        }
        // An is_buy of 0 hides the purchased icon; any non-zero value shows it.
        if (item.is_buy() == 0) {
            xViewHolder.buyIcon.setVisibility(View.GONE);
        } else {
            xViewHolder.buyIcon.setVisibility(View.VISIBLE);
        }
        // free_level 100, 200 and 300 show the gold, silver and copper tag resources, and 10000
        // hides the icon; any other value changes neither its visibility nor its image.
        if (item.getFree_level() == 100) {
            xViewHolder.levelIcon.setVisibility(View.VISIBLE);
            xViewHolder.levelIcon.setImageResource(R.mipmap.icon_tag_small_gold);
        } else if (item.getFree_level() == 200) {
            xViewHolder.levelIcon.setVisibility(View.VISIBLE);
            xViewHolder.levelIcon.setImageResource(R.mipmap.icon_tag_small_silver);
        } else if (item.getFree_level() == 300) {
            xViewHolder.levelIcon.setVisibility(View.VISIBLE);
            xViewHolder.levelIcon.setImageResource(R.mipmap.icon_tag_small_copper);
        } else if (item.getFree_level() == 10000) {
            xViewHolder.levelIcon.setVisibility(View.GONE);
        }
        // The original price is hidden on every bind in this list.
        xViewHolder.originalPrice.setVisibility(View.GONE);

        // Appending an empty string makes the count a String, so setText does not treat the number
        // as a resource id.
        xViewHolder.buyNumber.setText(item.getBuy_number() + "");
        // The listener is replaced on each bind, so a tap uses the bean at this position and not
        // the one the reused row showed before.
        xView.setOnClickListener(v -> openGoodDetail(item, v));
        return xView;
    }

    /**
     * Goods types 3, 4 and 5 open GoodDetailActivity2 through launch; every other type goes to
     * GoodDetailActivity.openDetail. Both receive the item id and name.
     */
    private void openGoodDetail(ChooseListResponse.ListBean item, View view) {
        if (item.getGoods_type() == 3 || item.getGoods_type() == 4 || item.getGoods_type() == 5) {
            GoodDetailActivity2.launch(context, item.getId(), item.getName());
        } else {
            GoodDetailActivity.openDetail(context, item.getId(), item.getName());
        }
    }

    /**
     * Kept as the row view's tag, so each inflated row does its view lookups only once.
     */
    static class ChooseViewHolder {
        ImageView cover, levelIcon, buyIcon;
        TextView name, price, duration;
        TextView originalPrice, score, buyNumber;
    }


    /**
     * Colors length characters of the TextView's current text with red_f44926, starting at
     * keywordStart. A negative start, or an end past the text length, returns without change. For
     * example, start 2 and length 3 on a ten-character title gives end 5 and colors positions 2, 3
     * and 4.
     */
    private void highlightText(TextView keyword, int keywordStart, int length) {
        if (keywordStart < 0) {
            return;
        }
        int keywordEnd = keywordStart + length;
        //传入的数据有问题越界会报错。保护性判断一下
        if (keywordEnd > keyword.getText().length()) {
            return;
        }
        // The span is applied to this builder copy, and the builder is set on the TextView again
        // afterwards, so the colored text is what is shown.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(keyword.getText());
        keyword.setText(spannable);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_f44926));
        //span只会将start，end之间并不会将end这个位置的字符包裹进来
        spannable.setSpan(colorSpan,
                keywordStart,
                keywordEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        keyword.setMovementMethod(LinkMovementMethod.getInstance());
        keyword.setText(spannable);
    }
}
