/*
 * Singleton client that sends data reports and compressed log text through two RPC service
 * proxies, both built in the constructor from one session-bound config. uploadData blocks its
 * caller: it clears the static lastResult, starts a ReportUploadTask thread that fills it in, and
 * polls every 50 ms until a result appears or about 300 seconds pass. logCollect calls the log
 * service directly on the calling thread and reads a boolean success field from its JSON reply.
 */
package app.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h_2;
import com.alipay.android.phone.mrpc.core.w_2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.StringUtils;

public class ReportClient implements GestureOverlay {
    public static ReportClient mInstance;

    public w_2 rpcFactory = null;

    public BugTrackMessageService bugTrackService = null;

    public DataReportService dataReportService = null;

    /**
     * Static and shared with ReportUploadTask; this is the only channel through which the upload
     * thread hands back its result.
     */
    public static DataReportResult lastResult = null;

    public ReportClient(Context context, String sessionId) {
        aa config =new aa();
        config.a(sessionId);
        rpcFactory = new h_2(context);
        bugTrackService = rpcFactory.a(BugTrackMessageService.class,config);
        dataReportService = rpcFactory.a(DataReportService.class,config);
    }

    public static DataReportService getReportService(ReportClient client) {
        return client.dataReportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult lastResult) {
        ReportClient.lastResult = lastResult;
        return lastResult;
    }

    /**
     * Synchronized so that only one instance is created; later calls return it and ignore their
     * context and session id.
     */
    public static synchronized ReportClient getInstance(Context context, String sessionId) {
        if (mInstance == null) {
            mInstance = new ReportClient(context, sessionId);
        }
        return mInstance;
    }

    @Override
    public DataReportResult uploadData(DataReportRequest request) throws InterruptedException {
        if (request == null) {
            return null;
        }
        // In milliseconds; because the loop also runs when the timeout is zero, 300000 / 50 gives
        // up to 6001 sleeps.
        int timeout = 300000;
        if(dataReportService != null){
            lastResult = null;
            new Thread(new ReportUploadTask(this,request)).start();
            // poll until the upload thread stores a result or the timeout runs out
            while (lastResult == null && timeout >= 0) {
                Thread.sleep(50L);
                timeout -= 50;
            }
        }
        // Null when the service is missing or no result arrived before the timeout; a failed call
        // still yields a result whose success is false.
        return lastResult;
    }

    @Override
    public boolean logCollect(String log) throws JSONException {
        boolean isSuccess =false;
        if(StringUtils.isBlank(log)){
            return false;
        }else if(bugTrackService != null){
            String success = null;
            try {
                // Any failure of the call is swallowed and success stays null, so the method
                // returns false.
                success = bugTrackService.logCollect(StringUtils.compressWithLengthPrefix(log));
            } catch (Throwable e) {
            }
            if (!StringUtils.isBlank(success)) {
                JSONObject object = new JSONObject(success);
                // The reply's success field must be a Boolean, or this cast throws.
                isSuccess = (Boolean)object.get("success");
            }
        }
        return isSuccess;
    }
}
