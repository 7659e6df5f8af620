/*
 * Immutable banner record with name, picture, URL, order, status, type and display type, plus four
 * Int time fields.
 */
package com.solsato.educationplatform.net.resp

data class ItemBean(
    val add_time: Int,
    val banner_name: String,
    val banner_order: Int,
    val banner_pic: String,
    val banner_status: Int,
    val banner_type: Int,
    val banner_url: String,
    val close_time: Int,
    val display_type: Int,
    val id: Int,
    val last_time: Int,
    val start_time: Int
)
