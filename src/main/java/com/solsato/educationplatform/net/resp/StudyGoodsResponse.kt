/*
 * Holds a paged response: a nullable item list and page data, both assignable only from inside
 * this class.
 */
package com.solsato.educationplatform.net.resp

/**
 * 学习用品列表
 */
class StudyGoodsResponse{

    var list: List<StudyGoodsItem>? = null
        private set
    var page: PageDTO? = null
        private set

    /**
     * Only avg_score can change after construction.
     */
    data class StudyGoodsItem(
        val courseware_form: Int,
        val id: Int,
        val name: String,
        val picture: String,
        val score: Double,
        val share_url: String,
        var avg_score:Int,
        val status_name: String,
        val status: Int
    )

}
