/*
 * Lets the user pick a plot, fetch its camera or growth pictures, and send back a chosen set of
 * their ids. A search posts through HttpUtilForZZ and its reply reaches the handler as case 0. On
 * success a worker thread downloads each picture over FTP, decodes and scales it, then posts case
 * 1, which builds the list adapter. Saving posts the ids and its reply arrives as case 2. A search
 * must run first, because only it fills pictureIds and photoAdapter, and their indices have to
 * stay aligned.
 */
package com.example.digitalfarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.digitalfarm.adapter.TracePhotiAdapter;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.firstdesign.R;
import com.example.utils.BaseTools;
import com.example.utils.Constants;
import com.example.utils.FileTool;
import com.example.utils.FunctionsDialog;
import com.example.utils.HttpUtilForZZ;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片管理：按地块查询相机图片或长势图片，经 FTP 下载后列出；勾选的图片保存为该地块的溯源图片。
 */
public class PictureManagementActivity extends Activity implements View.OnClickListener {

    private ImageButton showSliding, btnExtra, pictureSearch;
    private Spinner pictureplot;
    private RadioButton pictureCamera;
    private ListView pictureListView;
    private TextView pictureTv;
    private Button pictureSave;
    private LeftPopupWindow1 leftslide;
    /**
     * Slide direction for the left popup; it is 0 for the constructor and is reset to the LEFT
     * ordinal on each menu tap.
     */
    private int from = 0;
    /**
     * Null while the prompt entry at spinner position 0 is selected, and searchPicture refuses to
     * run in that state.
     */
    private String parcelID = null;
    /**
     * Null until the first search result arrives; savePicture uses this to detect that no search
     * has run yet.
     */
    private TracePhotiAdapter photoAdapter;
    /**
     * Holds ids in the same order as the adapter's rows, so index i belongs to list row i. The
     * download thread replaces the whole list.
     */
    private List<String> pictureIds = new ArrayList<String>();
    private HttpUtilForZZ myHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_picturemanagement);
        // The handler field is initialised when the activity object is constructed, before
        // onCreate, so it is already non-null here. It is created on the main thread, so its
        // messages run there.
        myHttpUtil = new HttpUtilForZZ(handler);

        showSliding = (ImageButton) findViewById(R.id.show_sliding);
        showSliding.setOnClickListener(this);
        btnExtra = (ImageButton) findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);
        pictureSearch = (ImageButton) findViewById(R.id.picture_search);
        pictureSearch.setOnClickListener(this);
        pictureSave = (Button) findViewById(R.id.picture_save);
        pictureSave.setOnClickListener(this);
        pictureCamera = (RadioButton) findViewById(R.id.picture_camera);
        pictureListView = (ListView) findViewById(R.id.picture_listview);
        pictureTv = (TextView) findViewById(R.id.picture_tv);
        pictureTv.setVisibility(View.GONE);
        leftslide = new LeftPopupWindow1(this, from);

        // Position 0 is a prompt, so spinner position p maps to parcelNamestr index p - 1. When
        // parcelNamestr is null only the prompt is offered, and parcelID stays null.
        List<String> list = new ArrayList<String>();
        list.add("请选择地块");
        if (DemoApp.parcelNamestr != null) {
            list.addAll(DemoApp.parcelNamestr);
        }
        pictureplot = (Spinner) findViewById(R.id.picture_plot);
        ArrayAdapter<String> parcelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        parcelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pictureplot.setAdapter(parcelAdapter);
        pictureplot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with names [A, B], position 2 takes parcelNamestr.get(1) = B and stores
                // parcelarry.get(B).getId().
                parcelID = position == 0 ? null : DemoApp.parcelarry.get(DemoApp.parcelNamestr.get(position - 1)).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_extra:
                startActivity(new Intent(PictureManagementActivity.this, DigitalMainActivity.class));
                finish();
                break;
            case R.id.show_sliding:
                from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
                break;
            case R.id.picture_search:
                // Without a network connection the tap does nothing and no message is shown.
                if (BaseTools.isNetworkConnected(this)) {
                    searchPicture();
                }
                break;
            case R.id.picture_save:
                if (BaseTools.isNetworkConnected(this)) {
                    savePicture();
                }
                break;
        }
    }

    // 查询地块的图片
    private void searchPicture() {
        if (parcelID == null) {
            Toast.makeText(this, "请选择地块后进行查询！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays open through the download. Case 0 dismisses it on failure or exception,
        // and case 1 dismisses it once the list is ready.
        FunctionsDialog.ProgressLoad.show(this, FunctionsDialog.Pictures_DIALOG, true, false, null);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("plotId", parcelID));
        // The radio button picks the endpoint; either reply is downloaded afterwards with the same
        // FTP settings.
        String url = pictureCamera.isChecked() ? Constants.FINDPICTURE : Constants.findPicData;
        myHttpUtil.sendHttpPost(url, DemoApp.TOKEN_HX, params, 0);
    }

    // 勾选的图片保存为该地块的溯源图片
    private void savePicture() {
        if (photoAdapter == null) {
            Toast.makeText(this, "请先查询图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds a comma-separated string from every row whose position, as a string key, is
        // absent from the adapter's state map. Example: with three rows and state holding only
        // "1", the result is id0,id2.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < pictureIds.size(); i++) {
            if (!photoAdapter.state.containsKey(String.valueOf(i))) {
                ids.append(ids.length() == 0 ? "" : ",").append(pictureIds.get(i));
            }
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // parcelID is read at save time, so it reflects the current spinner choice.
        params.add(new BasicNameValuePair("plotId", parcelID));
        params.add(new BasicNameValuePair("ids", ids.toString()));
        myHttpUtil.sendHttpPost(Constants.SAVEPICTUREINFO, DemoApp.TOKEN_HX, params, 2);
    }

    /**
     * Receives replies by case: 0 is the search result, 1 is the decoded pictures from the
     * download thread, and 2 is the save result.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        JSONObject mo = new JSONObject((String) msg.obj);
                        // getString turns a numeric code into text, so both 1 and "1" pass. Any
                        // other code ends the search with a toast, and a missing key throws and
                        // only closes the dialog.
                        if ("1".equals(mo.getString("code"))) {
                            downloadPictures(mo.getJSONArray("data"));
                        } else {
                            FunctionsDialog.dialog.dismiss();
                            Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FunctionsDialog.dialog.dismiss();
                    }
                    break;

                case 1:
                    FunctionsDialog.dialog.dismiss();
                    List<Map<String, Object>> list = (List<Map<String, Object>>) msg.obj;
                    // The adapter is replaced even for an empty result, so a later save then sends
                    // an empty id string.
                    pictureTv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    photoAdapter = new TracePhotiAdapter(PictureManagementActivity.this, list, 1);
                    pictureListView.setAdapter(photoAdapter);
                    break;

                case 2:
                    try {
                        // Shows the server's msg text whatever the result code; a reply without
                        // msg only prints the stack trace.
                        Toast.makeText(getApplicationContext(), new JSONObject((String) msg.obj).getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    // 在子线程中通过FTP下载图片，完成后交给 handler 显示
    private void downloadPictures(final JSONArray rows) {
        // Each file is deleted right after decoding, so the cache folder never accumulates
        // pictures and only the bitmaps are kept.
        final File dir = new File(getCacheDir(), "PictureManage");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                List<String> ids = new ArrayList<String>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    String ftpPath = row.optString("ftpPath");
                    // Splits at the last slash: "a/b/c.jpg" gives fileName c.jpg and remoteDir
                    // "/a/b/". A path with no slash gives the whole path as the name and "/" as
                    // the directory.
                    String fileName = ftpPath.substring(ftpPath.lastIndexOf("/") + 1);
                    String remoteDir = "/" + ftpPath.substring(0, ftpPath.length() - fileName.length());
                    FileTool.downFile(Constants.FINDPICTURE_DOWNFILEIP, Constants.FINDPICTURE_DOWNFILEPORT,
                            Constants.FINDPICTURE_DOWNFILEURLUSERNAME, Constants.FINDPICTURE_DOWNFILEURLPASSWORD,
                            remoteDir, fileName, dir.getPath());
                    File file = new File(dir, fileName);
                    // decodeFile yields null when the file is missing or cannot be decoded. The
                    // row is still added with a null image, so rows and ids keep the same indices.
                    Bitmap photo = BitmapFactory.decodeFile(file.getPath());
                    file.delete();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("tv_plotName", row.optString("plotName"));
                    // shootTime is epoch milliseconds; optLong gives 0 when it is absent, and the
                    // result is formatted in the device's time zone.
                    map.put("tv_shootTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(row.optLong("shootTime")));
                    map.put("iv_ChartHoursADS", photo == null ? null : new BitmapDrawable(getResources(), zoomBitmap(photo, 352, 288)));
                    list.add(map);
                    ids.add(row.optString("id"));
                }
                // Assigned before the message is posted, so when case 1 builds the adapter the ids
                // already match its rows.
                pictureIds = ids;
                handler.obtainMessage(1, list).sendToTarget();
            }
        }).start();
    }

    /**
     * 把图片缩放为指定的宽和高。
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 1280 by 960 image
        // gets factors 0.275 and 0.3 and lands at 352 by 288.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onBackPressed() {
        // Back returns to DigitalMainActivity and finishes this screen, the same as the extra
        // button.
        startActivity(new Intent(PictureManagementActivity.this, DigitalMainActivity.class));
        finish();
    }
}
