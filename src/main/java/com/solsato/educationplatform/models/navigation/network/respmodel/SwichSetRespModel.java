/*
 * Response carrying an int id and a randomNum string, the same value name the matching request
 * sends, with plain getters and setters.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SwichSetRespModel extends ResponseModel {
    private int id;
    private String randomNum;

    public int getId() {
        return id;
    }

    public String getRandomNum() {
        return randomNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }
}
