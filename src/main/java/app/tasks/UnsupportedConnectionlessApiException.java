/*
 * Exception type extending Y1.g_2 that holds one fixed message telling connectionless API callers
 * not to invoke the method.
 */
package app.tasks;

public class UnsupportedConnectionlessApiException extends Y1.g_2 {

	public UnsupportedConnectionlessApiException(String method) {

		this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
	}

	private final String message;
}
