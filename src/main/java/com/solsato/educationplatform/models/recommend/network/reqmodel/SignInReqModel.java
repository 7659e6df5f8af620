package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks whether the user has signed in to the activity itemId, from where the phone is (needPosition
 * "1" when the activity checks the position). latitude and longitude stay 0.0 unless set.
 */
public final class SignInReqModel extends BaseRequestModel {
  private String itemId;
  
  private double latitude;
  
  private double longitude;
  
  private String needPosition;
  
  
  public final void setItemId(String itemId) {
    this.itemId = itemId;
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
}
