package app.request;

import java.io.Serializable;

/**
 * Per-request options: timeouts, the request kind and files to upload. A timeout of -1 keeps the
 * default (10 s). The kind "uploadFile" sends the request as multipart, the model as the "data"
 * part and each file as a part named after it.
 */
public class ParamFlags implements Serializable {
    public static final int FLAG_MULTIPART = 0x1;

    private int[] timeouts = {-1, -1};
    private int flag;
    private String[] files;

    public static boolean isMultipart(int flag) {
        return (flag & FLAG_MULTIPART) != 0;
    }

    /**
     * {connect, read} in milliseconds; -1 keeps the default.
     */
    public void setTimeouts(int[] timeouts) {
        this.timeouts = timeouts;
    }

    public int[] getTimeouts() {
        return timeouts;
    }

    public void setFlag(String flag) {
        if ("uploadFile".equals(flag)) {
            this.flag |= FLAG_MULTIPART;
        }
    }

    public int getFlag() {
        return flag;
    }

    public void setFiles(String[] files) {
        this.files = files;
    }

    public String[] getFiles() {
        return files;
    }
}
