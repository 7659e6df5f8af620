/*
 * Immutable pair of a navigation name and its detail URL.
 */
package com.solsato.educationplatform.net.resp

data class IndexNavDTO(
    val detailUrl: String,
    val name: String
)
