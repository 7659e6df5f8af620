/*
 * Stores and reads a short text in a shared-storage item named dt.txt through MediaStore. From
 * Android Q on, writeDownloadsText puts it in the Downloads collection. On earlier versions,
 * writeLegacyPictureText writes it under Pictures as an Images row. readDownloadedText queries the
 * matching collection for that name and returns the first non-empty content. The class also
 * reports whether external storage is mounted and how many bytes are free there.
 */
package app.pay;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class DownloadFiles {
  public static String readDownloadedText(Context context) {
    String contentText = "";
    String[] projection;
    Uri uri;

    // Q and later read the Downloads collection; earlier versions read Images, where
    // writeLegacyPictureText puts the file.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
      projection = new String[]{MediaStore.Downloads.DISPLAY_NAME, MediaStore.Images.ImageColumns._ID};
    } else {
      uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      projection = new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns._ID};
    }

    ContentResolver contentResolver;
    Cursor cursor;
    try {
      contentResolver = context.getContentResolver();
      // Rows match on display name alone, so several items can match, and no sort order is given.
      cursor = contentResolver.query(uri, projection, MediaStore.Downloads.DISPLAY_NAME + "='" + "dt.txt" + "'", null, null);

      // Before Q, a failed name lookup is retried on the DATA column holding the absolute Pictures
      // path.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (cursor == null || !cursor.moveToFirst())) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "dt.txt");
        cursor = contentResolver.query(uri, projection, MediaStore.Images.ImageColumns.DATA + "='" + file.getAbsolutePath() + "'", null, null);
      }

      if (cursor != null && cursor.moveToFirst()) {
        // Tries each matching row in cursor order and stops at the first whose content is
        // non-empty. If every row is empty the result is an empty string, while no matching row or
        // any exception gives null.
        do {
          int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
          // The item URI is the collection URI with the row id appended as its last path segment.
          Uri imageUri = Uri.parse(uri.buildUpon().appendPath(String.valueOf(id)).build().toString());
          try {
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(imageUri, "r", null);
            // A FileNotFoundException here only skips that row.
            contentText = readAllLines(new FileInputStream(pfd.getFileDescriptor()));
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
        } while (TextUtils.isEmpty(contentText) && cursor.moveToNext());
        cursor.close();
        return contentText;
      }
    } catch (Exception ignored) {
    }
    return null;
  }

  public static void writeLegacyPictureText(Context context, String text) {
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "dt.txt");
    Uri imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver contentResolver = context.getContentResolver();
    // Any older copy is removed from disk and from the Images table, and a scan is requested for
    // its path, before a new row is inserted.
    if (file.exists()) {
      file.delete();
      contentResolver.delete(imageContentUri, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
      MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "dt.txt");
    contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
    contentValues.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
    ContentResolver resolver = context.getContentResolver();
    // Unmounted storage ends the call quietly, even though any old copy has already been deleted.
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return;
    Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    // A null insert triggers a scan of the path and one retry; a second null ends the call.
    if (insertUri == null) {
      MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
      insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
      if (insertUri == null) return;
    }
    try {
      OutputStream out = resolver.openOutputStream(insertUri);
      // The bytes use the default charset, the same one readAllLines decodes with.
      out.write(text.getBytes());
      out.flush();
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    resolver.update(insertUri, contentValues, null, null);
  }

  @RequiresApi(api = Build.VERSION_CODES.Q)
  public static void writeDownloadsText(Context context, String text) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "dt.txt");
    // IS_PENDING 1 keeps the new item hidden from other apps until it is set back to 0 after
    // writing.
    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
    ContentResolver resolver = context.getContentResolver();
    Uri collection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ? MediaStore.Downloads.EXTERNAL_CONTENT_URI : null;
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return;
    Uri item = resolver.insert(collection, contentValues);
    if (item == null) return;
    try {
      ParcelFileDescriptor pfd = resolver.openFileDescriptor(item, "w", null);
      FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor());
      try {
        out.write(text.getBytes());
        out.flush();
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // A write IOException is only printed, so the item is still published. If opening the
      // descriptor throws, the row stays pending.
      contentValues.clear();
      contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
      resolver.update(item, contentValues, null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static long getAvailableStorage() {
    try {
      if (isExternalStorageMounted()) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes give
        // 4096000. Unmounted storage or any exception yields 0.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
      } else {
        return 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  private static String readAllLines(InputStream in) {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    StringBuilder builder = new StringBuilder();
    String line;
    try {
      // readLine drops line terminators and nothing is put between lines, so "a\nb" comes back as
      // "ab". The stream is closed even when reading fails.
      while ((line = reader.readLine()) != null) {
        builder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return builder.toString();
  }

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }
}
