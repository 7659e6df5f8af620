/*
 * Backs a list view with carefree item models, binding each model's title, valid-date text, study
 * info and tip message into four text views of one row layout. Callers fill it through clearItems
 * and addItems. Neither method calls notifyDataSetChanged, so the owning list redraws only after
 * the caller signals the change. Rows may be reused, so every bind sets all four texts.
 */
package app.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.ViewUtils;


import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.choice.network.respmodel.CarefreeItemRespModel;

import java.util.ArrayList;
import java.util.List;

public class CarefreeAdapter extends BaseAdapter {
    private final Context context;
    private final List<CarefreeItemRespModel> items;

    public CarefreeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void clearItems() {
        this.items.clear();
    }

    public void addItems(List<CarefreeItemRespModel> value) {
        this.items.addAll(value);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A null convertView means the list has no recycled row to offer. The layout is inflated
        // with attachToRoot false because the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_carefree, parent, false);
        }
        CarefreeItemRespModel item = this.items.get(index);

        TextView titleView = (TextView) ViewUtils.getCachedView(convertView, R.id.title);
        titleView.setText(item.getTitle());

        TextView validView = (TextView) ViewUtils.getCachedView(convertView, R.id.valid_date);
        validView.setText(item.getValidDateStr());

        TextView studyView = (TextView) ViewUtils.getCachedView(convertView, R.id.study_info);
        studyView.setText(item.getStudyInfo());

        TextView tipView = (TextView) ViewUtils.getCachedView(convertView, R.id.tip_tv);
        tipView.setText(item.getTipMsg());

        return convertView;
    }
}
