/*
 * Shows a farm's parcels as polygons on a Tianditu map and lets the user pick some by
 * long-pressing, then returns the picks to the calling activity. On create it wires the buttons,
 * builds the map with a long-press overlay and posts a request for all parcels of the chosen
 * department. The reply comes back through the handler, which parses each parcel into PlaceBean
 * records and point lists, centers the map on all points and draws the parcels in green. A
 * long-press inside a parcel toggles it: its id, name and number go into three parallel lists and
 * a yellow overlay keyed by id is added, or all of these are removed again. The static parcel maps
 * are shared with the inner overlay class and exposed statically, and they stay empty or null
 * until a reply has been parsed.
 */
package com.example.digitalfarm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.bean.PlaceBean;
import com.example.digitalfarm.utils.DemoApp;
import com.example.digitalfarm.utils.InitMapView;
import com.example.digitalfarm.utils.IsPtInPoly;
import com.example.digitalfarm.utils.LeftPopupWindow1;
import com.example.digitalfarm.utils.LocationParcel;
import com.example.digitalfarm.utils.ParcelSelectTool;
import com.example.digitalfarm.utils.ShowMap;
import com.example.firstdesign.R;
import com.example.intelligentagriculture.BaseActivity;
import com.example.utils.Constants;
import com.example.utils.HttpUtilForZZ;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.overlay.PolygonOverlay;
import com.tianditu.android.maps.renderoption.PlaneOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ParcelDisplay extends BaseActivity {
    private MapView mapView;
    private MyOverlay mOverlay = null;
    // 是否点击了地块
    private String parcel_pid = "";
    private static final Map<String, ArrayList<GeoPoint>> map_parcelGeopoint = new HashMap<String, ArrayList<GeoPoint>>();
    /**
     * These three are rebuilt on each parse: all parcels in reply order, parcels keyed by plot
     * name (a later duplicate name overwrites an earlier one), and parcels keyed by id, which the
     * long-press and reset code use for lookups.
     */
    public static List<PlaceBean> parcels;
    public static Map<String, PlaceBean> parcelarry;
    public static Map<String, PlaceBean> parcelids;
    public ArrayList<GeoPoint> mGeoPoints = null;
    private PolygonOverlay polygonOverlay;
    /**
     * Parcel id to polygon points, taken from parcelselect. The long-press hit test, addPolygon,
     * selectPolygon and locationParcel all read from it.
     */
    private static Map<String, ArrayList<GeoPoint>> totalParcel_points;
    private static IsPtInPoly isPtInPoly;
    private PolygonOverlay selectOverlay = null;
    /**
     * Yellow selection overlays keyed by parcel id, so that a deselect or a reset removes exactly
     * the overlays that were added.
     */
    private final Map<String, PolygonOverlay> selectOverlays = new HashMap<String, PolygonOverlay>();
    private ImageButton btn_slide, show_map_location, show_map_vector, show_map_satellite, btn_extra,
            show_map_refresh, show_map_remove;
    private Button submit;
    private InitMapView initMapView;
    private ParcelSelectTool parcelselect;
    private LeftPopupWindow1 leftslide;
    private List<String> parcel_pidlist;
    /**
     * These three lists change together on each toggle. Index i of each belongs to the same
     * parcel, and submit returns them as the result.
     */
    private List<String> id_list = null;
    private List<String> parcelName_list = null;
    private List<String> parcelNum_list = null;
    private static final int SEARCH_ALLPARCEL = 0;

    /**
     * Slide position handed to LeftPopupWindow1. It is set to the LEFT ordinal before the menu
     * opens.
     */
    private int from = 0;
    private static PlaceBean parcelInfo;
    /**
     * Receives the parcel-list reply. Any parse failure, such as a missing "data" key, is logged
     * and shown as a toast instead of crashing the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_ALLPARCEL: {
                    String response = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.getString("data");
                        Log.d("searchAll", "searchAll:------------" + data);
                        parseParcelDetialInfo(data);
                    } catch (Exception e) {
                        Log.e("searchAll", "searchAll failed", e);
                        Toast.makeText(ParcelDisplay.this, "地块数据加载失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
                default:
                    break;
            }
        }

    };
    /**
     * Receives the handler so that replies to sendHttpPost can come back as messages tagged with
     * the request code.
     */
    private HttpUtilForZZ myHttpUtil = new HttpUtilForZZ(handler);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be found before listeners are set, and the map and
        // parcelselect must exist before the search reply is parsed into them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.parcel_display);
        initial();
        initialListener();
        initial_map();
        search_AllParcel();
    }

    private void initial() {
        btn_slide = (ImageButton) findViewById(R.id.show_sliding);
        btn_extra = (ImageButton) findViewById(R.id.btn_extra);
        leftslide = new LeftPopupWindow1(this, from);
        show_map_vector = (ImageButton) findViewById(R.id.pshow_vector);
        show_map_satellite = (ImageButton) findViewById(R.id.pshow_satellite);
        submit = (Button) findViewById(R.id.display_parcel_bt);
        show_map_location = (ImageButton) findViewById(R.id.pshowcontrl);
        show_map_refresh = (ImageButton) findViewById(R.id.prefreshmap);
        show_map_remove = (ImageButton) findViewById(R.id.pclearmap);
        parcel_pidlist = new ArrayList<String>();
        id_list = new ArrayList<String>();
        parcelName_list = new ArrayList<String>();
        parcelNum_list = new ArrayList<String>();
    }

    private void initialListener() {
        btn_slide.setOnClickListener(this);
        btn_extra.setOnClickListener(this);
        show_map_location.setOnClickListener(this);
        show_map_satellite.setOnClickListener(this);
        show_map_vector.setOnClickListener(this);
        submit.setOnClickListener(this);
        show_map_refresh.setOnClickListener(this);
        show_map_remove.setOnClickListener(this);
    }

    public void initial_map() {
        parcelselect = new ParcelSelectTool();
        totalParcel_points = parcelselect.getMap_parcelGeopoint();
        mapView = (MapView) findViewById(R.id.parceldis_mapview);
        initMapView = new InitMapView(mapView, this);
        mapView.setBuiltInZoomControls(true);
        mOverlay = new MyOverlay();
        mapView.addOverlay(mOverlay);
    }

    /**
     * Adds one filled polygon overlay per entry of totalParcel_points. Every polygon shares the
     * same PlaneOption, so they all get the same green style.
     */
    public void addPolygon() {
        // 构造多边形对象
        PlaneOption option = new PlaneOption();
        // 设置边框颜色和宽度
        option.setStrokeColor(0xFF006000);
        option.setStrokeWidth(5);
        // 设置填充颜色
        option.setFillColor(0xFF00A600);

        Iterator iter = totalParcel_points.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            mGeoPoints = new ArrayList<>();
            mGeoPoints = (ArrayList<GeoPoint>) entry.getValue();
            polygonOverlay = new PolygonOverlay();
            polygonOverlay.setOption(option);
            polygonOverlay.setPoints(mGeoPoints);
            mapView.addOverlay(polygonOverlay);
        }
    }

    private void search_AllParcel() {

        String orgId = "";
        // An empty deptName means no department has been chosen in the side menu, so the user's
        // own org id is sent. Otherwise the selected position is mapped to a department name and
        // then to that name's id.
        if (LeftPopupWindow1.deptName.equals("")) {
            orgId = DemoApp.USERINFO0.getOrgId();
        } else {
            orgId = DemoApp.deptIds.get(DemoApp.deptNames
                    .get(LeftPopupWindow1.deptPosition));
        }
        List<NameValuePair> queryallparcelParams = new ArrayList<NameValuePair>();
        queryallparcelParams.add(new BasicNameValuePair("deptId", orgId));
        // Tagged with SEARCH_ALLPARCEL so the reply lands in the matching handler case.
        myHttpUtil.sendHttpPost(Constants.SEARCHALLPARCEL,
                DemoApp.TOKEN_HX, queryallparcelParams, SEARCH_ALLPARCEL);
    }

    @Override
    protected void onDestroy() {
        // Overlays are removed while the map view is still alive, before its own teardown.
        mapView.removeAllOverlay();
        mapView.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all buttons, dispatching on view id.
        switch (v.getId()) {
            case R.id.btn_extra:
                this.finish();
                break;
            case R.id.show_sliding:
                from = LeftPopupWindow1.SlideLocation.LEFT.ordinal();
                leftslide.initPopupWindow(from);
                break;
            case R.id.pshow_vector:
                // Only one of the vector and satellite buttons is visible at a time: switching to
                // one map type reveals the button for the other.
                show_map_satellite.setVisibility(View.VISIBLE);
                show_map_vector.setVisibility(View.GONE);
                initMapView.InitVectorMap();
                break;
            case R.id.pshow_satellite:
                show_map_vector.setVisibility(View.VISIBLE);
                show_map_satellite.setVisibility(View.GONE);
                initMapView.InitImageMap();
                break;
            case R.id.display_parcel_bt:
                submit();
                break;
            case R.id.pshowcontrl:
                locationParcel();
                break;
            case R.id.prefreshmap:
                refreshMap();
                break;
            case R.id.pclearmap:
                removeInfo();
                break;
        }
    }

    private void submit() {
        // At least one parcel must be selected. If none is, a toast is shown and the activity
        // stays open.
        if (id_list.isEmpty()) {
            Toast.makeText(this, "请选择一个地块", Toast.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            ShowMap showMap = new ShowMap();
            showMap.setId(id_list);
            showMap.setParcelName_list(parcelName_list);
            showMap.setPlotNumber(parcelNum_list);
            // The three selection lists travel together in one serializable ShowMap under the key
            // "parcelinfo".
            bundle.putSerializable("parcelinfo", showMap);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // 返回码结果码、、、、、
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }

    // 长按地块时选中或取消选中该地块
    public class MyOverlay extends Overlay {
        private GeoPoint mGeoPoint;

        public void setGeoPoint(GeoPoint point) {
            mGeoPoint = point;
        }

        @Override
        public boolean onLongPress(GeoPoint p, MapView mapView) {

            mGeoPoint = p;
            // The tester is built around the press point, and isInPolygon then checks that point
            // against each parcel's ring in turn.
            isPtInPoly = new IsPtInPoly(mGeoPoint);
            Iterator iter_parcel = totalParcel_points.entrySet().iterator();
            Map.Entry entry_parcel;
            boolean isin;
            String key;
            ArrayList<GeoPoint> geopt = new ArrayList<GeoPoint>();
            while (iter_parcel.hasNext()) {
                entry_parcel = (Map.Entry) iter_parcel.next();
                new ArrayList<GeoPoint>();
                key = (String) entry_parcel.getKey();

                geopt = (ArrayList<GeoPoint>) entry_parcel
                        .getValue();

                isin = isPtInPoly.isInPolygon(geopt);
                Log.d("the point", "the point is --------" + isin);
                if (isin == false) {
                    continue;
                } else {

                    // The parcel is already selected: its yellow overlay and list entries are
                    // removed. Otherwise it is added and highlighted.
                    if (id_list.contains(key)) {
                        parcel_pid = key;

                        // selectOverlays.remove both drops the map entry and returns the overlay,
                        // so the overlay can be taken off the map in one step.
                        mapView.removeOverlay(selectOverlays.remove(parcel_pid));
                        parcelInfo = (PlaceBean) ParcelDisplay.getParcelids()
                                .get(parcel_pid);
                        id_list.remove(parcel_pid);
                        parcelName_list.remove(parcelInfo.getPlotName());
                        parcelNum_list.remove(parcelInfo.getPlotNo());
                    } else {
                        parcel_pid = key;

                        // 效果：点击后地块变色
                        parcelInfo = (PlaceBean) ParcelDisplay.getParcelids()
                                .get(parcel_pid);

                        id_list.add(parcel_pid);
                        parcelName_list.add(parcelInfo.getPlotName());
                        parcelNum_list.add(parcelInfo.getPlotNo());
                        selectPolygon(parcel_pid);
                    }
                    // Stops after the first containing parcel in the map's iteration order, so
                    // only one parcel toggles per press even where polygons overlap.
                    break;
                }
            }
            return super.onLongPress(p, mapView);
        }
    }

    // selectOverlay用于获取上一块被点击了的地块图像
    public void selectPolygon(String pId) {
        // 构造多边形对象
        PlaneOption option = new PlaneOption();
        // 设置边框颜色和宽度
        option.setStrokeColor(0xFF006000);
        option.setStrokeWidth(5);
        // 设置填充颜色
        option.setFillColor(0xffffe153);

        // The outline matches addPolygon, but the fill is yellow. The new overlay is added after
        // the green ones, so it is drawn over its parcel.
        ArrayList<GeoPoint> geoPoints = totalParcel_points.get(pId);
        // 构造多边形对象
        selectOverlay = new PolygonOverlay();
        selectOverlay.setOption(option);
        selectOverlay.setPoints(geoPoints);
        mapView.addOverlay(selectOverlay);
        // Stored under pId so that onLongPress, refreshMap and removeInfo can later remove it.
        selectOverlays.put(pId, selectOverlay);
    }

    // 解析地块信息的json数据
    private void parseParcelDetialInfo(String JsonData) {
        // Clears the old points before new ones are added, so parcels missing from the new reply
        // disappear.
        totalParcel_points.clear();
        parcels = new ArrayList<PlaceBean>();
        parcelarry = new HashMap<String, PlaceBean>();
        parcelids = new HashMap<String, PlaceBean>();
        List<String> pNames = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(JsonData);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PlaceBean parcel = new PlaceBean();
                // getString throws when a key is missing. The catch below then skips the remaining
                // parcels, but those already stored are still drawn.
                parcel.setId(jsonObject.getString("id"));
                parcel.setPlotNo(jsonObject.getString("plotNo"));
                parcel.setPlotName(jsonObject.getString("plotName"));
                parcel.setPlotArea(jsonObject.getString("plotArea"));
                parcel.setTechnicianName(jsonObject.getString("technicianName"));
                parcel.setPlotPrincipalName(jsonObject
                        .getString("plotPrincipalName"));
                parcel.setPointList(jsonObject.getString("pointList"));
                parcel.setPlotRegion(jsonObject.getString("plotRegion"));
                parcel.setDeptName(jsonObject.getString("deptName"));
                parcel.setCreatTime(jsonObject.getString("createTime"));
                // Keyed by plot name, so two parcels with the same name keep only the later one
                // here, while parcelids keeps both.
                parcelarry.put(jsonObject.getString("plotName"), parcel);
                DemoApp.parcelarry = parcelarry;
                parcelids.put(jsonObject.getString("id"), parcel);
                pNames.add(jsonObject.getString("plotName"));
                parcels.add(parcel);

                // 保存地块的坐标点
                String parcelPoint = jsonObject.getString("plotRegion");
                // plotRegion is itself a JSON array string of objects with "longitude" and
                // "latitude" fields.
                JSONArray jsonparcel = new JSONArray(parcelPoint);
                mGeoPoints = new ArrayList<GeoPoint>();
                for (int j = 0; j < jsonparcel.length(); j++) {

                    JSONObject obparcel = jsonparcel.getJSONObject(j);
                    double lon = Double
                            .parseDouble(obparcel.getString("longitude"));
                    double lat = Double
                            .parseDouble(obparcel.getString("latitude"));
                    // Converts degrees to integer micro-degrees, truncating toward zero. For
                    // example, 116.5 becomes 116500000.
                    int lont = (int) (lon * 1E6);
                    int latt = (int) (lat * 1E6);
                    // GeoPoint takes latitude first, then longitude.
                    GeoPoint parcelgeoPoint = new GeoPoint(latt, lont);
                    mGeoPoints.add(parcelgeoPoint);

                }

                // Each parcel's ring is stored under its id, the same key used in id_list and
                // parcelids.
                parcelselect.map_parcelGeopoint.put(
                        jsonObject.getString("id"), mGeoPoints);

            }
            totalParcel_points = parcelselect.getMap_parcelGeopoint();
            parcelselect.setParcelNamestr(pNames);
            DemoApp.parcelNamestr = pNames;
            // Reached only when the whole reply parsed. A failure part-way skips the recentering
            // but still draws the stored parcels.
            locationParcel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so whatever was parsed is drawn even on failure.
        addPolygon();
    }

    private void locationParcel() {
        // Concatenates the points of all parcels into one list and lets
        // LocationParcel.caculateCenter position the map from it. With no parcels, an empty list
        // is passed.
        totalParcel_points = parcelselect.getMap_parcelGeopoint();
        ArrayList<GeoPoint> parcelList_Geopoint = new ArrayList<GeoPoint>();
        Iterator<String> it = totalParcel_points.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            parcelList_Geopoint.addAll(totalParcel_points.get(key));
        }
        LocationParcel locator = new LocationParcel(mapView,
                getApplicationContext());
        locator.caculateCenter(parcelList_Geopoint);
    }

    private void refreshMap() {
        // Clears every highlight and, if a parcel was ever pressed, the selection lists, then
        // recenters on all parcels.
        for (PolygonOverlay overlay : selectOverlays.values()) {
            mapView.removeOverlay(overlay);
        }
        selectOverlays.clear();

        if (parcel_pid.length() > 0) {
            parcelInfo = (PlaceBean) ParcelDisplay.getParcelids()
                    .get(parcel_pid);

            id_list.clear();


            parcelName_list.clear();


            parcelNum_list.clear();
        }

        locationParcel();
        Toast.makeText(this, "地图刷新成功", Toast.LENGTH_LONG).show();

    }

    private void removeInfo() {
        // Clears the same selection state as refreshMap but leaves the map position unchanged.
        for (PolygonOverlay overlay : selectOverlays.values()) {
            mapView.removeOverlay(overlay);
        }
        selectOverlays.clear();
        if (parcel_pid.length() > 0) {
            parcelInfo = (PlaceBean) ParcelDisplay.getParcelids()
                    .get(parcel_pid);

            id_list.clear();

            parcelName_list.clear();

            parcelNum_list.clear();

        }
        Toast.makeText(this, "清除选择成功", Toast.LENGTH_LONG).show();

    }

    /**
     * Returns null until the first reply has been parsed.
     */
    public static Map<String, PlaceBean> getParcelids() {
        return parcelids;
    }


}
