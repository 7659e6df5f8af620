/*
 * Handles a download-status broadcast in two checks that run one after the other, whatever the
 * first one finds. A "status" extra of 400 restarts the current download through
 * OfflineDownloadManager and re-saves the cached video model. An "errorCode" extra is then matched
 * against ErrorCode to pick a failure toast. Both extras default to -1 when absent.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.course2.ToastUtils;
import app.download2.DownloadVideoCache;
import app.download2.ErrorCode;

import com.solsato.educationplatform.R;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;

public class DownloadStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("status", -1);
        if (status == 400) {
            String key = DownloadVideoCache.getDownloadingKey();
            // The key comes from DownloadVideoCache.getDownloadingKey(), not from the intent, so
            // the download restarted is whichever one the cache marks as in progress.
            OfflineDownloadManager.getInstance().startDownload(key);
            DownloadVideoCache.saveModel(DownloadVideoCache.getByKey(intent.getStringExtra("videoUniqueIdentification")));
        }
        int code = intent.getIntExtra("errorCode", -1);
        if (code == ErrorCode.NETWORK_ERROR.getCode()) {
            ToastUtils.showToast(context, "网络异常"+context.getString(R.string.download_fail), Toast.LENGTH_SHORT);
        } else if (code == ErrorCode.PROCESS_FAIL.getCode()) {
            ToastUtils.showToast(context, "下载失败，请重试", Toast.LENGTH_SHORT);
        }  else if (code == ErrorCode.INVALID_REQUEST.getCode()) {
            ToastUtils.showToast(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT);
        }
    }
}
