/*
 * Seekable byte source read by the cache: seek, read into a buffer, length, close.
 */
package video.cache;

public interface StreamSource {
  void seek(long offset) throws CacheException;

  int read(byte[] buffer) throws CacheException;

  long length() throws CacheException;

  void close() throws CacheException;
}
