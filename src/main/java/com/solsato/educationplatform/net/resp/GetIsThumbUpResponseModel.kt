package com.solsato.educationplatform.net.resp

/**
 * 是否点赞返回值
 */
data class GetIsThumbUpResponseModel(
    val is_thumb_up: Int
)
