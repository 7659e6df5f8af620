/*
 * Carries a rich-text detail with its title as two strings that only getters expose; nothing in
 * this class sets them.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 富文本详情
 */
public final class RichTextRespModel extends ResponseModel {
    private String detail;
    private String title;

    public final String getDetail() {
        return detail;
    }

    public final String getTitle() {
        return title;
    }
}
