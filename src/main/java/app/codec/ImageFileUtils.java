/*
 * Moves image files on disk and fetches remote images through Glide. downloadImageTo runs a
 * blocking Glide download on the IO scheduler and passes the resulting file to copyFile. copyFile
 * writes it to the requested path and then deletes the source. getIconPath separately turns the
 * bundled icon asset into a file under Glide's cache path, so it can be referenced by path.
 */
package app.codec;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solsato.educationplatform.bases.MainApplication;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 图片文件工具类
 */
public class ImageFileUtils {

    /**
     * 复制单个文件，完成后删除原文件
     *
     * @param oldPath
     *            String 原文件路径
     * @param newPath
     *            String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source is a silent no-op and nothing is created at newPath.
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                // Copies in chunks of up to 1444 bytes and writes only byteread bytes each time,
                // so the final partial chunk isn't padded.
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                // The source is removed after copying, so this call acts as a move.
                oldfile.delete();
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers get no signal of failure.
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
    }

    public static String getIconPath(Context context) {
        String path = MainApplication.glideCachePath + "/icon.png";
        // A copy extracted earlier is reused, so the asset is copied only on the first call.
        if(new File(path).exists()){
            return path;
        }
        try {
            InputStream open = context.getAssets().open("icon.png");
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = open.read(bytes)) != -1){
                fileOutputStream.write(bytes,0,len);
            }
            open.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even when the copy failed, so the file at it may not exist.
        return path;
    }

    private static void downloadImage(Context context , String url, ObservableEmitter<File> emitter) throws Exception {
        try{
            // Integer.MIN_VALUE for both sizes is Glide's original-size value. get() blocks until
            // the file is ready, which is why this runs on the IO scheduler.
            File image = Glide.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            emitter.onNext(image);
        }catch (Exception ignored){
        }
        // This is reached after success or a swallowed failure, so a failed download completes
        // without emitting a file and nothing gets copied.
        emitter.onComplete();
    }

    @SuppressLint("CheckResult")
    public static void downloadImageTo(Context context, String url, String localUrl){
        // The returned Disposable is dropped, hence the CheckResult suppression. The download runs
        // on an IO thread and the copy on a new thread.
        Observable.<File>create(emitter -> downloadImage(context, url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(image -> copyDownloaded(localUrl, image));
    }

    private static void copyDownloaded(String localUrl, File image) throws Exception {
        if (image != null) {
            // Because copyFile deletes its source, the file Glide returned is removed once it has
            // been copied to localUrl.
            copyFile(image.getAbsolutePath(), localUrl);
        }
    }
}
