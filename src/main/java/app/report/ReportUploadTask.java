/*
 * Runnable started by ReportClient.uploadData that makes the blocking report call and publishes
 * the outcome through ReportClient's static lastResult, which the waiting caller polls.
 */
package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.text.StringUtils;

public class ReportUploadTask implements Runnable{

    public final DataReportRequest mRequest;

    public final ReportClient mClient;

    public ReportUploadTask(ReportClient client, DataReportRequest request) {
        mClient = client;
        mRequest = request;
    }

    @Override
    public void run() {
        try{
            DataReportResult result = ReportClient.getReportService(mClient).reportData(mRequest);
            ReportClient.setLastResult(result);
        }catch (Throwable e) {
            ReportClient.setLastResult(new DataReportResult());
            ReportClient.getLastResult().success = false;
            ReportClient.getLastResult().resultCode = "static data rpc upload error, " + StringUtils.getStackTraceString(e);
            StringUtils.getStackTraceString(e);
        }
    }
}
