/*
 * Callback that receives a finished request's id, a string, a type flag and its network result.
 */
package app.download4;

import com.solsato.BaseFramework.libraries.network.NetAccessResult;

public interface DownloadListener {

	void onResult(long requestId, String url, int flag, NetAccessResult result);
}
