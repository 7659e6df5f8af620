package com.solsato.educationplatform.net.resp

/**
 * 获取试卷返回值
 */
data class GetTestPaperResponseModel(
    val analysis_url: String,
    val is_finish: Int,
    val paper_id: Int,
    val score: Int
)
