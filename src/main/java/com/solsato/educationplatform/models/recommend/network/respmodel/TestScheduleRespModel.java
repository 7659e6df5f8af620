/*
 * Wraps a list of exam schedule entries with a course name, an id, a page number and a uids
 * string. pageNum and uids can only be set, while courseName and id can only be read.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 考试安排：id和uids
 */
public final class TestScheduleRespModel extends ResponseModel {
    private String courseName;
    private int id;
    private String pageNum;
    private String uids;
    private List<TestScheduleItemRespModel> list;

    public final String getCourseName() {
        return courseName;
    }

    public final int getId() {
        return id;
    }

    public final List<TestScheduleItemRespModel> getList() {
        return list;
    }

    /*===========set==================*/
    public final void setList(List<TestScheduleItemRespModel> list) {
        this.list = list;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
