/*
 * Describes one downloadable file by id, MD5, name, size and URL. All five are read-only Strings
 * that the class never assigns.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class MaterialItemRespModel extends ResponseModel {
    private String downLoadId, downLoadMd5, downLoadName, downLoadSize, downLoadUrl;

    public String getDownLoadId() {
        return downLoadId;
    }

    /**
     * Returned exactly as stored, as text; any check of a downloaded file against it happens
     * outside this class.
     */
    public String getDownLoadMd5() {
        return downLoadMd5;
    }

    public String getDownLoadName() {
        return downLoadName;
    }

    public String getDownLoadSize() {
        return downLoadSize;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
