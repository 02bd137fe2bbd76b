// Stand-in for ftp4j's FTPIllegalReplyException: the server's reply could not be understood.
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {

	public FTPIllegalReplyException(Throwable cause) {
		super(cause);
	}
}
