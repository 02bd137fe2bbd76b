/*
 * Shows the photos recorded for one trace source. onCreate takes traceSourceId from the launching
 * Intent and posts it to the photo query URL, and the reply reaches handler as message 0. A
 * successful reply with rows starts a worker thread that downloads each row's file over FTP into
 * the PhotoManage folder and fills per-row name and time arrays. The thread then passes control
 * back to the UI thread, where pictures_displaying decodes the files into drawables and binds them
 * to the list. The folder's files are deleted both before a reply is processed and again after
 * display.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.TracePicEntity;
import com.example.digitalfarm.adapter.TracePhotiAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.FileTool;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.example.utils.JsonUtil;
import com.example.utils.MyProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 可视化图片展示
 */
public class VisualizationActivity extends Activity {
    private ImageButton trace_visual_goback;
    /**
     * Holds a LeftPopupWindow1.SlideLocation ordinal: 0 when passed to the constructor, then
     * LEFT's ordinal after each slide-button click.
     */
    private int from = 0;
    private ImageButton btn_slide;
    LeftPopupWindow1 leftslide;
    private TextView visual_tv;
    private ListView photoListView;
    private List<TracePicEntity.DataBean> rowsBeans = new ArrayList<>();
    /**
     * Receives each download's result in turn, so after the loop it holds only the last file's
     * outcome.
     */
    private boolean fileDown;
    /**
     * Filled by pictures_displaying, one entry per row; an entry stays null when its file could
     * not be decoded.
     */
    private Drawable[] photoDrawable;
    /**
     * ftpPath, ftpPathRes and fileName are parallel arrays indexed by row and written by the
     * download thread.
     */
    private String[] ftpPath;
    private String[] ftpPathRes;
    private String[] fileName;
    private String traceSourceId;
    private String[] plotName;
    private String[] shootTimeStr;
    protected MyProgressDialog myProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trace_visual);
        // initView must run before initToolbar, which sets listeners on the buttons found there,
        // and before searchPhoto, which shows the dialog created there.
        initView();
        initToolbar();
        visual_tv.setVisibility(View.GONE);
        traceSourceId = getIntent().getStringExtra("traceSourceId");
        searchPhoto(traceSourceId);
    }


    private void initView() {
        trace_visual_goback = (ImageButton) findViewById(R.id.btn_extra);
        btn_slide = (ImageButton) findViewById(R.id.show_sliding);
        leftslide = new LeftPopupWindow1(this, from);
        visual_tv = (TextView) findViewById(R.id.visual_tv);
        photoListView = (ListView) findViewById(R.id.photo_lv);
        myProgressDialog = MyProgressDialog.createProgressDialog(this);
    }

    private void initToolbar() {
        trace_visual_goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
            }
        });
    }

    /**
     * Sends traceSourceId as a form parameter together with the stored token. The handler acts
     * only on message code 0, the same value passed as the last argument here. The dialog shown
     * here is dismissed later, on one of the reply paths.
     */
    private void searchPhoto(String traceSourceId) {
        myProgressDialog.setMessage("查询图片中，请稍后...");
        myProgressDialog.show();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("traceSourceId", traceSourceId));
        String url = Constants.TRACEPHOTO;
        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 0);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //删除文件夹下图片
                    final File dirPath = new File("/storage/emulated/0/DCIM/PhotoManage/");
                    // The folder is created when missing; otherwise its files are deleted before
                    // the reply is read, so files from an earlier query are gone before new ones
                    // arrive.
                    if (!dirPath.exists()) {
                        dirPath.mkdirs();
                    } else if (dirPath.exists()) {
                        delAllFile("/storage/emulated/0/DCIM/PhotoManage/");
                    }

                    // A body that is not a JSON object, or that lacks code or data, throws inside
                    // the try and ends in the catch, which only dismisses the dialog.
                    String response = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(response);
                        String code = obj.getString("code");
                        if ("1".equals(code)) {
                            String data = obj.getString("data");
                            // An empty JSON array "[]" is two characters long, so only a longer
                            // data string is parsed as rows; otherwise the empty-state text
                            // replaces the list.
                            if (data.length() > 2) {
                                visual_tv.setVisibility(View.GONE);
                                photoListView.setVisibility(View.VISIBLE);
                                rowsBeans.clear();
                                // The parsed list replaces rowsBeans, so the clear() above acts on
                                // the previous list object.
                                rowsBeans = (List<TracePicEntity.DataBean>) JsonUtil.JsonToObject(data,
                                        List.class, TracePicEntity.DataBean.class);
                                final int rowsBeanSize = rowsBeans.size();
                                if (rowsBeanSize > 0) {
                                    // These arrays are sized to the row count. pictures_displaying
                                    // reads plotName and shootTimeStr by row index.
                                    plotName = new String[rowsBeanSize];
                                    shootTimeStr = new String[rowsBeanSize];
                                    ftpPath = new String[rowsBeanSize];
                                    ftpPathRes = new String[rowsBeanSize];
                                    fileName = new String[rowsBeanSize];
                                    fileDown = new Boolean(fileDown);
                                    // Downloads run off this thread, which hands the files to
                                    // pictures_displaying only once every one is written.
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int i = 0; i < rowsBeanSize; i++) {
                                                // Example: ftpPath "a/b/c.jpg" gives fileName
                                                // "c.jpg", the text after the last slash, and
                                                // ftpPathRes "/a/b/", which is the first 9 − 5 = 4
                                                // characters with a leading slash. A path with no
                                                // slash gives the whole path as the name and "/" as
                                                // the directory.
                                                ftpPath[i] = rowsBeans.get(i).getFtpPath();
                                                fileName[i] = ftpPath[i].substring(ftpPath[i].lastIndexOf("/") + 1);
                                                ftpPathRes[i] = "/" + ftpPath[i].substring(0, ftpPath[i].length() - fileName[i].length());

                                                fileDown = FileTool.downFile(Constants.hostName, Constants.port, Constants.ftpUserName, Constants.ftpPassword, ftpPathRes[i], fileName[i], "/storage/emulated/0/DCIM/PhotoManage");
                                                // Every row gets the same plot name, read from the
                                                // static field on TraceSourceInfoActivity while the
                                                // loop runs.
                                                plotName[i] = TraceSourceInfoActivity.plotName;
                                                // The shoot time is formatted as epoch milliseconds
                                                // in the device's default time zone, with a new
                                                // formatter for each row.
                                                shootTimeStr[i] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(rowsBeans.get(i).getShootTime()));
                                            }
                                            // 在UI线程中处理获取到的图片
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pictures_displaying();
                                                }
                                            });
                                        }
                                    });
                                    thread.start();//启动线程
                                }
                            } else {
                                // With no data the download thread never starts, so the dialog is
                                // dismissed here.
                                myProgressDialog.dismiss();
                                photoListView.setVisibility(View.GONE);
                                visual_tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            myProgressDialog.dismiss();
                            // A duration of 0 equals Toast.LENGTH_SHORT.
                            Toast.makeText(getApplicationContext(), "网络查询失败", 0).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        myProgressDialog.dismiss();
                    }
                    break;

            }
        }

        ;
    };
    /**
     * Declared after handler because field initializers run in textual order; declared earlier, it
     * would receive a null handler.
     */
    private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

    /**
     * Deletes each plain file under path and recurses into subdirectories, but leaves the
     * directories themselves in place. It returns false for a missing path, a non-directory or a
     * null listing. Otherwise it returns true only when at least one subdirectory was found, so a
     * folder holding only files yields false even after they are deleted, and failed deletes are
     * not reported.
     */
    public boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        if (tempList == null) {
            return flag;
        }
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // A separator is added only when path lacks one, so "/x/" and "/x" both give
            // "/x/a.jpg"; the recursive call below always joins with "/".
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                delAllFile(path + "/" + tempList[i]);//删除文件夹里面的文件
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Runs on the UI thread after the download loop, because it reads fileName, plotName and
     * shootTimeStr filled there and then sets the list adapter. Each file is decoded in full
     * through the content resolver. A missing or unreadable file is logged, and its row still
     * appears with a null drawable.
     */
    public void pictures_displaying() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        File dir = new File("/storage/emulated/0/DCIM/PhotoManage/");
        // One file per row, in row order, so entry i is paired with plotName[i] and shootTimeStr[i].
        File[] files = new File[fileName.length];
        for (int i = 0; i < files.length; i++) files[i] = new File(dir, fileName[i]);
        String[] photoname = new String[files.length];
        File[] picture = new File[files.length];
        Uri[] imageUri = new Uri[files.length];
        Bitmap[] photo = new Bitmap[files.length];
        photoDrawable = new Drawable[files.length];
        for (int i = 0; i < files.length; i++) {
            photoname[i] = files[i].getName();
            // Rebuilds the same file name under the external storage directory reported by
            // Environment, not under the fixed path used for files[i].
            picture[i] = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/PhotoManage", photoname[i]);
            imageUri[i] = Uri.fromFile(picture[i]);
            try {
                photo[i] = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri[i]);
                photoDrawable[i] = new BitmapDrawable(photo[i]);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tv_plotName", plotName[i]);
            map.put("tv_shootTimeStr", shootTimeStr[i]);
            map.put("iv_ChartHoursADS", photoDrawable[i]);
            list.add(map);
        }
        myProgressDialog.dismiss();
        photoListView.setAdapter(new TracePhotiAdapter(this, list, 0));
        // The files can be deleted right after binding because the drawables already hold the
        // decoded bitmaps in memory.
        delAllFile("/storage/emulated/0/DCIM/PhotoManage/");
    }
}
