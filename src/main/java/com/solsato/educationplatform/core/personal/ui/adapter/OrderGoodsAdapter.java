/*
 * Renders refund goods rows, controlled by two flags. editMode decides whether the check image
 * appears at all. checkable dims the check image and, together with editMode, decides whether rows
 * accept clicks through isEnabled. setCheckable redraws immediately, but setEditMode does not, so
 * a change there shows on the next bind. Each row is tagged with the adapter class so getView can
 * recognise its own rows.
 */
package com.solsato.educationplatform.core.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;

import java.util.List;

import app.images.NavigationUtils;

/**
 * Goods rows of a refund: picture, title, teaching type and price. In edit mode (the default)
 * each row shows a check mark from the goods' own check flag; setCheckable(false) greys it out
 * (the whole order is refunded). With showRefundState (the refund detail), a refunded goods says
 * so. A convertView that isn't one of these rows is not reused.
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrderDetailsGoodsResponseModel> goods;
    /**
     * This is fixed at construction; the two-argument constructor passes false.
     */
    private final boolean showRefundState;
    /**
     * Both flags start true, so by default rows show an active check and are clickable.
     */
    private boolean checkable = true;
    private boolean editMode = true;

    public OrderGoodsAdapter(Context context, List<OrderDetailsGoodsResponseModel> goods) {
        this(context, goods, false);
    }

    public OrderGoodsAdapter(Context context, List<OrderDetailsGoodsResponseModel> goods, boolean showRefundState) {
        this.context = context;
        this.goods = goods;
        this.showRefundState = showRefundState;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here; call it before the rows are bound or notify afterwards.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabled rows fire no item clicks. For example, editMode true with checkable false
        // leaves the check dimmed and the row unclickable.
        return editMode && checkable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The class tag marks rows this adapter inflated; any other view is replaced instead of
        // reused.
        if (convertView == null || convertView.getTag() != OrderGoodsAdapter.class) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_goods, parent, false);
            convertView.setTag(OrderGoodsAdapter.class);
        }
        OrderDetailsGoodsResponseModel item = goods.get(position);
        ImageView checkImg = convertView.findViewById(R.id.refund_goods_check);
        if (editMode) {
            checkImg.setVisibility(View.VISIBLE);
            // The checked look is read from the item, so toggling must change the model and then
            // redraw.
            checkImg.setImageResource(item.isCheck() ? R.drawable.check_yes : R.drawable.check_un);
            // Half alpha shows the check as unavailable when checkable is false.
            checkImg.setAlpha(checkable ? 1f : 0.5f);
        } else {
            checkImg.setVisibility(View.GONE);
        }
        ImageView logo = convertView.findViewById(R.id.refund_goods_logo);
        // If the remote image fails, Glide runs the error request, which loads the local path
        // NavigationUtils derives from the same URL.
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.optionsCropRounded6)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImgUrl())))
                .into(logo);
        ((TextView) convertView.findViewById(R.id.refund_goods_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.refund_goods_type)).setText(item.getTeachingType());
        ((TextView) convertView.findViewById(R.id.refund_goods_price)).setText("￥" + NavigationUtils.formatPrice(item.getPrice()));
        TextView stateText = convertView.findViewById(R.id.refund_goods_state);
        // The state label needs both the constructor flag and isRefunded equal to 1; otherwise it
        // stays hidden.
        stateText.setVisibility(showRefundState && item.isRefunded() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
