/*
 * Immutable record linking a word and its description to goods and word ids.
 */
package com.solsato.educationplatform.net.resp

data class GoodsNounData(
    val goods_id: String,
    val word: String,
    val word_desc: String,
    val word_id: String
)
