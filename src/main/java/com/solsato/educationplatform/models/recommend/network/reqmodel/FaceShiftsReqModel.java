package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Face-to-face request tied to one product; only itemId is marked required.
 */
public class FaceShiftsReqModel extends BaseRequestModel {
    private String itemId;//String 必需  产品Id
    private String uids;// 账号uid(用户)
    private String reason;//String  非必需 面授请求理由
}
