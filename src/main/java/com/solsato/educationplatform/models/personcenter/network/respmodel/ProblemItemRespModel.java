/*
 * One question with its answer, both text, read-only here and null unless assigned from outside
 * these methods.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class ProblemItemRespModel extends ResponseModel {
    private String answer;
    private String question;

    public final String getAnswer() {
        return this.answer;
    }

    public final String getQuestion() {
        return this.question;
    }
}
