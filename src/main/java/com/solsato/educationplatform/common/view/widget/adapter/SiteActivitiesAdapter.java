/*
 * Binds SiteActivitiesItemRespModel entries into item_site_activity rows. Each picture is loaded
 * with Glide using the home page's shared default options, and the text views are looked up on
 * every bind without a holder. Two views depend on the data: the credit view is hidden when the
 * credit is empty, and the closed marker appears only for state "4". The data list is held by
 * reference and swapped by setData.
 */
package com.solsato.educationplatform.common.view.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.SiteActivitiesItemRespModel;

import java.util.List;

/**
 * Rows of the offline-activity list (SiteActivitiesAty): picture, title, time, place, theme and
 * credit; a closed activity (state "4") is marked as ended.
 */
public class SiteActivitiesAdapter extends BaseAdapter {

    private final Context context;
    private List<SiteActivitiesItemRespModel> data;

    public SiteActivitiesAdapter(Context context, List<SiteActivitiesItemRespModel> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the reference only; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<SiteActivitiesItemRespModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * The return type is narrowed so getView can use the item without a cast.
     */
    @Override
    public SiteActivitiesItemRespModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; this works because every field below is rebound, so
        // no value from the previous position survives.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_site_activity, parent, false);
        SiteActivitiesItemRespModel item = getItem(position);
        // Glide ties the load to the context's lifecycle, and a new load into the same ImageView
        // clears that view's earlier request, so a late image does not land in a recycled row.
        Glide.with(context).load(item.getImgUrl()).apply(HomePageAty.optionsDefault)
                .into((ImageView) row.findViewById(R.id.activity_img));
        ((TextView) row.findViewById(R.id.activity_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.activity_time)).setText(item.getTime());
        ((TextView) row.findViewById(R.id.activity_location)).setText(item.getLocation());
        ((TextView) row.findViewById(R.id.activity_theme)).setText(item.getTheme());
        TextView credit = row.findViewById(R.id.activity_credit);
        // A null or empty credit hides the view, while text such as "2" shows it. Both outcomes
        // set visibility explicitly because a recycled row may have had the other state.
        credit.setVisibility(TextUtils.isEmpty(item.getCredit()) ? View.GONE : View.VISIBLE);
        credit.setText(item.getCredit());
        // TextUtils.equals accepts a null state, which counts as not closed. The GONE branch is
        // needed so a recycled row that showed the marker loses it.
        row.findViewById(R.id.activity_closed).setVisibility(TextUtils.equals(item.getActivityState(), "4") ? View.VISIBLE : View.GONE);
        return row;
    }
}
