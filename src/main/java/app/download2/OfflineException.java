/*
 * Exception that carries an ErrorCode and an optional message joined from the given parts, each
 * followed by one space, so ("a","b") gives "a b "; with no parts getMessage returns null.
 */
package app.download2;

public class OfflineException extends Exception {

	private final ErrorCode errorCode;
	private String message;

	public OfflineException(ErrorCode errorCode, String... message) {
		super();
		this.errorCode = errorCode;
		if (null != message && message.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (String part : message) {
				sb.append(part);
				sb.append(" ");
			}
			this.message = sb.toString();
		}
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
