/*
 * File helpers: a check that a path exists, and the display name of a document Uri read through
 * DocumentFile, which is null when the context or Uri is null.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public final class FileUtils2 {

    public static boolean fileExists(String filePath) {
        try {
            File f = new File(filePath);
            return f.exists();
        } catch (Exception e) {
            // Any exception, such as one from a null path, reads as the file not existing.
            return false;
        }
    }

    public static String getDocumentName(Context context,Uri uri) {
        if(null==context||null==uri){
            return null;
        }
        DocumentFile documentFile = DocumentFile.fromSingleUri(context,uri);
        if (documentFile == null) {
            return null;
        }
        return documentFile.getName();
    }

}
