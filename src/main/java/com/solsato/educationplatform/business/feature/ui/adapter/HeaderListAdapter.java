/*
 * Shows the information channel's main list through the base recommend adapter, then recolours
 * each row's title by whether its item id is in the read history. Its own rows reference follows
 * every list handed to the base (constructor, setItems, setList), so position lookups in getView
 * and getList match what is drawn. The history list is kept by reference and consulted on each
 * bind; setting it does not redraw rows already on screen.
 */
package com.solsato.educationplatform.business.feature.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import java.util.List;
import app.ui.adapter2.RecommendListAdapter;

/**
 * The main list of the information channel, under the header of its section.
 */
public class HeaderListAdapter extends RecommendListAdapter {

    private List<RecommendListRespModel> rows;
    private String name;
    private String img;
    private String listType;
    private List<String> historyIds;

    public HeaderListAdapter(Context context, List<RecommendListRespModel> rows) {
        super(context, rows);
        this.rows = rows;
    }

    @Override
    public void setItems(List<RecommendListRespModel> items) {
        // Kept in step before the base call so getView's rows.get(position) indexes the same list
        // the base lays out.
        this.rows = items;
        super.setItems(items);
    }

    public void setList(List<RecommendListRespModel> list) {
        setItems(list);
    }

    public List<RecommendListRespModel> getList() {
        return rows;
    }

    /**
     * The section's name, header picture and list type.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * Item ids already opened; their titles are greyed.
     */
    public void setHistoryIds(List<String> historyIds) {
        this.historyIds = historyIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only row layouts that contain mTitleTv are recoloured; any other view the base returns
        // is passed back unchanged.
        TextView title = view.findViewById(R.id.mTitleTv);
        if (title != null) {
            // With historyIds null the check short-circuits before rows is read, so every title
            // takes the highlight colour; otherwise a row is read when its item id is in the list.
            boolean read = historyIds != null && historyIds.contains(rows.get(position).getItemId());
            // Set on every bind, both ways, because convertView may be a recycled row that was
            // greyed for an earlier item.
            title.setTextColor(ContextCompat.getColor(view.getContext(), read ? R.color.coa0 : R.color.TextColorHightLight));
        }
        return view;
    }
}
