/*
 * Holds a list of teacher entries under an int id, together with classId, serviceId, pageNum,
 * parents and uids that callers set. Only classId, serviceId, id and the list can be read back.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class OneToOneRespModel extends ResponseModel {

    private String classId, serviceId, pageNum, parents, uids;
    /**
     * As an int this reads 0 when unset, whereas the String fields read null.
     */
    private int id;
    /**
     * Null until setList runs or it is assigned from outside the class. setList keeps the given
     * reference rather than a copy.
     */
    private List<OneToOneItemRespModel> list;

    public String getClassId() {
        return classId;
    }

    public int getId() {
        return id;
    }

    public List<OneToOneItemRespModel> getList() {
        return list;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setList(List<OneToOneItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
