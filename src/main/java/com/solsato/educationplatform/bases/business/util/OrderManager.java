package com.solsato.educationplatform.bases.business.util;

import android.content.Context;
import android.content.Intent;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.ui.activity.GoodsDetailActivity;

/**
 * Starts buying one goods from a player or list: setOrderParams names the goods, startOrder opens
 * its detail page, where the order is placed and paid. The buy-now flag, whether the trial preview
 * comes with the goods ("1") or not ("0") and the entry the order starts from (sourceType) go
 * along as extras.
 */
public class OrderManager {

    private final Context context;
    private String itemId;
    private String parents;
    private String region;
    private boolean buyNow;
    private String containPreview;

    private OrderManager(Context context) {
        this.context = context;
    }

    public static OrderManager getInstance(Context context) {
        return new OrderManager(context);
    }

    /**
     * @param containPreview "1" when the goods keeps its trial preview, "0" otherwise
     */
    public void setOrderParams(String itemId, String parents, String region, boolean buyNow, String containPreview) {
        this.itemId = itemId;
        this.parents = parents;
        this.region = region;
        this.buyNow = buyNow;
        this.containPreview = containPreview;
    }

    public void startOrder(int sourceType) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(context.getString(R.string.item_id), itemId);
        intent.putExtra(context.getString(R.string.parents), parents);
        intent.putExtra(context.getString(R.string.region), region);
        intent.putExtra("containPreview", containPreview);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("buyNow", buyNow);
        context.startActivity(intent);
    }
}
