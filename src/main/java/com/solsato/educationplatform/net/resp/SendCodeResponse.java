/*
 * Declares an empty response type with no fields, accessors or behaviour.
 */
package com.solsato.educationplatform.net.resp;

public final class SendCodeResponse {
}
