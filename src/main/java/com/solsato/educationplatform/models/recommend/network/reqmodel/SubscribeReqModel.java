/*
 * Holds item id, position, title, subtitle, type, uids and a check-by-myself flag for a request.
 * Each field can be set and read back.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class SubscribeReqModel extends BaseRequestModel {
  private String isCheckByMyself;
  
  private String itemId;
  
  /**
   * An int, so it stays 0 until setPositon is called.
   */
  private int positon;
  
  private String subTitle;
  
  private String title;
  
  private String type;
  
  private String uids;
  
  
  public final String getItemId() {
    return this.itemId;
  }
  
  public final int getPositon() {
    return this.positon;
  }
  
  public final String getSubTitle() {
    return this.subTitle;
  }
  
  public final String getTitle() {
    return this.title;
  }
  
  public final String getType() {
    return this.type;
  }
  
  public final String getUids() {
    return this.uids;
  }
  
  /**
   * Returns the flag as a String rather than a boolean, and setCheckByMyself below takes a String
   * as well.
   */
  public final String isCheckByMyself() {
    return this.isCheckByMyself;
  }
  
  public final void setCheckByMyself(String b) {
    this.isCheckByMyself = b;
  }
  
  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }
  
  public final void setPositon(int positon) {
    this.positon = positon;
  }
  
  public final void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }
  
  public final void setTitle(String title) {
    this.title = title;
  }
  
  public final void setType(String type) {
    this.type = type;
  }
  
  public final void setUids(String uids) {
    this.uids = uids;
  }
}
