/*
 * Turns a File into a content URI through FileProvider under one fixed authority. It then sets
 * that URI as an intent's data and type, always grants read access and grants write access only
 * when asked. FileProvider throws IllegalArgumentException for a file outside the paths configured
 * for that authority.
 */
package app.course2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUris {
    public static Uri buildContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.hmy.android7.fileprovider", file);
    }

    public static void attachFileToIntent(Context ctx, Intent intent,
                                          String type, File file, boolean write) {
        Uri contentUri = getFileUri(ctx, file);
        intent.setDataAndType(contentUri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (write) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static Uri getFileUri(Context ctx, File file) {
        return buildContentUri(ctx, file);
    }
}
