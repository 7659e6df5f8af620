/*
 * Shows a numbered list of titles with a parallel state list that sets each title's colour.
 * addTitles appends titles plus states starting at 0, setState changes one title's state, and
 * clearTitles empties both lists together.
 */
package app.course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.ViewUtils;


import com.solsato.educationplatform.R;
import java.util.ArrayList;
import java.util.List;

public class NumberedTitleAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> states;
    private final List<String> titles;

    public NumberedTitleAdapter(Context context) {
        this.context = context;
        this.titles = new ArrayList<>();
        this.states = new ArrayList<>();
    }

    public void addTitles(List<String> value) {
        this.titles.addAll(value);
        // One 0 is appended for every entry in the whole titles list after the addition, so
        // starting from an empty adapter both lists end the same length.
        for (int i=0; i<this.titles.size(); i++) {
            this.states.add(0);
        }
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_numbered_title, parent, false);
        }
        String title = this.titles.get(index);
        TextView titleView = (TextView) ViewUtils.getCachedView(convertView, R.id.title);
        // Numbering starts at 1, so the row at index 0 reads "1." followed by its title.
        titleView.setText((index + 1) + "." + title);
        // The state per row picks the title colour: 0 is black, 1 is orange and 2 is blue. Each
        // is set on every bind, because the row view may be a recycled one.
        if (this.states.get(index) == 0) {
            titleView.setTextColor(Color.BLACK);
        } else if (this.states.get(index) == 1) {
            titleView.setTextColor(Color.parseColor("#FF9C00"));
        } else if (this.states.get(index) == 2) {
            titleView.setTextColor(Color.parseColor("#2C68FF"));
        }
        return convertView;
    }

    public void clearTitles() {
        this.titles.clear();
        this.states.clear();
    }

    /**
     * The index must lie within the state list, or set throws IndexOutOfBoundsException. Nothing
     * here triggers a redraw.
     */
    public void setState(int index, int value) {
        this.states.set(index, value);
    }
}
