/*
 * Carries one comment record as read-only data-class properties, so equals, hashCode, toString and
 * copy are generated over all twenty-one constructor values.
 */
package com.solsato.educationplatform.net.resp

/**
 * _remark_id and user_headimg are typed Any, so callers must check their runtime type before using
 * them; every other field is a non-null Int or String.
 */
data class CommentAddResponseModel(val _remark_id: Any, val add_time: Int, val admin_id: Int, val check_time: Int,
                                   val comment_context: String, val comment_score: String, val comment_status: Int,
                                   val comment_type: Int, val data_source: Int, val goods_id: String, val id: Int,
                                   val is_anonymous: Int, val is_top: Int, val is_visible: Int, val last_time: Int,
                                   val parent_replay_user: String, val parent_reply_id: Int, val reply_comment_id: Int,
                                   val user_headimg: Any, val user_id: Int, val user_name: String)
