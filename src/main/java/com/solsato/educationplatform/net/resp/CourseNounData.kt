/*
 * Holds a word and its description, together with the string ids of its course, goods and video.
 */
package com.solsato.educationplatform.net.resp

data class CourseNounData(
    val course_id: String,
    val first_time: Int,
    val goods_id: String,
    val status: String,
    val video_id: String,
    val word: String,
    val word_desc: String,
    val word_id: String
)
