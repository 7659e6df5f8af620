/*
 * Holds an item id for a request; it can only be set, since nothing here reads it back.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class EntranceReqModel extends BaseRequestModel {
  private String itemId;
  
  
  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }
}
