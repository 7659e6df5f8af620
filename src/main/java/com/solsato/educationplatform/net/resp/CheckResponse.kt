/*
 * Response that pairs an integer result with a url string.
 */
package com.solsato.educationplatform.net.resp

data class CheckResponse(
    val result: Int,
    val url: String
)
