package app.download2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one course file (video, audio, PDF or zip) for the offline download service, resuming
 * from the bytes already on disk. Status: 100 new, 200 downloading, 300 stopped (paused or
 * failed), 400 finished. Status changes go to DownloadListener.onStatusChanged (uid null, the host
 * keeps its own), bytes to onProgress(finished, total), a failure also to onError. cancel stops
 * the task and deletes the partial file, then calls onStart so the host drops the task.
 * <p>
 * The service runs one download at a time and replaces its task without stopping the old one, so
 * starting a task stops the one that ran before, which then reports nothing more. All callbacks
 * run on the download thread.
 */
public class DownloadTask2 {

    public static final int STATUS_NEW = 100;
    public static final int STATUS_RUNNING = 200;
    public static final int STATUS_STOPPED = 300;
    public static final int STATUS_DONE = 400;

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final int BUFFER_SIZE = 8192;

    /** The task whose download runs now. */
    private static DownloadTask2 current;

    private final File file;
    private final String mediaType;
    private volatile String url;
    private volatile int status = STATUS_NEW;
    private volatile boolean stopRequested;
    private volatile boolean cancelRequested;
    /** Set when a newer task took over: this one stops and stays silent. */
    private volatile boolean superseded;
    private volatile HttpURLConnection connection;
    private DownloadListener listener;
    private Thread worker;

    public DownloadTask2(File file, String url, String mediaType) {
        this.file = file;
        this.url = url;
        this.mediaType = mediaType;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * A new address for the same file (e.g. a refreshed signed URL), used from the next request.
     */
    public void updateUrl(String url) {
        this.url = url;
    }

    /**
     * Starts or resumes the download; does nothing while it runs or once it has finished.
     */
    public synchronized void start() {
        if (status == STATUS_RUNNING || status == STATUS_DONE) {
            return;
        }
        takeOver(this);
        superseded = false;
        stopRequested = false;
        cancelRequested = false;
        status = STATUS_RUNNING;
        worker = new Thread(this::run, "DownloadTask2");
        worker.start();
    }

    /**
     * Stops the download; the bytes so far stay for a later start or reset.
     */
    public synchronized void pause() {
        if (status == STATUS_RUNNING) {
            stopRequested = true;
        }
    }

    /**
     * Goes on with a stopped (paused or failed) download from where it stopped.
     */
    public synchronized void reset() {
        if (status == STATUS_STOPPED) {
            status = STATUS_NEW;
            start();
        }
    }

    /**
     * Stops the download and deletes the partial file.
     */
    public synchronized void cancel() {
        cancelRequested = true;
        stopRequested = true;
        if (status != STATUS_RUNNING) {
            finishCancel();
        }
    }

    /** Makes task the current one; the one before stops silently and its thread is let finish. */
    private static void takeOver(DownloadTask2 task) {
        DownloadTask2 before;
        synchronized (DownloadTask2.class) {
            before = current;
            current = task;
        }
        if (before == null || before == task) {
            return;
        }
        before.superseded = true;
        before.stopRequested = true;
        HttpURLConnection c = before.connection;
        if (c != null) {
            c.disconnect();
        }
        Thread t = before.worker;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void finishCancel() {
        if (status != STATUS_DONE && file.exists()) {
            file.delete();
        }
        status = STATUS_NEW;
        if (listener != null && !superseded) {
            listener.onStart();
        }
    }

    private void changeStatus(int newStatus) {
        status = newStatus;
        if (listener != null && !superseded) {
            listener.onStatusChanged(null, newStatus);
        }
    }

    private void run() {
        changeStatus(STATUS_RUNNING);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long existing = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && existing > 0) {
                // The file is already complete.
                if (listener != null && !superseded) {
                    listener.onProgress(existing, existing);
                }
                changeStatus(STATUS_DONE);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The server ignored the range: start over.
                existing = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : existing + length;
            long finished = existing;
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(existing);
                out.seek(existing);
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (stopRequested) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    finished += read;
                    if (listener != null && !superseded) {
                        listener.onProgress(finished, total);
                    }
                }
            }
            if (superseded) {
                status = STATUS_STOPPED;
            } else if (cancelRequested) {
                finishCancel();
            } else if (stopRequested) {
                changeStatus(STATUS_STOPPED);
            } else if (total < 0 || finished >= total) {
                changeStatus(STATUS_DONE);
            } else {
                throw new IOException("connection closed at " + finished + " of " + total);
            }
        } catch (Exception e) {
            if (superseded) {
                status = STATUS_STOPPED;
                return;
            }
            if (cancelRequested) {
                finishCancel();
                return;
            }
            status = STATUS_STOPPED;
            if (listener != null) {
                listener.onError(new OfflineException(ErrorCode.NETWORK_ERROR, String.valueOf(e.getMessage())), STATUS_STOPPED);
                listener.onStatusChanged(null, STATUS_STOPPED);
            }
        } finally {
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
            synchronized (DownloadTask2.class) {
                if (current == this && status != STATUS_RUNNING) {
                    current = null;
                }
            }
        }
    }
}
