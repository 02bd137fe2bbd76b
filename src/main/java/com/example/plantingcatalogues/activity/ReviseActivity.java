/*
 * Lets the user edit one planting record chosen elsewhere. It reads the record's current values
 * from the static arrays of DataEditionActivity at index DataEditAdapter.modifyPos, fills the
 * form, and on submit sends the edited values as a GET query to Constants.PLANTEDITMODIFY. While
 * the form is built, a worker thread fetches the record's picture <id>.png through
 * FileTool.downFile into the PhotoZZML folder, and pictures_displaying shows it behind a progress
 * dialog. Picking a new image from the gallery (onActivityResult) replaces photo and sets Pathstr,
 * and only then does a successful submit save a resized copy as <id>.png and upload it through
 * FileTool.uploadFile. The record's report flag decides whether the yield, sales and price rows
 * are shown and sent, and the fields photo, Pathstr, imageUri and msg are shared between the UI
 * thread and these worker threads.
 */
package com.example.plantingcatalogues.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.digitalfarm.PictureManagementActivity;
import com.example.firstdesign.R;
import com.example.plantingcatalogues.DataEditionActivity;
import com.example.plantingcatalogues.adapter.DataEditAdapter;
import com.example.utils.Constants;
import com.example.utils.FileTool;
import com.example.utils.MyProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * All form state lives in instance fields that init binds once; the record being edited is never
 * passed in, only read through the static index DataEditAdapter.modifyPos.
 */
public class ReviseActivity extends Activity{
    /**
     * Shown while the record's picture loads; dismissed either by pictures_displaying on the UI
     * thread or directly when the download call reports false.
     */
    protected MyProgressDialog myProgressDialog;
    private EditText reviseDataCropbreed;
    private EditText reviseDataArea;
    private Spinner reviseDataType;
    private Spinner reviseDataPersoncategory;
    private EditText reviseDataPersonname;
    private EditText reviseDataPersonphone;
    private EditText reviseDataPlaceDetails;
    private EditText reviseDataPlantime;
    private EditText reviseDataHarvesttime;
    private Button reviseDataSubmit;
    private Button reviseDataCancel;
    private Button reviseDataPicture;
    private EditText reviseDataCropnameEt;
    private Button reviseDataCropnameBtn;
    private EditText reviseDataFullProductionCapacity;
    private EditText reviseDataQuantityOfSale;
    private EditText reviseDataPurchaseMoney;
    private Spinner reviseDataPlace;
    private ImageButton btnExtra;

    private RelativeLayout editTotalRL;
    private RelativeLayout editEachRL;
    private RelativeLayout editPriceRL;
    private ImageView reviseImage;

    /**
     * Holds the bitmap on screen: first the downloaded record picture, later a gallery pick. It is
     * written by the load thread and onActivityResult and read by the submit threads, which may
     * replace it with a resized copy.
     */
    public Bitmap photo = null;
    /**
     * Set only in pictures_displaying, to the file URI of the local <id>.png; scanMediaFile
     * broadcasts it, so the scan step after submit runs only when that load path has run.
     */
    private Uri imageUri;
    private String Pathstr;

    /**
     * Choices for the crop-name dialog; selectedCropIndex indexes into this array.
     */
    private String[] arrayCrop = {"水稻","玉米","小麦","蔬菜","其他"};
    /**
     * Last item tapped in the crop dialog; it keeps its value across openings of the dialog.
     */
    private int selectedCropIndex = 0;

    /**
     * Result text written by a submit thread just before it shows a toast.
     */
    private String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_data_edit_adapter_revise);
        // All view binding, loading and listener setup happen in init, so the activity is usable
        // only after this call.
        init();
    }

    /**
     * Binds views, fills them from the selected record, starts the picture load and wires every
     * listener; the extra yield, sales and price fields are bound only when the record's report
     * flag is "1".
     */
    private void init(){
        myProgressDialog = MyProgressDialog.createProgressDialog(this);
        reviseDataCropnameEt = (EditText)findViewById(R.id.revise_data_cropname_et);
        reviseDataCropbreed = (EditText)findViewById(R.id.revise_data_cropbreed);
        reviseDataArea = (EditText)findViewById(R.id.revise_data_area);
        reviseDataPersonname = (EditText)findViewById(R.id.revise_data_personname);
        reviseDataPersonphone = (EditText)findViewById(R.id.revise_data_personphone);
        reviseDataPlaceDetails = (EditText)findViewById(R.id.revise_data_place_details);
        reviseDataPlantime = (EditText)findViewById(R.id.revise_data_plantime);
        reviseDataHarvesttime = (EditText)findViewById(R.id.revise_data_harvesttime);
        reviseDataType = (Spinner)findViewById(R.id.revise_data_type);
        reviseDataPersoncategory = (Spinner)findViewById(R.id.revise_data_personcategory);
        reviseDataPlace = (Spinner)findViewById(R.id.revise_data_place);
        reviseDataCropnameBtn = (Button)findViewById(R.id.revise_data_cropname_btn);
        reviseDataPicture = (Button)findViewById(R.id.revise_data_picture);
        reviseDataSubmit = (Button)findViewById(R.id.revise_data_submit);
        reviseDataCancel = (Button)findViewById(R.id.revise_data_cancel);

        btnExtra = (ImageButton)findViewById(R.id.btn_extra);
        editTotalRL = (RelativeLayout)findViewById(R.id.editTotalRL);
        editEachRL = (RelativeLayout)findViewById(R.id.editEachRL);
        editPriceRL = (RelativeLayout)findViewById(R.id.editPriceRL);
        reviseImage = (ImageView)findViewById(R.id.revise_image);
        //data显示
        reviseDataCropnameEt.setText(""+ DataEditionActivity.editCropnameStr[DataEditAdapter.modifyPos].toString());
        // Each of these lines reads index modifyPos from a separate parallel array, so every array
        // must have an entry at that index before this activity opens.
        reviseDataCropbreed.setText(""+ DataEditionActivity.editCropbreedStr[DataEditAdapter.modifyPos].toString());
        reviseDataArea.setText(""+ DataEditionActivity.editPlantareaStr[DataEditAdapter.modifyPos].toString());
        reviseDataPersonname.setText(""+ DataEditionActivity.editPlantpersonnameStr[DataEditAdapter.modifyPos].toString());
        reviseDataPersonphone.setText(""+ DataEditionActivity.editPersonphoneStr[DataEditAdapter.modifyPos].toString());
        reviseDataPlaceDetails.setText(""+ DataEditionActivity.editPlaceDetailsStr[DataEditAdapter.modifyPos].toString());
        reviseDataPlantime.setText(""+ DataEditionActivity.editPlanttimeStr[DataEditAdapter.modifyPos].toString());
        reviseDataHarvesttime.setText(""+ DataEditionActivity.editHarvesttimeStr[DataEditAdapter.modifyPos].toString());
        //图片加载
        myProgressDialog.setMessage("图片加载中，请稍后...");
        // The dialog is shown before the thread starts so the whole download and decode is
        // covered; it is closed on both the success and the failure outcome.
        myProgressDialog.show();
        // Network and file work run on this worker thread, keeping the main thread free while init
        // continues binding spinners and listeners.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //在SD创建一个保存照片的PhotoZZML文件夹
                File dirPath = new File("/storage/emulated/0/DCIM/PhotoZZML/");

                // Creates the local folder when absent; the same folder is the download
                // destination here and the place pictures_displaying and the submit threads use
                // for <id>.png.
                if (!(dirPath.exists())) {
                    dirPath.mkdirs();
                }else  if(dirPath.exists()){
                }
                // requestPermissions does not wait for the user's answer, so the download below
                // runs whatever the current grant is.
                verifyStoragePermissions(ReviseActivity.this);
                // Host, port and credentials come from Constants; the remote folder is /plant/ and
                // the file name is the record id plus .png, the same name the submit threads
                // upload to.
                boolean flag1 = FileTool.downFile(Constants.hostName,Constants.port,Constants.ftpUserName,Constants.ftpPassword,"/plant/",
                        DataEditionActivity.editId[DataEditAdapter.modifyPos]+".png","/storage/emulated/0/DCIM/PhotoZZML");
                // A true result leads to pictures_displaying, which dismisses the dialog itself
                // after showing the image; on false only the dialog is closed and the image view
                // stays empty.
                if (flag1 == true){
                    pictures_displaying();
                } else {
                    myProgressDialog.dismiss();
                }
            }
        }).start();
        //默认spinner
        String[] editPlanttypeStr = getResources().getStringArray(R.array.plan_data_type);
        // Selects the spinner item whose text equals the stored value; with duplicates the last
        // match wins, and with no match the spinner keeps its initial item.
        for(int i=0;i<editPlanttypeStr.length;i++){
            if(DataEditionActivity.editPlanttypeStr[DataEditAdapter.modifyPos].toString().equals(editPlanttypeStr[i])){
                reviseDataType.setSelection(i);
            }
        }
        // Same text matching for the farmer category spinner, against its own resource array.
        String[] editFarmerTypeStr = getResources().getStringArray(R.array.plan_data_personcategory);
        for(int i=0;i<editFarmerTypeStr.length;i++){
            if(DataEditionActivity.editFarmerTypeStr[DataEditAdapter.modifyPos].toString().equals(editFarmerTypeStr[i])){
                reviseDataPersoncategory.setSelection(i);
            }
        }
        // Same text matching for the place spinner; the place value sent on submit is whatever
        // item ends up selected here or later.
        String[] editPlantplaceStr = getResources().getStringArray(R.array.plan_data_place1);
        for(int i=0;i<editPlantplaceStr.length;i++){
            if(DataEditionActivity.editPlantplaceStr[DataEditAdapter.modifyPos].toString().equals(editPlantplaceStr[i])){
                reviseDataPlace.setSelection(i);
            }
        }
        //照片添加
        reviseDataPicture.setOnClickListener
                (
                        new View.OnClickListener() {
                            // Opens a chooser over image pickers for external images; request code
                            // 0 is the case handled in onActivityResult.
                            public void onClick(View V) {
                                //要跳转到相册功能，则需要通过new Intent()来进行实现，跟跳转到其他界面的方法是一样的。
                                Intent intent0 = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(Intent.createChooser(intent0,
                                        "请选择图片"),0);
                            }
                        }
                );

        //上报标志为1时显示产量、销量和价格
        if(DataEditionActivity.editFlagReport[DataEditAdapter.modifyPos].equals("1")){
            // Only records flagged "1" get the yield, sales and price rows; for other flags the
            // rows keep the layout's default visibility.
            editTotalRL.setVisibility(View.VISIBLE);
            editEachRL.setVisibility(View.VISIBLE);
            editPriceRL.setVisibility(View.VISIBLE);

            // These three fields stay null unless the flag is "1"; the flag-1 submit branch is the
            // only code that reads them, and it is chosen by the same flag.
            reviseDataFullProductionCapacity = (EditText)findViewById(R.id.revise_data_full_production_capacity);
            reviseDataQuantityOfSale = (EditText)findViewById(R.id.revise_data_quantity_of_sale);
            reviseDataPurchaseMoney = (EditText)findViewById(R.id.revise_data_purchase_money);

            //data显示
            reviseDataFullProductionCapacity.setText(""+ DataEditionActivity.editFullProductionCapacityStr[DataEditAdapter.modifyPos]);
            // Prefixing with "" turns a null array entry into the text "null" instead of throwing,
            // unlike the toString calls used for the earlier fields.
            reviseDataQuantityOfSale.setText(""+ DataEditionActivity.editQuantityOfSaleStr[DataEditAdapter.modifyPos]);
            reviseDataPurchaseMoney.setText(""+ DataEditionActivity.editPurchaseMoneyStr[DataEditAdapter.modifyPos]);

        }

        // Shows a single-choice list of arrayCrop and writes the chosen name into the crop-name
        // field on confirm.
        reviseDataCropnameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog alertDialog = new AlertDialog.Builder(ReviseActivity.this)
                        .setTitle("请选择作物")
                        .setIcon(R.mipmap.crops)
                        .setSingleChoiceItems(arrayCrop,0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Tapping only records the index; nothing is written to the form
                                // until the confirm button is pressed.
                                selectedCropIndex = i;
                            }
                        })
                        .setPositiveButton("确认",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Writes the last index tapped in any opening of this dialog,
                                // while the list itself always opens with item 0 checked;
                                // confirming without tapping therefore reuses the earlier index,
                                // which is 0 the first time.
                                reviseDataCropnameEt.setText(arrayCrop[selectedCropIndex]);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }
                        )
                        .create();
                alertDialog.show();
            }
        });

        // Opens a date picker on the first touch of the planting-date field, starting at today's
        // date.
        reviseDataPlantime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Calendar calendar= Calendar.getInstance();
                    DatePickerDialog picker = new DatePickerDialog(ReviseActivity.this,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // DatePicker months are zero-based, so June 13, 2016 arrives as month
                            // 5 and is written as "2016-6-13" with no zero padding.
                            reviseDataPlantime.setText(""+year+"-"+(month+1)+"-"+day);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    picker.setTitle("设置日期");
                    picker.show();
                    // Returning true consumes the press, so the EditText's own touch handling does
                    // not run for it; other actions return false and reach the EditText.
                    return true;
                }
                return false;
            }
        });

        // Same picker behaviour for the harvest-date field, writing year-month-day in the same
        // unpadded form.
        reviseDataHarvesttime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Calendar calendar= Calendar.getInstance();
                    DatePickerDialog picker = new DatePickerDialog(ReviseActivity.this,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            reviseDataHarvesttime.setText(""+year+"-"+(month+1)+"-"+day);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    picker.setTitle("设置日期");
                    picker.show();
                    return true;
                }
                return false;
            }
        });

        // Sends the form with one of two query layouts chosen by the report flag; a flag other
        // than "0" or "1" sends nothing.
        reviseDataSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据上报标志提交不同的数据
                if(DataEditionActivity.editFlagReport[DataEditAdapter.modifyPos].equals("0")){
                    // The request and any picture upload run on a new thread, reading the widget
                    // texts from it.
                    new Thread(){
                        @Override
                        public void run() {
                            String planttime = null;
                            String harvesttime = null;
                            try {
                                // URL-decodes the typed date, then keeps its first min(10, length)
                                // characters: "2016-6-13" (9) stays whole, "2016-06-13 08:00"
                                // becomes "2016-06-13", and anything of 8 or fewer characters is
                                // kept as is.
                                planttime=  URLDecoder.decode(reviseDataPlantime.getText().toString(), "utf-8");
                                //格式：2016-6-13,日期年月日之间分别少了1到2位，所以分开截取
                                if(planttime.length()<9){
                                    planttime=planttime.substring(0,Math.min(8,planttime.length()));
                                }else if(planttime.length()<10){
                                    planttime=planttime.substring(0,9);
                                }else {
                                    planttime = planttime.substring(0,10);
                                }

                                // The harvest date gets the same decoding and trimming as the
                                // planting date.
                                harvesttime=  URLDecoder.decode(reviseDataHarvesttime.getText().toString(), "utf-8");
                                if(harvesttime.length()<9){
                                    harvesttime=harvesttime.substring(0,Math.min(8,harvesttime.length()));
                                }else if(harvesttime.length()<10){
                                    harvesttime=harvesttime.substring(0,9);
                                }else{
                                    harvesttime = harvesttime.substring(0,10);
                                }
                            } catch (UnsupportedEncodingException e) {
                                // If decoding fails the date keeps its null value, which
                                // encodeQueryValue then sends as the text "null".
                                e.printStackTrace();
                            }

                            //报备改
                            String URL = Constants.PLANTEDITMODIFY;

                            // Every value is URL-encoded separately; flagReport is fixed at 0 and
                            // pictureInput is sent empty, since the picture goes by FTP instead.
                            URL += ("?num="+encodeQueryValue(DataEditionActivity.editId[DataEditAdapter.modifyPos])+
                                    "&flagReport=0"+
                                    "&plantName="+encodeQueryValue(reviseDataCropnameEt.getText().toString())+
                                    "&plantType="+encodeQueryValue(reviseDataCropbreed.getText().toString())+
                                    "&Area="+encodeQueryValue(reviseDataArea.getText().toString())+
                                    "&growType="+encodeQueryValue(reviseDataType.getSelectedItem().toString())+
                                    "&farmerType="+encodeQueryValue(reviseDataPersoncategory.getSelectedItem().toString())+
                                    "&farmerName="+encodeQueryValue(reviseDataPersonname.getText().toString())+
                                    "&telephoneNum="+encodeQueryValue(reviseDataPersonphone.getText().toString())+
                                    "&originPlace="+encodeQueryValue(reviseDataPlace.getSelectedItem().toString())+
                                    "&detailAddress="+encodeQueryValue(reviseDataPlaceDetails.getText().toString())+
                                    "&colonizeTime="+encodeQueryValue(planttime)+
                                    "&harvestTime="+encodeQueryValue(harvesttime)+
                                    "&pictureInput=");

                            // A fresh client is built for each submit.
                            HttpGet httpRequest = new HttpGet(URL);
                            // 取得HttpClient对象
                            HttpClient httpclient = new DefaultHttpClient();
                            HttpResponse httpResponse = null;
                            try {
                                // 请求HttpClient，取得HttpResponse
                                httpResponse = httpclient.execute(httpRequest);
                            } catch (IOException e) {
                                // On an IOException the response stays null and the whole result
                                // block below is skipped, so no toast is shown.
                                e.printStackTrace();
                            }
                            // 请求成功
                            if (httpResponse != null) {

                                // 取得返回的字符串
                                HttpEntity entity = httpResponse.getEntity();


                                // 取得返回的数据：
                                try {
                                    // Lines are joined without separators, which is harmless for a
                                    // JSON body because the parser ignores line breaks between
                                    // tokens.
                                    InputStream inputStream = entity.getContent();
                                    BufferedReader bufferedReader = new BufferedReader(
                                            new InputStreamReader(inputStream));
                                    String inputString = "";
                                    String line = "";
                                    while ((line = bufferedReader.readLine()) != null) {
                                        inputString += line;
                                    }
                                    // Only a responseID of "1" counts as success; a body that is
                                    // not JSON or lacks the key throws, ending in the catch below
                                    // with no toast.
                                    JSONObject data = new JSONObject(inputString);
                                    String responseID = data.getString("responseID");
                                    if(responseID.equals("1")){
                                        msg = "编辑成功";
                                        //照片上传
                                        if (photo != null) {
                                            // Pathstr is set only by a gallery pick, so a picture
                                            // that was merely downloaded and shown is not
                                            // re-uploaded.
                                            if (Pathstr != null) {
                                                // 修改指定大小
                                                photo = PictureManagementActivity.zoomBitmap(photo,704,576);

                                                // 缩小后的照片存为本记录的照片，不覆盖相册中选中的原图
                                                File file = new File("/storage/emulated/0/DCIM/PhotoZZML/", DataEditionActivity.editId[DataEditAdapter.modifyPos] + ".png");
                                                //如果文件存在，删除它，否则无法创建新文件
                                                if (file.exists())
                                                    file.delete();
                                                //保存文件
                                                FileOutputStream out;
                                                // The resized bitmap replaces the local <id>.png,
                                                // not the gallery original; the old file is deleted
                                                // first and the new PNG written in its place.
                                                try {
                                                    verifyStoragePermissions(ReviseActivity.this);//动态权限
                                                    out = new FileOutputStream(file);
                                                    // PNG is lossless, so the quality value 90 has no
                                                    // effect; the stream is flushed and closed only when
                                                    // compress reports success.
                                                    if (photo.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                                                        out.flush();
                                                        out.close();
                                                    }
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // 发送广播，通知媒体库更新文件
                                                if (imageUri != null) {
                                                    // imageUri points at the same <id>.png just written,
                                                    // so the media scanner is told about the new
                                                    // contents.
                                                    scanMediaFile();
                                                }

                                                //上传照片
                                                try {
                                                    SimpleDateFormat time1 = new SimpleDateFormat(
                                                            "yyyyMMddHHmmss");
                                                    SimpleDateFormat sDateFormat = new SimpleDateFormat(
                                                            "yyyyMMdd");
                                                    String date1 = time1.format(new Date());
                                                    String date_file = sDateFormat.format(new Date());

                                                    verifyStoragePermissions(ReviseActivity.this);

                                                    // The saved file is streamed to /plant/ under the
                                                    // id-based name used by the download in init, so the
                                                    // next opening of this record fetches the new
                                                    // picture.
                                                    FileInputStream fs = new FileInputStream(file);
                                                    boolean flag1 = FileTool.uploadFile(Constants.hostName,
                                                            Constants.port, Constants.ftpUserName, Constants.ftpPassword,
                                                            "/plant/", DataEditionActivity.editId[DataEditAdapter.modifyPos] + ".png", fs);
                                                    // The upload result is only printed; the success
                                                    // toast reflects the record update, not the picture
                                                    // upload.
                                                    System.out.println(flag1);
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }else{
                                        // Any responseID other than "1" shows the failure text.
                                        msg = "编辑失败";
                                    }
                                    // A Toast needs a Looper on the calling thread, so this worker
                                    // thread prepares one before creating it.
                                    Looper.prepare();
                                    Toast.makeText(ReviseActivity.this,msg,
                                            Toast.LENGTH_SHORT).show();
                                    // Runs the thread's message queue so the toast is actually
                                    // displayed.
                                    Looper.loop();
                                } catch (Exception e) {
                                    // Catches failures from reading, parsing, saving or uploading;
                                    // in those cases no toast is shown.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }else if(DataEditionActivity.editFlagReport[DataEditAdapter.modifyPos].equals("1")){
                    // Flag-1 branch: the same steps as the flag-0 thread, but the query also
                    // carries yields, sales and price.
                    new Thread(){
                        @Override
                        public void run() {
                            String planttime = null;
                            String harvesttime = null;
                            try {
                                // Dates are decoded and trimmed exactly as in the flag-0 branch.
                                planttime=  URLDecoder.decode(reviseDataPlantime.getText().toString(), "utf-8");
                                //格式：2016-6-13,日期年月日之间分别少了1到2位，所以分开截取
                                if(planttime.length()<9){
                                    planttime=planttime.substring(0,Math.min(8,planttime.length()));
                                }else if(planttime.length()<10){
                                    planttime=planttime.substring(0,9);
                                }else {
                                    planttime = planttime.substring(0,10);
                                }

                                harvesttime=  URLDecoder.decode(reviseDataHarvesttime.getText().toString(), "utf-8");
                                if(harvesttime.length()<9){
                                    harvesttime=harvesttime.substring(0,Math.min(8,harvesttime.length()));
                                }else if(harvesttime.length()<10){
                                    harvesttime=harvesttime.substring(0,9);
                                }else{
                                    harvesttime = harvesttime.substring(0,10);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            //报备改
                            String URL = Constants.PLANTEDITMODIFY;

                            // flagReport is fixed at 1, and totalYields, totalSales and price come
                            // from the three fields bound in init under the same flag.
                            URL += ("?num="+encodeQueryValue(DataEditionActivity.editId[DataEditAdapter.modifyPos])+
                                    "&flagReport=1"+
                                    "&plantName="+encodeQueryValue(reviseDataCropnameEt.getText().toString())+
                                    "&plantType="+encodeQueryValue(reviseDataCropbreed.getText().toString())+
                                    "&Area="+encodeQueryValue(reviseDataArea.getText().toString())+
                                    "&growType="+encodeQueryValue(reviseDataType.getSelectedItem().toString())+
                                    "&farmerType="+encodeQueryValue(reviseDataPersoncategory.getSelectedItem().toString())+
                                    "&farmerName="+encodeQueryValue(reviseDataPersonname.getText().toString())+
                                    "&telephoneNum="+encodeQueryValue(reviseDataPersonphone.getText().toString())+
                                    "&originPlace="+encodeQueryValue(reviseDataPlace.getSelectedItem().toString())+
                                    "&detailAddress="+encodeQueryValue(reviseDataPlaceDetails.getText().toString())+
                                    "&colonizeTime="+encodeQueryValue(planttime)+
                                    "&harvestTime="+encodeQueryValue(harvesttime)+
                                    "&pictureInput=&totalYields="+encodeQueryValue(reviseDataFullProductionCapacity.getText().toString())+
                                    "&totalSales="+encodeQueryValue(reviseDataQuantityOfSale.getText().toString())+
                                    "&price="+encodeQueryValue(reviseDataPurchaseMoney.getText().toString()));


                            // From here on, the request, the response check, the picture save and
                            // upload and the toast repeat the flag-0 branch.
                            HttpGet httpRequest = new HttpGet(URL);
                            // 取得HttpClient对象
                            HttpClient httpclient = new DefaultHttpClient();
                            HttpResponse httpResponse = null;
                            try {
                                // 请求HttpClient，取得HttpResponse
                                httpResponse = httpclient.execute(httpRequest);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 请求成功
                            if (httpResponse != null) {

                                // 取得返回的字符串
                                HttpEntity entity = httpResponse.getEntity();


                                // 取得返回的数据：
                                try {
                                    InputStream inputStream = entity.getContent();
                                    BufferedReader bufferedReader = new BufferedReader(
                                            new InputStreamReader(inputStream));
                                    String inputString = "";
                                    String line = "";
                                    while ((line = bufferedReader.readLine()) != null) {
                                        inputString += line;
                                    }
                                    JSONObject data = new JSONObject(inputString);
                                    String responseID = data.getString("responseID");
                                    // Success again requires responseID "1"; only then is the
                                    // picked picture saved and uploaded.
                                    if(responseID.equals("1")){
                                        msg = "编辑成功";
                                        //照片上传
                                        if (photo != null) {
                                            if (Pathstr != null) {
                                                // 修改指定大小
                                                photo = PictureManagementActivity.zoomBitmap(photo,704,576);

                                                // 缩小后的照片存为本记录的照片，不覆盖相册中选中的原图
                                                File file = new File("/storage/emulated/0/DCIM/PhotoZZML/", DataEditionActivity.editId[DataEditAdapter.modifyPos] + ".png");
                                                //如果文件存在，删除它，否则无法创建新文件
                                                if (file.exists())
                                                    file.delete();
                                                //保存文件
                                                FileOutputStream out;
                                                // Writes the resized picture over the local
                                                // <id>.png, deleting the old file first.
                                                try {
                                                    verifyStoragePermissions(ReviseActivity.this);//动态权限
                                                    out = new FileOutputStream(file);
                                                    if (photo.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                                                        out.flush();
                                                        out.close();
                                                    }
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // 发送广播，通知媒体库更新文件
                                                if (imageUri != null) {
                                                    scanMediaFile();
                                                }

                                                //上传照片
                                                try {
                                                    SimpleDateFormat time1 = new SimpleDateFormat(
                                                            "yyyyMMddHHmmss");
                                                    SimpleDateFormat sDateFormat = new SimpleDateFormat(
                                                            "yyyyMMdd");
                                                    String date1 = time1.format(new Date());
                                                    String date_file = sDateFormat.format(new Date());

                                                    verifyStoragePermissions(ReviseActivity.this);

                                                    // Uploads the freshly saved file to /plant/ under
                                                    // the record's id-based name.
                                                    FileInputStream fs = new FileInputStream(file);
                                                    boolean flag1 = FileTool.uploadFile(Constants.hostName,
                                                            Constants.port, Constants.ftpUserName, Constants.ftpPassword,
                                                            "/plant/", DataEditionActivity.editId[DataEditAdapter.modifyPos] + ".png", fs);
                                                    System.out.println(flag1);
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }else{
                                        msg = "编辑失败";
                                    }
                                    // Gives this worker thread its own Looper so the result toast
                                    // can be created here.
                                    Looper.prepare();
                                    Toast.makeText(ReviseActivity.this,msg,
                                            Toast.LENGTH_SHORT).show();
                                    Looper.loop();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }
            }
        });

        // finish only schedules closing, so the toast created right after it still appears.
        reviseDataCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Toast.makeText(ReviseActivity.this,"取消修改",Toast.LENGTH_SHORT).show();
            }
        });

        // Closes the screen like cancel, but without a toast.
        btnExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Encodes one query value as UTF-8 form text, so "a b&c" becomes "a+b%26c".
     */
    private static String encodeQueryValue(String value) {
        // String.valueOf turns a null value into the text "null" before encoding.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always available in Java, so this fallback to the raw text is not expected
            // to run.
            return text;
        }
    }

    /**
     * Opens the URL, decodes its stream into a bitmap and returns it, or null when the URL is
     * malformed, the connection fails or the data is not an image.
     */
    public Bitmap getImage(String path) {
        Bitmap bm = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            // Logs the bitmap's string form, which reads "null" when decoding failed.
            Log.i("aaaa", bm + "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on any caught failure, so callers must check it.
        return bm;
    }

    /**
     * Request code passed with the permission request; a permission result callback would receive
     * it to identify this request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;

    /**
     * Both read and write storage are requested together, though only the write grant is checked.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * If write-storage access is not granted, asks for both storage permissions and returns at
     * once without waiting for the answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When the permission is already granted nothing happens, so repeated calls before each
        // file operation cost only this check.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Called from the load thread after a successful download: decodes the local <id>.png off the
     * main thread, then shows it on the UI thread.
     */
    public void pictures_displaying() {
        File photofile = new File("/storage/emulated/0/DCIM/PhotoZZML/",DataEditionActivity.editId[DataEditAdapter.modifyPos]+".png");
        // Stores the file URI for scanMediaFile, which the submit threads call only when this has
        // been set.
        imageUri = Uri.fromFile(photofile);
        try {
            verifyStoragePermissions(ReviseActivity.this);//动态权限
            // If reading fails, photo keeps its earlier value, null on first load, and the view is
            // given that value.
            photo = MediaStore.Images.Media.getBitmap(getContentResolver(),imageUri);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Binds the same view init already bound, so this method gets a view even when called
        // outside init.
        reviseImage = (ImageView)findViewById(R.id.revise_image);

        // View.post runs the update on the main thread, since views cannot be touched from the
        // worker thread that calls this method.
        reviseImage.post(new Runnable()
        {
            @Override
            public void run() {
                reviseImage.setImageBitmap(photo);
                // Closes the progress dialog opened in init once the image is on screen.
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Handles the gallery pick started by the picture button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick returns here, leaving photo and Pathstr unchanged.
        if(resultCode!=RESULT_OK)
            return;
        switch(requestCode){
            // Request code 0 is the only one this activity starts.
            case 0:
                Uri uri0 = data.getData();
                if (uri0 != null) {
                    String uriStr = uri0.toString();
                    if (uriStr.substring(10, uriStr.length()).startsWith(
                            "com.sec.android.gallery3d")) {
                        break;
                    }
                }
                String[] proj0 = { MediaStore.Images.Media.DATA };
                Cursor cursor0 = managedQuery(uri0, proj0, null, null, null);
                // 获得图片路径所在列的索引
                int column_index0 = cursor0
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                cursor0.moveToFirst();
                // 最后根据索引值获取图片路径
                String img_path0 = cursor0.getString(column_index0);
                // Pathstr is only tested for null by the submit threads; the bitmap itself is
                // loaded from the original content URI below.
                File mImg0 = new File(img_path0);
                Uri uri1 = Uri.fromFile(mImg0);
                Pathstr = uri1.toString();

                try {
                    if (photo != null) {
                        // The previous bitmap is recycled before a new one replaces it to free its
                        // pixel memory; recycling happens even if the load below then fails.
                        photo.recycle();
                    }
                    // Loads the full picked image; the submit threads resize it only after a
                    // successful update.
                    photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri0);
                    // 显示选中的图片
                    reviseImage.setImageBitmap(photo);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 发送广播，通知媒体库更新文件
     */
    private void scanMediaFile() {
        // Media-scanner broadcast for imageUri, so gallery apps pick up the rewritten <id>.png.
        Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        media.setData(imageUri);
        this.sendBroadcast(media);
    }

}
