/*
 * Wraps a non-null list of GoodsNounData; being a data class gives value equality.
 */
package com.solsato.educationplatform.net.resp

data class GetGoodsNounResponse(
        val list: List<GoodsNounData>
)
