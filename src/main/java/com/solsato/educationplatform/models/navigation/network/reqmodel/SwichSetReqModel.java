/*
 * Request holding a single randomNum value, kept as a string, on top of BaseRequestModel.
 */
package com.solsato.educationplatform.models.navigation.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class SwichSetReqModel extends BaseRequestModel {
    private String randomNum;

    public String getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }
}
