package com.solsato.educationplatform.net.resp

/**
 * 重新获取视频返回值
 */
data class GetNewM3u8UrlResponseModel(
    val video_url: String
)
