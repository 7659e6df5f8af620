/*
 * Carries one mailing address entry from a response. getAddress turns the underscore-separated
 * name of the given location model into one string, joining the parts with no separator. It
 * returns an empty string for a null model or an empty name.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel

import android.text.TextUtils
import com.solsato.BaseFramework.libraries.common.model.ResponseModel

class MailingAddressListRespModel() : ResponseModel() {
    var id=0
    var uids: String? = null
    var name: String? = null
    var mobile: String? = null
    var adressDetail: String? = null
    var isDefaultAddress: String? = null
    var location: MailingAddressLocationResModel? = null
    var isChecked: String?= null
    var addressID: String? = null

    fun getAddress(addressModel: MailingAddressLocationResModel?): String {
        return if (addressModel != null && !TextUtils.isEmpty(addressModel.name)) {
             // For example, "北京市_北京市市辖区" becomes "北京市北京市市辖区".
             addressModel.name?.let { Regex("_").split(it).toTypedArray() }?.let {
                 val result = StringBuilder()
                 for (str in it) {
                     result.append(str)
                 }
                 result.toString()
            } ?: ""
        }
        else ""

    }
}
