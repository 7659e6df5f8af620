/*
 * Wraps the certificate screen: an int status id, three prompt texts, a user type code and the
 * list of MyCertificateItemRespModel entries. Every field has a getter and a setter, so the screen
 * model can be filled or changed in code.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 我的证书集合
 */
public final class MyCertificateRespModel extends ResponseModel {
    private int id;                 //id 错误没有分类 1 其他 2
    private String msg1;            // 提示文本
    private String msg2;            // 提示文本
    /**
     * Kept apart from msg1 and msg2; nothing here chooses which prompt to show.
     */
    private String msg_special;            // 教师提示文本
    /**
     * type is a String, so the listed cases must be matched as text, for example "9" rather than 9
     * for an ordinary student with courses and certificates.
     */
    private String type;           //类型   1老学员前置条件不满足，2你是老学员，但尚未绑定学号，      3待绑定，4待验证       5届级名称       6节点文本      7特殊用户   8新学生，无课程，9普通学员有课程有证书
    private List<MyCertificateItemRespModel> list;    //证书集合

    public final int getId() {
        return id;
    }

    public final List<MyCertificateItemRespModel> getList() {
        return list;
    }

    public final String getMsg1() {
        return msg1;
    }

    public final String getMsg2() {
        return msg2;
    }

    public final String getMsg_special() {
        return msg_special;
    }

    public final String getType() {
        return type;
    }

    /**
     * Stores the int unchecked, so any number replaces the status id.
     */
    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the list reference rather than appending.
     */
    public final void setList(List<MyCertificateItemRespModel> list) {
        this.list = list;
    }

    public final void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public final void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public final void setMsg_special(String msg_special) {
        this.msg_special = msg_special;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
