/*
 * Shows a list of string pairs, displaying only the first value of each pair in one text view.
 * Items can only be appended with addItems, and nothing here removes them or refreshes the list.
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
import com.solsato.educationplatform.models.choice.network.respmodel.StringPair;

import java.util.ArrayList;
import java.util.List;

public class TextItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<StringPair> items;

    public TextItemAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void addItems(List<StringPair> value) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_text_item, parent, false);
        }

        // The pair's second value is never read here. The row shows only getFirst, which is set on
        // every bind because the row may be recycled.
        StringPair item = this.items.get(index);
        TextView nameView = (TextView) ViewUtils.getCachedView(convertView, R.id.coach_title);
        nameView.setText(item.getFirst());

        return convertView;
    }
}
