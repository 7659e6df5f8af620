package com.solsato.educationplatform.net.resp

/**
 * 用户信息
 */
data class GetUserInfoResponse(
    val expire_time: Long,
    val is_holder: Int,
    val user_end: Long,
    val user_headimg: String,
    val user_id: String,
    val user_level: Int,
    val user_name: String,
    val user_phone: String,
    val user_status: Int
)
