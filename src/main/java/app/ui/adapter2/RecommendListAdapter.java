/*
 * Binds RecommendListRespModel records to item_course_list_item rows of an AdapterView and hands
 * each tap to NavigationUtils.jumpToDetail. getView reuses a RecommendViewHolder cached in the row
 * tag. It loads the cover, the teach image and the discount image with Glide, each with a
 * local-path fallback, then sets title, duration, credit, current price and original price. The
 * list reference is swapped wholesale by the constructor or the setters, and redrawing is left to
 * the owning code.
 */
package app.ui.adapter2;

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

import java.util.List;

import app.course2.TimeUtils;

import app.codec.SettingsStore;

import app.images.NavigationUtils;

public class RecommendListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Null until one is supplied; getCount treats null as zero rows.
     */
    private List<RecommendListRespModel> items;

    public RecommendListAdapter(Context context) {
        this.context = context;
    }

    public RecommendListAdapter(Context context, List<RecommendListRespModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the reference and does not notify, so the owner must call notifyDataSetChanged
     * afterwards; replaceItems behaves the same.
     */
    public void setItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    public void replaceItems(List<RecommendListRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
    public View getView(int position, View xView, ViewGroup parent) {
        RecommendViewHolder xViewHolder;

        // The holder is built and cached only when the reused view has none, so the lookups run
        // once per inflated row.
        if (xView == null || xView.getTag() == null) {
            xView = LayoutInflater.from(context).inflate(R.layout.item_course_list_item, parent, false);
            xViewHolder = new RecommendViewHolder();
            xViewHolder.cover = xView.findViewById(R.id.mIvCover);
            xViewHolder.teachImage = xView.findViewById(R.id.mTeachIv);
            xViewHolder.credit = xView.findViewById(R.id.mCreditTv);
            xViewHolder.title = xView.findViewById(R.id.mTitleTv);
            xViewHolder.price = xView.findViewById(R.id.mPriceTv);
            xViewHolder.discountImage = xView.findViewById(R.id.mIvDiscount);
            xViewHolder.originalPrice = xView.findViewById(R.id.mOriginalPriceTv);
            xViewHolder.studyNum = xView.findViewById(R.id.mStudyNumTv);
            xViewHolder.duration = xView.findViewById(R.id.mDurationTv);

            xView.setTag(xViewHolder);
        } else {
            xViewHolder = (RecommendViewHolder) xView.getTag();
        }
        // position must lie in 0..getCount()-1, because items is read directly.
        RecommendListRespModel item = items.get(position);
        //数据绑定
        Glide.with(context)
                .load(item.getImgUrl())
                .apply(HomePageAty.optionsCropRounded6)
                .error(Glide.with(context)
                        .load(NavigationUtils.getLocalImagePath(context, item.getImgUrl()))
                        .apply(HomePageAty.optionsCropRounded6)
                )
                .into(xViewHolder.cover);

        // With a teach image URL, the image is shown and the title is prefixed with an ideographic
        // space (U+3000) and two spaces, indenting its first line. Without one, the image is
        // hidden and the title is set plain.
        if (!TextUtils.isEmpty(item.getTeachUrl())) {
            xViewHolder.teachImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getTeachUrl())
                    .apply(HomePageAty.optionsNoCrop)
                    .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context,
                            item.getTeachUrl())).apply(HomePageAty.optionsNoCrop))
                    .into(xViewHolder.teachImage);
            xViewHolder.title.setText("\u3000  " + item.getTitle());
        } else {
            xViewHolder.teachImage.setVisibility(View.GONE);
            xViewHolder.title.setText(item.getTitle());
        }
        // With no discount URL, Glide's clear cancels any pending load into the view, and the
        // drawable is removed. This keeps a reused row from showing the previous banner or
        // receiving a late load.
        if (!TextUtils.isEmpty(item.getDiscountImgUrl())) {
            Glide.with(context)
                    .load(item.getDiscountImgUrl())
                    .apply(HomePageAty.optionsBanner)
                    .error(Glide.with(context)
                            .load(NavigationUtils.getLocalImagePath(context, item.getDiscountImgUrl()))
                            .apply(HomePageAty.optionsBanner))
                    .into(xViewHolder.discountImage);
        } else {
            Glide.with(context).clear(xViewHolder.discountImage);
            xViewHolder.discountImage.setImageDrawable(null);
        }

        // Both branches set visibility, so a reused row never shows the previous row's duration.
        if (!TextUtils.isEmpty(item.getReleaseDuration())) {
            xViewHolder.duration.setVisibility(View.VISIBLE);
            xViewHolder.duration.setText(item.getReleaseDuration());
        } else {
            xViewHolder.duration.setVisibility(View.GONE);
        }
        // Emptiness is tested with TimeUtils.isEmpty on the credit value. When shown, the credit
        // is followed by the credit name from SettingsStore and a separator.
        if (!TimeUtils.isEmpty(item.getCredit())) {
            xViewHolder.credit.setVisibility(View.VISIBLE);
            xViewHolder.credit.setText(item.getCredit() + SettingsStore.getCreditName(context) + "  |  ");
        } else {
            xViewHolder.credit.setVisibility(View.GONE);
        }

        // The first match wins. isExclusive equal to "2" shows getFaceApply at 14sp; otherwise a
        // true NavigationUtils.isFirstFlagOn on getParents shows the 免费 label at 14sp; otherwise
        // the price string is shown behind a currency sign at 15sp. TextUtils.equals also accepts
        // a null isExclusive.
        if (TextUtils.equals(item.isExclusive(), "2")) {
            xViewHolder.price.setText(item.getFaceApply());
            xViewHolder.price.setTextSize(14);
        } else if (NavigationUtils.isFirstFlagOn(item.getParents())) {
            xViewHolder.price.setText("免费");
            xViewHolder.price.setTextSize(14);
        } else {
            xViewHolder.price.setText("￥" + item.getPrice());
            xViewHolder.price.setTextSize(15);
        }
        // The discount image and the struck-through original price appear only when an original
        // price exists and differs from the current price as a string. For example, price 59 and
        // original 99 show ￥99 struck through, while equal strings hide both. This visibility
        // decision overrides the image branch above.
        if (!TimeUtils.isEmpty(item.getOriginalPrice()) && !TextUtils.equals(item.getPrice(), item.getOriginalPrice())) {
            xViewHolder.discountImage.setVisibility(View.VISIBLE);
            xViewHolder.originalPrice.setVisibility(View.VISIBLE);
            xViewHolder.originalPrice.setText("￥" + item.getOriginalPrice());
            xViewHolder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            xViewHolder.discountImage.setVisibility(View.GONE);
            xViewHolder.originalPrice.setVisibility(View.GONE);
        }

        xViewHolder.studyNum.setText(item.getStudyNum());
        // The listener is replaced on each bind, so a tap carries the record at this position.
        xView.setOnClickListener(v -> openCourse(item, v));
        return xView;
    }

    /**
     * Every navigation decision is delegated to NavigationUtils.jumpToDetail, which receives the
     * whole record.
     */
    private void openCourse(RecommendListRespModel item, View view) {
        NavigationUtils.jumpToDetail(context, item);
    }

    /**
     * Stored as the row tag so a reused row skips its findViewById lookups.
     */
    static class RecommendViewHolder {
        ImageView cover, teachImage, discountImage;
        TextView title, price, duration;
        TextView originalPrice, credit, studyNum;
    }
}
