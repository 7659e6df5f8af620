package com.solsato.educationplatform.net.resp

/**
 *  File describe：点赞
 */
data class ThumbUpAndCancelResponseModel(
    val num: Int = 0,
    val status: Int
)
