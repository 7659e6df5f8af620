/*
 * Lists one author's topics in the platform's two-line list item: the title goes on the first
 * line, and the time followed by the view and comment counts goes on the second. setData only
 * replaces the reference and does not notify the list.
 */
package com.solsato.educationplatform.app.topic.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsato.educationplatform.models.topic.network.respmodel.TopicAuthorItemRespModel;

import java.util.List;

/**
 * The topics of one author (TopicAuthorAty): title, then time and counts.
 */
public class TopicAuthorAdapter extends BaseAdapter {

    private final Context context;
    private List<TopicAuthorItemRespModel> data;

    public TopicAuthorAdapter(Context context, List<TopicAuthorItemRespModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<TopicAuthorItemRespModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. No holder is kept, so the two text views are
        // looked up again on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        TopicAuthorItemRespModel item = data.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getTitle());
        // An empty or null time leaves out both the time and its two-space gap, and missing counts
        // show as 0. For example, time "10:30", views "15" and empty comments give "10:30  15浏览
        // 0评论".
        String time = TextUtils.isEmpty(item.getTime()) ? "" : item.getTime() + "  ";
        ((TextView) row.findViewById(android.R.id.text2)).setText(time
                + (TextUtils.isEmpty(item.getBrowseNum()) ? "0" : item.getBrowseNum()) + "浏览  "
                + (TextUtils.isEmpty(item.getCommentNum()) ? "0" : item.getCommentNum()) + "评论");
        return row;
    }
}
