/*
 * Response body holding a non-null list of ItemBean entries.
 */
package com.solsato.educationplatform.net.resp

data class BannerListResponse(
    val list: List<ItemBean>
)
