/*
 * Holds item id, parents, region and uids for a request. Only itemId can be read back; the other
 * three are set only.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class FaceDetailReqModel extends BaseRequestModel {
  private String itemId;
  
  private String parents;
  
  private String region;
  
  private String uids;
  
  
  /**
   * The one field that can be read back.
   */
  public final String getItemId() {
    return this.itemId;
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
