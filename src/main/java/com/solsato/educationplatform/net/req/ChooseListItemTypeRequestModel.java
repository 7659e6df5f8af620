/*
 * Adds no fields to BaseRequest; its constructor only calls the parent constructor.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ChooseListItemTypeRequestModel extends BaseRequest {

    public ChooseListItemTypeRequestModel() {
        super();
    }
}
