package util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * Small file helpers: create an empty file (with its folders), delete a file or a folder tree.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Creates the file at path and any missing parent folders. Returns the file, or null when it
     * can't be created. An existing file is left as it is.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return null;
            }
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with the children the filter accepts (all when it is null).
     * With keepDir a folder itself stays; a plain file is always deleted. Returns false when
     * something that should go is still there.
     */
    public static boolean deleteFile(File file, boolean keepDir, FileFilter filter) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            boolean ok = true;
            File[] children = filter == null ? file.listFiles() : file.listFiles(filter);
            if (children != null) {
                for (File child : children) {
                    ok &= deleteFile(child, false, filter);
                }
            }
            if (!keepDir) {
                ok &= file.delete();
            }
            return ok;
        }
        return file.delete();
    }
}
