/*
 * Response item pairing an identity id and name.
 */
package com.solsato.educationplatform.net.resp

/**
 * isCheck is a var, so it can change after construction.
 */
data class GetUserCerResponseModel(
        val identity_id: Int,
        val name: String,
       var isCheck: Boolean
)
