/*
 * Looks up the size of a course section's video and stores it on the model. startAsync queues
 * runProbe on a shared thread pool, and runProbe builds a fresh HTTP client. For hosts whose first
 * label does not contain "cdn", runProbe first resolves the host and gives up if no address comes
 * back. The size comes from the Content-Length of a HEAD request, which runs on its own thread and
 * is awaited for at most timeoutMs. A nonzero size is stored and announced with an
 * action_get_video_size broadcast; a size of zero, a timeout or an unresolved host sets the size
 * to 0 with no broadcast.
 */
package app.download2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;

import app.course2.HostResolver;
import app.pay.HttpClientFactory;
import app.time.ThreadPoolManager;

import java.net.InetAddress;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;

public class VideoSizeProbe {

    private final CourseSectionItemRespModel model;
    
    private String url;

    protected HttpClient httpClient;

    protected String ip;
    protected long videoSize;
    /**
     * Shared by every instance and bounds both the DNS wait and the HEAD request wait. It is
     * shorter than the client's 5-second socket timeouts, so a slow request is abandoned by the
     * caller while its thread keeps running.
     */
    public static int timeoutMs = 3000;

    protected Context context;

    public VideoSizeProbe(CourseSectionItemRespModel model, Context context) {
        this.model = model;

        // The download URL is used when present, otherwise the source video URL.
        if (!TextUtils.isEmpty(this.model.getDownloadUrl())) {
            url = this.model.getDownloadUrl();
        } else {
            url = this.model.getSourceVideoUrl();
        }
        this.context = context;
        parseHost();
    }

    private void fetchAndApplySize() {
        videoSize = fetchContentLength();
        if (videoSize != 0) {
            notifySize(videoSize);
        } else {
            resetVideoSize();
        }
    }

    protected boolean isCdn = false;
    protected String host = "";

    private String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String host;
        if (url.trim().startsWith("https")) {
            host = url.replace("https://", "");
        } else {
            host = url.replace("http://", "");
        }
        int index = host.indexOf("/");
        if (index != -1) {
            host = host.substring(0, index);
        }
        return host;
    }

    private void parseHost() {
        host = extractHost(url);
        // Example: host cdn2.a.b gives prefix cdn2 and isCdn true, while video.cdn.a gives video
        // and false. An empty host splits into one empty part, so isCdn is false.
        String[] parts = host.split("\\.");
        String prefix = parts.length != 0 ? parts[0] : "";
        isCdn = prefix.contains("cdn");
    }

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
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);

    }

    private void runProbe() {
        initHttpClient();
        if (isCdn) {
            fetchAndApplySize();
        } else {
            // 非 CDN 主机需先能解析出 IP
            ip = resolveIp(host);
            // The resolved address is only checked for emptiness; the HEAD request still goes to
            // the URL, not to this IP.
            if (!TextUtils.isEmpty(ip)) {
                fetchAndApplySize();
            } else {
                resetVideoSize();
            }
        }
    }



    protected void resetVideoSize() {
        if (model != null) {
            model.setVideoSize(0);
        }
    }

    public long fetchContentLength() {
        // Waits up to timeoutMs and then reads whatever length the task has set. An unfinished
        // task yields 0, since join returns without stopping the thread.
        ContentLengthTask task = null;
        try {
            task = new ContentLengthTask();
            Thread t = new Thread(task);
            t.start();
            t.join(timeoutMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task != null ? task.getLength() : 0;
    }

    /**
     * Runs the resolver on its own thread with the same timeout; a timeout, a null address or an
     * exception all give an empty string.
     */
    public String resolveIp(String host) {
        try {
            HostResolver hr = new HostResolver(host);
            Thread t = new Thread(hr);
            t.start();
            t.join(timeoutMs);

            String ip = "";
            InetAddress address = hr.getAddress();
            if (address != null) {
                ip = address.getHostAddress();
            }
            return ip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the size first, so listeners that receive the broadcast can read it from the model.
     */
    protected void notifySize(long size) {
        if (model != null) {
            model.setVideoSize(size);
        }
        context.sendBroadcast(new Intent("action_get_video_size"));
    }

    class ContentLengthTask implements Runnable {
        /**
         * Written by the task thread and read by the waiting thread, so both accessors are
         * synchronized; it stays 0 on any failure.
         */
        private long length = 0;

        public synchronized long getLength() {
            return length;
        }

        public synchronized void setLength(long length) {
            this.length = length;
        }

        @Override
        public void run() {
            try {
                HttpHead headRequest = new HttpHead(url);
                HttpResponse response = httpClient.execute(headRequest);
                int status = response.getStatusLine().getStatusCode();
                // A non-200 status clears this probe's URL and leaves the length at 0.
                if (status != 200) {
                    clearUrl();
                    return;
                }
                HeaderIterator it = response.headerIterator();
                if (it != null) {
                    while (it.hasNext()) {
                        Header header = it.nextHeader();
                        if (header.getName().equalsIgnoreCase("content-length")) {
                            long length = Long.parseLong(header.getValue());
                            setLength(length);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearUrl() {
        url = null;
    }

    /**
     * Each call queues a separate run on the shared pool.
     */
    public void startAsync() {
        ThreadPoolManager.getInstance().execute(() -> this.runProbe());
    }

}
