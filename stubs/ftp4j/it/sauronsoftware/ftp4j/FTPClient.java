// Stand-in for ftp4j's FTPClient: the called members, handed on to Apache commons-net's FTPClient (passive mode,
// binary transfers); refused commands throw FTPException, broken transfers FTPDataTransferException, aborted ones
// FTPAbortedException.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {

	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
	private volatile InputStream transferring;
	private volatile boolean aborted;

	public String[] connect(String host, int port) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		try {
			ftp.setConnectTimeout(10000);
			ftp.connect(host, port);
		} catch (MalformedServerReplyException e) {
			throw new FTPIllegalReplyException(e);
		}
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			FTPException refused = refused();
			ftp.disconnect();
			throw refused;
		}
		ftp.enterLocalPassiveMode();
		return ftp.getReplyStrings();
	}

	public void login(String username, String password) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		if (!ftp.login(username, password)) {
			throw refused();
		}
		// Every transfer is binary from login on, unlike ftp4j, whose default type is auto and
		// sends files with textual extensions as ASCII.
		check(ftp.setFileType(FTP.BINARY_FILE_TYPE));
	}

	public String currentDirectory() throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		String dir = ftp.printWorkingDirectory();
		if (dir == null) {
			throw refused();
		}
		return dir;
	}

	public void changeDirectory(String path) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		check(ftp.changeWorkingDirectory(path));
	}

	public String[] listNames() throws IllegalStateException, IOException, FTPIllegalReplyException,
			FTPException, FTPDataTransferException, FTPAbortedException {
		String[] names = ftp.listNames();
		if (names == null) {
			throw refused();
		}
		return names;
	}

	public void download(String remoteFileName, File localFile, FTPDataTransferListener listener)
			throws IllegalStateException, IOException, FTPIllegalReplyException, FTPException,
			FTPDataTransferException, FTPAbortedException {
		OutputStream out = new FileOutputStream(localFile);
		InputStream in;
		try {
			in = ftp.retrieveFileStream(remoteFileName);
		} catch (IOException e) {
			out.close();
			throw e;
		}
		if (in == null) {
			out.close();
			throw refused();
		}
		transfer(in, out, listener);
	}

	public void upload(File file, FTPDataTransferListener listener) throws IllegalStateException,
			IOException, FTPIllegalReplyException, FTPException, FTPDataTransferException,
			FTPAbortedException {
		upload(file.getName(), new FileInputStream(file), listener);
	}

	/** Stores the stream under fileName in the current directory, then closes the stream. */
	public void upload(String fileName, InputStream stream, FTPDataTransferListener listener)
			throws IllegalStateException, IOException, FTPIllegalReplyException, FTPException,
			FTPDataTransferException, FTPAbortedException {
		OutputStream out;
		try {
			out = ftp.storeFileStream(fileName);
		} catch (IOException e) {
			stream.close();
			throw e;
		}
		if (out == null) {
			stream.close();
			throw refused();
		}
		transfer(stream, out, listener);
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	/** Stops the running transfer, if any, by closing its stream; the transfer then throws FTPAbortedException. */
	public void abortCurrentDataTransfer(boolean sendAborCommand) throws IllegalStateException, IOException,
			FTPIllegalReplyException {
		// The sendAborCommand flag is ignored and no ABOR goes to the server, unlike ftp4j, where
		// true negotiates the abort with the server; here only the transfer's input stream is
		// closed.
		InputStream in = transferring;
		if (in != null) {
			aborted = true;
			in.close();
		}
	}

	public void disconnect(boolean sendQuitCommand) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		try {
			if (sendQuitCommand && ftp.isConnected()) {
				ftp.logout();
			}
		} finally {
			ftp.disconnect();
		}
	}

	/** Copies in to out (closing both), tells the listener, and reads the server's closing reply. */
	private void transfer(InputStream in, OutputStream out, FTPDataTransferListener listener)
			throws IOException, FTPException, FTPDataTransferException, FTPAbortedException {
		if (listener != null) {
			listener.started();
		}
		aborted = false;
		transferring = in;
		try {
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					if (listener != null) {
						listener.transferred(n);
					}
				}
			} finally {
				transferring = null;
				try {
					in.close();
				} finally {
					out.close();
				}
			}
		} catch (IOException e) {
			if (aborted) {
				if (listener != null) {
					listener.aborted();
				}
				throw new FTPAbortedException();
			}
			if (listener != null) {
				listener.failed();
			}
			throw new FTPDataTransferException(e);
		}
		if (!ftp.completePendingCommand()) {
			if (listener != null) {
				listener.failed();
			}
			throw refused();
		}
		if (listener != null) {
			listener.completed();
		}
	}

	private void check(boolean ok) throws FTPException {
		if (!ok) {
			throw refused();
		}
	}

	private FTPException refused() {
		return new FTPException(ftp.getReplyCode(), ftp.getReplyString());
	}
}
