/*
 * Identifies a course chapter by itemId, itemType, parents, title and region, all read-only
 * strings that nothing in the class assigns.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 课程详情模块 课程章节部分初始化接口～自有
 *
 *
 */
public final class CourseChapterRespModel extends ResponseModel {

    /**
     * itemId : 101
     * itemType : 5
     * parents : 5
     * title : 2018年SFA一级必会车轮复习 单品
     * region : 100,101
     */

    private String itemId;
    private String itemType;
    private String parents;
    private String title;
    /**
     * region may list more than one value in a single string, so split it before treating regions
     * separately.
     */
    private String region;

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }
}
