/*
 * Checked exception for the video cache whose constructors append a fixed version suffix to every
 * message.
 */
package video.cache;

public class CacheException extends Exception {
    public CacheException(String message) {
        super(message
                + ". Version: 2.7.1");
    }


    public CacheException(String message, Throwable cause) {
        super(message
                + ". Version: 2.7.1", cause);
    }

}
