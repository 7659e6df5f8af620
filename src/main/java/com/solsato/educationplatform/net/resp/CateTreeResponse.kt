/*
 * Category with level, name, parent id and SonCate children; only expand and isSelected are
 * mutable.
 */
package com.solsato.educationplatform.net.resp

data class CateTreeResponse(
    val cate_level: Int,
    val cate_name: String,
    val cate_pid: Int,
    val id: Int,
    val son_cate: List<SonCate>,
    var expand: Boolean,
    var isSelected: Boolean
)
