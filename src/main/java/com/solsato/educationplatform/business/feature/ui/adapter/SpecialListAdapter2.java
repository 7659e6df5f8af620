/*
 * Shows a special section's rows through the base recommend adapter and greys titles whose item
 * ids are in the read history. The rows field mirrors the base's list for getView's lookups, while
 * dataList is a separate reference that only its setter and getter touch. clear swaps in an empty
 * list through setItems, so rows and the base stay aligned.
 */
package com.solsato.educationplatform.business.feature.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import java.util.ArrayList;
import java.util.List;
import app.ui.adapter2.RecommendListAdapter;

/**
 * Rows of a special section in the information channel (TopInformationAty), with the
 * items already read greyed.
 */
public class SpecialListAdapter2 extends RecommendListAdapter {

    private List<RecommendListRespModel> rows;
    private List<RecommendListRespModel> dataList;
    private List<String> historyIds;

    public SpecialListAdapter2(Context context, List<RecommendListRespModel> rows) {
        super(context, rows);
        this.rows = rows;
    }

    @Override
    public void setItems(List<RecommendListRespModel> items) {
        this.rows = items;
        super.setItems(items);
    }

    public void clear() {
        // Hands the base a new empty list rather than clearing the current one, so the list the
        // caller passed earlier is not modified here; dataList and historyIds are left as they
        // were.
        setItems(new ArrayList<>());
    }

    /**
     * The list taps are read from (set together with the rows).
     */
    public void setDataList(List<RecommendListRespModel> dataList) {
        this.dataList = dataList;
    }

    public List<RecommendListRespModel> getDataList() {
        return dataList;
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
        TextView title = view.findViewById(R.id.mTitleTv);
        if (title != null) {
            // rows.get(position) runs only when a history is set, so a null history marks every
            // title unread without touching the list.
            boolean read = historyIds != null && historyIds.contains(rows.get(position).getItemId());
            title.setTextColor(ContextCompat.getColor(view.getContext(), read ? R.color.coa0 : R.color.TextColorHightLight));
        }
        return view;
    }
}
