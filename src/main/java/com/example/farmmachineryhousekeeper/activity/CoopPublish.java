/*
 * Fragment form for publishing a cooperative's details to the server. init pre-fills the location
 * text and coordinates from static fields on FarmMainActivity and configures the AbHttpUtil
 * client, and setListener wires the buttons and the three machine-count views. On submit,
 * getTextToString copies every field into the str_ fields. submit then packs those fields and the
 * coordinates into an AndroidCoopBean, and submitNewsInfo posts its JSON to Constants.PUBLISHC and
 * reports the reply in a toast. The clear button blanks the inputs but leaves the coordinates as
 * they were.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.velnenor.ygis.gis.Utils.GPSUtil;
import com.example.bean.AndroidCoopBean;
import com.example.farmmachineryhousekeeper.FarmMainActivity;
import com.example.farmmachineryhousekeeper.utils.ItemPopupWindow;
import com.example.farmmachineryhousekeeper.utils.WheelPopupWindow;
import com.example.firstdesign.R;
import com.example.utils.Constants;

import java.util.List;

/**
 * @Description 发布合作社信息页面
 */
public class CoopPublish extends Fragment implements View.OnClickListener {

    /**
     * The root view inflated in onCreateView. Every lookup in init goes through it, so init must
     * run after the inflate.
     */
    private View convertView;
    /**
     * These str_ fields hold a snapshot of the form, taken by getTextToString just before submit
     * reads it.
     */
    protected String str_myplace;
    protected String str_repairSName;
    protected String str_rScontacts;
    protected String str_rScontactsPhone;

    protected String str_bozhong;
    protected String str_shouge;
    protected String str_zhengdi;


    /**
     * Replaced by a new window on each machine-count tap, so only the latest one is referenced.
     */
    private ItemPopupWindow ItemPopupVelocity;//机具数量选择弹窗
    private EditText myplace;  //位置
    private EditText repairSName;//名称
    private EditText rScontacts;//联系人
    private EditText rScontactsPhone;//联系电话


    private TextView tv_bozhong;
    private TextView tv_shouge;
    private TextView tv_zhengdi;

    private TextView tv_show_bozhong;
    private TextView tv_show_shouge;
    private TextView tv_show_zhengdi;

    private RelativeLayout account_layout;


    private Button btn_task_submit_ok;//提交
    private Button btn_clear;//清除
    private Button dingwei;//自动定位
    private WheelPopupWindow popupLocation;

    private AbHttpUtil mAbHttpUtil = null;

    /**
     * The latitude and longitude sent with the bean, set from FarmMainActivity in init.
     */
    private double upsLat;
    private double upsLng;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.farm_coop_publish, container, false);
        init();
        setListener();
        return convertView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //自动获取经纬度
    private void findMyLocationGPS() {
        List<Double> lnglatList = GPSUtil.getCurrentLocations(getActivity());
        if(lnglatList.size()==0){
            Toast.makeText(getActivity(),"获取不到经纬度,确认GPS打开！",Toast.LENGTH_SHORT).show();
        }else{
            upsLng = lnglatList.get(0);
            upsLat = lnglatList.get(1);
            if(upsLng==0||upsLat==0){
                Toast.makeText(getActivity(),"获取不到经纬度,确认GPS打开！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void init() {
        // Copies the coordinates FarmMainActivity holds when this view is created. A later change
        // there reaches this form only when the view is created again.
        upsLat = FarmMainActivity.latitude;
        upsLng = FarmMainActivity.longitude;
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // Sets a timeout value of 1000 * 10 = 10000 on the client that submitNewsInfo posts with.
        mAbHttpUtil.setTimeout(1000 * 10);

        // tv_show_* and the tv_* fields below look up the same ids, so each pair refers to the
        // same view: the view that is tapped is the one whose text gets submitted.
        tv_show_bozhong = (TextView) getConvertView().findViewById(R.id.bozhong_value);
        tv_show_shouge = (TextView) getConvertView().findViewById(R.id.shouge_value);
        tv_show_zhengdi = (TextView) getConvertView().findViewById(R.id.zhengdi_value);

        tv_bozhong = (TextView) convertView.findViewById(R.id.bozhong_value);
        tv_shouge = (TextView) convertView.findViewById(R.id.shouge_value);
        tv_zhengdi = (TextView) convertView.findViewById(R.id.zhengdi_value);

        myplace= (EditText) convertView.findViewById(R.id.myplace);
        repairSName = (EditText) convertView.findViewById(R.id.repairSName);
        rScontacts = (EditText) convertView.findViewById(R.id.rScontacts);
        rScontactsPhone = (EditText) convertView.findViewById(R.id.rScontactsPhone);

        btn_task_submit_ok=(Button)convertView.findViewById(R.id.btn_task_submit_ok);
        btn_clear=(Button)convertView.findViewById(R.id.btn_task_submit_clear);
        account_layout = (RelativeLayout)convertView.findViewById(R.id.accounts);
       // Pre-filled from the address string held by FarmMainActivity; the user may overwrite it
       // before submitting.
       myplace.setText(FarmMainActivity.addrStr);//预填主界面获取的位置
    }

    private View getConvertView() {
        return convertView;
    }

    private void setListener() {
        btn_task_submit_ok.setOnClickListener(this);
        btn_clear.setOnClickListener(this);

        tv_show_bozhong.setOnClickListener(this);
        tv_show_shouge.setOnClickListener(this);
        tv_show_zhengdi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // getTextToString must run first, because submit builds the bean from the str_ fields
            // rather than from the views.
            case R.id.btn_task_submit_ok:
                getTextToString();
                submit();
                break;

            case R.id.btn_task_submit_clear:// 清除内容
                clearInfor();
                break;

            case R.id.bozhong_value:
                // The popup is given the tapped view and the taskVelocitys options. Whatever text
                // that view holds at submit time becomes the count for that machine type.
                ItemPopupVelocity = new ItemPopupWindow(getActivity(), tv_bozhong, getResources().getStringArray(R.array.taskVelocitys));
                ItemPopupVelocity.show();
                break;

            case R.id.shouge_value:
                ItemPopupVelocity = new ItemPopupWindow(getActivity(), tv_shouge, getResources().getStringArray(R.array.taskVelocitys));
                ItemPopupVelocity.show();
                break;

            case R.id.zhengdi_value:
                ItemPopupVelocity = new ItemPopupWindow(getActivity(), tv_zhengdi, getResources().getStringArray(R.array.taskVelocitys));
                ItemPopupVelocity.show();
                break;
            default:
                break;
        }
    }

    /**
     * 合作社发布信息提交到服务器
     */
    private void submit() {
        AndroidCoopBean androidCoopBean=new AndroidCoopBean();
        androidCoopBean.setCid("");
        androidCoopBean.setCname(str_repairSName);
        androidCoopBean.setContacts(str_rScontacts);
        androidCoopBean.setCtel(str_rScontactsPhone);
        androidCoopBean.setBozhongnum(str_bozhong);
        androidCoopBean.setShougenum(str_shouge);
        androidCoopBean.setZhengdinum(str_zhengdi);
        androidCoopBean.setCaddr(str_myplace);
        androidCoopBean.setLatitude(upsLat);
        androidCoopBean.setLongitude(upsLng);
        // The bean is serialized to a JSON string and sent as the single form parameter addInfo.
        submitNewsInfo(AbJsonUtil.toJson(androidCoopBean));
    }

    private void submitNewsInfo(String androidCoopBean) {
        AbRequestParams params = new AbRequestParams();
        params.put("addInfo", androidCoopBean );
        mAbHttpUtil.post(Constants.PUBLISHC, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The reply can arrive after the fragment has left its activity.
                        // getActivity() is then null and a toast would have no Context, so the
                        // callback returns early.
                        if (getActivity() == null) {
                            return;
                        }
                        // The server signals success with the body "0". Any other body, including
                        // an empty one, is reported as a failure.
                        if(content.equals("0")) {
                            Toast toast = Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The Throwable's message is used directly as the toast text.
                        AbToastUtil.showToast(getActivity(), error.getMessage());
                    }
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * @Description 获取所有的TextView的值
     */
    public void getTextToString() {
        str_myplace = myplace.getText().toString();
        str_repairSName = repairSName.getText().toString();
        str_rScontacts = rScontacts.getText().toString();
        str_rScontactsPhone = rScontactsPhone.getText().toString();

        str_bozhong = tv_bozhong.getText().toString();
        str_shouge = tv_shouge.getText().toString();
        str_zhengdi = tv_zhengdi.getText().toString();
    }

    /**
     * 清除按钮
     */

    public void clearInfor() {
        // Clearing does not reset upsLat and upsLng, so a later submit still sends the earlier
        // coordinates.
        myplace.setText("");
        repairSName.setText("");
        rScontacts.setText("");
        rScontactsPhone.setText("");

        tv_bozhong.setText("");
        tv_shouge.setText("");
        tv_zhengdi.setText("");
    }

}
