/*
 * Empty request model for the assistant call; it adds nothing to its base request class.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class AssistantReqModel extends BaseRequestModel {
}
