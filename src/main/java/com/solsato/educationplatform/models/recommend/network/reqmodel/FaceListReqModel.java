/*
 * Holds a buy-only flag, item id, parents, region and uids for a request, each with a setter and a
 * getter. The flag has two writing and two reading methods whose names differ from what they do.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class FaceListReqModel extends BaseRequestModel {
  private String isBuyOnly;
  
  private String itemId;
  
  private String parents;
  
  private String region;
  
  private String uids;
  
  
  /**
   * Stores its argument into isBuyOnly, just as setBuyOnly does.
   */
  public final void getIsBuyOnly(String isBuyOnly) {
    this.isBuyOnly = isBuyOnly;
  }
  
  public final String getItemId() {
    return this.itemId;
  }
  
  public final String getParents() {
    return this.parents;
  }
  
  public final String getRegion() {
    return this.region;
  }
  
  public final String getUids() {
    return this.uids;
  }
  
  /**
   * Returns the flag as a String, not a boolean.
   */
  public final String isBuyOnly() {
    return this.isBuyOnly;
  }
  
  public final void setBuyOnly(String s) {
    this.isBuyOnly = s;
  }
  
  /**
   * Returns isBuyOnly without changing it, the same as isBuyOnly().
   */
  public final String setIsBuyOnly() {
    return this.isBuyOnly;
  }
  
  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }
  
  public final void setParents(String parents) {
    this.parents = parents;
  }
  
  public final void setRegion(String region) {
    this.region = region;
  }
  
  public final void setUids(String uids) {
    this.uids = uids;
  }
}
