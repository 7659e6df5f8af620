/*
 * Finds the size of a video before it is downloaded, then passes the model to the offline download
 * manager. start runs the work on a new thread, which builds a fresh HTTP client and sends a HEAD
 * request to the model's video URL. A 200 response with a Content-Length header sets the model's
 * size, and sets status 400 when the bytes already downloaded match that size. Any other status
 * passes the model on unchanged, and an exception sets the size to 0. The optional position given
 * to start is passed along on the success and non-200 paths.
 */
package app.download2;

import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.educationplatform.models.offlinelearning.service.OfflineDownloadManager;

import app.pay.HttpClientFactory;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

public class VideoSizeFetcher {

    private final DownloadVideoModel model;

    private String url;

    private HttpClient httpClient;

    public VideoSizeFetcher(DownloadVideoModel model) {
        this.model = model;
        url = this.model.getVideoUrl();
    }


    /**
     * Shuts down any earlier client's connections before replacing it, then sets HTTP/1.1 without
     * Expect: 100-continue and 10-second connect and read timeouts.
     */
    private void initHttpClient() {
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }

        httpClient = HttpClientFactory.createHttpClient();
        httpClient.getParams().setParameter(
                CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
                app.util.AccountHelper.getUserAgent());
        httpClient.getParams().setParameter(
                CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
        httpClient.getParams().setParameter(
                CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
    }

    private void probeSize(int... currentDownloadVideoPosition) {
        initHttpClient();
        if (currentDownloadVideoPosition.length > 0)
            fetchVideoSize(currentDownloadVideoPosition[0]);
        else
            fetchVideoSize();
    }



    private void fetchVideoSize(int... currentDownloadVideoPosition) {
        try {
            HttpHead headRequest = new HttpHead(url);
            HttpResponse response = httpClient.execute(headRequest);
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                // An error page's length is not the file's size: the model goes on as it is, and
                // the download itself meets the error.
                OfflineDownloadManager.getInstance().downloadVideo(model, currentDownloadVideoPosition);
                return;
            }
            HeaderIterator it = response.headerIterator();
            if (it != null) {
                while (it.hasNext()) {
                    Header header = it.nextHeader();
                    // Header names are matched case-insensitively and the first Content-Length
                    // wins; a 200 response with no such header returns without calling the
                    // download manager.
                    if (header.getName().equalsIgnoreCase("content-length")) {
                        long size = Long.parseLong(header.getValue());

                        model.setVideoSize(size);
                        // Example: a size of 5000 with 5000 bytes already stored sets status 400
                        // before the model is handed on.
                        if (model.getDownloadBytes() == size) {
                            model.setDownloadStatus(400);
                        }

                        if (currentDownloadVideoPosition.length > 0) {
                            OfflineDownloadManager.getInstance().downloadVideo(model, currentDownloadVideoPosition[0]);
                        } else {
                            OfflineDownloadManager.getInstance().downloadVideo(model);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // A failed request or an unparsable length lands here. The position is not passed on
            // this path, and status 400 is set only when no bytes were downloaded.
            model.setVideoSize(0);
            if (model.getDownloadBytes() == 0) {
                model.setDownloadStatus(400);
            }
            OfflineDownloadManager.getInstance().downloadVideo(model);
        }
    }

    public void start(int... currentDownloadVideoPosition) {
        // While a worker is alive, further calls are dropped, along with their positions.
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(() -> this.probeSize(currentDownloadVideoPosition));
            worker.start();
        }
    }

    private Thread worker;

}
