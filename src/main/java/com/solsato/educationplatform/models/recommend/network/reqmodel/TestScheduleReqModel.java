/*
 * Holds a page number, project and uids for a request.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class TestScheduleReqModel extends BaseRequestModel {
  private String pageNum;
  
  /**
   * Set only; pageNum and uids can also be read back.
   */
  private String project;
  
  private String uids;
  
  
  public final String getPageNum() {
    return this.pageNum;
  }
  
  public final String getUids() {
    return this.uids;
  }
  
  public final void setPageNum(String pageNum) {
    this.pageNum = pageNum;
  }
  
  public final void setProject(String project) {
    this.project = project;
  }
  
  public final void setUids(String uids) {
    this.uids = uids;
  }
}
