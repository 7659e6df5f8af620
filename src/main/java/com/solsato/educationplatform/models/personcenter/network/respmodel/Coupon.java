/*
 * Empty subclass of ResponseModel that adds no fields or methods.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class Coupon extends ResponseModel {
}
