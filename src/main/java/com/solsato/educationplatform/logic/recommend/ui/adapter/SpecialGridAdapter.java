/*
 * Keeps its own reference to the rows list given to the base RecommendListAdapter, set in the
 * constructor and again in each setItems, so getItems returns the list currently handed to the
 * base.
 */
package com.solsato.educationplatform.logic.recommend.ui.adapter;

import android.content.Context;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import java.util.List;
import app.ui.adapter2.RecommendListAdapter;

/**
 * Specials of the listen channel in a grid or a list.
 */
public class SpecialGridAdapter extends RecommendListAdapter {

    private List<RecommendListRespModel> rows;

    public SpecialGridAdapter(Context context, List<RecommendListRespModel> rows) {
        super(context, rows);
        this.rows = rows;
    }

    @Override
    public void setItems(List<RecommendListRespModel> items) {
        // Stored before passing the list on, so the reference stays in step with the base adapter.
        this.rows = items;
        super.setItems(items);
    }

    public List<RecommendListRespModel> getItems() {
        return rows;
    }
}
