package com.velnenor.ygis.gis.arcgisUtils;

import android.os.Environment;

import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.example.utils.Constants;
import com.velnenor.ygis.gis.arcgisUtils.parcelmanage.MeasureConstant;

import java.io.File;
import java.io.IOException;

/**
 * 地图初始化：给MapView加载底图和地块图层。
 * Local tiles are the tile package that the map download saves as <external storage>/map/<mapname>.tpk.
 */
public class InitMapView {
	private MapView mapView;
	private String mapname;

	public InitMapView(MapView mapView, String mapname) {
		this.mapView = mapView;
		this.mapname = mapname;
	}

	/**
	 * 加载本地切片地图
	 * @return false when no tile package of that name has been downloaded into the map folder
	 */
	public boolean InitLocalTiledMap() {
		if (mapname == null || mapname.equals("")) {
			return false;
		}
		File mapDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/map");
		File tpk = new File(mapDir, mapname + ".tpk");
		try {
			if (!tpk.getCanonicalPath().startsWith(mapDir.getCanonicalPath() + File.separator) || !tpk.isFile()) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		mapView.addLayer(new ArcGISLocalTiledLayer(tpk.getAbsolutePath()));
		return true;
	}

	/**
	 * 加载在线切片底图
	 */
	public void InitOnlineTiledMap() {
		mapView.addLayer(new ArcGISTiledMapServiceLayer(Constants.ChinaMap));
	}

	/**
	 * 加载动态地块图层，并交给MeasureConstant供保存、修改后刷新
	 * @return false without an owner id, whose parcels the layer shows
	 */
	public boolean InitDynamicMap(String ownerid) {
		if (ownerid == null || ownerid.equals("")) {
			return false;
		}
		ArcGISDynamicMapServiceLayer dynamicLayer = new ArcGISDynamicMapServiceLayer(Constants.BusiFeatures);
		mapView.addLayer(dynamicLayer);
		MeasureConstant.setDynamicMapServiceLayer(dynamicLayer);
		return true;
	}
}
