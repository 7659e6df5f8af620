package com.solsato.educationplatform.logic.recommend.ui.adapter;

import android.content.Context;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;
import java.util.ArrayList;
import java.util.List;
import app.ui.adapter2.RecommendListAdapter;

/**
 * Goods of a section of the listen channel (ChoiceListenAty) in a grid or a list: the rows show one page
 * of the section's whole list, pages of 6.
 */
public class ProductGridAdapter extends RecommendListAdapter {

    private List<RecommendListRespModel> rows;
    private List<RecommendListRespModel> sourceItems = new ArrayList<>();
    private int page = 1;

    public ProductGridAdapter(Context context, List<RecommendListRespModel> rows) {
        super(context, rows);
        this.rows = rows;
    }

    @Override
    public void setItems(List<RecommendListRespModel> items) {
        this.rows = items;
        super.setItems(items);
    }

    /**
     * The rows shown now, the list itself: the page loads add to it in place.
     */
    public List<RecommendListRespModel> getAllItems() {
        return rows;
    }

    public void clear() {
        setItems(new ArrayList<>());
    }

    /**
     * The whole list of the section; the rows show one page of it.
     */
    public void setSourceItems(List<RecommendListRespModel> sourceItems) {
        this.sourceItems = sourceItems;
    }

    public List<RecommendListRespModel> getSourceItems() {
        return sourceItems;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
