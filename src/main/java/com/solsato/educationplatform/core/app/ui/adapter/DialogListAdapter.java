/*
 * Builds rows in code instead of from a layout. Each row is one TextView with density-scaled
 * padding, 14sp text and a fixed dark grey colour, holding one string of the list. The constructor
 * also removes the dividers of the given ListView, so the adapter and that list view are meant to
 * be used together. The list is final and never replaced.
 */
package com.solsato.educationplatform.core.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Plain text rows of a notice dialog's list (e.g. the unpaid courses QuickBuyAty names). The list
 * view is given so its row dividers can be dropped.
 */
public class DialogListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;

    public DialogListAdapter(Context context, List<String> items, ListView listView) {
        this.context = context;
        this.items = items;
        // A null list view is accepted; its dividers are then left unchanged.
        if (listView != null) {
            listView.setDividerHeight(0);
        }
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
        TextView textView;
        // convertView is reused only when it is a TextView; null or any other view gets a new
        // TextView. This means the styling below runs once per created view.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // 4dp is converted to pixels for the current display. At density 2.0 this gives 8px,
            // so the row gets 24px horizontal and 8px vertical padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            textView.setPadding(padding * 3, padding, padding * 3, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
        }
        textView.setText(items.get(position));
        return textView;
    }
}
