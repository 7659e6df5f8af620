/*
 * Fills a grid with original-content columns, each cell a vertical LinearLayout built in code: a
 * 48 dp square picture above the column name. Cells are recycled by reading the two children back
 * by index, and each bind loads the column's img with Glide, falling back to a local image path
 * derived from the same img value when that load fails. The list is held by reference and replaced
 * only through setList.
 */
package com.solsato.educationplatform.business.feature.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsato.educationplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.educationplatform.models.recommend.network.respmodel.TopYuanchuangRespModel;

import java.util.List;

import app.images.NavigationUtils;

/**
 * The original-content columns of the information channel in a grid: each cell shows the
 * column's picture over its name.
 */
public class YuanchuangGridAdapter extends BaseAdapter {

    private final Context context;
    private List<TopYuanchuangRespModel> list;

    public YuanchuangGridAdapter(Context context, List<TopYuanchuangRespModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; nothing here tells the grid to redraw.
     */
    public void setList(List<TopYuanchuangRespModel> list) {
        this.list = list;
    }

    public List<TopYuanchuangRespModel> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView image;
        TextView name;
        // Recycled cells are read back by child index: the picture is added first (index 0) and
        // the name second (index 1) below, so changing that order breaks these casts.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            image = (ImageView) cell.getChildAt(0);
            name = (TextView) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture is a fixed square of 48 dp, converted to pixels for this context, with
            // CENTER_CROP filling it.
            int size = NavigationUtils.dpToPx(context, 48);
            cell.addView(image, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TopYuanchuangRespModel item = list.get(position);
        name.setText(item.getName());
        // If the remote load fails, Glide runs the error request, which loads the image from the
        // local path NavigationUtils builds from the same img value.
        Glide.with(context).load(item.getImg()).apply(HomePageAty.optionsNoCrop)
                .error(Glide.with(context).load(NavigationUtils.getLocalImagePath(context, item.getImg())))
                .into(image);
        return cell;
    }
}
