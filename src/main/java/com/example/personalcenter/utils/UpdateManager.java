/*
 * Checks a version file on the server and, when its version number is higher than the installed
 * one, offers to download and install the newer APK. checkUpdate reads and parses the file on a
 * worker thread, which stores the version, name and download URL in fields. It then posts the
 * outcome to the main thread through mHandler, which shows a toast or the notice dialog. Choosing
 * update in the dialog calls downloadApk, which saves the APK to the external cache on another
 * worker thread and posts an install intent when the download succeeds. The dialog and the
 * download read the fields that readVersionFile wrote, so that method must finish first.
 */
package com.example.personalcenter.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.example.utils.Constants;
import com.example.utils.VersionUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * 软件更新：读取服务器上的版本文件(version.xml: version、name、url)，有新版本时提示下载安装
 */
public class UpdateManager {

	private Context mContext;
	/**
	 * Bound to the main looper, so results from worker threads can show toasts and dialogs and
	 * start activities on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written by readVersionFile. Starts at 0 and keeps its last value if a later version file has
	 * no version tag.
	 */
	private int serverVersion;
	private String serverName;
	private String apkUrl;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 检查软件是否有更新
	 */
	public void checkUpdate() {
		new Thread() {
			@Override
			public void run() {
				// The network read and parse run here, off the main thread. Only the boolean
				// result is carried into the posted Runnable.
				final boolean ok = readVersionFile();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!ok) {
							Toast.makeText(mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
						} else if (serverVersion > VersionUtil.getInstance(mContext).getVersionCode()) {
							showNoticeDialog();
						} else {
							Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Walks the pull-parser events, remembers the name of the most recent start tag, and stores
	 * the trimmed text found inside version, name or url. For example, <version>12</version> sets
	 * tag to version, the TEXT event "12" sets serverVersion to 12, and the end tag clears tag.
	 * Non-numeric version text throws NumberFormatException, and a failed connection throws too;
	 * both are caught and the method returns false.
	 */
	private boolean readVersionFile() {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(Constants.versioncheck_url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			in = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String tag = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (type == XmlPullParser.END_TAG) {
					// Clearing tag on every end tag stops the whitespace between elements from
					// overwriting the field that was just read.
					tag = null;
				} else if (type == XmlPullParser.TEXT && tag != null) {
					String text = parser.getText().trim();
					if ("version".equals(tag)) {
						serverVersion = Integer.parseInt(text);
					} else if ("name".equals(tag)) {
						serverName = text;
					} else if ("url".equals(tag)) {
						apkUrl = text;
					}
				}
			}
			in.close();
			conn.disconnect();
			// Success depends only on a url having been found. A file with no version tag still
			// succeeds and compares the old serverVersion.
			return apkUrl != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Covers the exception paths, where the stream or connection may be open and the
			// explicit close and disconnect in the try were never reached.
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Accepts null so cleanup can run whether or not the stream was opened. An IOException from
	 * close is printed rather than thrown, so cleanup never replaces the caller's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		// A missing name is shown as an empty string rather than the text "null".
		builder.setMessage("发现新版本" + (serverName == null ? "" : serverName) + "，是否更新？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadApk();
			}
		});
		builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 下载安装包，完成后打开安装
	 */
	private void downloadApk() {
		Toast.makeText(mContext, "正在下载更新", Toast.LENGTH_SHORT).show();
		new Thread() {
			@Override
			public void run() {
				// The file name is fixed, so each download overwrites the previous update.apk in
				// the external cache directory.
				File apkFile = new File(mContext.getExternalCacheDir(), "update.apk");
				boolean ok = false;
				HttpURLConnection conn = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					in = conn.getInputStream();
					out = new FileOutputStream(apkFile);
					byte[] buf = new byte[8192];
					// Copies in 8 KB chunks and stops when read no longer returns a positive
					// count, which includes -1 at end of stream.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(out);
					closeQuietly(in);
					if (conn != null) {
						conn.disconnect();
					}
					// A failed or partial download is deleted, so a truncated APK is never left
					// for a later install.
					if (!ok) {
						apkFile.delete();
					}
				}
				// ok is reassigned above, so the anonymous Runnable cannot capture it; these final
				// copies carry the result and the file.
				final boolean done = ok;
				final File file = apkFile;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								uri = FileProvider.getUriForFile(mContext, "com.example.firstdesign", file);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							} else {
								uri = Uri.fromFile(file);
							}
							intent.setDataAndType(uri, "application/vnd.android.package-archive");
							// Needed because mContext may not be an Activity, and starting an
							// activity from a non-Activity context requires a new task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						} else {
							Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
