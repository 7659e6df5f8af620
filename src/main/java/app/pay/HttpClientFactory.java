/*
 * Sets the browser-compatible hostname verifier on the shared default SSL socket factory, then
 * returns a new DefaultHttpClient with default settings.
 */
package app.pay;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientFactory {
  public static HttpClient createHttpClient() {
    SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
    socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    return new DefaultHttpClient();
  }
}
