/*
 * Runs HTTP requests and local cache tasks on a daemon thread pool and reports their results to a
 * NetworkCallback on the main thread. sendRequest registers a Task and its model, response class
 * and cache handler under a new id. The worker then reads the cache, gets the reply from the
 * network or from a preset, parses it, saves it and reports each step. Every report goes through
 * deliver, which drops it once the task is canceled. cancelAllRequests and abortRequest set that
 * flag and disconnect the live connection. release removes the id from all four registries, after
 * the last report or at cancellation.
 */
package com.solsato.BaseFramework.controllers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.cachedb.CacheCallback;
import app.cachedb.CacheRegistry;
import app.cachedb.CacheTask;
import app.cachedb.DbCacheHandler;
import app.network.JsonUtils;
import app.network.NetworkCallback;
import app.request.ParamFlags;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.RequestRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseClassRegistry;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

import request.RequestBuilder2;
import request.ResponseParser;

/**
 * Application base of the framework: sends requests (path A) and runs local database tasks, and
 * reports their results to a NetworkCallback on the main thread.
 * <p>
 * A request POSTs its model as JSON to the builder's URL (multipart, with the model in the "data"
 * part, when flagged "uploadFile"). The reply is {"statusCode":"..","content":".."}; code 1 parses
 * the content into the parser's response class with Gson, other codes are reported as they are.
 * When the parser has a database handler, its cached model is read and reported first, and a new
 * model is saved through it before it is reported.
 */
public class BaseApplication extends LitePalApplication {
    private static final String TAG = "NetAccess";
    /**
     * Default timeouts in milliseconds; a request's own timeouts of -1 keep these.
     */
    private static int connectTimeout = 10000, socketTimeout = 10000;

    /**
     * Ids start at 1 and only grow, so an id is never reused while the process runs.
     */
    private static final AtomicLong nextTaskId = new AtomicLong(1);
    /**
     * A cached pool gives each concurrent request its own thread; the daemon threads do not keep
     * the process alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * A concurrent map because workers, the main thread and callers of sendRequest touch it at
     * once, and because cancelAllRequests removes entries while iterating.
     */
    private static final Map<Long, Task> tasks = new ConcurrentHashMap<>();

    private static final class Task {
        final long id;
        final NetworkCallback callback;
        final RequestBuilder2 builder;
        final ResponseParser parser;
        /**
         * Set by cancel on the caller's thread and read by the worker and by deliver on the main
         * thread, hence volatile.
         */
        volatile boolean canceled;
        /**
         * Set by the worker once the connection opens, so cancel on another thread can disconnect
         * it.
         */
        volatile HttpURLConnection connection;

        Task(long id, NetworkCallback callback, RequestBuilder2 builder, ResponseParser parser) {
            this.id = id;
            this.callback = callback;
            this.builder = builder;
            this.parser = parser;
        }
    }

    /**
     * Sets the default timeouts: {connect, read} in milliseconds.
     */
    public static void setTimeouts(int[] timeouts) {
        // Expects at least two entries; unlike a request's own timeouts, -1 is not treated
        // specially here.
        connectTimeout = timeouts[0];
        socketTimeout = timeouts[1];
    }

    /**
     * Sends a request and returns its id. onRequestStart is reported before this returns when
     * called on the main thread; every other result follows from a worker thread.
     */
    public static long sendRequest(final NetworkCallback callback, final RequestBuilder2 builder, final ResponseParser parser) {
        final Task task = new Task(nextTaskId.getAndIncrement(), callback, builder, parser);
        final RequestModel requestModel = builder.getRequestModel();
        // These entries stay until release, which runs after the request's last report or at
        // cancellation.
        RequestRegistry.getInstance().put(task.id, requestModel);
        ResponseClassRegistry.getInstance().put(task.id, parser.getResponseClass());
        if (parser.getDbRequest() != null) {
            CacheRegistry.getInstance().put(task.id, parser.getDbRequest());
        }
        tasks.put(task.id, task);
        deliver(task, () -> callback.onRequestStart(task.id, builder.getTag(), requestModel));
        executor.execute(() -> {
            // A task canceled before its worker starts does no work and gets no further report.
            if (task.canceled) {
                return;
            }
            if (parser.getDbRequest() != null) {
                final DBAccessResult cached = runCacheTask(new CacheTask(getContext(), null, false, task.id), parser.getDbRequest());
                // Only code 1 with a ResponseModel counts as a cache hit; a miss, another code, or
                // the code 0 of a failed cache run goes to onAccessResult.
                if (cached.getStatusCode() == 1 && cached.getContent() instanceof ResponseModel) {
                    deliver(task, () -> callback.onRequestFinished(task.id, requestModel, (ResponseModel) cached.getContent(), true));
                } else {
                    deliver(task, () -> callback.onAccessResult(task.id, requestModel, cached));
                }
            }
            // A preset result replaces the network call entirely and then takes the same parse and
            // report path.
            NetAccessResult result = parser.getPreset() != null ? replay(parser.getPreset()) : doRequest(task);
            boolean succeeded = false;
            if (result.getStatusCode() == 1) {
                final ResponseModel model = parse(parser.getResponseClass(), String.valueOf(result.getContent()));
                // A code 1 reply whose content cannot be parsed becomes code 109 and is reported
                // as a failure.
                if (model == null) {
                    result = new NetAccessResult<String>(109, "Json2Model失败!");
                } else {
                    if (parser.getDbRequest() != null) {
                        // The new model is saved through the cache handler before
                        // onRequestFinished is posted; the save result is not checked.
                        runCacheTask(new CacheTask(getContext(), String.valueOf(result.getContent()), model, task.id), parser.getDbRequest());
                    }
                    deliver(task, () -> callback.onRequestFinished(task.id, requestModel, model, false));
                    succeeded = true;
                }
            }
            if (!succeeded) {
                final NetAccessResult failure = result;
                deliver(task, () -> callback.onAccessResult(task.id, requestModel, failure));
            }
            final boolean failed = !succeeded;
            // This closing report is sent in every case: failed is false after a successful model
            // and true otherwise.
            deliver(task, () -> callback.onRequestFailed(task.id, builder.getTag(), requestModel, false, failed));
            // Posted after the reports above to the same main looper, so it runs after them and
            // the registries still hold this id while the callbacks run.
            new Handler(Looper.getMainLooper()).post(() -> release(task.id));
        });
        return task.id;
    }

    /**
     * Runs the handler's local update (updateLocal) and returns the task id. Code 10 is reported
     * through onDbUpdateDone, any other code through onDbQueryDone.
     */
    public static long sendLocalModifyCache(final NetworkCallback callback, final DbCacheHandler handler) {
        // A local task has no builder or parser, so abortRequest sends no onRequestFailed for it.
        final Task task = new Task(nextTaskId.getAndIncrement(), callback, null, null);
        CacheRegistry.getInstance().put(task.id, handler);
        tasks.put(task.id, task);
        executor.execute(() -> {
            final DBAccessResult result = runCacheTask(new CacheTask(getContext(), null, true, task.id), handler);
            deliver(task, () -> {
                if (result.getStatusCode() == 10) {
                    callback.onDbUpdateDone(task.id, handler, result);
                } else {
                    callback.onDbQueryDone(task.id, handler, result);
                }
            });
            new Handler(Looper.getMainLooper()).post(() -> release(task.id));
        });
        return task.id;
    }

    /**
     * Drops every running task of this callback without reporting anything more to it.
     */
    public static void cancelAllRequests(NetworkCallback callback) {
        // Iterating the ConcurrentHashMap while release removes from it does not throw; nothing is
        // reported to this callback afterwards, not even onRequestFailed.
        for (Task task : tasks.values()) {
            if (task.callback == callback) {
                cancel(task);
                release(task.id);
            }
        }
    }

    /**
     * Stops one task; a request then ends with onRequestFailed(canceled = true).
     */
    public static void abortRequest(long taskId) {
        // An unknown or already released id does nothing.
        final Task task = tasks.get(taskId);
        if (task == null) {
            return;
        }
        Log.d(TAG, taskId + " 中止当前的网络任务...");
        cancel(task);
        if (task.builder != null && task.callback != null) {
            final RequestBuilder2 builder = task.builder;
            // Sent with runOnMain rather than deliver, because deliver would drop it now that the
            // task is marked canceled.
            runOnMain(() -> task.callback.onRequestFailed(task.id, builder.getTag(), builder.getRequestModel(), true, true));
        }
        release(taskId);
    }

    private static void cancel(Task task) {
        // The flag is set first so that any report still in flight is dropped by deliver.
        task.canceled = true;
        final HttpURLConnection connection = task.connection;
        if (connection != null) {
            // disconnect runs on the pool so a caller on the main thread does not do the socket
            // work itself; any I/O error this causes in doRequest is dropped by deliver.
            executor.execute(connection::disconnect);
        }
    }

    /**
     * Safe to run twice for one id, as happens when an abort and the worker's own release both
     * come.
     */
    private static void release(long taskId) {
        tasks.remove(taskId);
        RequestRegistry.getInstance().remove(taskId);
        ResponseClassRegistry.getInstance().remove(taskId);
        CacheRegistry.getInstance().remove(taskId);
    }

    /**
     * Runs r on the main thread unless the task was canceled by then.
     */
    private static void deliver(final Task task, final Runnable r) {
        // The canceled flag is checked when the runnable runs on the main thread, not when it is
        // posted, so a result posted just before an abort is still dropped.
        runOnMain(() -> {
            if (!task.canceled && task.callback != null) {
                r.run();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the runnable runs at once, which is how onRequestStart is reported
        // before sendRequest returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Runs a CacheTask on the current thread and returns its result; code 0 when it failed.
     */
    private static DBAccessResult runCacheTask(CacheTask cacheTask, DbCacheHandler handler) {
        // A one-element array lets the anonymous callback store the result for the enclosing
        // method to return.
        final DBAccessResult[] result = new DBAccessResult[1];
        cacheTask.setCallback(new CacheCallback() {
            @Override
            public void onResult(long requestHashCode, String dataJson, DBAccessResult dbAccessResult, boolean isDbCache) {
                result[0] = dbAccessResult;
            }

            @Override
            public void onDeleteResult(long requestHashCode, DBAccessResult dbAccessResult) {
                result[0] = dbAccessResult;
            }
        });
        try {
            // Runnable::run as executor starts the task's background work on this thread instead
            // of handing it to another pool; any exception is only logged.
            cacheTask.executeOnExecutor(Runnable::run, handler);
        } catch (Throwable e) {
            Log.w(TAG, "本地数据库访问异常", e);
        }
        // When the callback never stored a result, the caller gets code 0, which sendRequest
        // reports as a cache miss.
        return result[0] != null ? result[0] : new DBAccessResult<String>(0, "本地数据库访问异常");
    }

    /**
     * A preset result stands for the network reply; a model given as its content is passed on as
     * JSON.
     */
    private static NetAccessResult replay(NetAccessResult preset) {
        if (preset.getStatusCode() == 1 && preset.getContent() instanceof ResponseModel) {
            // A preset model is turned back into JSON so parse handles it like a network reply.
            return new NetAccessResult<String>(1, JsonUtils.toJson(preset.getContent()));
        }
        return preset;
    }

    /**
     * The content parsed into cls; for ResponseModel itself the raw content is kept in _content.
     * Null when the content does not fit the class.
     */
    private static ResponseModel parse(Class<? extends ResponseModel> cls, String content) {
        try {
            if (cls == null || cls == ResponseModel.class) {
                ResponseModel model = new ResponseModel();
                // With no specific class, the raw reply content is kept unparsed in _content.
                model._content = content;
                return model;
            }
            ResponseModel model = JsonUtils.fromJson(content, cls);
            // When fromJson gives null, an empty instance is made; a class without an accessible
            // no-arg constructor throws here and ends up as null.
            return model != null ? model : cls.newInstance();
        } catch (Exception e) {
            Log.w(TAG, "Json2Model失败: " + cls.getName(), e);
            return null;
        }
    }

    private static NetAccessResult doRequest(Task task) {
        RequestBuilder2 builder = task.builder;
        HttpURLConnection connection = null;
        // UnsupportedEncodingException, ProtocolException and SocketTimeoutException are
        // IOExceptions, so they are caught before it to keep their own codes.
        try {
            String content = JsonUtils.toJson(builder.getRequestModel());
            Log.d(TAG, task.id + " URL: " + builder.getUrl());
            Log.d(TAG, task.id + " Params: " + content);
            int[] timeouts = builder.getTimeouts();
            connection = (HttpURLConnection) new URL(builder.getUrl()).openConnection();
            // Published before any network I/O so cancel can disconnect a connect or read that is
            // blocking.
            task.connection = connection;
            // The request's own timeouts win when they are 0 or more: {5000, -1} connects within
            // 5000 ms and reads with the default 10000 ms.
            connection.setConnectTimeout(timeouts != null && timeouts[0] >= 0 ? timeouts[0] : connectTimeout);
            connection.setReadTimeout(timeouts != null && timeouts.length > 1 && timeouts[1] >= 0 ? timeouts[1] : socketTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (ParamFlags.isMultipart(builder.getFlag())) {
                writeMultipart(connection, content, builder.getFiles());
            } else {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(content.getBytes("utf-8"));
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // HTTP 200 and 206 are accepted; any other status becomes code 108 carrying that
            // status.
            if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_PARTIAL) {
                return new NetAccessResult<String>(108, "异常状态码为: " + statusCode);
            }
            String responseString = readText(connection.getInputStream());
            Log.d(TAG, task.id + " Response: " + responseString);
            try {
                JSONObject json = new JSONObject(responseString);
                // The reply's statusCode is text parsed as an int; a missing key, a non-number or
                // a body that is not JSON becomes code 109.
                return new NetAccessResult<String>(Integer.parseInt(json.getString("statusCode")), json.getString("content"));
            } catch (Exception e) {
                return new NetAccessResult<String>(109, "Json2Model失败!");
            }
        } catch (UnsupportedEncodingException e) {
            return new NetAccessResult<String>(101, "编码异常".concat("\n").concat(e.toString()));
        } catch (ProtocolException e) {
            return new NetAccessResult<String>(102, "协议异常".concat("\n").concat(e.toString()));
        } catch (SocketTimeoutException e) {
            return new NetAccessResult<String>(103, "超时异常".concat("\n").concat(e.toString()));
        } catch (IOException e) {
            return new NetAccessResult<String>(104, "读写异常".concat("\n").concat(e.toString()));
        } catch (Exception e) {
            // Anything that is not an IOException ends here with code 0.
            return new NetAccessResult<String>(0, "网络异常".concat("\n").concat(e.toString()));
        } finally {
            if (connection != null) {
                // Runs on every path, including the returns inside the try, so the connection is
                // always closed.
                connection.disconnect();
            }
        }
    }

    /**
     * multipart/form-data: the model as part "data", each file as a part named after the file.
     */
    private static void writeMultipart(HttpURLConnection connection, String content, String[] files) throws IOException {
        // The nanoTime hex suffix gives each request its own boundary.
        String boundary = "----BaseFramework" + Long.toHexString(System.nanoTime());
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n\r\n").getBytes("utf-8"));
        out.write(content.getBytes("utf-8"));
        out.write("\r\n".getBytes("utf-8"));
        if (files != null) {
            for (String filePath : files) {
                // The part name is the text after the last "/": "/sdcard/a/b.jpg" gives "b.jpg",
                // and a path without "/" is used whole.
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("utf-8"));
                InputStream in = new FileInputStream(new File(filePath));
                try {
                    byte[] buffer = new byte[10240];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("utf-8"));
            }
        }
        // The closing boundary ends with "--", which marks the end of the multipart body.
        out.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
        out.close();
    }

    private static String readText(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[10240];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The whole body is buffered and then decoded as UTF-8 in one step, so a multi-byte
            // character split across reads stays intact.
            return new String(bos.toByteArray(), "utf-8");
        } finally {
            is.close();
        }
    }
}
