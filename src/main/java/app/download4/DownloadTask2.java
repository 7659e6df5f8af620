/*
 * Delivers a download result to a DownloadListener from a background thread, either by making a
 * live request or by reworking a result obtained earlier. The two constructors choose the mode.
 * The long one leaves existingResult null, so doInBackground calls NetAccess.doRequest with the
 * first RequestModel turned into JSON. The short one supplies existingResult, whose content and
 * status are adjusted after a one-second pause. onPreExecute must run before doInBackground
 * because it sets the User-Agent that doRequest receives, and setListener must be called before
 * execute or the result is dropped.
 */
package app.download4;

import android.content.Context;
import android.os.AsyncTask;

import app.network.JsonUtils;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;

import java.io.Serializable;

import app.crypto.CryptoKey;

public final class DownloadTask2 extends AsyncTask<RequestModel, Void, Void> {

    //上下文
    private Context context;
    // 请求序号
    private long requestId;
    // 下载请求url地址
    private String url;
    // 文件保存路径
    private String filePath;
    // 文件保存名称
    private String fileName;
    // 请求标识
    private String tag;
    // 默认返回响应
    private DownloadResponseModel fallbackModel;
    // 请求结果监听器
    private DownloadListener listener;
    // 请求结果已经存在
    private NetAccessResult<Serializable> existingResult;
    // 进度监听器
    private ProgressCallback callback;
    // 成功的响应码集合
    private int[] successCodes;
    // 类型
    private int type;
    // http请求头信息
    private String[] headers;
    // 加密key
    private CryptoKey cryptoKey;

    // 拓展数据
    private String extra;

    /**
     * Left null by both constructors and set only in onPreExecute, which AsyncTask runs on the UI
     * thread before doInBackground.
     */
    private String userAgent;

    /**
     * Sets up a live request; existingResult stays null, and that is what sends doInBackground
     * down the NetAccess path.
     */
    public DownloadTask2(Context context,
                         String url,
                         String filePath,
                         String fileName,
                         String tag,
                         ProgressCallback callback,
                         int[] successCodes,
                         long requestId,
                         DownloadResponseModel fallbackModel,
                         int type,
                         String[] headers,
                         CryptoKey cryptoKey,
                         String extra
                         ) {

        this.context = context;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.tag = tag;
        this.callback = callback;
        this.successCodes = successCodes;
        this.requestId = requestId;
        this.fallbackModel = fallbackModel;
        this.type = type;
        this.headers = headers;
        this.cryptoKey = cryptoKey;
        this.extra = extra;
    }

    @Override
    protected Void doInBackground(RequestModel... params) {

        NetAccessResult result;
        // A null existingResult means the long constructor was used, so a real request is made and
        // its result is passed on unchanged.
        if (existingResult == null) {
            // execute must be given at least one RequestModel; params[0] is converted to JSON with
            // toJson and passed to doRequest.
            result = new NetAccess(context, requestId).doRequest(userAgent,
                    url, filePath, fileName, tag,
                    callback, successCodes, fallbackModel, JsonUtils.toJson(params[0]), type, headers, cryptoKey, extra);
        } else {
            try {
                // Waits one second before reworking the existing result; if the sleep is
                // interrupted, the trace is printed and processing carries on.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Serializable model = existingResult.getContent();
            if (existingResult.isAccessSucceed()) {
                // For a successful result with status 10, any content that is not a
                // DownloadResponseModel is replaced. With a fallbackModel the fallback becomes the
                // content and status 10 is kept. Without one the status becomes 1, and a
                // ResponseModel content is turned into its JSON string.
                if (existingResult.getStatusCode() == 10) {
                    if (model == null || !(model instanceof DownloadResponseModel)) {
                        if (fallbackModel == null) {
                            existingResult.setStatusCode(1);
                            if (model != null && model instanceof ResponseModel) {
                                existingResult.setContent(JsonUtils.toJson(model));
                            }
                        } else {
                            existingResult.setContent(fallbackModel);
                        }
                    }
                } else {
                    // Any other success status keeps DownloadResponseModel content as it is, and
                    // serializes any other ResponseModel to JSON.
                    if (model != null && model instanceof ResponseModel && !(model instanceof DownloadResponseModel)) {
                        existingResult.setContent(JsonUtils.toJson(model));
                    }
                }
            } else {
                // Of the failed results, only status 112 is touched: content that is not a
                // DownloadResponseModel is swapped for fallbackModel when one exists. Every other
                // failure passes through unchanged.
                if (existingResult.getStatusCode() == 112) {
                    if (model == null || !(model instanceof DownloadResponseModel)) {
                        if (fallbackModel != null) {
                            existingResult.setContent(fallbackModel);
                        }
                    }
                }
            }
            // The caller's existingResult object itself has been modified and is the one handed
            // on.
            result = existingResult;
        }
        if (listener != null) {
            // Passes tag in the listener's url parameter. It runs on the worker thread, so any UI
            // work must be posted to the main thread.
            listener.onResult(requestId,tag,type,result);
        }
        // Nothing is returned, so onPostExecute gets no value and the listener is the only way the
        // result gets out.
        return null;
    }

    @Override
    protected void onPreExecute() {
        // http请求头部：User-Agent
        userAgent = "Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) " +
                "AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    }

    /**
     * Sets up a replay of existingResult; url, file path, callback, success codes, headers, key
     * and extra all stay null.
     */
    public DownloadTask2(Context context, String tag,
                         long requestId, DownloadResponseModel fallbackModel,
                         NetAccessResult<Serializable> existingResult, int type) {
        this.context = context;
        this.tag = tag;
        this.requestId = requestId;
        this.fallbackModel = fallbackModel;
        this.existingResult = existingResult;
        this.type = type;
    }

    /**
     * The listener must be set before execute; if it is null, doInBackground finishes without
     * reporting anything.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
