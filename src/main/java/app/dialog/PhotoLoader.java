/*
 * Keeps one shared list of the device's external images, each reduced to its MediaStore id and
 * file path. init must run first to supply the ContentResolver; refreshPhotos then clears the list
 * and refills it through loadPhotos. The list is public and refreshPhotos returns that same
 * instance, so every caller sees the same contents.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solsato.educationplatform.models.personcenter.network.respmodel.PhotoRespModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理工具类，用于获取和缓存系统图片
 */
public class PhotoLoader {
    @SuppressLint("StaticFieldLeak")
    private static PhotoLoader instance;
    // 上下文对象
    Context context;
    // 内容解析者
    ContentResolver resolver;
    // 存放查询到的图片
    public final List<PhotoRespModel> photos = new ArrayList<>();

    private PhotoLoader() {
        // 私有构造，防止实例化
    }

    // 单例模式获取实例
    public static PhotoLoader getInstance() {
        if (instance == null) {
            instance = new PhotoLoader();
        }
        return instance;
    }

    /**
     * 查询系统图片
     */
    void loadPhotos() {
        // 定义要遍历的列
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        };
        // Rows come back in descending _ID order.
        String sort = MediaStore.Images.Media._ID + " DESC";
        // 查询图片
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, sort);
        // An empty result skips the loop; of the requested columns only _ID and DATA are read.
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // 遍历所有图片
            do {
                String imageId = cursor.getString(idColumn);
                String imagePath = cursor.getString(dataColumn);
                PhotoRespModel photo = new PhotoRespModel();
                photo.setImageId(imageId);
                photo.setImagePath(imagePath);
                // Appends to the shared list, which is why refreshPhotos clears it before loading.
                photos.add(photo);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }


    /**
     * 刷新图片
     */
    public List<PhotoRespModel> refreshPhotos() {
        photos.clear();
        loadPhotos();
        return photos;
    }

    /**
     * 传入上下文对象，初始化相关对象
     */
    public void init(Context context) {
        // Only the first context is kept; later calls, even with another context, just empty the
        // list.
        if (this.context == null) {
            this.context = context;
            this.resolver = context.getContentResolver();
        }
        this.photos.clear();
    }
}
