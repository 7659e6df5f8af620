package com.solsato.educationplatform.common.personcenter.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The goods titles listed in the shopping cart's notice popup, one line each, numbered from 1
 * ("1. title"). The list given is kept by reference; listView is the popup list these rows go
 * in (the caller sets this adapter on it).
 */
public class GoodsNameAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;

    public GoodsNameAdapter(Context context, List<String> names, ListView listView) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // The popup only lists the goods: rows can't be tapped.
        return false;
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : null;
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText((position + 1) + ". " + names.get(position));
        return textView;
    }
}
