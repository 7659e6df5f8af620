/*
 * Binds a list of related goods, each shown as an icon and a name, to rows of a list view. Callers
 * fill the list through addGoods and clear. Each row loads its picture with Glide unless the
 * downloadImg setting is on and the device is not on wifi, in which case a default picture is
 * shown. If the remote load fails, Glide falls back to the local image path that NavigationUtils
 * gives for the same URI.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.net.resp.GetAboutGoodsResponseModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.ui.ViewUtils;

import app.codec.SettingsStore;

import app.network.NetworkUtils;

import app.images.NavigationUtils;

public class AboutGoodsAdapter extends BaseAdapter {
    private final Context context;
    private final List<GetAboutGoodsResponseModel> goods;

    public AboutGoodsAdapter(Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public GetAboutGoodsResponseModel getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Recycled rows are reused as they are; only new rows are inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.aty_goods_about_item_layout, parent, false);
        }
        GetAboutGoodsResponseModel item = getItem(position);
        ImageView ivIcon = (ImageView) ViewUtils.getCachedView(convertView, R.id.ivIcon);
        String uri = item.getPicture();
        // A protocol-relative picture address beginning with "//" gets "http:" in front, so Glide
        // receives a full URL.
        if (uri.startsWith("//")) {
            uri = "http:" + uri;
        }

        // The network type is compared with the exact string "wifi", so any other value, including
        // an unknown type, counts as not on wifi.
        if (SettingsStore.isFlagOn(context, "downloadImg")
                && !TextUtils.equals(NetworkUtils.getNetworkType(context), "wifi")) {
            ivIcon.setImageResource(R.drawable.ico_app_pic_default);
        } else {
            //使用glide以option模式加载图片
            Glide.with(context).load(uri).apply(HomePageAty.optionsBanner).error(
                    Glide.with(context).load(NavigationUtils.getLocalImagePath(context, uri))
            ).into(ivIcon);
        }
        ((TextView)ViewUtils.getCachedView(convertView,R.id.tvName)).setText(item.getName());
        return convertView;
    }

    /**
     * Neither addGoods nor clear calls notifyDataSetChanged, so the caller must call it for the
     * list to show the change.
     */
    public void addGoods(List<GetAboutGoodsResponseModel> items) {
        this.goods.addAll(items);
    }

    public void clear() {
        this.goods.clear();
    }
}
