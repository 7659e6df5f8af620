/*
 * The category name is chosen by row position, not read from the item. The item supplies only
 * hasNew, which drives the new-message marker. Rows reuse convertView and rebind both views on
 * each call. setList swaps the list reference without notifying the view.
 */
package com.solsato.educationplatform.core.person.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageItemRespModel;

import java.util.List;

/**
 * The message centre index: one row per category in server order (in-site letters, mail,
 * notices), with a mark while the category has new messages (hasNew "1"). The list is kept by
 * reference; setList swaps it.
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Indexed by row position, so the names match only while the server keeps this order.
     */
    private static final String[] NAMES = {"站内信", "邮寄信", "通知"};
    private final Context context;
    private List<MessageItemRespModel> items;

    public MessageAdapter(Context context, List<MessageItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setList(List<MessageItemRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_category, parent, false);
        }
        MessageItemRespModel item = items.get(position);
        ((TextView) convertView.findViewById(R.id.message_category_name)).setText(
                position < NAMES.length ? NAMES[position] : "消息");
        // Only an exact "1" shows the marker; null hides it.
        convertView.findViewById(R.id.message_category_new).setVisibility(
                TextUtils.equals(item.getHasNew(), "1") ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
