/*
 * Has no fields or methods, so an instance carries no data from the reply.
 */
package com.solsato.educationplatform.net.resp;

public final class SaveCertResponse {
}
