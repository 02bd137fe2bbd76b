/*
 * Creates, when constructed, a new task folder named by a random UUID under the current active
 * file directory, with photo and video subfolders inside it. The three File objects are then
 * available through the getters.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.UUID;

/**
 * 
 * 类说明:  创建以UUID命名的任务文件夹及其照片、视频子目录
 */
public class TaskFileHelperNoId {

    private File mPhoto_Dir = null;// Photos目录
    private File mVideo_Dir = null;// Video目录
    private File mTaskFile_Dir = null;// 任务目录
    private Context context;
   
    
   
    /**
     * All folders exist once the constructor returns; each instance makes a fresh UUID folder, so
     * two helpers never share a task directory.
     */
    public TaskFileHelperNoId(Context context) {
        this.context=context;
        Log.d("TaskFileHelperNoId", "onStart");
        InitFileDir();
    }
    
//    执行创建文件夹操作
    private void InitFileDir() {
        String userDir = FileUtils.getCurrentActiveFileDir(context);
     // 生成任务目录
        String uuidStr = UUID.randomUUID().toString();
        mTaskFile_Dir = new File(userDir + File.separator + uuidStr);
        if (!mTaskFile_Dir.exists()) {
            // mkdirs also creates any missing parent folders above the UUID folder.
            mTaskFile_Dir.mkdirs();       
        }
      createRecordFile(mTaskFile_Dir.getPath());       
    }
    
    
    // 创建拍摄相关的文件夹
    private void createRecordFile(String recordDir) {
        // Subfolders are named literally photo and video inside the task folder.
        mPhoto_Dir = new File(recordDir + File.separator + "photo");
        if (!mPhoto_Dir.exists()) {
            mPhoto_Dir.mkdirs();
        }
        mVideo_Dir = new File(recordDir + File.separator + "video");
        if (!mVideo_Dir.exists()) {
            mVideo_Dir.mkdirs();
        }
        
        
    }


    public File getmPhoto_Dir() {
        return mPhoto_Dir;
    }


    public File getmVideo_Dir() {
        return mVideo_Dir;
    }


    public File getmTaskFile_Dir() {
        return mTaskFile_Dir;
    }
}
