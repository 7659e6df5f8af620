/*
 * Renders message items into list rows, caching each row's views in a holder stored as the view's
 * tag. Every bind fills the title, a relative time, HTML content and description, an unread dot
 * and a like count. The item type string then decides which text views are visible and whether the
 * icon comes from a Glide network load with a local fallback or from a fixed drawable. setMessages
 * only swaps the list, so the caller must refresh the list view afterwards.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.bumptech.glide.Glide;

import app.codec.TimeFormatUtils;
import app.images.NavigationUtils;

import java.util.List;

/**
 * 消息列表的适配器
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<MessageNewItemRespModel> messages;

    public MessageAdapter(Context context, List<MessageNewItemRespModel> list) {
        this.context = context;
        messages = list;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null and an id of 0 for every position, so callers read items from their own
        // list rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;
        // A row without a tag has no holder yet, so it is inflated, its views are looked up once
        // and the holder is stored as the tag; later binds of the same view reuse that holder.
        if (convertView == null || convertView.getTag() == null) {
            // 加载布局资源
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            viewHolder = new MessageViewHolder();
            // 缓存到ViewHolder对象的
            viewHolder.imageView = convertView.findViewById(R.id.messageImg);
            viewHolder.titleView = convertView.findViewById(R.id.messaegTitle);
            viewHolder.timeView = convertView.findViewById(R.id.messageDate);
            viewHolder.contentView = convertView.findViewById(R.id.messaegose);
            viewHolder.summaryView = convertView.findViewById(R.id.text_summary);
            viewHolder.descView = convertView.findViewById(R.id.message_desc);
            viewHolder.descView = convertView.findViewById(R.id.message_desc);
            viewHolder.unreadDot = convertView.findViewById(R.id.tv_is_have_unread);
            viewHolder.zanView = convertView.findViewById(R.id.zan_tv);
            // 设置Tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        // 消息数据对象
        MessageNewItemRespModel item = messages.get(position);
        // 刷新数据
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.timeView.setText(TimeFormatUtils.formatTimeAgo(item.getTime()));

        // Content and summary receive the same HTML text; the item type below decides which of the
        // two is visible.
        viewHolder.contentView.setText(Html.fromHtml(item.getContent()));
        viewHolder.summaryView.setText(Html.fromHtml(item.getContent()));
        viewHolder.descView.setText(Html.fromHtml(item.getDesc()));
        // 设置未读消息小红点是否显示
        boolean read = TextUtils.equals(item.isRead(), "0");
        if (read) {
            viewHolder.unreadDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadDot.setVisibility(View.INVISIBLE);
        }

        // 设置点赞数量
        String zanCount = item.getZanCount();
        // The count shows only when it parses above 1: "3" is shown, "1" and "0" are hidden, and
        // text that is not an integer makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(zanCount) && Integer.parseInt(zanCount) > 1) {
            viewHolder.zanView.setVisibility(View.VISIBLE);
            viewHolder.zanView.setText(zanCount);
        } else {
            viewHolder.zanView.setVisibility(View.GONE);
        }

        String itemType = item.getItemType();
        // The type picks the visible text views and the icon source; a null type throws
        // NullPointerException in the string switch, and a type outside "0" to "8" keeps the
        // visibilities and image from the view's previous binding.
        switch (itemType) {
            case "1":
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.descView.setVisibility(View.GONE);
                viewHolder.summaryView.setVisibility(View.VISIBLE);
                // Loads the network image with rounded options; if that fails, Glide loads the
                // local path derived from the same URL instead.
                Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.optionsRounded100)
                        .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImgUrl())).apply(HomePageAty.optionsRounded100))
                        .into(viewHolder.imageView);
                break;
            // Type "0" shows both content and description, with the network icon.
            case "0":
                viewHolder.summaryView.setVisibility(View.GONE);
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.descView.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.optionsRounded100)
                        .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImgUrl())).apply(HomePageAty.optionsRounded100))
                        .into(viewHolder.imageView);
                break;
            // Types "2", "5", "6", "7" and "8" use fixed drawables instead of a network load.
            case "2":
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.summaryView.setVisibility(View.GONE);
                viewHolder.descView.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.mipmap.news_c);
                break;
            // Types "3" and "4" show only the description, with the network icon.
            case "3":
            case "4":
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.summaryView.setVisibility(View.GONE);
                viewHolder.descView.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.optionsRounded100)
                        .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImgUrl())).apply(HomePageAty.optionsRounded100))
                        .into(viewHolder.imageView);
                break;
            case "5":
                viewHolder.contentView.setVisibility(View.GONE);
                viewHolder.summaryView.setVisibility(View.GONE);
                viewHolder.descView.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.mipmap.news_b);
                break;
            // Types "6", "7" and "8" show only the content text and differ only in their icon.
            case "6":
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.descView.setVisibility(View.GONE);
                viewHolder.summaryView.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.mipmap.news_a);
                break;
            case "7":
            case "8":
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.descView.setVisibility(View.GONE);
                viewHolder.summaryView.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.mipmap.news);
                break;
        }

        // 返回View
        return convertView;
    }

    // ViewHolder对象用于缓存修改的View
    static class MessageViewHolder {
        ImageView imageView;// 图标
        TextView titleView; // 标题
        TextView timeView; // 时间
        TextView contentView; // 内容
        TextView summaryView; // 摘要展示
        TextView descView;// 描述
        TextView unreadDot;// 未读消息小红点
        TextView zanView;// 点赞数量
    }


    /**
     * Only swaps the list; notifyDataSetChanged must follow for the rows to redraw.
     */
    public void setMessages(List<MessageNewItemRespModel> list) {
        this.messages = list;
    }
}
