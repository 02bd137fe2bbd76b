/*
 * Keeps a process-wide cache of app directory paths on external storage and creates the folders on
 * first use. Every getter checks its static field and, while that field is still null, runs
 * initFileDir. initFileDir builds <storage>/<package>/ with db, user, temp and active subfolders,
 * plus a geodatabase folder at the storage root. If storage is not mounted nothing is set, so the
 * getters return null and retry on their next call. ZipFile walks a folder recursively through
 * zipFile to write one archive.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.ab.util.AbAppUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
	/**
	 * Used both as the stream buffer size and as the copy buffer allocated for each file in
	 * zipFile.
	 */
	private static final int BUFF_SIZE = 1024 * 1024;		//缓冲区1M
	
	// 项目在手机上面的一级目录
	public static final String GEO_DATABASE = File.separator + "geodatabase";
	
	private static final String DB_DIR = "db";
	private static final String USER_DIR = "user";
	private static final String TEMP_DIR = "temp";
	private static final String ACTIVE_DIR = "active";
	public static final String PHOTO = "photo";
	public static final String VIDEO = "video";
	
	/** SD卡的根目录 */
	private static String rootFileDir = null;
	/** 数据库目录 */
	private static String dbFileDir = null;
	/** 工作目录 */
	private static String userFileDir = null;
	/** 临时文件目录 */
	private static String tempFileDir = null;
	/** 当前用户的工作目录 */
	private static String currentUserFileDir = null;
	private static String currentActiveFileDir=null;
	private static String activeFileDir=null;
	
	/** 本地地图目录 */
	private static String mapFileDir = null;
	/**
	 * 获取当前用户的工作目录
	 */
	public static String getCurrentUserFileDir(Context m_context) {
		if (currentUserFileDir == null) {
			initFileDir(m_context);
		}
		return currentUserFileDir;
	}
	
	/**
	 * 初始化File目录
	 */
	public static void initFileDir(Context m_context) {
		PackageInfo info = AbAppUtil.getPackageInfo(m_context);
		// For a package p this gives /p/, so paths become, for example, <storage>/p/db/; the
		// getPath calls below drop the trailing separator.
		String rootPath = File.separator + info.packageName + File.separator;
		String dbPath = rootPath + DB_DIR + File.separator;
		String userPath = rootPath + USER_DIR + File.separator;
		String tempPath = rootPath + TEMP_DIR + File.separator;
		String activePath=rootPath+ACTIVE_DIR+File.separator;
		try {
			// When the state is anything but mounted, every field stays null and no folder is
			// made.
			if (FileUtils.isCanUseSD()) {
				// 创建目录结构
				File externalDir = Environment.getExternalStorageDirectory();
				//包名目录
				File rootDirFile = new File(externalDir.getAbsolutePath() + rootPath);
				rootFileDir = rootDirFile.getPath();

				// 数据目录
				File dbDirFile = new File(externalDir.getAbsolutePath() + dbPath);
				if (!dbDirFile.exists()) {
					dbDirFile.mkdirs(); 
				}
				dbFileDir = dbDirFile.getPath();
				
				// 工作目录
				File userDirFile = new File(externalDir.getAbsolutePath() + userPath);
				if (!userDirFile.exists()) {
					userDirFile.mkdirs();
				}
				userFileDir = userDirFile.getPath();
				
				// 临时目录
				File tempDirFile = new File(externalDir.getAbsolutePath() + tempPath);
				if (!tempDirFile.exists()) {
					tempDirFile.mkdirs();
				}
				tempFileDir = tempDirFile.getPath();

				// 活动目录
				File activeDirFile = new File(externalDir.getAbsolutePath() + activePath);
				if (!activeDirFile.exists()) {
					activeDirFile.mkdirs();
				}
				activeFileDir = activeDirFile.getPath();

				// 本地地图目录
				File localMapDirFile = new File(externalDir.getAbsolutePath() + GEO_DATABASE);
				if (!localMapDirFile.exists()) {
					// mkdir suffices here because the parent is the storage root itself.
					localMapDirFile.mkdir();
				}
				mapFileDir = localMapDirFile.getPath();

				// These calls must come after the assignments above. They read the fields through
				// the getters, so a field still null would call initFileDir again and recurse
				// without end.
				initUserFile(m_context);
				initActiveFile(m_context);
			}
		} catch (Exception e) {
			// Any failure is only printed, which can leave some fields set and others null.
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化当前活动目录结构
	 */
	private static void initActiveFile(Context m_context) {
		// File drops the trailing separator, so currentActiveFileDir ends up the same path as
		// activeFileDir.
		File ufile = new File(getActiveFileDir(m_context) + File.separator);
		if (!ufile.exists()) {
			ufile.mkdirs();
		}
		currentActiveFileDir = ufile.getPath();
	}
	
	public static String getTempFileDir(Context m_context) {
		if (tempFileDir == null) {
			initFileDir(m_context);
		}
		return tempFileDir;
	}
	
	public static String getActiveFileDir(Context m_context) {
		if (activeFileDir == null) {
			initFileDir(m_context);
		}
		return activeFileDir;
	}
	
	/**
	 * 初始化当前用户的工作目录
	 */
	private static void initUserFile(Context m_context) {
		File ufile = new File(getUserFileDir(m_context) + File.separator);
		if (!ufile.exists()) {
			ufile.mkdirs();
		}
		currentUserFileDir = ufile.getPath();
	}

	/**
	 * 获取工作目录
	 */
	public static String getUserFileDir(Context m_context) {
		if (userFileDir == null) {
			initFileDir(m_context);
		}
		return userFileDir;
	}
	
	/**
	 * 判断SDCard是否可用
	 */
	public static boolean isCanUseSD() {
		try {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The name without its last extension ("a.b.c" gives "a.b"); a name without a dot is kept whole.
	 */
	public static String stripExtension(String name) {
		// The search covers the whole string, so a dot in a folder name counts too: "a.b/c" gives
		// "a".
		int dot = name.lastIndexOf(".");
		return dot < 0 ? name : name.substring(0, dot);
	}

	public static String getCurrentActiveFileDir(Context m_context){
		if(currentActiveFileDir==null){
			initFileDir(m_context);
		}
		return currentActiveFileDir;
	}
	
	/**
	 * 压缩文件夹
	 */
	public static void ZipFile(File userFileDirDir, File zipFile) { 
	    ZipOutputStream zipOut = null; 
	    try{ 
	        zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile),BUFF_SIZE)); 
	        // Children are added with an empty prefix, so entry names are relative to the folder
	        // and omit its own name.
	        File[] handleFiles = userFileDirDir.listFiles(); 
	        for(File _tempFile : handleFiles){ 
	        	zipFile(_tempFile, zipOut, ""); 
	        } 
	    }catch(FileNotFoundException e){ 
	    }catch(IOException e){ 
	        // A file that could not be copied whole leaves no archive behind.
	        zipFile.delete();
	    }finally{ 
	        // Closing writes the zip's central directory; until then the archive is incomplete.
	        if(zipOut != null){ 
	            try {
					zipOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				} 
	        } 
	    } 
	} 

	private static void zipFile(File source, ZipOutputStream zos, String path) throws IOException { 
	    // Joins the parts with File.separator. A folder "a" holding "b.txt", reached with an empty
	    // path, yields "a" and then "a/b.txt" on Android.
	    String pathName = path + (("".equals(path.trim()))? "" : File.separator) + source.getName();
	    // Directories only recurse and get no entry of their own, so an empty folder leaves
	    // nothing in the archive.
	    if(source.isDirectory()){ 
	        File[] files = source.listFiles(); 
	        for(File _file : files){ 
	            zipFile(_file, zos, pathName); 
	        } 
	    }else{ 
	        byte[] buffer = new byte[BUFF_SIZE]; 
	        BufferedInputStream bis = null; 
	        try{ 
	            bis = new BufferedInputStream(new FileInputStream(source),BUFF_SIZE); 
	            zos.putNextEntry(new ZipEntry(pathName)); 
	            int realLength; 
	            while((realLength = bis.read(buffer)) != -1){ 
	                zos.write(buffer, 0, realLength); 
	            } 
	        }catch(FileNotFoundException e){
	        	// An unreadable file is logged and skipped. putNextEntry never ran, so the
	        	// closeEntry below finds no open entry and the archive goes on.
	        	Log.e("FileNotFoundException",e.getMessage());
	        }catch(IOException e){ 
	        	Log.e("IOException",e.getMessage());
	        	// Rethrown so that ZipFile deletes the partial archive.
	        	throw e;
	        }finally{ 
	            try{ 
	                if(bis != null){ 
	                    bis.close(); 
	                } 
	                if(zos != null){ 
	                    zos.flush();
	                    // Closes this file's entry so the next putNextEntry starts cleanly.
	                    zos.closeEntry(); 
	                } 
	            }catch(IOException e){
	            	Log.e("IOException",e.getMessage());
	            } 
	        } 
	    } 
	} 
}
