/*
 * Lets the user pick a parcel on a map by long press and then edit or delete it. The map loads an
 * online tiled base map plus a dynamic layer for Constants.oweridString, and ParcelManageTool is
 * attached to the map and to deleteHandler. The selected parcel lives in MeasureConstant, which
 * both buttons check before acting. Delete outcomes arrive as message 1 for success and 2 for
 * failure.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.android.map.MapView;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.example.firstdesign.R;
import com.example.utils.Constants;
import com.velnenor.ygis.gis.arcgisUtils.InitMapView;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.MeasureConstant;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.ParcelManageTool;

/**
 * 地块管理：在地图上长按选择地块，编辑其属性（EditParcel）或删除。
 * 由MumuInstrumentActivity启动，extras为当前位置的longitude、latitude（定位前为"定位中..."）
 */
public class ParcelManager extends Activity implements View.OnClickListener {

	private MapView map;
	private ParcelManageTool parcelManageTool;

	@SuppressLint("HandlerLeak")
	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(ParcelManager.this, "地块删除成功", Toast.LENGTH_SHORT).show();
				MeasureConstant.parcelManageClear();
				break;
			case 2:
				Toast.makeText(ParcelManager.this, "地块删除失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parcel_manager);

		map = (MapView) findViewById(R.id.map_parcel_manage);
		InitMapView initMapView = new InitMapView(map, "哈尔滨");
		initMapView.InitOnlineTiledMap();
		initMapView.InitDynamicMap(Constants.oweridString);
		// Created after both layers are added; deleteHandler is how the tool reports the delete
		// outcome.
		parcelManageTool = new ParcelManageTool(map, deleteHandler);

		String longitude = getIntent().getStringExtra("longitude");
		String latitude = getIntent().getStringExtra("latitude");
		((TextView) findViewById(R.id.parcel_manage_location)).setText(longitude + " , " + latitude);
		// Before a location fix the extras hold non-numeric text, so parseDouble throws
		// NumberFormatException, and a missing extra makes it throw NullPointerException; both
		// keep the default extent. Longitude comes first because Point takes x then y, and the
		// point is projected from WGS 84 (4326) into the map's spatial reference.
		try {
			// 定位成功时缩放到当前位置
			Point centerPoint = (Point) GeometryEngine.project(
					new Point(Double.parseDouble(longitude), Double.parseDouble(latitude)),
					SpatialReference.create(4326), map.getSpatialReference());
			// Zooms to scale 1:25000 first, then centres the view on the point with animation.
			map.zoomToScale(centerPoint, 25000);
			map.centerAt(centerPoint, true);
		} catch (NumberFormatException | NullPointerException e) {
			// 尚未定位，保持默认范围
		}

		((ImageButton) findViewById(R.id.btn_back_parcel_manage)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_edit_parcel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_delete_parcel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_parcel_manage:
			finish();
			break;
		case R.id.btn_edit_parcel:
			// Both buttons need a selection; without one, they only show a hint.
			if (MeasureConstant.getCurParcelBean() == null) {
				Toast.makeText(this, "请先长按选择地块", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(new Intent(this, EditParcel.class));
			}
			break;
		case R.id.btn_delete_parcel:
			if (MeasureConstant.getCurParcelBean() == null) {
				Toast.makeText(this, "请先长按选择地块", Toast.LENGTH_SHORT).show();
			} else {
				new AlertDialog.Builder(this).setTitle("删除地块")
						.setMessage("确定删除地块“" + MeasureConstant.getCurParcelBean().getParcelname() + "”吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deletes the current selection; the result arrives later in
								// deleteHandler.
								parcelManageTool.deleteParcel();
							}
						}).setNegativeButton("取消", null).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		map.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		map.unpause();
	}

	@Override
	protected void onDestroy() {
		// The selection is cleared on leaving so that a later visit does not start with a stale
		// parcel selected.
		MeasureConstant.parcelManageClear();
		map.recycle();
		super.onDestroy();
	}
}
