/*
 * Searches machinery by brand and opens the result list. Each of six quick buttons sends a fixed
 * brand string, and the search icon sends whatever is typed in the box. All of them go through
 * searchPinpai, which posts the query to Constants.SEARCHRVV and, if the reply holds data, hands
 * the raw reply text to VResultActivity as the mlist extra.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.example.firstdesign.R;
import com.example.utils.Constants;

public class FindBrandMachinery extends Activity implements View.OnClickListener{
    private ImageButton btnExtra,search_button;
    private Button btn_dongfanghong,btn_mushen,btn_leiwo,btn_chunyu,btn_kaisi,btn_yuehandier;
    private EditText search_edit;
    /**
     * Snapshot of the search box, filled by getTextToString just before each typed search.
     */
    protected String search_edit_value;

    private AbHttpUtil mAbHttpUtil =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farm_find_brand_machinery);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // The client is set up once here and used by every search from this screen.
        mAbHttpUtil.setTimeout(10000);
        init();
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_extra:
                finish();
                break;
            case R.id.search_brand_machinery_ib:
                // An empty box is still sent, as an empty brand name.
                getTextToString();
                searchPinpai(search_edit_value);
                break;
            case R.id.btn_dongfanghong:
                searchPinpai("东风");
                break;
            case R.id.btn_mushen:
                searchPinpai("黄海");
                break;
            case R.id.btn_leiwo:
                searchPinpai("福格森");
                break;
            case R.id.btn_chunyu:
                searchPinpai("春雨4YZ-4");
                break;
            case R.id.btn_kaisi:
                searchPinpai("山拖泰山1204");
                break;
            case R.id.btn_yuehandier:
                searchPinpai("黄金海马1204");
                break;
            default:
                break;
        }
    }
    private void init(){
        btnExtra = (ImageButton) findViewById(R.id.btn_extra);
        btnExtra.setOnClickListener(this);
        btn_chunyu = (Button)findViewById(R.id.btn_chunyu);
        btn_dongfanghong = (Button)findViewById(R.id.btn_dongfanghong);
        btn_leiwo = (Button)findViewById(R.id.btn_leiwo);
        btn_yuehandier = (Button)findViewById(R.id.btn_yuehandier);
        btn_kaisi = (Button)findViewById(R.id.btn_kaisi);
        btn_mushen = (Button)findViewById(R.id.btn_mushen);
        search_edit = (EditText)findViewById(R.id.search_brand_machinery_et);
        search_button = (ImageButton)findViewById(R.id.search_brand_machinery_ib);
        btn_chunyu.setOnClickListener(this);
        btn_dongfanghong.setOnClickListener(this);
        btn_leiwo.setOnClickListener(this);
        btn_yuehandier.setOnClickListener(this);
        btn_kaisi.setOnClickListener(this);
        btn_mushen.setOnClickListener(this);
        // The edit box is given this listener too, but its id has no case in onClick, so tapping
        // it falls through to default.
        search_edit.setOnClickListener(this);
        search_button.setOnClickListener(this);
    }
    public void getTextToString(){
        search_edit_value = search_edit.getText().toString();
    }
    private void searchPinpai(String rBrandIDName){
        AbRequestParams params = new AbRequestParams();
        params.put("vBrandIDName",rBrandIDName);
        // Always asks for page 1 with size 3, and sends the fixed coordinate strings below
        // whatever the device location is.
        params.put("page","1");
        params.put("size","3");
        params.put("vLat", "46.1");
        params.put("vLon", "127.1");
        mAbHttpUtil.post(Constants.SEARCHRVV,params,new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Any reply exactly two characters long is treated as no match and shown as a
                // toast; a longer reply is passed on unparsed as the mlist String extra.
                if (content.length()==2) {

                    AbToastUtil.showToast(FindBrandMachinery.this,"很抱歉，没有该品牌信息！！");
                } else {
                    Intent intent = new Intent(FindBrandMachinery.this,VResultActivity.class);
                    intent.putExtra("mlist", content);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Every network or server error gets the same fixed message; neither the status
                // code nor the error is shown.
                AbToastUtil.showToast(FindBrandMachinery.this,"查询失败，请检查网络后重试！");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onBackPressed() {
       finish();
    }
}
