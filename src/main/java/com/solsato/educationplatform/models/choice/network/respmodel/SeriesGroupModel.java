package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * One series (group of lessons) of a big audio course, as BigSeriesRespModel lists them. Cached
 * by BigSeriesDbAccess: its lessons are SeriesItemModel rows pointing back to it, and timestamp
 * (copied from the course's map table) orders the cached groups.
 */
public class SeriesGroupModel extends ResponseModel {
    private int id;
    private String seriesTag;   // 系列标识
    private String timestamp;   // 系列排序时间戳
    private List<SeriesItemModel> list;  // 系列下的课次

    public int getId() {
        return id;
    }

    public String getSeriesTag() {
        return seriesTag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<SeriesItemModel> getList() {
        return list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeriesTag(String seriesTag) {
        this.seriesTag = seriesTag;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setList(List<SeriesItemModel> list) {
        this.list = list;
    }
}
