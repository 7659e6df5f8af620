/*
 * Decides where downloaded course files are stored on the device and manages them. getStorageRoot
 * picks the base directory. getCourseFile and deleteCourseFile turn a course name and an item-type
 * string into a path under the AESCourses folder. The other helpers size, list, rename or delete
 * entries relative to that root. Lookup keys of the form payType_itemType_itemId are also built,
 * from response models or raw fields, with PayCodes turning the parents value into the first part.
 */
package app.download2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.naming.PayCodes;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSectionItemRespModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseSeriesItemRespModel;
import com.solsato.educationplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseFileUtils {
    /**
     * 获取跟目录
     */
    public static String getStorageRoot(Context context) {
        // External app-specific storage is used only when media is mounted and that directory is
        // available; otherwise the internal files directory is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 优先使用外部存储目录
            if (context.getExternalFilesDir(null) != null) {
                return context.getExternalFilesDir(null).getAbsolutePath();
            }
            return context.getFilesDir().getAbsolutePath();
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * @param courseName 文件名称
     * @param itemType   类型
     * @param URL        附加参数，类型为6时作为文件名；未传时同类型5
     */
    public static File getCourseFile(Context context, String courseName, String itemType, String... URL) {
        // Types "5" and "6" get their own courseName subfolder. For course "abc", type "3"
        // resolves to root/AESCourses/abc.pdf and type "4" to .../abc.zip. Type "5" resolves to
        // .../abc/abc, and type "6" to .../abc/v.mp4 with extra "v.mp4" or to .../abc/abc without
        // it. Any other type gives .../AESCourses/abc.
        String path = getStorageRoot(context);
        path += File.separator + "AESCourses";

        if (TextUtils.equals(itemType, "5") || TextUtils.equals(itemType, "6")) {
            path += File.separator + courseName;
        }

        File fileDir = new File(path);
        // Only the containing directory is created, never the returned file itself, so callers
        // check exists() as getFileSize does.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        //文件路径
        String dir = fileDir + "/" + courseName + "";
        if (TextUtils.equals(itemType, "3")) {
            dir = fileDir + "/" + courseName + ".pdf";
        } else if (TextUtils.equals(itemType, "4")) {
            dir = fileDir + "/" + courseName + ".zip";
        } else if (TextUtils.equals(itemType, "5")) {
            dir = fileDir + "/" + courseName + "";
        } else if (TextUtils.equals(itemType, "6") && URL.length > 0) {
            dir = fileDir + "/" + URL[0] + "";
        }
        return new File(dir);
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File childfile : files) {
                deleteRecursively(childfile);
            }
            file.delete();
        } else {
            if (file.exists())
                file.delete();
        }
    }

    /**
     * 删除根目录下的指定文件
     */
    public static void deleteFile(Context context, String src) {
        // src is resolved directly against the storage root, not under AESCourses; File.delete
        // removes a directory only when it is empty.
        String dir = getStorageRoot(context) + "/" + src;
        File file = new File(dir);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void deleteCourseFile(Context context, String courseName, String itemType) {
        // An empty or null name is rejected before any path is built, so the AESCourses folder
        // itself is never targeted.
        if (TextUtils.isEmpty(courseName))
            return;
        String path = getStorageRoot(context);
        // Uses getCourseFile's file names but without the per-course subfolder, except for type
        // "5", whose whole folder is removed recursively.
        File fileDir = new File(path.concat(File.separator).concat("AESCourses"));
        String dir = "";
        if (TextUtils.equals(itemType, "3")) {
            dir = fileDir + "/" + courseName + ".pdf";
        } else if (TextUtils.equals(itemType, "4")) {
            dir = fileDir + "/" + courseName + ".zip";
        } else if (TextUtils.equals(itemType, "5")) {
            dir = fileDir + "/" + courseName;
            File file = new File(dir);
            if (file.exists()) {
                deleteRecursively(file);
            }
        } else {
            dir = fileDir + "/" + courseName + "";
        }
        // For type "5" the folder is already gone, so this check finds nothing; for the other
        // types it deletes the single file.
        File file = new File(dir);
        if (file.exists()) {
            file.delete();
            // The zip's same-named sibling directory is removed only when the zip itself existed.
            if (TextUtils.equals(itemType, "4")) {
                // 同时删除同名目录
                File f = new File(fileDir + "/" + courseName);
                if (f.exists() && f.isDirectory()) {
                    deleteRecursively(f);
                }
            }
        }
    }

    /**
     * 根据不同类型获取每个类型对应的key值
     *
     * @param baseData
     * @param type     101、102、103、104、105
     */
    public static String buildCourseKey(ResponseModel baseData, int type) {
        // Each branch casts baseData to the model class for its type, so a mismatched object
        // throws ClassCastException. Only type 101 defaults a null item type to "2", as
        // buildFileKey does. Example: pay type "P", item type "3" and id "9" give "P_3_9". Unknown
        // types return null.
        if (type == 101) {
            DownloadVideoModel model = (DownloadVideoModel) baseData;
            String itemType = model.getItemType() != null ? model.getItemType() : "2";
            String parent = PayCodes.getPayType(model.getParents());
            return parent + "_" + itemType + "_" + model.getItemId();

        } else if (type == 102) {
            CourseSectionItemRespModel sectionModel = (CourseSectionItemRespModel) baseData;
            String itemType = sectionModel.getItemType();
            String parent = PayCodes.getPayType(sectionModel.getParents());
            return parent + "_" + itemType + "_" + sectionModel.getItemId();
        } else if (type == 105) {
            CourseSeriesItemRespModel sectionModel = (CourseSeriesItemRespModel) baseData;
            String itemType = sectionModel.getItemType();
            String parent = PayCodes.getPayType(sectionModel.getParents());
            return parent + "_" + itemType + "_" + sectionModel.getItemId();
        } else if (type == 103) {
            CertificateCourseItemRespModel sectionModel = (CertificateCourseItemRespModel) baseData;
            String itemType = sectionModel.getItemType();
            String parent = PayCodes.getPayType(sectionModel.getParents());
            return parent + "_" + itemType + "_" + sectionModel.getItemId();
        } else if (type == 104) {
            CourseProductItemRespModel model = (CourseProductItemRespModel) baseData;
            String itemType = model.getItemType();
            String parent = PayCodes.getPayType(model.getParents());
            return parent + "_" + itemType + "_" + model.getItemId();
        }
        return null;
    }

    public static void renameCourseDir(Context context, String itemType, String oldname, String newname) {
        // The source is looked up under root/Courses, while the target comes from getCourseFile
        // under AESCourses.
        File file = new File(getStorageRoot(context) + "/Courses", oldname);
        file.renameTo(getCourseFile(context, newname, itemType));
    }

    public static long getFileSize(Context context, String courseName, String itemType) {
        // Calls getCourseFile without the extra argument, so type "6" resolves to the courseName
        // file; a missing file gives 0.
        File file = getCourseFile(context, courseName, itemType);
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    public static ArrayList<String> listCourseFiles(Context context, String courseName) {
        // Lists names directly under root/courseName, outside AESCourses; File.list returns null
        // for a missing path or a non-directory, which yields an empty list.
        String[] subFiles = new File(getStorageRoot(context).concat(File.separator).concat(courseName)).list();
        ArrayList<String> list = new ArrayList<>();
        if (subFiles != null && subFiles.length != 0) {
            List<String> strings = Arrays.asList(subFiles);
            list.addAll(strings);
        }
        return list;
    }

    public static String buildFileKey(String parents, String itemType, String itemId) {
        String parent = PayCodes.getPayType(parents);
        // A null item type defaults to "2" before joining, as in buildCourseKey for type 101.
        if (null == itemType) {
            itemType = "2";
        }
        return parent + "_" + itemType + "_" + itemId;
    }
}
