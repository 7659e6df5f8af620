/*
 * Measures, formats and clears cache folders on disk. getFormattedSize walks a folder tree, adds
 * up the file lengths, and turns the byte count into a KB, MB, GB or TB string with two decimals.
 * clearCache deletes the entries directly inside one directory.
 */
package app.codec;

import java.io.File;
import java.math.BigDecimal;
import java.util.Objects;

//缓存工具类
public class FileUtils2 {

    //清除文件
    private static void clearDirectory(File directory){
        //判断文件或文件夹是否存在
        if (directory == null || !directory.exists()|| !directory.isDirectory()){
            return;//文件或文件夹不存在则返回
        }
        // Deletes only direct children. File.delete removes a subdirectory only when it is already
        // empty, and nothing recurses into it here. Failed deletes are ignored.
        for (File file : Objects.requireNonNull(directory.listFiles())) {
            //得到当前目录下的所有文件和文件夹列表，并逐个删除
            file.delete();//使用delete()方法将其删除
        }
    }

    /**
     * 获取文件大小
     */

    public static long getFolderSize(File file) { //取得文件夹大小
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable folder. The resulting
            // exception is caught, and the size gathered so far, 0 in that case, is returned.
            File[] fileList = file.listFiles();
            for (File value : fileList) {
                if (value.isDirectory()) {
                    size = size + getFolderSize(value);
                } else {
                    size = size + value.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes reports "0KB". Each larger unit divides by 1024 and rounds
        // half up to two places, so 1536 bytes gives "1.50KB".
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static void clearCache(String filePath) {
        File file = new File(filePath);
        clearDirectory(file);
    }

    public static String getFormattedSize(File file) {
        long size = getFolderSize(file);
        return formatSize(size);
    }
}
