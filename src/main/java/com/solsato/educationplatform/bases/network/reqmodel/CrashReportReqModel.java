/*
 * Crash upload request that carries a list of CrashReportFileParams entries alongside the common
 * request fields.
 */
package com.solsato.educationplatform.bases.network.reqmodel;

import java.util.List;

public class CrashReportReqModel extends BaseRequestModel{
    private List<CrashReportFileParams> list;

    public List<CrashReportFileParams> getList() {
        return list;
    }

    public void setList(List<CrashReportFileParams> list) {
        this.list = list;
    }
}
