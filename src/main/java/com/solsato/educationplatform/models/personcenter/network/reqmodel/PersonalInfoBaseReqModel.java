package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for one level of a personal-information option tree (organization, location, degree,
 * school ...). type picks the tree, level the depth, code the parent's code ("" at the top);
 * inputText filters by keyword (organization search, level 1). type_level is not read by the
 * server's lists: it travels back on the request so the caller knows which field the reply fills.
 */
public final class PersonalInfoBaseReqModel extends BaseRequestModel {
    private int type;
    private int level;
    private String code;
    private String inputText;
    private int type_level;

    /*Getter*/
    public final int getType() {
        return type;
    }

    public final int getLevel() {
        return level;
    }

    public final String getCode() {
        return code;
    }

    public final String getInputText() {
        return inputText;
    }

    public final int getType_level() {
        return type_level;
    }

    /*Setter*/
    public final void setType(int type) {
        this.type = type;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public final void setType_level(int type_level) {
        this.type_level = type_level;
    }
}
