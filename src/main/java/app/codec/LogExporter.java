/*
 * Writes a text export to a file under the course storage root, prefixed with the current time. It
 * returns a readable success or failure message instead of throwing.
 */
package app.codec;

import android.content.Context;
import android.util.Log;

import app.download2.CourseFileUtils;

import app.util.TimeFormatter;

import java.io.File;
import java.io.FileOutputStream;

public class LogExporter {

    private static void ensureDir(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last path segment, so the parent of the storage root must
                // already exist; its result is only logged.
                Log.d("========", "writeTxtToFile: " + file.mkdir());
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    public static String exportTextToFile(Context context, String content, String fileName) {
        String filePath;
        String fileDirectory = CourseFileUtils.getStorageRoot(context);
        ensureDir(fileDirectory);
        // Any existing file with this name is overwritten, because the stream is opened without
        // append.
        filePath = fileDirectory + "/" + fileName;
        // The time is formatted from whole seconds since the epoch, not milliseconds.
        String timeStr = TimeFormatter.formatDateTime(System.currentTimeMillis() / 1000);
        try {
            File f = new File(filePath);
            FileOutputStream fileOutputStream = new FileOutputStream(f);
            // The file body is the time line, then the content, then a blank line.
            fileOutputStream.write((TimeFormatter.formatDateTime(System.currentTimeMillis() / 1000) + "\n" + content + "\n\n").getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
            return timeStr + "\n导出成功：" + filePath;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the message carries the exception text instead of letting it propagate.
            return timeStr + "\n导出失败：" + e;
        }
    }
}
