package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * One entry of a big course's map table (MapTableRespModel): a series tag, the time stamp that
 * orders the series, and the lessons (item ids) the series holds.
 */
public final class MapTableItemRespModel extends ResponseModel {
    private String seriesTag;
    private String timestamp;
    private List<ItemInfoRespModel> list;

    public String getSeriesTag() {
        return seriesTag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<ItemInfoRespModel> getList() {
        return list;
    }

    public void setSeriesTag(String seriesTag) {
        this.seriesTag = seriesTag;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setList(List<ItemInfoRespModel> list) {
        this.list = list;
    }
}
