/*
 * Immutable score entry for a goods id and identity id, held as Double.
 */
package com.solsato.educationplatform.net.resp

data class ScoreArr(
    val goods_id: Int,
    val identity_id: Int,
    val score: Double
)
