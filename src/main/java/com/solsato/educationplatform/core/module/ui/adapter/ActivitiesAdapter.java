/*
 * Maps ActivitiesListItemRespModel items to item_my_activities rows: three text fields and a cover
 * image loaded by Glide. A ViewHolder kept in each row's tag caches the four view lookups, so
 * inflation and findViewById happen only for new rows. setItems replaces the list reference
 * without notifying the view.
 */
package com.solsato.educationplatform.core.module.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ActivitiesListItemRespModel;

import java.util.List;

/**
 * Rows of "my activities": cover, title, time and place of each activity the user signed up for.
 * It keeps the given list by reference.
 */
public class ActivitiesAdapter extends BaseAdapter {
    private final Context context;
    private List<ActivitiesListItemRespModel> items;

    public ActivitiesAdapter(Context context, List<ActivitiesListItemRespModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The caller must call notifyDataSetChanged after swapping for the rows to refresh.
     */
    public void setItems(List<ActivitiesListItemRespModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
        ViewHolder holder;
        // Inflation and view lookups happen only for a new row; recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_activities, parent, false);
            holder = new ViewHolder();
            holder.cover = convertView.findViewById(R.id.img_my_activities_cover);
            holder.title = convertView.findViewById(R.id.tv_my_activities_title);
            holder.time = convertView.findViewById(R.id.tv_my_activities_time);
            // The city view is filled from getCity below.
            holder.city = convertView.findViewById(R.id.tv_my_activities_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivitiesListItemRespModel item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTime());
        holder.city.setText(item.getCity());
        // No placeholder or error options are applied here. Loading into the same ImageView clears
        // any earlier request on it, so a recycled cover does not receive the previous row's
        // image.
        Glide.with(context).load(item.getImgUrl()).into(holder.cover);
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView time;
        TextView city;
    }
}
