/*
 * Holds the user profile fields read from a response, and turns the underscore-joined code and
 * name strings of location, organization and positions into single parts or display text. Each
 * helper reads the LoginResModel passed to it rather than its own fields, so callers usually pass
 * the same instance. Code lookups split on "_" and return an empty string when the source or the
 * index is missing. Display helpers join the split parts, putting two spaces after each part.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel

import com.solsato.BaseFramework.libraries.common.model.ResponseModel

/**
 * 修改工作地点，传参格式 110000_110100_  用下划线分割；
 * location:{code:110000_110100_, name: 北京市_北京市市辖区}
 * 先判断有没有location字段，如果没有就默认没有选地址；
 */
class LoginResModel() : ResponseModel() {
    var id: Int = 0       //用户id
    var uids: String? = null  //用户的id
    var code: String? = null
    var organization: PersonalDataBaseModel? = null//所在医院支公司
    var isCanEditing: String? = null
    var address: String? = null //地址
    var location: PersonalDataBaseModel? = null //省市区
    var street: String? = null  //街道地址
    var nickName: String? = null  //昵称
    var needPop: String? = null
    var userName: String? = null
    var mobile: String? = null //手机号
    var email: String? = null   //邮箱
    var photoUrl: String? = null  //头像
    var positions: String? = null //职业
    var realName: String? = null   //真实姓名
    var writePwdType: String? = null
    var certificate: PersonalDataBaseModel? = null  //资格证书
    var certUrl:String? = null //证书链接

    //工作地点代码
    fun getLocationCode(userInfo: LoginResModel, index: Int): String {
        val location: PersonalDataBaseModel = userInfo.location ?: return ""
        // For "110000_110100_" the split gives "110000", "110100" and a trailing empty part, so
        // index 0 yields "110000" and index 2 yields an empty string.
        val workAddresses: Array<String>? = location.code?.let { Regex("_").split(it).toTypedArray() }
        return if (workAddresses != null && workAddresses.size > index) {
            workAddresses[index]
        } else ""
    }

    //地点等信息
    fun getLocationList(model: PersonalDataBaseModel?): Array<String?>? {
        // Returns null when the model or its name is absent; callers apply orEmpty, so they then
        // add nothing.
        if (model?.name == null) {
            return null
        }
        return Regex("_").split(model.name!!).toTypedArray()

    }

    //所在机构代码
    fun getOrganizationCode(userInfo:LoginResModel, index: Int): String {
        val location: PersonalDataBaseModel = userInfo.organization ?: return ""
        val workAddresses: Array<String>? = location.code?.let { Regex("_").split(it).toTypedArray() }
        return if (workAddresses != null && workAddresses.size > index) {
            workAddresses[index]
        } else ""
    }

    //职业，各项之间以两个空格连接
    fun getSubBranch(userInfo:LoginResModel): String {
        if (userInfo.positions == null) {
            return ""
        }
        var branch = ""
        // Each part is followed by two spaces, so "a_b" becomes "a  b  ".
        for (branch2 in Regex("_").split(userInfo.positions!!).toTypedArray()) {
            branch = "$branch$branch2  "
        }
        return branch
    }

    fun getAddress(userInfo:LoginResModel): String? {
        // Without a location only the street is returned, and that may itself be null.
        if (userInfo.location == null) {
            return userInfo.street
        }
        val workAddresses = getLocationList(userInfo.location)
        var address = ""
        for (branch2 in workAddresses.orEmpty()) {
            address = "$address$branch2  "
        }
        // The street comes after the joined location names, for example "北京市  北京市市辖区  " followed
        // by the street.
        return address + userInfo.street
    }

    //所在机构信息
    fun getOrganization(userInfo: LoginResModel): String {
        if (userInfo.organization == null) {
            return ""
        }
        var branch = ""
        val workAddresses = getLocationList(userInfo.organization)
        for (branch2 in workAddresses.orEmpty()) {
            branch = "$branch$branch2  "
        }
        return branch
    }
}
