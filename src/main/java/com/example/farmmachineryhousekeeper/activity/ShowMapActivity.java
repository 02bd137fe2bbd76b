/*
 * Opens a downloaded offline tiled map whose file name arrives in the "name" extra and shows the
 * name without its extension as the title. A failed load only shows a toast and leaves the screen
 * open. The MapView follows the activity's pause, resume and destroy.
 */
package com.example.farmmachineryhousekeeper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.android.map.MapView;
import com.example.farmmachineryhousekeeper.utils.FileUtils;
import com.example.firstdesign.R;
import com.velnenor.ygis.gis.arcgisUtils.InitMapView;

/**
 * 打开一份已下载的离线地图（Bundle "name" 是 /map 下的文件名，含扩展名）。
 */
public class ShowMapActivity extends Activity implements View.OnClickListener {

	private MapView map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_map);
		((ImageButton) findViewById(R.id.btn_back_tasksubmit)).setOnClickListener(this);
		// getExtras() is dereferenced directly, so the activity must be started with extras that
		// contain "name".
		String name = getIntent().getExtras().getString("name");
		// The tile loader takes the bare map name, so the extension is removed before both the
		// title and the load.
		String mapname = FileUtils.stripExtension(name);
		((TextView) findViewById(R.id.map_title)).setText(mapname);
		map = (MapView) findViewById(R.id.map_show);
		if (!new InitMapView(map, mapname).InitLocalTiledMap()) {
			Toast.makeText(this, "地图加载失败！", Toast.LENGTH_SHORT).show();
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
		super.onDestroy();
		map.recycle();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back_tasksubmit) {
			finish();
		}
	}
}
