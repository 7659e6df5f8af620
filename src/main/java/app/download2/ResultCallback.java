/*
 * Reports whether an operation succeeded through a single boolean callback.
 */
package app.download2;

public interface ResultCallback {
    void onResult(boolean isSuccess);
}
