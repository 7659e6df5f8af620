package com.solsato.educationplatform.core.recommend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.solsato.educationplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

/**
 * The choices of one filter group in the continuing-education filter popup. Entry 0 of a group is
 * its header (the tab label and id prefix), so the rows are the entries after it; one row of the
 * group is checked at a time.
 */
public class FilterAdapter extends BaseAdapter {

    private final Context context;
    private List<FilterRespModel> data;

    public FilterAdapter(Context context, List<FilterRespModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<FilterRespModel> data) {
        this.data = data;
    }

    /** Checks the row's entry and unchecks every other entry of the group. */
    public void select(int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(i == position + 1);
        }
    }

    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : data.size() - 1;
    }

    @Override
    public FilterRespModel getItem(int position) {
        return data.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        FilterRespModel filter = getItem(position);
        row.setText(filter.getFilterName());
        row.setChecked(filter.isCheck());
        return row;
    }
}
