package com.solsato.educationplatform.net.resp

/**
 * 课程列表返回值
 */
data class GetMoreGoodsItemResponse(
    val buy_number: Int,
    val free_level: Int,
    val goods_price: Int,
    val goods_url: String,
    val holder_price: Int,
    val id: Int,
    val is_buy: Int,
    val name: String,
    val picture: String,
    val score_arr: List<ScoreArr>,
    val total_duration: String,
    val video_duration: Int,
    val goods_type: Int =0
)
