/*
 * Shows a repair station's details passed in the launching Intent and lets the user call its
 * contact phone. onCreate binds the call and back buttons and attaches their listeners. It then
 * fills five text views from the RepairStation extra and keeps the phone number in tel. The back
 * key is not overridden here, but the back button and the home menu item both finish the activity.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.velnenor.ygis.gis.entity.RepairStation;
import com.example.firstdesign.R;

public class DetailsActivity extends AbActivity implements OnClickListener{

	private ImageButton back_autosubmit;//返回
	private TextView fuzeren;  //负责人
    private	TextView name;    //站名
    private	TextView distance;    //距离
    private	TextView pinpai;   //品牌
    private	TextView phone;   //电话
    private Button call;//打电话按钮
	private TextView ctTitle;//标题栏的名字
	private String tel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		// Calls the private no-argument findViewById below, an overload of
		// Activity.findViewById(int). It must run before setListener, which uses the two buttons
		// it assigns.
		findViewById();
		setListener();


		name=(TextView)findViewById(R.id.name);
		distance=(TextView)findViewById(R.id.distance);
		fuzeren=(TextView)findViewById(R.id.fuzeren);
		pinpai=(TextView)findViewById(R.id.pinpai);
		phone=(TextView)findViewById(R.id.phone);
		Intent intent=getIntent();
		// The launcher must supply a RepairStation under this key. A missing extra leaves station
		// null and the next line throws.
		RepairStation station = (RepairStation) intent.getSerializableExtra("RepairStation");
		name.setText("维修站名称："+station.getRepairSName());
		distance.setText("距离："+station.getrDistance()+"公里");
		fuzeren.setText("联系人："+station.getrScontacts());
		pinpai.setText("品牌："+station.getrSbrand());
		phone.setText("联系电话："+station.getrScontactsPhone());
		tel=station.getrScontactsPhone();
	}

	private void setListener() {
		call.setOnClickListener(this);
		back_autosubmit.setOnClickListener(this);
	}

	private void findViewById() {
		call=(Button)findViewById(R.id.call);
		back_autosubmit = (ImageButton) findViewById(R.id.btn_back_tasksubmit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call:
			// Only CALL_PHONE is requested, with the literal request code 100. If it is not
			// granted, this tap ends without dialing.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tel));
			if (ActivityCompat.checkSelfPermission(DetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
				return;
			}else {
				startActivity(intent);
			}
			break;
		case R.id.btn_back_tasksubmit:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Reports every menu item as handled, including ones not matched in the switch.
		return true;
	}
}
