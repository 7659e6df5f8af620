/*
 * Carries one floor entry as an immutable value, combining course pricing, duration and score
 * fields with activity and registration fields.
 */
package com.solsato.educationplatform.net.resp

/**
 * All fields but goods_type are required at construction; goods_type defaults to 0 when omitted.
 */
data class FloorData(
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
    val like_number: Int,           // 点赞数
    val comment_number: Int,        // 回复数
    val activity_addr_city: String,
    val activity_end_time: Long,
    val activity_name: String,
    val activity_score: Double,
    val activity_start_time: Long,
    val activity_url: String,
    val reg_end_time: Long,
    val reg_num: Int,
    val reg_start_time: Long,
    val reg_status: Int,        //报名状态
    val theme_pic: String,
    val goods_type: Int = 0,     //商品类型
)
