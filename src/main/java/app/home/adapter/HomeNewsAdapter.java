/*
 * Binds home news cards into item_orden rows, each showing a title and a tag whose background
 * color comes from the card. Views are cached in a HomeNewsViewHolder kept as the row's tag. The
 * card list from the constructor is read by reference and must not be null, since getCount reads
 * it without a check.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.net.resp.HomeNewsCardResp;

import java.util.List;

/**
 * 首页新闻列表适配器
 */
public class HomeNewsAdapter extends BaseAdapter {

    private List<HomeNewsCardResp> cards;
    private Context context;

    public HomeNewsAdapter(Context context, List<HomeNewsCardResp> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeNewsViewHolder viewHolder = null;
        // Reuse assumes every recycled view was inflated here and carries a HomeNewsViewHolder
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orden, parent, false);
            viewHolder = new HomeNewsViewHolder();
            viewHolder.tagText = (TextView) convertView.findViewById(R.id.tv_paomadeng_tag);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.news_hot_info_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomeNewsViewHolder) convertView.getTag();
        }
        HomeNewsCardResp homeNewsCardResp = cards.get(position);
        viewHolder.titleText.setText(homeNewsCardResp.getName());
        viewHolder.tagText.setText(homeNewsCardResp.getTag());
        // The card's color arrives without a hash sign, so one is prepended: "FF5722" becomes
        // "#FF5722". A value Color.parseColor cannot read makes it throw IllegalArgumentException.
        int colorParseInt = Color.parseColor("#" + homeNewsCardResp.getTagColor());
        viewHolder.tagText.setBackgroundColor(colorParseInt);

        return convertView;
    }

    static class HomeNewsViewHolder {
        TextView tagText, titleText;
    }
}
