/*
 * Holds a list type and an int page number for a request.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class RecommendMoreReqModel extends BaseRequestModel {
  /**
   * Both fields are public, so callers can assign them directly as well as through the setters.
   */
  public String listType;
  
  public int pageNum;
  
  
  public final String getListType() {
    return this.listType;
  }
  
  public final int getPageNum() {
    return this.pageNum;
  }
  
  public final void setListType(String listType) {
    this.listType = listType;
  }
  
  public final void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }
}
