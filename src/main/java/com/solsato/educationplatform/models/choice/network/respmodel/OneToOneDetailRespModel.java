/*
 * Pairs a list of student comment items with teacher details. Callers can set tchId, tchparents,
 * Uids, classId, serviceId, pageNum and the list. Only id, the list and tchIntro can be read back.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class OneToOneDetailRespModel extends ResponseModel {
    /**
     * pageNum is a String, so a page such as 2 is passed in as "2".
     */
    private String tchId, tchparents, Uids, classId, serviceId, tchIntro, pageNum;
    private int id;
    private List<OneToOneDetailItemRespModel> list;

    public int getId() {
        return id;
    }

    public List<OneToOneDetailItemRespModel> getList() {
        return list;
    }

    public String getTchIntro() {
        return tchIntro;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Keeps the given list reference rather than a copy, so changes to the caller's list appear
     * through getList.
     */
    public void setList(List<OneToOneDetailItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTchId(String tchId) {
        this.tchId = tchId;
    }

    public void setTchparents(String tchparents) {
        this.tchparents = tchparents;
    }

    /**
     * Writes the capitalised Uids field; the parameter name differs from it only in letter case.
     */
    public void setUids(String uids) {
        Uids = uids;
    }
}
