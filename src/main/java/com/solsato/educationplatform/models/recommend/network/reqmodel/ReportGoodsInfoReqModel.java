/*
 * Holds a report of browsing a goods item: page URL, browse and operation times, goods and item
 * ids, behaviour and entry codes, and a type.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class ReportGoodsInfoReqModel extends BaseRequestModel {
  /**
   * Only H5URL, itemId and type can be read back; the other fields are set only.
   */
  private String H5URL;
  
  private String browseTime;
  
  private String goodsId;
  
  private String itemId;
  
  /**
   * Both int codes stay 0 until their setters are called.
   */
  private int operationBehavior;
  
  private String operationTime;
  
  private int pageEntry;
  
  private String type;
  
  
  public final String getH5URL() {
    return this.H5URL;
  }
  
  public final String getItemId() {
    return this.itemId;
  }
  
  public final String getType() {
    return this.type;
  }
  
  public final void setBrowseTime(String browseTime) {
    this.browseTime = browseTime;
  }
  
  public final void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }
  
  public final void setH5URL(String s) {
    this.H5URL = s;
  }
  
  public final void setItemId(String itemId) {
    this.itemId = itemId;
  }
  
  public final void setOperationBehavior(int operationBehavior) {
    this.operationBehavior = operationBehavior;
  }
  
  public final void setOperationTime(String operationTime) {
    this.operationTime = operationTime;
  }
  
  public final void setPageEntry(int pageEntry) {
    this.pageEntry = pageEntry;
  }
  
  public final void setType(String type) {
    this.type = type;
  }
}
