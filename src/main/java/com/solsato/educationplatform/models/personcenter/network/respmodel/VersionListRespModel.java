/*
 * Wraps a list of VersionListItemRespModel entries; getList returns the stored list itself, or
 * null when none was assigned.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class VersionListRespModel extends ResponseModel {
    private List<VersionListItemRespModel> list;

    public final List<VersionListItemRespModel> getList() {
        return this.list;
    }
}
