package com.solsato.BaseFramework.libraries.common.model;

/**
 * Response of a file download: the body is written to path, appended when append is set, and
 * range (e.g. "bytes=1024-") is sent as the Range header.
 */
public class DownloadResponseModel extends ResponseModel {
    private String range;
    private String path;
    private boolean append;

    public String getRange() {
        return range;
    }

    public String getPath() {
        return path;
    }

    public boolean isAppend() {
        return append;
    }
}
