/*
 * Holds one page of the boutique list as returned for a page request. The fragment stores it by
 * page number and merges getList into its grid, treating a null or empty list as no data.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class BoutiqueRespModel extends ResponseModel {
    private int id;
    private List<BoutiqueItemRespModel> list;
    private String pageNum;

    public int getId() {
        return this.id;
    }

    public List<BoutiqueItemRespModel> getList() {
        return this.list;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public void setList(List<BoutiqueItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
