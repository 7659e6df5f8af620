/*
 * Fills item_message_type rows for one category, reusing convertView but looking up each child
 * view on every bind. The time text comes from TimeFormatUtils.formatTimeAgo applied to the raw
 * time. The content is parsed as HTML and reduced to trimmed plain text. The unread marker follows
 * isRead. The list is replaced by setList without notifying the view.
 */
package com.solsato.educationplatform.core.person.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MessageTypeItemRespModel;

import java.util.List;

import app.codec.TimeFormatUtils;

/**
 * Messages of one message-centre category (letters, mail, notices): title, time (as "x小时前"
 * etc.), the content's first line without HTML, and a mark while isRead is "0". The list is kept
 * by reference; setList swaps it.
 */
public class MessageNoticeAdapter extends BaseAdapter {
    private final Context context;
    private List<MessageTypeItemRespModel> messages;

    public MessageNoticeAdapter(Context context, List<MessageTypeItemRespModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * The caller must call notifyDataSetChanged after swapping.
     */
    public void setList(List<MessageTypeItemRespModel> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no holder, so findViewById runs for each child on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_type, parent, false);
        }
        MessageTypeItemRespModel message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.message_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.message_time)).setText(TimeFormatUtils.formatTimeAgo(message.getTime()));
        // Null or empty content skips HTML parsing and clears the text, which a recycled row
        // needs. Otherwise tags are dropped and entities converted, and trim removes surrounding
        // whitespace, for example "<p>Hi</p>" shows "Hi".
        String content = message.getContent();
        ((TextView) convertView.findViewById(R.id.message_content)).setText(
                TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString().trim());
        // Only an exact "0" shows the marker; null or any other value hides it.
        convertView.findViewById(R.id.message_unread).setVisibility(
                TextUtils.equals(message.getIsRead(), "0") ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
