package app.crash;

import android.content.Context;
import android.os.Build;

import org.litepal.LitePalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Crash log writer and the hand-over of logs for upload.
 *
 * Once install() has run, an uncaught exception is written to crash-&lt;time&gt;.log under the
 * app's files directory ("crash"): the entries collectExtras gathers (a subclass adds its own),
 * the device and the stack trace; then the previous handler runs. getLatestLogPath hands the
 * newest pending log over for upload: it moves it into crash/uploading (dropping the older pending
 * logs and earlier hand-overs) and returns its new path, so a later call returns null until
 * another crash is logged.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String LOG_DIR = "crash";
    private static final String UPLOAD_DIR = "uploading";
    private static final String LOG_SUFFIX = ".log";

    private Thread.UncaughtExceptionHandler previousHandler;

    protected CrashReporter() {
    }

    /**
     * Makes this reporter the handler of uncaught exceptions, in front of the current one.
     */
    public void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            saveLog(e);
        } catch (Throwable ignored) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, e);
        }
    }

    /**
     * Text of a crash log: the given entries one per line ("key value"), the device, then the
     * stack trace of e.
     */
    protected String collectExtras(Throwable e, LinkedHashMap<String, String> details) {
        StringBuilder sb = new StringBuilder();
        sb.append("Time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())).append('\n');
        if (details != null) {
            for (Map.Entry<String, String> entry : details.entrySet()) {
                sb.append(entry.getKey()).append(entry.getValue() == null ? "" : entry.getValue()).append('\n');
            }
        }
        sb.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        if (e != null) {
            Writer stack = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stack);
            e.printStackTrace(printWriter);
            printWriter.flush();
            sb.append(stack);
        }
        return sb.toString();
    }

    /**
     * Writes a log for e and returns its path, or null when it could not be written.
     */
    public String saveLog(Throwable e) {
        File dir = getLogDir();
        if (dir == null) {
            return null;
        }
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + LOG_SUFFIX;
        File file = new File(dir, name);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(collectExtras(e, new LinkedHashMap<>()));
            return file.getPath();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Hands the newest pending log over for upload (see the class comment); null when none is
     * pending.
     */
    public synchronized String getLatestLogPath() {
        File dir = getLogDir();
        if (dir == null) {
            return null;
        }
        File[] logs = dir.listFiles(f -> f.isFile() && f.getName().endsWith(LOG_SUFFIX));
        if (logs == null || logs.length == 0) {
            return null;
        }
        File newest = logs[0];
        for (File log : logs) {
            if (log.lastModified() > newest.lastModified()) {
                newest = log;
            }
        }
        for (File log : logs) {
            if (log != newest) {
                log.delete();
            }
        }
        File uploadDir = new File(dir, UPLOAD_DIR);
        if (uploadDir.exists()) {
            File[] old = uploadDir.listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
        } else if (!uploadDir.mkdirs()) {
            return null;
        }
        File target = new File(uploadDir, newest.getName());
        if (!newest.renameTo(target)) {
            newest.delete();
            return null;
        }
        return target.getPath();
    }

    private File getLogDir() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
