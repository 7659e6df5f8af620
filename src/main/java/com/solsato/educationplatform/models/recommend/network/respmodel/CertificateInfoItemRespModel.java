/*
 * Read-only holder for one certificate entry: a name, a report date, a validity flag and two score
 * amounts, all kept as text and exposed through getters alone.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * CertificateInfoItemRespModel
 */

public final class CertificateInfoItemRespModel extends ResponseModel {
    private String name;
    private String reportDate;
    private String isValid;
    private String needBuyScore;
    private String needDeclareScore;

    public String getName() {
        return name;
    }

    public String getNeedBuyScore() {
        return needBuyScore;
    }

    public String getNeedDeclareScore() {
        return needDeclareScore;
    }

    public String getReportDate() {
        return reportDate;
    }

    /**
     * Returns the flag text exactly as stored, not a boolean, so callers compare the string
     * themselves.
     */
    public String isValid() {
        return isValid;
    }
}
