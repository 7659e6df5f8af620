/*
 * One row of a country or region code list. city and code are fixed in the constructor, while
 * item_en and item_type have setters, so a row's English text or type can change without building
 * a new object.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CountryCodeItemRespModel extends ResponseModel {

    private final String city;
    private final String code;
    private String item_en;
    private int item_type;

    /**
     * item_en is not a parameter here and stays null until setItem_en is called.
     */
    public CountryCodeItemRespModel(String city, String code, int item_type) {
        super();
        this.city = city;
        this.code = code;
        this.item_type = item_type;
    }

    public final String getCity() {
        return city;
    }

    public final String getCode() {
        return code;
    }

    public final String getItem_en() {
        return item_en;
    }

    public final int getItem_type() {
        return item_type;
    }

    public final void setItem_en(String item_en) {
        this.item_en = item_en;
    }

    public final void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
