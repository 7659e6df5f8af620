package com.solsato.educationplatform.net.resp

/**
 * 导航项数据
 */
data class GetNavigationItemResponse(
    val detailUrl: String,
    val imgUrl: String,
    val smallImgUrl: String,
    val title: String,
    val type: String
)
