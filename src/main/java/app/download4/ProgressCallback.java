/*
 * Progress callback; ProgressHttpEntity calls onProgress once for each byte written.
 */
package app.download4;

import java.io.Serializable;

public interface ProgressCallback extends Serializable {

	void onStart(long sofar, long total);

	void onProgress(long progress, long total);
}
