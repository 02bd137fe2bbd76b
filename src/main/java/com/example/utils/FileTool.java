/*
 * Static FTP helpers built on ftp4j. Each call opens its own connection, logs in, changes to the
 * remote directory and transfers one file, and disconnect always runs in finally. Both methods
 * return false on any failure and print the exception instead of throwing it.
 */
package com.example.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * FTP文件上传下载工具类
 */
public class FileTool {

	/**
	 * 从FTP服务器下载文件: remoteDir下的fileName存为localDir下的同名文件, 成功返回true
	 */
	public static boolean downFile(String host, int port, String userName,
			String password, String remoteDir, String fileName, String localDir) {
		FTPClient ftpClient = new FTPClient();
		File localFile = new File(localDir, fileName);
		// Becomes true only once the local directory is prepared. A failure in connect, login or
		// changeDirectory therefore leaves an existing local file with that name untouched, while
		// a failed download deletes the partial file.
		boolean started = false;
		try {
			ftpClient.connect(host, port);
			ftpClient.login(userName, password);
			ftpClient.changeDirectory(remoteDir);
			new File(localDir).mkdirs();
			started = true;
			// A null listener means the transfer runs without progress callbacks.
			ftpClient.download(fileName, localFile, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (started) {
				localFile.delete();
			}
			return false;
		} finally {
			disconnect(ftpClient);
		}
	}

	/**
	 * 上传文件到FTP服务器: input的内容存为remoteDir下的fileName, 成功返回true
	 */
	public static boolean uploadFile(String host, int port, String userName,
			String password, String remoteDir, String fileName, InputStream input) {
		FTPClient ftpClient = new FTPClient();
		try {
			ftpClient.connect(host, port);
			ftpClient.login(userName, password);
			ftpClient.changeDirectory(remoteDir);
			ftpClient.upload(fileName, input, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				// The stream is closed on every path, so the caller must not use it again after
				// this call.
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			disconnect(ftpClient);
		}
	}

	private static void disconnect(FTPClient ftpClient) {
		try {
			// Passing true asks for a QUIT command before the socket is closed.
			ftpClient.disconnect(true);
		} catch (Exception e) {
			// 连接未建立或已断开
		}
	}
}
