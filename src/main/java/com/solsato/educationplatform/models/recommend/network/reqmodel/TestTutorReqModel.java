/*
 * Holds a filter list, page number, search key and uids for a request; only pageNum can be read
 * back.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

public final class TestTutorReqModel extends BaseRequestModel {
  /**
   * Keeps the list reference passed to setFilterList, so later changes to that list show up here.
   */
  private List<FilterRespModel> filterList;
  
  /**
   * No setter exists, so this stays 0.
   */
  private int id;
  
  private String pageNum;
  
  private String searchKey;
  
  private String uids;
  
  
  public final String getPageNum() {
    return this.pageNum;
  }
  
  public final void setFilterList(List<FilterRespModel> list) {
    this.filterList = list;
  }
  
  public final void setPageNum(String pageNum) {
    this.pageNum = pageNum;
  }
  
  public final void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }
  
  public final void setUids(String uids) {
    this.uids = uids;
  }
}
