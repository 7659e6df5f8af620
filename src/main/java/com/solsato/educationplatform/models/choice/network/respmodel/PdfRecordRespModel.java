/*
 * Holds a PDF study record for one item: the item id, its parents value and the last PDF page
 * reached. It extends ResponseModel. The page is an int, so it reads 0 until set.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：PDF学习记录
 */
public final class PdfRecordRespModel  extends ResponseModel {
    private String itemId;
    private String parents;
    private int lastPdfPage;

    public int getLastPdfPage() {
        return lastPdfPage;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLastPdfPage(int lastPdfPage) {
        this.lastPdfPage = lastPdfPage;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
