/*
 * Shows a section's card rows through the base recommend adapter while keeping its own reference
 * to whatever list the base was last given, so getList returns the rows on screen.
 */
package com.solsato.educationplatform.business.feature.ui.adapter;

import android.content.Context;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import java.util.List;
import app.ui.adapter2.RecommendListAdapter;

/**
 * Card rows of a section of the information channel.
 */
public class CardListAdapter extends RecommendListAdapter {

    private List<RecommendListRespModel> rows;

    public CardListAdapter(Context context, List<RecommendListRespModel> rows) {
        super(context, rows);
        this.rows = rows;
    }

    @Override
    public void setItems(List<RecommendListRespModel> items) {
        // Assigned before the base call, and setList routes through here, so the field follows
        // every list the base receives.
        this.rows = items;
        super.setItems(items);
    }

    public void setList(List<RecommendListRespModel> list) {
        setItems(list);
    }

    public List<RecommendListRespModel> getList() {
        return rows;
    }
}
