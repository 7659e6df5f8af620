/*
 * Holds one student comment entry (comment, class, head image, user name, time and grade) as six
 * read-only Strings that the class never assigns.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class OneToOneDetailItemRespModel extends ResponseModel {

    /**
     * stuTime and stuGrade are text, so any ordering or scoring by them requires the caller to
     * parse them.
     */
    private String stuComment, stuClass, stuHeadImg, stuUserName, stuTime, stuGrade;

    public String getStuClass() {
        return stuClass;
    }

    public String getStuComment() {
        return stuComment;
    }

    public String getStuGrade() {
        return stuGrade;
    }

    public String getStuHeadImg() {
        return stuHeadImg;
    }

    public String getStuTime() {
        return stuTime;
    }

    public String getStuUserName() {
        return stuUserName;
    }
}
