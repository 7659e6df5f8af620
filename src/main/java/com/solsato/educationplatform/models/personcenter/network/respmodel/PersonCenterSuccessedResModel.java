/*
 * Adds no members, so it holds only what ResponseModel provides.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class PersonCenterSuccessedResModel extends ResponseModel {
}
