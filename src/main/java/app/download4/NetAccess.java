/*
 * Sends one HTTP POST per call and turns the outcome into a NetAccessResult holding a numeric code
 * and either text or a download model. doRequest builds a fresh HttpClient with timeouts,
 * automatic redirects off, an https scheme optionally bound to a supplied certificate, and an
 * optional proxy; fillRequestBody encrypts and attaches the payload. The response is then either
 * streamed to a file by saveResponseToFile or read as text by readResponseText, decrypted,
 * gunzipped when needed and parsed. The cancelled flag, set by cancelReceiver when a broadcast
 * carries this instance's request id, is polled by every read loop so reads stop early.
 */
package app.download4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.SSLCertificateSocketFactory;

import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

import app.ui.ViewUtils;
import crypto.CryptoKey;
import crypto.CryptoUtil;
import crypto.DataCodec;
import app.util.LogUtil;
import app.request.ParamFlags;

public class NetAccess {

	private final String tag = "NetAccess";
	/**
	 * Identifies this request in log lines and is matched against the long "CODE" extra of cancel
	 * broadcasts.
	 */
	private long requestId;
	/**
	 * Checked after each buffer in the read loops; nothing here resets it, so once set, later
	 * reads on the same instance also stop after their first buffer.
	 */
	private boolean cancelled;
	private Context context;
	/**
	 * Defaults in milliseconds (10 s each); doRequest copies them into locals and uses them for
	 * any timeout entry that is negative.
	 */
	private static int connectTimeout = 10000, socketTimeout = 10000;

	public NetAccess(Context context, long requestId) {
		this.context = context;
		this.requestId = requestId;
	}

	/**
	 * Adapts the platform SSLCertificateSocketFactory to Apache's SSLSocketFactory API; sockets
	 * come from sslContext, not from the superclass. With a null truststore no trust managers are
	 * set, so the platform factory's own defaults apply.
	 */
	private class TrustingSslSocketFactory extends SSLSocketFactory {

		private SSLCertificateSocketFactory sslContext = null;

		public TrustingSslSocketFactory(KeyStore truststore) throws Exception {
			super(truststore);
			TrustManagerFactory tmf = null;
			if (truststore != null) {
				tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(truststore);
			}
			// Passes 0 as the handshake timeout, which the platform factory treats as no handshake
			// timeout.
			sslContext = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
			if (tmf != null) {
				sslContext.setTrustManagers(tmf.getTrustManagers());
			}
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Layers TLS over an already connected socket, the path Apache uses for https
			// connections.
			SSLSocket ss = (SSLSocket) sslContext.createSocket(socket, host, port, autoClose);
			// Enables the TLS protocols the socket supports.
			ss.setEnabledProtocols(tlsProtocols(ss));
			// Sets the host name on the socket so the handshake sends it as SNI.
			sslContext.setHostname(ss, host);
			return ss;
		}

		/**
		 * Keeps only protocol names starting with "TLS", e.g. {"SSLv3","TLSv1","TLSv1.2"} gives
		 * {"TLSv1","TLSv1.2"}; if none match, the array is empty.
		 */
		private String[] tlsProtocols(SSLSocket ss) {
			List<String> protocols = new ArrayList<String>();
			for (String p : ss.getSupportedProtocols())
				if (p.startsWith("TLS"))
					protocols.add(p);
			return protocols.toArray(new String[protocols.size()]);
		}

		@Override
		public Socket createSocket() throws IOException {
			// Unconnected socket; no host is known yet, so only the protocol list is restricted
			// here.
			SSLSocket ss = (SSLSocket) sslContext.createSocket();
			ss.setEnabledProtocols(tlsProtocols(ss));
			return ss;
		}
	}

	private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra yields -1, so it is ignored unless this instance's id
			// is itself -1.
			long requestId = intent.getLongExtra("CODE", -1);
			if (requestId == NetAccess.this.requestId) {
				LogUtil.logInfo(tag, NetAccess.this.requestId + " 中止当前的网络任务...");
				cancelled = true;
			}
		}
	};

	/**
	 * Returns false only when encryption yields null, which doRequest reports as code 106. Both
	 * branches encrypt the content with the same key and wrap the entity in ProgressHttpEntity so
	 * the callback sees upload progress.
	 */
	private boolean fillRequestBody(HttpPost request, String dataKey, String filesKey, ProgressCallback callback, String content, int flag, String[] files, CryptoKey key) throws Exception {
		if (ParamFlags.isMultipart(flag)) {
			MultipartEntity multipartEntity = new MultipartEntity();
			if (dataKey == null)
				dataKey = "data";
			content = CryptoUtil.encrypt(content, key);
			if (content == null)
				return false;
			multipartEntity.addPart(dataKey, new StringBody(content));
			if (files != null)
				for (String filePath : files)
					multipartEntity.addPart((filesKey == null) ? filePath.substring(filePath.lastIndexOf("/") + 1) : filesKey, new FileBody(new File(filePath)));
			request.setEntity(new ProgressHttpEntity(multipartEntity, callback));
		} else {
			content = CryptoUtil.encrypt(content, key);
			if (content == null)
				return false;
			request.setEntity(new ProgressHttpEntity(new StringEntity(content, "utf-8"), callback));
			// Only the non-multipart body gets this header; the multipart entity supplies its own
			// content type.
			request.setHeader("Content-Type", "application/json; charset=utf-8");
		}
		return true;
	}

	/**
	 * Copies the body to filePath in 10 KiB chunks, appending rather than truncating when append
	 * is true. Returns null only for a null entity, which doRequest reports as 112; a cancelled
	 * copy still returns the partly written file.
	 */
	private File saveResponseToFile(HttpEntity entity, ProgressCallback callback, String filePath, boolean append) throws Exception {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			if (entity != null) {
				is = entity.getContent();
				fos = new FileOutputStream(filePath, append);
				byte[] buffer = new byte[10240];
				int len;
				long count = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					if (callback != null)
						callback.onStart(count += len, entity.getContentLength());
					if (cancelled)
						break;
				}
				return new File(filePath);
			}
		} finally {
			ViewUtils.closeQuietly(is, fos);
		}
		return null;
	}

	/**
	 * Same loop as saveResponseToFile but into memory; a cancelled read decodes and returns only
	 * the bytes received so far.
	 */
	private String readResponseText(HttpEntity entity, ProgressCallback callback, String charset) throws Exception {
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		try {
			if (entity != null) {
				is = entity.getContent();
				bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[10240];
				int len;
				long count = 0;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
					if (callback != null)
						callback.onStart(count += len, entity.getContentLength());
					if (cancelled)
						break;
				}
				return new String(bos.toByteArray(), charset);
			}
		} finally {
			ViewUtils.closeQuietly(is, bos);
		}
		return null;
	}

	/**
	 * A non-null timeout must have at least two entries, connect first and socket second. The
	 * proxy is split at its first colon into host and port; a value without a colon makes
	 * substring throw and ends in the general handler with code 0.
	 */
	NetAccessResult doRequest(String userAgent, String dataKey, String proxy, String filesKey, String url, ProgressCallback callback, int[] timeout, DownloadResponseModel responseModel, String content, int flag, String[] files, CryptoKey key, String cert) {
		long startTime = System.currentTimeMillis();
		try {
			// 对默认参数进行设定
			LogUtil.logInfo(tag, requestId + " URL: " + url);
			LogUtil.logInfo(tag, requestId + " Params: " + content);
			int connectTimeout = NetAccess.connectTimeout, socketTimeout = NetAccess.socketTimeout;
			if (timeout != null) {
				// Example: {-1, 30000} gives connect 10000 and socket 30000.
				connectTimeout = (timeout[0] < 0) ? NetAccess.connectTimeout : timeout[0];
				socketTimeout = (timeout[1] < 0) ? NetAccess.socketTimeout : timeout[1];
			}
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setUserAgent(httpParams, userAgent);
			HttpProtocolParams.setHttpElementCharset(httpParams, "utf-8");
			HttpProtocolParams.setContentCharset(httpParams, "utf-8");
			HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
			// Redirects are turned off so 301, 302 and 307 reach the status check below, which
			// resends the same POST itself.
			if (HttpClientParams.isRedirecting(httpParams))
				HttpClientParams.setRedirecting(httpParams, false);

			// 新建HttpClient
			SchemeRegistry tmpRegistry = new SchemeRegistry();
			tmpRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// Default https scheme; replaced only if the certificate below parses.
			Scheme httpsScheme = new Scheme("https", new TrustingSslSocketFactory(null), 443);
			if (cert != null) {
				ByteArrayInputStream certInputStream = null;
				try {
					certInputStream = new ByteArrayInputStream(cert.getBytes("utf-8"));
					KeyStore keyStore = KeyStore.getInstance("BKS");
					keyStore.load(null);
					// Parses the certificate text as X.509 into a one-entry BKS keystore under
					// alias "0"; any failure is printed and the default scheme is kept.
					keyStore.setCertificateEntry("0", CertificateFactory.getInstance("X.509").generateCertificate(certInputStream));
					httpsScheme = new Scheme("https", new TrustingSslSocketFactory(keyStore), 443);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ViewUtils.closeQuietly(certInputStream);
				}
			}
			tmpRegistry.register(httpsScheme);
			DefaultHttpClient httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, tmpRegistry), httpParams);

			// 若有代理则设置
			if (proxy != null)
				httpClient.getParams().setParameter("http.route.default-proxy", new HttpHost(proxy.substring(0, proxy.indexOf(":")), Integer.parseInt(proxy.substring(proxy.indexOf(":") + 1))));

			// 新建HttpPost
			HttpPost httpPost = new HttpPost(url);
			// A Range header is set only for file downloads; together with append and the 206
			// status accepted below it lets bytes be added to an existing file.
			if (responseModel != null) {
				String range = responseModel.getRange();
				if (range != null)
					httpPost.setHeader("Range", range);
			}

			// 生成参数
			if (!fillRequestBody(httpPost, dataKey, filesKey, callback, content, flag, files, key))
				return new NetAccessResult<String>(106, "请求报文创建失败!");

			LogUtil.logInfo(tag, requestId + " 构造HttpRequest对象耗时: " + (System.currentTimeMillis() - startTime) + "ms");
			startTime = System.currentTimeMillis();
			final HttpResponse httpResponse = httpClient.execute(httpPost);
			LogUtil.logInfo(tag, requestId + " 建立HTTP连接耗时: " + (System.currentTimeMillis() - startTime) + "ms");
			LogUtil.logInfo(tag, requestId + " StatusLine: " + httpResponse.getStatusLine().toString());
			int statusCode = httpResponse.getStatusLine().getStatusCode();

			// 根据不同状态码，进行不同的处理
			if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
				// File downloads write the raw body to disk with no decryption or decompression,
				// and succeed with code 10.
				if (responseModel != null) {
					// 下载文件类数据
					File responseFile = saveResponseToFile(httpResponse.getEntity(), callback, responseModel.getPath(), responseModel.isAppend());
					if (responseFile != null)
						return new NetAccessResult<DownloadResponseModel>(10, responseModel);
					else
						return new NetAccessResult<String>(112, responseModel.getPath() + " 下载失败!");
				} else {
					// 非文件请求类报文
					startTime = System.currentTimeMillis();
					HttpEntity httpEntity = httpResponse.getEntity();
					// The length is taken before reading and compared with the decoded string's
					// character count, so multi-byte text or an unknown length (-1) logs them as
					// different.
					String contentLength = String.valueOf(httpEntity.getContentLength()), responseString = readResponseText(httpEntity, callback, "utf-8");
					if (responseString == null)
						return new NetAccessResult<String>(109, "Json2Model失败!");
					else if (!cancelled)
						LogUtil.logInfo(tag, requestId + " 读取响应数据耗时: " + (System.currentTimeMillis() - startTime) + "ms, ContentLength: " + contentLength + ", EntityLength: " + responseString.length() + ", they are " + ((contentLength.equals("" + responseString.length())) ? "same." : "different!"));
					startTime = System.currentTimeMillis();
					// An empty or null result here makes the next line throw, which ends in the
					// general handler with code 0.
					byte[] buffer = CryptoUtil.decrypt(responseString.getBytes("utf-8"), key);
					if (!cancelled)
						LogUtil.logInfo(tag, requestId + " 解密响应数据耗时: " + (System.currentTimeMillis() - startTime) + "ms");
					// 31 is 0x1f, the first byte of the gzip magic number; only this byte is
					// checked before decompressing.
					if ((buffer[0] & 0xff) == 31) {
						startTime = System.currentTimeMillis();
						ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
						GZIPInputStream gzipIs = new GZIPInputStream(bais);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						int len;
						buffer = new byte[1024];
						while ((len = gzipIs.read(buffer)) != -1) {
							baos.write(buffer, 0, len);
							if (cancelled)
								break;
						}
						responseString = new String(baos.toByteArray(), "utf-8");
						gzipIs.close();
						baos.close();
						if (!cancelled)
							LogUtil.logInfo(tag, requestId + " 解压响应数据耗时: " + (System.currentTimeMillis() - startTime) + "ms");
					} else {
						responseString = new String(buffer, "utf-8");
					}
					// Long text is logged in 2000-character pieces, e.g. 4500 characters gives 3
					// pieces: [0,2000), [2000,4000), [4000,4500); exactly 4000 gives 2.
					int interval = 2000, length = responseString.length();
					if (length > interval) {
						int pieces = (length % interval == 0) ? (length / interval) : (length / interval + 1);
						for (int beginIndex = 0, endIndex, i = 0; i < pieces; beginIndex = endIndex) {
							endIndex = (i == pieces - 1) ? length : ((i + 1) * interval);
							i++;
							LogUtil.logInfo(tag, requestId + " Response part " + i + ": " + responseString.substring(beginIndex, endIndex));
						}
					} else {
						LogUtil.logInfo(tag, requestId + " Response: " + responseString);
					}
					// 解析请求结果
					if (!ParamFlags.isJsonResponse(flag))
						return new NetAccessResult<String>(1, new String(DataCodec.decode(responseString.getBytes("utf-8")), "utf-8"));
					// Reached only in JSON mode; otherwise the text was passed through
					// DataCodec.decode and returned with code 1. The JSON must hold an integer
					// "statusCode" and a "content" string; any failure leaves reply null and gives
					// 109.
					NetAccessResult reply = null;
					try {
						JSONObject json = new JSONObject(responseString);
						reply = new NetAccessResult<String>(Integer.parseInt(json.getString("statusCode")), json.getString("content"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (reply != null)
						return reply;
					else
						return new NetAccessResult<String>(109, "Json2Model失败!");
				}
			} else {
				if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY || statusCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
					// If no Location header is present the address stays the current url, and a
					// relative Location is passed unchanged to HttpPost.
					String newAddress = url;
					for (Header header : httpResponse.getAllHeaders())
						if (header.getName().equalsIgnoreCase("Location")) {
							newAddress = header.getValue();
							break;
						}
					// All arguments are reused, so the body is encrypted and sent again to the new
					// address.
					return doRequest(userAgent, dataKey, proxy, filesKey, newAddress, callback, timeout, responseModel, content, flag, files, key, cert);
				} else {
					return new NetAccessResult<String>(108, "异常状态码为: " + statusCode);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Handler order matters: UnsupportedEncodingException, ClientProtocolException and
			// ConnectTimeoutException all extend IOException, so each must precede the IOException
			// handler to keep its own code (101, 102, 103).
			return new NetAccessResult<String>(101, "编码异常".concat("\n").concat(e.toString()));
		} catch (ClientProtocolException e) {
			return new NetAccessResult<String>(102, "协议异常".concat("\n").concat(e.toString()));
		} catch (ConnectTimeoutException e) {
			return new NetAccessResult<String>(103, "超时异常".concat("\n").concat(e.toString()));
		} catch (IOException e) {
			return new NetAccessResult<String>(104, "读写异常".concat("\n").concat(e.toString()));
		} catch (ParseException e) {
			return new NetAccessResult<String>(105, "解析异常".concat("\n").concat(e.toString()));
		} catch (Exception e) {
			// Anything else, such as a malformed proxy value, an empty decrypted buffer or a
			// failed socket factory construction, ends here with code 0.
			return new NetAccessResult<String>(0, "网络异常".concat("\n").concat(e.toString()));
		}
	}
}
