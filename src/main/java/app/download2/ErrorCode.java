/*
 * Fixed negative error codes carried by OfflineException, each readable through getCode.
 */
package app.download2;

public enum ErrorCode {
	/** 网络错误 */
	NETWORK_ERROR(-10),
	/** 业务处理失败 */
	PROCESS_FAIL(-11),
	/** 非法请求 */
	INVALID_REQUEST(-12);

	private final int code;

	ErrorCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
