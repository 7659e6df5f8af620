/*
 * Wraps a nullable list of audio entries whose fields are all strings.
 */
package com.solsato.educationplatform.net.resp

/**
 * 获取全部的音频集
 */
class GetAllAudioResponse {
    var list: List<GetVideoItem>? = null
        /**
         * Readers must handle null, since list starts null and only this class can assign it.
         */
        private set

    data class GetVideoItem(val audio_url:String,val course_id:String,val video_name:String,val video_url:String,val video_id:String){
    }
}
