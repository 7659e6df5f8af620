/*
 * Describes one filter option by id and name, with a checked state. setCheck and setFilterId let
 * the selection and the id change after the option is built.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * FilterRespModel
 */

public final class FilterRespModel extends ResponseModel {
    private String filterId;
    private String filterName;
    /**
     * Primitive boolean, so an option starts unchecked (false) until set.
     */
    private boolean isCheck;
    private int id;
    private String listType;

    public String getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }
}
