/*
 * Wraps a single non-null url string in an immutable data class.
 */
package com.solsato.educationplatform.net.resp

data class DoPaperResponseModel(
    val url: String
)
