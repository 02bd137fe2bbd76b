// Stand-in for ftp4j's FTPDataTransferListener: progress of an FTPClient upload or download.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

	void started();

	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}
