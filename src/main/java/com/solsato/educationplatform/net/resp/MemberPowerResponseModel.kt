/*
 * Holds a nullable list of per-certificate entries with total and surplus scores; the private
 * setter leaves outside code able only to read it.
 */
package com.solsato.educationplatform.net.resp

class MemberPowerResponseModel {
    var list: List<Data>? = null
        private set

    data class Data(
        val cert_id: Int,
        val cert_name: String,
        val surplus_score: Int,
        val total_score: Int
    )
}
