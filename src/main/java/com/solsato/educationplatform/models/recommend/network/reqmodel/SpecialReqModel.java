package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Request of one special (channel) page: the special's id, the user, and for paged specials the
 * page as text ("1" for the first).
 */
public final class SpecialReqModel extends BaseRequestModel {
  private String specialId;
  
  private String uids;
  
  private String currentPage;
  
  
  public final void setSpecialId(String specialId) {
    this.specialId = specialId;
  }
  
  public final void setUids(String uids) {
    this.uids = uids;
  }
  
  public final String getCurrentPage() {
    return this.currentPage;
  }
  
  public final void setCurrentPage(String currentPage) {
    this.currentPage = currentPage;
  }
}
