/*
 * Response entry with two String fields and getters but no setters, so this class offers no way to
 * change them.
 */
package com.solsato.educationplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ChooseCenterItemRespModel extends ResponseModel {
    private String choiceTitle;
    private String itemId;

    public String getChoiceTitle() {
        return choiceTitle;
    }

    public String getItemId() {
        return itemId;
    }

}
