/*
 * Holds one page of comments: a like_rate integer, a nullable list of CommentItem entries and
 * nullable paging info in PageDTO.
 */
package com.solsato.educationplatform.net.resp

class GetCommentListResponse {
    /**
     * Starts at 0 until assigned.
     */
    var like_rate = 0
    /**
     * Both list and page stay null until set, so callers must check for null.
     */
    var list: List<CommentItem>? = null
    var page: PageDTO? = null

    /**
     * Most fields are vals, but add_time, comment_context, comment_score, user_name and is_report
     * are vars and can change after construction; user_id and reply_list items are typed Any.
     */
    data class CommentItem(
            val _remark_id: Int,
            var add_time: Long,
            val admin_id: String,
            val check_time: Int,
            var comment_context: String,
            var comment_score: Int,
            val comment_status: Int,
            val comment_type: Int,
            val data_source: Int,
            val goods_id: Int,
            val id: Int,
            val is_anonymous: Int,
            val is_top: Int,
            val is_visible: Int,
            val last_time: Int,
            val parent_replay_user: String,
            val parent_reply_id: Int,
            val reply_comment_id: Int,
            val reply_list: List<Any>,
            val reply_sort: Int,
            val user_headimg: String,
            val user_id: Any,
            var user_name: String,
            var is_report: Int,
            val look_duration: String
    )


}
