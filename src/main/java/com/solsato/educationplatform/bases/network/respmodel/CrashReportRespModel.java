package com.solsato.educationplatform.bases.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * description ：上传crash文件响应实体类
 */
public class CrashReportRespModel extends ResponseModel {
}
