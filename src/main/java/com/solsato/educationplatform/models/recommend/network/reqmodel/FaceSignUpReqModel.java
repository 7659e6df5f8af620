package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Request body pairing an item id with a uids value.
 */
public final class FaceSignUpReqModel extends BaseRequestModel {
  private String itemId;
  
  private String uids;
  
  
  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }
  
  public final void setUids(String uids) {
    this.uids = uids;
  }
}
