/*
 * Holds a nullable list of per-course play progress entries, each an immutable data class.
 */
package com.solsato.educationplatform.net.resp

class GetAllProgressResponse {
    var list: List<PlayProgressItem>? = null

    data class PlayProgressItem(
            val add_time: Int,
            val course_id: String,
            val is_play: Boolean,
            val last_time: Long,
            val look_duration: Int
    )


}
