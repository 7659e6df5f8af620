/*
 * One file in a crash upload: a name, its data as a string and a type. Because it extends
 * BaseRequestModel, each entry also carries the full set of common request fields.
 */
package com.solsato.educationplatform.bases.network.reqmodel;

public class CrashReportFileParams extends BaseRequestModel {
    private String fileName;//文件名称
    private String fileBody;//文件数据
    private String fileType;//文件类型

    public String getFileBody() {
        return fileBody;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileBody(String fileBody) {
        this.fileBody = fileBody;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

}
