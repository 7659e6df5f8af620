/*
 * Reports the size of a file, or of a whole directory tree, as a readable string. getFileSize
 * chooses the single-file path or the recursive directory path, sums byte counts, and formats the
 * total with binary units. Any exception leaves the total at 0 and yields "0B".
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class FileSizeUtil {
    private final static String TAG = "i";

    /**
     * 转换文件大小
     */
    private static String formatFileSize(long fileS) {
        // Formats with two decimals and binary thresholds. For example, 1536 bytes gives 1536/1024
        // = 1.5, formatted "1.50KB", 5 bytes gives "5.00B", and 0 returns "0B" at once.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取文件大小
     *
     * @param filePath //filePath为文件的绝对路径
     */
    public static String getFileSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getSingleFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "获取文件大小失败!");

        }
        return formatFileSize(blockSize);
    }

    private static long getSingleFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                // Uses the stream's available() count as the file size.
                size = fis.available();
            }

        } else {
            // A missing path is created as an empty file and counted as 0 bytes.
            f.createNewFile();
            LogUtil.logError(TAG, "获取文件大小不存在!");
        }
        return size;
    }

    private static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // Subdirectories are summed recursively. If listFiles returns null, for example for an
        // unreadable directory, the loop throws and getFileSize falls back to "0B".
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getSingleFileSize(flist[i]);
            }
        }
        return size;
    }
}
