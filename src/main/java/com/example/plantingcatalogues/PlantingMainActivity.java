/*
 * Main menu of the planting section: three tiles, each made of a layout, an icon and a text view,
 * open the data entry, data edition and query statistics screens and close this menu. On start it
 * asks for location, storage and phone-state permissions on Android 6.0 and later. It also empties
 * a fixed photo folder on shared storage. A helper can send a login GET and return the response
 * body.
 */
package com.example.plantingcatalogues;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.firstdesign.R;
import com.example.plantingcatalogues.utils.LeftPopupWindow3;
import com.example.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Every clickable view in the layout is wired to this activity's onClick, which routes by view id.
 */
public class PlantingMainActivity extends Activity implements View.OnClickListener {

    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;
    private RelativeLayout relativeLayout3;
    private ImageButton imageButton1;
    private ImageButton imageButton2;
    private ImageButton imageButton3;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private ImageButton showSliding;
    private ImageButton btnExtra;
    LeftPopupWindow3 leftslide;
    private int from = SlideLocation.LEFT.ordinal();
    /**
     * Request code that onRequestPermissionsResult acts on; the batch request in getPersimmions
     * uses SDK_PERMISSION_REQUEST.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    //权限请求码
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Starts as null, so the first += adds text to the string "null".
     */
    private String permissionInfo;



    public enum SlideLocation {
        LEFT,RIGHT,TOP,BOTTOM
    }

    /**
     * Runs init() first so the views and popup exist before anything else happens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planting);

        init();

        // requestPermissions returns before the user answers, so the folder clean-up below runs
        // with whatever storage access is already granted.
        getPersimmions();
        // Only files are removed; subfolders inside this path stay, but their files are deleted
        // too.
        String path = "/storage/emulated/0/DCIM/PhotoZZML/";
        //清空拍照文件夹文件
        delAllFile(path);
    }

    /**
     * Each tile has three click targets (layout, icon, text) that open the same screen, so the
     * nine tile cases come in groups of three.
     */
    @Override
    public void onClick(View v){
        Intent in;
        switch (v.getId()) {
            // The back arrow closes this menu without opening another screen.
            case R.id.btn_extra:
                finish();
                break;
            case R.id.show_sliding:
                from = SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
                break;
            // Tile 1 (layout, icon or text) opens DataEntryActivity and closes this menu.
            case R.id.RelativeLayout1:
                in = new Intent(PlantingMainActivity.this,DataEntryActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.image_button1:
                in = new Intent(PlantingMainActivity.this,DataEntryActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.text_view1:
                in = new Intent(PlantingMainActivity.this,DataEntryActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.RelativeLayout2:
                in = new Intent(PlantingMainActivity.this,DataEditionActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.image_button2:
                in = new Intent(PlantingMainActivity.this,DataEditionActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.text_view2:
                in = new Intent(PlantingMainActivity.this,DataEditionActivity.class);
                startActivity(in);
                finish();
                break;
            // Tile 3 leads to DataQueryStatisticsActivity, whose back actions start this activity
            // again.
            case R.id.RelativeLayout3:
                in = new Intent(PlantingMainActivity.this,DataQueryStatisticsActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.image_button3:
                in = new Intent(PlantingMainActivity.this,DataQueryStatisticsActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.text_view3:
                in = new Intent(PlantingMainActivity.this,DataQueryStatisticsActivity.class);
                startActivity(in);
                finish();
                break;
        }
    }

    /**
     * Finds each view and sets this activity as its click listener. It is called from onCreate and
     * again after the location permission result.
     */
    private void init(){
        showSliding = (ImageButton)findViewById(R.id.show_sliding);
        showSliding.setOnClickListener(this);
        btnExtra = (ImageButton)findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);
        relativeLayout1 = (RelativeLayout)findViewById(R.id.RelativeLayout1);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2 = (RelativeLayout)findViewById(R.id.RelativeLayout2);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3 = (RelativeLayout)findViewById(R.id.RelativeLayout3);
        relativeLayout3.setOnClickListener(this);
        imageButton1 = (ImageButton)findViewById(R.id.image_button1);
        imageButton1.setOnClickListener(this);
        imageButton2 = (ImageButton)findViewById(R.id.image_button2);
        imageButton2.setOnClickListener(this);
        imageButton3 = (ImageButton)findViewById(R.id.image_button3);
        imageButton3.setOnClickListener(this);
        textView1 = (TextView) findViewById(R.id.text_view1);
        textView1.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.text_view2);
        textView2.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.text_view3);
        textView3.setOnClickListener(this);

        // Creates the left slide popup; it is shown only when show_sliding is clicked.
        leftslide = new LeftPopupWindow3(this, from);
    }

    /**
     * Sends a synchronous GET to LOGINPLANT and returns the body text only on HTTP 200, or null on
     * any other status or I/O error. It does network I/O, so it must be called off the main
     * thread.
     */
    private String loginPlant(String logdinname, String systemcode){
        String url = Constants.LOGINPLANT;

        // Parameters are appended without URL encoding, so callers must pass values that are
        // already URL-safe.
        url = url + "?logdinname=" + logdinname +
                "&systemcode=" + systemcode;

        HttpGet httpRequest = new HttpGet(url);

        String strResult = null;

        try{

            HttpClient httpClient = new DefaultHttpClient();

            HttpResponse httpResponse = httpClient.execute(httpRequest);

            // Non-200 replies leave strResult null, so callers cannot tell a rejected request from
            // a network failure.
            if(httpResponse.getStatusLine().getStatusCode() == 200){
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Both protocol and I/O errors are only logged, and null is returned.
        return strResult;
    }

    /**
     * 删除文件夹内的所有文件
     */
    public boolean delAllFile(String path) {
        // Deletes every file under path, recursing into subfolders but keeping the folders
        // themselves. It returns true only if at least one subfolder was found. For example, a
        // folder holding a.jpg and sub/b.jpg loses both files, keeps sub, and returns true.
        boolean flag = false;
        File file = new File(path);
        // A missing path, a plain file, or an unreadable listing (list() returns null) returns
        // false and deletes nothing.
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        // list() gives names only, so each one is joined back onto path below.
        String[] tempList = file.list();
        if (tempList == null) {
            return flag;
        }
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Adds a separator only when path lacks a trailing one, to build the child's full
            // path.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            // A delete that fails is not reported; the file just stays.
            if (temp.isFile()) {
                temp.delete();
            }
            // Recurses into the subfolder's contents; the subfolder itself is not deleted.
            if (temp.isDirectory()) {
                delAllFile(path+"/"+ tempList[i]);//先删除文件夹里面的文件
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Runtime permission checks exist only from API 23 (M), so on older versions nothing is
     * requested here.
     */
    @TargetApi(23)
    private void getPersimmions() {
        // Collects missing permissions into one list so the user sees a single system request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if(checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Location is added whenever it is not granted, so it is asked for again on every
                // start until granted.
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
		/*
		 * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
		 */
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Storage and phone state go through addPermission, which only adds a permission
                // that has not yet been refused, so after one refusal it is not requested again.
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // Requests only when something is missing, using code SDK_PERMISSION_REQUEST.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns true when the permission is already granted or when the system says to show a
     * rationale, meaning the user refused before. Only when it is not granted and no rationale is
     * due is it added to the list, and false is returned.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // The rationale check is what separates a first request, which is added to the list, from
        // a repeat after a refusal, which is skipped.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }

    /**
     * Handles only request code BAIDU_READ_PHONE_STATE and checks just the first result; any other
     * request code falls through to default.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On a grant, init() is run again, which re-finds the views and builds a new popup; on
            // a refusal, a toast tells the user to turn location on by hand.
            case BAIDU_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back just closes this menu, the same as the back arrow.
     */
    @Override
    public void onBackPressed(){
        finish();
    }
}
