/*
 * Category record with level and parent id, where isSelected alone is mutable so selection can
 * change in place.
 */
package com.solsato.educationplatform.net.resp

data class SonCate(
    val cate_level: Int,
    val cate_name: String,
    val cate_pid: Int,
    val id: Int,
    var isSelected: Boolean
)
