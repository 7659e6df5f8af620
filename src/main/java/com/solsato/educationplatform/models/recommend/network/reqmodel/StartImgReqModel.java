/*
 * Holds an item id for a request, with no setter, so it stays null.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class StartImgReqModel extends BaseRequestModel {
  private String itemId;
}
