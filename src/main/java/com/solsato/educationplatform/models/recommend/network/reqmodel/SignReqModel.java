/*
 * Holds an activity id, coordinates, a position flag and a sign-in way for a request. Every field
 * can only be set.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class SignReqModel extends BaseRequestModel {
  private String activityId;
  
  /**
   * The coordinates stay 0.0 unless set.
   */
  private double latitude;
  
  private double longitude;
  
  private String needPosition;
  
  private String signWay;
  
  
  public final void setActivityId(String activityId) {
    this.activityId = activityId;
  }
  
  public final void setLatitude(double latitude) {
    this.latitude = latitude;
  }
  
  public final void setLongitude(double longitude) {
    this.longitude = longitude;
  }
  
  public final void setNeedPosition(String needPosition) {
    this.needPosition = needPosition;
  }
  
  public final void setSignWay(String signWay) {
    this.signWay = signWay;
  }
}
