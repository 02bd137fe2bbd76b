// Replacement of the BJTZ REST endpoints (port 6099, under /BJTZ/rest/ and the same paths under /api/rest/) of the digital
// farm's main menu, plot map, environment, weather, greenhouse control, production plans and alarms.
//
// Tables (seed stubs/server/data/farm1.json):
//   dfPlots {id, deptId, plotNo, plotName, plotArea, technicianName, plotPrincipalName, pointList, plotRegion, deptName,
//     createTime}; deptId is an id of the "departments" table (start chain).
//   dfSensors {plotId, sensorNo, sensorName, sensorType, kind, start, stepMin, values[]}: one sensor and its readings, value i
//     taken at start + i*stepMin minutes (start relative to now). kind: airTemperature, airHumidity, soilTemperature,
//     soilHumidity, co2, sunshine, soilEC, soilPH, leafArea, or soilTemperature_N / soilHumidity_N of a multi-depth device.
//   dfEnvDaily {plotId, kind, name, start (yyyy-MM-dd), min[], max[], avg[]}: daily statistics, day i = start + i days.
//   dfWeather {kind, start, stepMin, values[]} (airTemperature, humidity, windSpeed, rain, sunshine);
//   dfWeatherDaily {kind, start, min[], max[], avg[]} or {kind, start, values[]} (airTemperature, airHumidity; windSpeed, rain, light).
//   dfVideos {plotId, videoType, videoNo, videoName, cameraId}.
//   dfControllers {id, plotId, controllerManufacturer, model ("0" manual, "1" auto, "4" offline), executeDevice (JSON text of
//     [{deviceNo, deviceName = the Yunyang sn}])}; dfActuators {plotId, deviceNo, deviceName, imageName, gear, deviceStall};
//     dfStrategies {sn, th[{icd, sn}], tl, ot, ct, sl, pd, sth, stm, eth, etm} (Yunyang temperature strategies).
//   dfCultivatePlans {id, deptId, planName}; dfProducePlans {deptId, cultivatePlan, planName, standardName, createTime, endTime,
//     factEndTime}.
//   dfAlarms (AlarmListBean fields); dfAlarmLog {plotId, alarmTypeCode, + AlarmLogRowsBean fields}.
// Replies use the envelope the screens parse: {code:"1", data | rows, msg}; "3" means nothing found, "2" refused.
package com.example.replacement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static com.example.replacement.Store.ok;
import static com.example.replacement.Store.pick;

/**
 * Serves fixed farm data over HTTP on port 6099: register binds each path under both roots to a
 * handler, and each handler reads Store tables, filters them by request parameters and wraps the
 * result with ok or fail into the reply envelope. Sensor and weather rows hold evenly spaced
 * readings whose times come from their start and step, so the time-based queries keep only
 * readings in the last 24 hours or in a requested day range, and thin them with resample. Mode
 * switches, manual control and strategy saves change or add stored rows in place under a lock on
 * their table, so later queries see the change.
 */
public final class DigitalFarmEndpoints {

	private static final String[] ROOTS = { "/BJTZ/rest/", "/api/rest/" };
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	/** The reading kinds of EnvirRealTimeInfoBean / EnvirOneDayBean lists, and the kinds sent under another name. */
	private static final String[] LIST_KINDS = { "airTemperature", "airHumidity", "soilTemperature", "soilHumidity", "co2",
			"sunshine", "soilEC_upload", "soilPH_upload" };

	private DigitalFarmEndpoints() {
	}

	public static void register(Router r) {
		on(r, "plotManage/findPlotNoPage", q -> ok("data", plots(q.param("deptId"))));
		// environment
		on(r, "environment/findByPageReal", DigitalFarmEndpoints::realtime);
		on(r, "environment/findOneDay", q -> ok("data", oneDay(q.param("plotId"), step(q, 5), 24)));
		on(r, "environment/findOneDayNew", q -> ok("data", oneDay(q.param("plotId"), step(q, 0), 24)));
		on(r, "environment/findOneDayForDeepdevice", DigitalFarmEndpoints::deepDevice);
		on(r, "environment/findHisForCurves", DigitalFarmEndpoints::envHistory);
		// weather
		on(r, "weather/findReal", q -> ok("data", weatherNow()));
		on(r, "weather/findOneDay", q -> ok("data", weatherOneDay(step(q, 60))));
		on(r, "weather/findHisWeaForCurves", DigitalFarmEndpoints::weatherHistory);
		// greenhouse
		on(r, "deviceManage/findSensorByPage", DigitalFarmEndpoints::sensors);
		on(r, "deviceManage/findVideoDeviceNoPage", q -> ok("data", pick(Store.find("dfVideos", "plotId", q.param("plotId"),
				"videoType", q.param("videoType")), "videoNo", "videoName", "cameraId")));
		on(r, "greenhouseControl/findControlByPlotId", q -> {
			JsonObject c = Store.first("dfControllers", "plotId", q.param("plotId"));
			return ok("data", c == null ? new JsonObject() : pick(c, "controllerManufacturer", "id"));
		});
		on(r, "deviceManage/findGreenhouseControllerById", q -> {
			JsonObject c = Store.first("dfControllers", "id", q.param("id"));
			return c == null ? fail("3", "没有该控制器") : ok("data", pick(c, "executeDevice"));
		});
		on(r, "greenhouseControl/findActuatorByPlotId", DigitalFarmEndpoints::actuators);
		on(r, "greenhouseControl/autoSwitchToManual", q -> switchMode(q, "0"));
		on(r, "greenhouseControl/manualSwitchToAuto", q -> switchMode(q, "1"));
		on(r, "greenhouseControl/manualControl", DigitalFarmEndpoints::manualControl);
		on(r, "greenhouseControl/newmanualControl", DigitalFarmEndpoints::yunyangControl);
		on(r, "greenhouseControl/findActuatorByYunyang", DigitalFarmEndpoints::yunyangStrategy);
		on(r, "greenhouseControl/newcontrolStrategyforapp", DigitalFarmEndpoints::saveStrategy);
		// production
		on(r, "cultivatePlan/findByPage", q -> {
			List<JsonObject> plans = new ArrayList<JsonObject>();
			for (JsonObject p : Store.find("dfCultivatePlans", "deptId", q.param("deptId"))) {
				if (contains(Store.str(p, "planName"), q.param("planName"))) {
					plans.add(p);
				}
			}
			JsonObject o = ok("rows", pick(Store.page(plans, q), "planName"));
			o.addProperty("total", plans.size());
			return o;
		});
		on(r, "producePlan/findPlanNoPage", q -> {
			Map<String, JsonArray> byPlan = new LinkedHashMap<String, JsonArray>();
			for (JsonObject p : Store.find("dfProducePlans", "deptId", q.param("deptId"))) {
				if (contains(Store.str(p, "planName"), q.param("planName"))) {
					String key = Store.str(p, "cultivatePlan");
					if (!byPlan.containsKey(key)) {
						byPlan.put(key, new JsonArray());
					}
					byPlan.get(key).add(pick(p, "planName", "standardName", "createTime", "endTime", "factEndTime"));
				}
			}
			JsonObject data = new JsonObject();
			for (Map.Entry<String, JsonArray> e : byPlan.entrySet()) {
				data.add(e.getKey(), e.getValue());
			}
			return ok("data", data);
		});
		// alarms
		on(r, "alarmManage/findAlarmByMultiPlotId", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			Set<String> ids = ids(q.param("plotId"));
			for (JsonObject a : Store.table("dfAlarms")) {
				if (ids.contains(Store.str(a, "plotID"))) {
					rows.add(a);
				}
			}
			return rows.isEmpty() ? fail("3", "暂无告警信息") : ok("rows", Store.page(rows, q));
		});
		on(r, "alarmManage/findHistoricalAlarm", DigitalFarmEndpoints::alarmLog);
		on(r, "alarmManage/getTemperDataList", DigitalFarmEndpoints::alarmTemperature);
	}

	/** An endpoint's reply before it is written out. */
	private interface Reply {
		JsonObject handle(Request q) throws Exception;
	}

	private static void on(Router r, String path, Reply h) {
		for (String root : ROOTS) {
			r.on(6099, root + path, q -> Store.json(h.handle(q)));
		}
	}

	// ---- replies

	private static JsonObject fail(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		o.addProperty("data", msg);
		return o;
	}

	// ---- parameters

	/** The ids of a comma-separated list (trailing or repeated commas allowed), in order. */
	static Set<String> ids(String csv) {
		Set<String> out = new LinkedHashSet<String>();
		if (csv != null) {
			for (String s : csv.split(",")) {
				if (!s.trim().isEmpty()) {
					out.add(s.trim());
				}
			}
		}
		return out;
	}

	private static int step(Request q, int def) {
		String s = q.param("step");
		return s == null || s.trim().isEmpty() ? def : Integer.parseInt(s.trim());
	}

	private static boolean contains(String text, String part) {
		return part == null || part.isEmpty() || (text != null && text.contains(part));
	}

	private static long time(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad time " + text);
		}
	}

	private static String format(long t) {
		return new SimpleDateFormat(TIME).format(new Date(t));
	}

	// ---- plots

	private static JsonArray plots(String deptId) {
		return pick(Store.find("dfPlots", "deptId", deptId), "id", "plotNo", "plotName", "plotArea", "technicianName",
				"plotPrincipalName", "pointList", "plotRegion", "deptName", "createTime");
	}

	// ---- sensor readings

	/** The readings of a sensor row between from and to, as time (ms) to value. */
	static TreeMap<Long, Double> readings(JsonObject sensor, long from, long to) {
		TreeMap<Long, Double> out = new TreeMap<Long, Double>();
		long step = Long.parseLong(Store.str(sensor, "stepMin")) * 60000L;
		long start = time(Store.str(sensor, "start"), TIME) / step * step; // readings fall on whole steps
		JsonArray values = sensor.getAsJsonArray("values");
		for (int i = 0; i < values.size(); i++) {
			long t = start + i * step;
			if (t >= from && t <= to) {
				out.put(t, values.get(i).getAsDouble());
			}
		}
		return out;
	}

	/** Keeps the first time of each step-minute interval (all times when step is 0 or less). */
	static List<Long> resample(Set<Long> times, int stepMin) {
		List<Long> out = new ArrayList<Long>();
		long last = Long.MIN_VALUE;
		for (long t : times) {
			long bucket = stepMin <= 0 ? t : t / (stepMin * 60000L);
			if (bucket != last) {
				out.add(t);
				last = bucket;
			}
		}
		return out;
	}

	private static String listKind(String kind) {
		return kind.equals("soilEC") || kind.equals("soilPH") ? kind + "_upload" : kind;
	}

	/** One row per time over the last hours of the plot's sensors: every reading kind a list of {value}, leafArea text. */
	static JsonArray oneDay(String plotId, int stepMin, int hours) {
		long now = System.currentTimeMillis();
		List<JsonObject> sensors = Store.find("dfSensors", "plotId", plotId);
		Map<JsonObject, TreeMap<Long, Double>> series = new LinkedHashMap<JsonObject, TreeMap<Long, Double>>();
		TreeMap<Long, Boolean> times = new TreeMap<Long, Boolean>();
		for (JsonObject s : sensors) {
			if (Store.str(s, "kind").matches("soil(Temperature|Humidity)_\\d+")) {
				continue; // multi-depth devices have their own query
			}
			TreeMap<Long, Double> r = readings(s, now - hours * 3600000L, now);
			series.put(s, r);
			for (Long t : r.keySet()) {
				times.put(t, true);
			}
		}
		JsonArray out = new JsonArray();
		for (long t : resample(times.keySet(), stepMin)) {
			JsonObject row = new JsonObject();
			row.addProperty("plotId", plotId);
			row.addProperty("collectTime", format(t));
			for (String k : LIST_KINDS) {
				row.add(k, new JsonArray());
			}
			row.add("leafArea", JsonNull.INSTANCE);
			for (Map.Entry<JsonObject, TreeMap<Long, Double>> e : series.entrySet()) {
				Double v = e.getValue().get(t);
				if (v == null) {
					continue;
				}
				String kind = listKind(Store.str(e.getKey(), "kind"));
				if (kind.equals("leafArea")) {
					row.addProperty("leafArea", String.valueOf(v));
				} else {
					JsonObject value = new JsonObject();
					value.addProperty("value", v);
					row.getAsJsonArray(kind).add(value);
				}
			}
			out.add(row);
		}
		return out;
	}

	private static JsonObject realtime(Request q) {
		JsonArray rows = new JsonArray();
		for (String id : ids(q.param("plotId"))) {
			JsonObject plot = Store.first("dfPlots", "id", id);
			if (plot == null) {
				continue;
			}
			JsonArray day = oneDay(id, 0, 24);
			JsonObject row = day.size() == 0 ? new JsonObject() : day.get(day.size() - 1).getAsJsonObject();
			if (day.size() == 0) {
				for (String k : LIST_KINDS) {
					row.add(k, new JsonArray());
				}
				row.add("leafArea", JsonNull.INSTANCE);
			}
			row.addProperty("plotId", id);
			row.addProperty("plotNo", Store.str(plot, "plotNo"));
			row.addProperty("plotName", Store.str(plot, "plotName"));
			rows.add(row);
		}
		JsonObject o = ok("rows", rows);
		o.addProperty("total", rows.size());
		return o;
	}

	private static JsonObject deepDevice(Request q) {
		long now = System.currentTimeMillis();
		int stepMin = step(q, 60);
		JsonArray data = new JsonArray();
		for (String id : ids(q.param("plotIds"))) {
			JsonObject d = new JsonObject();
			d.addProperty("plotId", id);
			d.add("soilTemperature", new JsonArray());
			d.add("soilHumidity", new JsonArray());
			for (JsonObject s : Store.find("dfSensors", "plotId", id)) {
				String kind = Store.str(s, "kind");
				if (!kind.matches("soil(Temperature|Humidity)_\\d+")) {
					continue;
				}
				TreeMap<Long, Double> r = readings(s, now - 24 * 3600000L, now);
				JsonArray points = new JsonArray();
				for (long t : resample(r.keySet(), stepMin)) {
					points.add(point(t, r.get(t)));
				}
				JsonObject line = new JsonObject();
				line.addProperty("parameterType", kind);
				line.addProperty("parameterName", Store.str(s, "sensorName"));
				line.add("data", points);
				d.getAsJsonArray(kind.substring(0, kind.indexOf('_'))).add(line);
			}
			data.add(d);
		}
		return ok("data", data);
	}

	private static JsonArray point(long t, double v) {
		JsonArray p = new JsonArray();
		p.add(t);
		p.add(v);
		return p;
	}

	/** Daily rows whose day lies between the request's startTime and endTime ("yyyy-MM-dd HH:mm:ss"). */
	private static List<long[]> days(JsonObject row, Request q) {
		long from = time(q.param("startTime").substring(0, 10), "yyyy-MM-dd");
		long to = time(q.param("endTime").substring(0, 10), "yyyy-MM-dd");
		long start = time(Store.str(row, "start"), "yyyy-MM-dd");
		int n = row.has("values") ? row.getAsJsonArray("values").size() : row.getAsJsonArray("min").size();
		List<long[]> out = new ArrayList<long[]>();
		for (int i = 0; i < n; i++) {
			long day = start + i * 86400000L;
			if (day >= from && day <= to) {
				out.add(new long[] { day, i });
			}
		}
		return out;
	}

	private static JsonArray dailyLine(JsonObject row, String series, List<long[]> days) {
		JsonArray points = new JsonArray();
		for (long[] d : days) {
			points.add(point(d[0], row.getAsJsonArray(series).get((int) d[1]).getAsDouble()));
		}
		return points;
	}

	private static JsonObject envHistory(Request q) {
		JsonArray rows = new JsonArray();
		String[][] stats = { { "min", "最小值" }, { "max", "最大值" }, { "avg", "平均值" } };
		for (JsonObject row : Store.find("dfEnvDaily", "plotId", q.param("plotId"))) {
			List<long[]> days = days(row, q);
			for (String[] s : stats) {
				JsonObject line = new JsonObject();
				line.addProperty("parameterName", Store.str(row, "name") + "_" + s[1]);
				line.add("data", dailyLine(row, s[0], days));
				rows.add(line);
			}
		}
		return ok("rows", rows);
	}

	// ---- weather

	private static JsonObject weatherNow() {
		JsonObject o = new JsonObject();
		long now = System.currentTimeMillis();
		for (JsonObject w : Store.table("dfWeather")) {
			TreeMap<Long, Double> r = readings(w, now - 24 * 3600000L, now);
			o.addProperty(Store.str(w, "kind"), r.isEmpty() ? "" : String.valueOf(r.lastEntry().getValue()));
		}
		return o;
	}

	private static JsonArray weatherOneDay(int stepMin) {
		long now = System.currentTimeMillis();
		Map<String, TreeMap<Long, Double>> series = new LinkedHashMap<String, TreeMap<Long, Double>>();
		TreeMap<Long, Boolean> times = new TreeMap<Long, Boolean>();
		for (JsonObject w : Store.table("dfWeather")) {
			TreeMap<Long, Double> r = readings(w, now - 24 * 3600000L, now);
			series.put(Store.str(w, "kind"), r);
			for (Long t : r.keySet()) {
				times.put(t, true);
			}
		}
		JsonArray out = new JsonArray();
		for (long t : resample(times.keySet(), stepMin)) {
			JsonObject row = new JsonObject();
			row.addProperty("collectTime", format(t));
			for (Map.Entry<String, TreeMap<Long, Double>> e : series.entrySet()) {
				Double v = e.getValue().get(t);
				row.addProperty(e.getKey() + "Double", v == null ? 0 : v);
			}
			out.add(row);
		}
		return out;
	}

	private static JsonObject weatherHistory(Request q) {
		JsonArray data = new JsonArray();
		for (JsonObject row : Store.table("dfWeatherDaily")) {
			List<long[]> days = days(row, q);
			for (String s : row.has("values") ? Arrays.asList("values") : Arrays.asList("min", "max", "avg")) {
				JsonObject line = new JsonObject();
				line.addProperty("parameterType", Store.str(row, "kind"));
				line.addProperty("parameterName", s.equals("values") ? "real" : s);
				line.add("data", dailyLine(row, s, days));
				data.add(line);
			}
		}
		return ok("data", data);
	}

	// ---- greenhouse devices

	private static JsonObject sensors(Request q) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		Set<String> plots = ids(q.param("plotIds"));
		for (JsonObject s : Store.table("dfSensors")) {
			if (plots.contains(Store.str(s, "plotId"))) {
				rows.add(s);
			}
		}
		JsonObject o = ok("rows", pick(Store.page(rows, q), "sensorNo", "sensorName", "sensorType", "plotId"));
		o.addProperty("total", rows.size());
		return o;
	}

	private static JsonObject actuators(Request q) {
		JsonObject c = Store.first("dfControllers", "plotId", q.param("plotId"));
		JsonObject data = new JsonObject();
		if (c != null) {
			data.addProperty("model", Store.str(c, "model"));
			data.add("executeDeviceEntities", pick(Store.find("dfActuators", "plotId", q.param("plotId")), "imageName",
					"deviceName", "gear", "deviceNo", "deviceStall"));
		}
		return ok("data", data);
	}

	private static JsonObject switchMode(Request q, String model) {
		JsonObject c = Store.first("dfControllers", "plotId", q.param("plotId"));
		if (c == null) {
			return fail("2", "该地块没有控制器");
		}
		if ("4".equals(Store.str(c, "model"))) {
			return fail("2", "控制器不在线");
		}
		synchronized (Store.table("dfControllers")) {
			c.addProperty("model", model);
		}
		return ok("data", model.equals("0") ? "已切换到手动模式" : "已切换到自动模式");
	}

	private static JsonObject manualControl(Request q) {
		JsonObject c = Store.first("dfControllers", "plotId", q.param("plotId"));
		JsonObject a = Store.first("dfActuators", "plotId", q.param("plotId"), "deviceNo", q.param("actuatorNo"));
		if (c == null || a == null) {
			return fail("3", "没有该执行机构");
		}
		if (!"0".equals(Store.str(c, "model"))) {
			return fail("2", "自动模式下不能手动控制");
		}
		synchronized (Store.table("dfActuators")) {
			a.addProperty("deviceStall", q.param("mode"));
		}
		return ok("data", q.param("mode"));
	}

	/** The actuator of the plot whose Yunyang sn (the controller's executeDevice deviceName) is sn. */
	private static JsonObject yunyangActuator(String plotId, String sn) {
		for (JsonObject c : Store.find("dfControllers", "plotId", plotId)) {
			for (JsonElement e : JsonParser.parseString(Store.str(c, "executeDevice")).getAsJsonArray()) {
				JsonObject d = e.getAsJsonObject();
				if (d.get("deviceName").getAsString().equals(sn)) {
					return Store.first("dfActuators", "plotId", plotId, "deviceNo", d.get("deviceNo").getAsString());
				}
			}
		}
		return null;
	}

	private static JsonObject yunyangControl(Request q) {
		JsonObject a = yunyangActuator(q.param("plotId"), q.param("sn"));
		String action = q.param("action");
		if (a == null || action == null) {
			return fail("3", "没有该执行机构");
		}
		String stall = Store.str(a, "deviceStall");
		if (stall.startsWith("4")) {
			return ok("data", "1"); // offline: not carried out
		}
		String next;
		if ("CONTROL_SDZD_YY".equals(q.param("msgType"))) {
			// mode: ...11open automatic, ...12open manual
			next = (action.endsWith("11open") ? "2" : action.endsWith("12open") ? "1" : stall.substring(0, 1)) + stall.substring(1);
		} else {
			if (!stall.startsWith("1")) {
				return ok("data", "1"); // stalls are set in manual mode only
			}
			// platform stall codes: forward 1, stop 3, back 0
			String code = action.endsWith("forward") ? "1" : action.endsWith("stop") ? "3" : action.endsWith("back") ? "0" : null;
			if (code == null) {
				return fail("2", "未知动作");
			}
			next = stall.substring(0, 1) + code;
		}
		synchronized (Store.table("dfActuators")) {
			a.addProperty("deviceStall", next);
		}
		return ok("data", "0");
	}

	private static JsonObject yunyangStrategy(Request q) {
		JsonObject s = Store.first("dfStrategies", "sn", q.param("sn"));
		JsonObject strategy = new JsonObject();
		strategy.add("th", s == null ? new JsonArray() : s.get("th"));
		for (String k : new String[] { "tl", "ot", "ct", "sl", "pd", "sth", "stm", "eth", "etm" }) {
			strategy.addProperty(k, s == null || Store.str(s, k) == null ? "" : Store.str(s, k));
		}
		JsonObject data = new JsonObject();
		data.addProperty("temControlStrategy", strategy.toString());
		return ok("data", data);
	}

	private static JsonObject saveStrategy(Request q) {
		String sn = q.param("sn");
		if (sn == null || q.param("starttime") == null || q.param("endtime") == null) {
			return fail("2", "参数不完整");
		}
		JsonObject s = Store.first("dfStrategies", "sn", sn);
		if (s == null) {
			s = new JsonObject();
			s.addProperty("sn", sn);
			Store.insert("dfStrategies", s);
		}
		JsonArray th = new JsonArray();
		if (q.param("sensorsn") != null && !q.param("sensorsn").isEmpty()) {
			JsonObject t = new JsonObject();
			t.addProperty("icd", "1");
			t.addProperty("sn", q.param("sensorsn"));
			t.addProperty("dn", q.param("DN"));
			th.add(t);
		}
		String[] st = q.param("starttime").split(":");
		String[] et = q.param("endtime").split(":");
		synchronized (Store.table("dfStrategies")) {
			s.add("th", th);
			for (String k : new String[] { "tl", "ot", "ct", "sl", "pd" }) {
				s.addProperty(k, q.param(k));
			}
			s.addProperty("sth", String.valueOf(Integer.parseInt(st[0])));
			s.addProperty("stm", String.valueOf(Integer.parseInt(st[1])));
			s.addProperty("eth", String.valueOf(Integer.parseInt(et[0])));
			s.addProperty("etm", String.valueOf(Integer.parseInt(et[1])));
		}
		return ok("data", "0");
	}

	// ---- alarms

	private static JsonObject alarmLog(Request q) {
		Set<String> plots = ids(q.param("plotIds"));
		String type = q.param("alarmType");
		String from = q.param("startTime");
		String to = q.param("endTime");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : Store.table("dfAlarmLog")) {
			String day = Store.str(a, "alarmTime").substring(0, 10);
			if (plots.contains(Store.str(a, "plotId")) && (type == null || type.isEmpty() || type.equals(Store.str(a, "alarmTypeCode")))
					&& (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0)) {
				rows.add(a);
			}
		}
		Collections.sort(rows, (x, y) -> Store.str(y, "alarmTime").compareTo(Store.str(x, "alarmTime")));
		List<JsonObject> page = Store.page(rows, q);
		if (page.isEmpty()) {
			return fail("3", "没有更多的告警记录");
		}
		JsonObject o = ok("rows", pick(page, "plotName", "alarmTime", "alarmType", "handleAlarmTime", "sendPerson",
				"removeAlarmTime", "handlePerson", "content"));
		o.addProperty("total", rows.size());
		return o;
	}

	private static JsonObject alarmTemperature(Request q) {
		long now = System.currentTimeMillis();
		JsonArray data = new JsonArray();
		String point = q.param("alarmPoint") == null ? "airTemperature" : q.param("alarmPoint");
		JsonObject s = Store.first("dfSensors", "plotId", q.param("plotId"), "kind", point);
		if (s != null) {
			for (Map.Entry<Long, Double> e : readings(s, now - 24 * 3600000L, now).entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("alarmTime", format(e.getKey()));
				o.addProperty("currentValue", String.valueOf(e.getValue()));
				data.add(o);
			}
		}
		return ok("data", data);
	}
}
