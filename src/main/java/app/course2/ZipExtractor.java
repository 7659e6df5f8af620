/*
 * Unpacks a zip archive into a target directory, reading entry names as GBK through the Apache Ant
 * zip classes. Every entry path first goes through resolveEntry, which checks its canonical path
 * against the target directory before anything is created or written.
 */
package app.course2;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipExtractor{
    /**
     * Canonical paths resolve "..", so an entry "../x" under target /d becomes /x, fails the
     * prefix test and throws. Adding the separator to the prefix keeps a path such as /d2/x from
     * counting as inside /d.
     */
    private static File resolveEntry(String descDir, String entryPath) throws IOException {
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        File target = new File(descDir + File.separator + entryPath);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryPath);
        }
        return target;
    }

    /**
     * 功能:解压并生成相应的文件夹目录
     * @param zipPath zip压缩文件路径
     * @param descDir 目标文件路径
     */
    public static void extract(String zipPath, String descDir) throws  Exception{
        ZipFile zipFile = new ZipFile(zipPath, "GBK");// gbk 处理中文乱码
        Enumeration enums = zipFile.getEntries();
        while(enums.hasMoreElements()){
            ZipEntry ze = (ZipEntry) enums.nextElement();
            String zipEntryName = ze.getName();
            if(ze.isDirectory()){
                // Directory entry names end with a separator, so the last character is dropped
                // before resolving, and then the whole chain is created.
                File dir = resolveEntry(descDir, zipEntryName.substring(0,zipEntryName.length()-1));
                dir.mkdirs();
            }else{
                Log.e("ZIP",descDir+File.separator+zipEntryName);
                File file = resolveEntry(descDir, zipEntryName);
                if(!file.exists()){//文件不存在就创建文件
                    Log.e("ZIP","Create the file:"+descDir+File.separator+zipEntryName);
                    // Parent folders are created here because a file entry can arrive before, or
                    // without, an entry for its directory.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // An existing file is overwritten. The entry is copied in 1024-byte chunks until
                // read returns -1.
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                InputStream is = new BufferedInputStream(zipFile.getInputStream(ze));
                byte[] readContent=new byte[1024];
                int readCount=is.read(readContent);
                while(readCount!=-1){
                    os.write(readContent, 0, readCount);
                    readCount=is.read(readContent);
                }
                os.close();
            }
        }
        zipFile.close();
    }
}
