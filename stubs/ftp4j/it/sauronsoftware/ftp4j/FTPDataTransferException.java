// Stand-in for ftp4j's FTPDataTransferException: a file transfer broke off on the data connection.
package it.sauronsoftware.ftp4j;

public class FTPDataTransferException extends Exception {

	public FTPDataTransferException(Throwable cause) {
		super(cause);
	}
}
