/*
 * Holds an index, list type, query flag and uids for a request. Only index and uids have
 * accessors.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class RecommendReqModel extends BaseRequestModel {
  private int index;
  
  /**
   * No setter exists, so this stays null and query stays false.
   */
  private String listType;
  
  private boolean query;
  
  private String uids;
  
  
  public final int getIndex() {
    return this.index;
  }
  
  public final String getUids() {
    return this.uids;
  }
  
  public final void setIndex(int index) {
    this.index = index;
  }
  
  public final void setUids(String uids) {
    this.uids = uids;
  }
}
