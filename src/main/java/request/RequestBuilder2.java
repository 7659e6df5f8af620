package request;

import app.request.ParamFlags;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * One request to send with BaseApplication.sendRequest: the full URL, the model posted as its
 * JSON body, and optional flags (timeouts, multipart upload).
 */
public class RequestBuilder2 {
    private final String url;
    private final RequestModel requestModel;
    private final ParamFlags paramFlags;

    private RequestBuilder2(String url, RequestModel requestModel, ParamFlags paramFlags) {
        this.url = url;
        this.requestModel = requestModel;
        this.paramFlags = paramFlags != null ? paramFlags : new ParamFlags();
    }

    public static RequestBuilder2 create(String url, RequestModel requestModel) {
        return new RequestBuilder2(url, requestModel, null);
    }

    public static RequestBuilder2 create(String url, RequestModel requestModel, ParamFlags paramFlags) {
        return new RequestBuilder2(url, requestModel, paramFlags);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The tag reported to onRequestStart/onRequestFailed: the request URL.
     */
    public String getTag() {
        return url;
    }

    public RequestModel getRequestModel() {
        return requestModel;
    }

    public int[] getTimeouts() {
        return paramFlags.getTimeouts();
    }

    public int getFlag() {
        return paramFlags.getFlag();
    }

    public String[] getFiles() {
        return paramFlags.getFiles();
    }
}
