/*
 * Holds item id, item type, list type, page number, parents, region and uids for a request.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class GoodsInfoReqModel extends BaseRequestModel {
  private String itemId;
  
  private String itemType;
  
  private String listType;
  
  /**
   * Kept as a String, so the caller supplies the page number as text.
   */
  private String pageNum;
  
  private String parents;
  
  private String region;
  
  /**
   * Can be set but not read back here, unlike the other six fields.
   */
  private String uids;
  
  
  public final String getItemId() {
    return this.itemId;
  }
  
  public final String getItemType() {
    return this.itemType;
  }
  
  public final String getListType() {
    return this.listType;
  }
  
  public final String getPageNum() {
    return this.pageNum;
  }
  
  public final String getParents() {
    return this.parents;
  }
  
  public final String getRegion() {
    return this.region;
  }
  
  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }
  
  public final void setItemType(String itemType) {
    this.itemType = itemType;
  }
  
  public final void setListType(String listType) {
    this.listType = listType;
  }
  
  public final void setPageNum(String pageNum) {
    this.pageNum = pageNum;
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
