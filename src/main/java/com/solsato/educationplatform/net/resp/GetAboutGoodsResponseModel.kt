package com.solsato.educationplatform.net.resp

// 相关推荐的模型
data class GetAboutGoodsResponseModel(
    val id: Int,
    val name: String,
    val goods_price: Double,    // 原价格
    val holder_price: Double,   // 持有者价格
    val picture: String,    // 图片链接
    val buy_number: Int,    // 购买人数
    val total_duration: String,     // 一个 课程的总时长
    val int_total_duration: Int,   // 总时长 int
    val chapter_number: Int,    // 章节数
    val detail_url: String      // 详情 url
)
