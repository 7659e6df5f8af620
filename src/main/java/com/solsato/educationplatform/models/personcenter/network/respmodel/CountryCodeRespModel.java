/*
 * Holds two lists of CountryCodeItemRespModel, list and stickList, read through getters only;
 * nothing here sets them, so both stay null unless filled from outside this class.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CountryCodeRespModel extends ResponseModel {


    private List<CountryCodeItemRespModel> list;    //国家list

    private List<CountryCodeItemRespModel> stickList;    //国家list


    public final List<CountryCodeItemRespModel> getList() {
        return list;
    }

    public final List<CountryCodeItemRespModel> getStickList() {
        return stickList;
    }
}
