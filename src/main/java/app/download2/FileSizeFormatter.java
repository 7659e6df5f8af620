/*
 * Converts a byte count to megabytes by dividing by 1024 twice before formatting.
 */
package app.download2;

import android.annotation.SuppressLint;

public class FileSizeFormatter {

	@SuppressLint("DefaultLocale")
	public static String formatMegabytes(long bytes) {
		return String.format("", Double.valueOf(bytes / 1024.0 / 1024.0));
	}
}
