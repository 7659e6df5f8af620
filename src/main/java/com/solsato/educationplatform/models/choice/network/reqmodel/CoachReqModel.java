/*
 * Adds nothing to BaseRequestModel; it declares no fields or methods of its own.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CoachReqModel extends BaseRequestModel {
}
