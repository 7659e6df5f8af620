/*
 * Request parameters for a paged, filtered course list. Only pageNum, filterList, specialId and
 * uids have setters here, and pageNum alone has a getter. The other fields keep Java defaults
 * (null, or 0 for id) as far as this class's methods go.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

public class ContinuingEducationReqModel extends BaseRequestModel {

    /**
     * Stored as text, so a caller must format the number itself. For example, the second page is
     * "1" because paging starts at 0.
     */
    private String  pageNum;//String    非必需  页数（0为第一页）
    private String  characterId;//String  非必需  角色标识（默认传1）
    private String  typeId;//    String  非必需  类型标识（查看全部为全部；默认为免费）
    private int  id;// int 非必需 筛选的参数Id（默认为未选择）
    private String  courseTimeId;//String 非必需 课程时长标识（默认为全部）
    private String  priceId;//String 非必需 价格标识（默认为全部）
    private String  uids;//String  非必需  账号uid(用户Id)
    private String specialId;
    /**
     * Holds entries of the response filter type, so filter objects can be stored here without
     * conversion.
     */
    private List<FilterRespModel> filterList;

    public String getPageNum() {
        return pageNum;
    }

    public void setFilterList(List<FilterRespModel> filterList) {
        this.filterList = filterList;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
