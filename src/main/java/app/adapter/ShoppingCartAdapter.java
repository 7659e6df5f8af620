/*
 * Binds shopping cart items into list rows. Each row gets a title with a coloured tag icon chosen
 * by its subtitle, the teaching type, credit deduction text, and the price unless priceFlag is
 * set. Cover and discount images load through Glide with a local-path fallback, and a
 * struck-through original price shows when it differs from the current price. setItems and
 * setPriceFlag only assign their values, so the list view must be refreshed afterwards.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;
import com.solsato.educationplatform.models.personcenter.ui.view.TagTextView;
import com.bumptech.glide.Glide;

import app.codec.SettingsStore;
import app.images.NavigationUtils;
import app.ui.ViewUtils;
import app.util.PriceFormatter;

import java.util.List;
import java.util.Objects;

/**
 * 购物车列表适配器
 */

public class ShoppingCartAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<ShoppingCartItemResponseModel> items;
    /**
     * 不为空时不显示金额
     */
    private String priceFlag;

    public ShoppingCartAdapter(Context context, List<ShoppingCartItemResponseModel> list) {
        this.context = context;
        this.items = list;
    }

    public void setPriceFlag(String priceFlag) {
        this.priceFlag = priceFlag;
    }

    public void setItems(List<ShoppingCartItemResponseModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row when nothing is recycled or the recycled view has no tag; the child
        // views are then fetched through ViewUtils.getCachedView on every bind.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.item_shopping_cart, null);
        }
        // 数据
        ShoppingCartItemResponseModel item = items.get(position);
        // 标题
        TagTextView title = ViewUtils.getCachedView(convertView, R.id.title);
        // 现价
        TextView price = ViewUtils.getCachedView(convertView, R.id.price);
        // 图片
        ImageView img = ViewUtils.getCachedView(convertView, R.id.logo);
        // 标签
        ImageView tag = ViewUtils.getCachedView(convertView, R.id.tag);
        // 原价
        TextView orgPrice = ViewUtils.getCachedView(convertView, R.id.org_price);
        // 上课方式
        TextView teachType = ViewUtils.getCachedView(convertView, R.id.teach_type);
        //积分抵扣展示
        TextView creditDeduction = ViewUtils.getCachedView(convertView, R.id.credit);

        String subTitle = item.getSubTitle();
        String titleName = item.getTitle();
        // The subtitle is compared with three string resources to choose a red, yellow or blue tag
        // icon beside the title; any other subtitle gives plain title text.
        if (TextUtils.equals(subTitle, context.getString(R.string.open_video))) {
            title.setTagWithIcon(titleName, R.mipmap.package_tag_icon_red);
        } else if (TextUtils.equals(subTitle, context.getString(R.string.market_video))) {
            title.setTagWithIcon(titleName, R.mipmap.package_tag_icon_yellow);
        } else if (TextUtils.equals(subTitle, context.getString(R.string.live))) {
            title.setTagWithIcon(titleName, R.mipmap.package_tag_icon_blue);
        } else {
            title.setText(titleName);
        }
        teachType.setText(item.getTeachingType());
        // Credit shows only when it is non-empty, not "0" and not equal to the value SettingsStore
        // returns for the credit name.
        if (!TextUtils.isEmpty(item.getCredit()) &&
                !TextUtils.equals(item.getCredit(), SettingsStore.getStringOrDefault(context, SettingsStore.getCreditName(context))) &&
                !TextUtils.equals(item.getCredit(), "0")) {
            creditDeduction.setVisibility(View.VISIBLE);
            // The credit name is appended unless the text already contains it, so "50" gains the
            // name as a suffix while a value that already holds the name is shown as is.
            if (Objects.requireNonNull(item.getCredit()).contains(SettingsStore.getCreditName(context))) {
                creditDeduction.setText(item.getCredit());
            } else {
                creditDeduction.setText(item.getCredit() + SettingsStore.getCreditName(context));
            }
        } else {
            creditDeduction.setVisibility(View.GONE);
        }
        // 现价
        if (TextUtils.isEmpty(priceFlag)) {
            price.setVisibility(View.VISIBLE);
            price.setText("￥" + PriceFormatter.formatDouble(item.getPrice()));
        } else {
            price.setVisibility(View.GONE);
        }

        // 图片
        Glide.with(context)
                .load(item.getImgUrl())
                .apply(HomePageAty.optionsCropRounded6)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImgUrl())))
                .into(img);
        // 标签
        if (!TextUtils.isEmpty(item.getDiscountImgUrl())) {
            // The discount image loads like the cover, with thumbnail options and a fallback to
            // the local path on error.
            Glide.with(context).load(item.getDiscountImgUrl())
                    .apply(HomePageAty.optionsThumb)
                    .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getDiscountImgUrl())).apply(HomePageAty.optionsThumb))
                    .into(tag);
        } else {
            // With no discount image, clearing cancels any earlier Glide load into this reused
            // view and empties it, so the previous row's tag does not stay visible.
            Glide.with(context).clear(tag);
            tag.setImageDrawable(null);
        }
        // 原价
        String oPrice = item.getOrgPrice();
        // The original price and the discount tag are hidden together when there is no original
        // price or it equals the current price as formatted by NavigationUtils; only a differing
        // original price shows both.
        if (TextUtils.isEmpty(oPrice) || TextUtils.equals(oPrice, NavigationUtils.formatPrice(item.getPrice()))) {
            // 隐藏
            tag.setVisibility(View.GONE);
            orgPrice.setVisibility(View.GONE);
        } else {
            // 添加删除线
            tag.setVisibility(View.VISIBLE);
            orgPrice.setVisibility(View.VISIBLE);
            orgPrice.setText("￥" + item.getOrgPrice());
            // setFlags sets the paint flags to strike-through, so the original price is drawn
            // crossed out.
            orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return convertView;
    }

}
