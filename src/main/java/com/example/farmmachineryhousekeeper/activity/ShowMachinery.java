/*
 * Hosts the vehicle repair form by placing a RepairVehiclePublish fragment in the frame layout.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.firstdesign.R;

/**
 * 农机报修：承载 RepairVehiclePublish 表单（布局 farm_show_machinery_repair）。
 */
public class ShowMachinery extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farm_show_machinery);
		ImageButton btnExtra = (ImageButton) findViewById(R.id.btn_extra);
		btnExtra.setOnClickListener(this);
		// Only on first creation; after recreation the fragment manager restores the existing
		// fragment, and replacing it would discard that restored state.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(R.id.frameLayout, new RepairVehiclePublish()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_extra) {
			finish();
		}
	}
}
