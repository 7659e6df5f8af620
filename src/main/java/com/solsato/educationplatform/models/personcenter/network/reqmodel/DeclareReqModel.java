/*
 * Holds four strings: declareElectiveScore, declareRequiredScore, identityId and identityType.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class DeclareReqModel extends BaseRequestModel {
    /**
     * The two scores are text, not numbers, so callers format them before setting, and any
     * arithmetic on them must parse the string first.
     */
    private String declareElectiveScore;
    private String declareRequiredScore;
    /**
     * identityId and identityType are set independently. Nothing here keeps them consistent with
     * each other.
     */
    private String identityId;
    private String identityType;

    /*Getter*/
    public final String getDeclareElectiveScore() {
        return declareElectiveScore;
    }

    public final String getDeclareRequiredScore() {
        return declareRequiredScore;
    }

    public final String getIdentityId() {
        return identityId;
    }

    public final String getIdentityType() {
        return identityType;
    }

    /*Setter*/
    public final void setDeclareElectiveScore(String declareElectiveScore) {
        this.declareElectiveScore = declareElectiveScore;
    }

    public final void setDeclareRequiredScore(String declareRequiredScore) {
        this.declareRequiredScore = declareRequiredScore;
    }

    public final void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public final void setIdentityType(String identityType) {
        this.identityType = identityType;
    }
}
