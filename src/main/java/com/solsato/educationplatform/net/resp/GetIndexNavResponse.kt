package com.solsato.educationplatform.net.resp

/**
 * 首页导航数据
 */
data class GetIndexNavResponse(
    val jifen_url: String,
    val msg_url: String,
    val search_url: String,
    val showPwdLogin: String,
    val list: List<IndexNavDTO>
)
