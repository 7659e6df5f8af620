/*
 * Holds a page number and a teacher id for a request, each readable and writable.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class GoodsDetailTeacherReqModel extends BaseRequestModel {
  /**
   * Stays 0 until setCurrentPage is called.
   */
  private int currentPage;
  
  private String teacherId;
  
  
  public final int getCurrentPage() {
    return this.currentPage;
  }
  
  public final String getTeacherId() {
    return this.teacherId;
  }
  
  public final void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
  }
  
  public final void setTeacherId(String teacherId) {
    this.teacherId = teacherId;
  }
}
