// Replacement of the planting catalogue's ZZML endpoints (port 8083): statistics, manual data entry and data edition.
//
// Table (seed stubs/server/data/planting.json):
//   plantRecords {num, plantName, plantType, area, growType, farmerType, farmerName, telephoneNum, originPlace, detailAddress,
//     colonizeTime (yyyy-MM-dd), harvestTime, pictureInput, flagReport ("0" planting report, "1" with yields, sales and price),
//     totalYields, totalSales, price, source ("manual" when added by hand in the app)}
//   The crop photo of record num is the FTP file /plant/<num>.png (stubs/server/data/ftp/plant).
// Queries answer JSON arrays of records; writes answer {responseID:"1"} done or {responseID:"0"} refused.
package com.example.replacement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

public final class PlantingEndpoints {

	private static final String ROOT = "/ZZML/";
	private static final String TABLE = "plantRecords";
	/** Request parameter → record field of the add and modify requests. */
	private static final String[][] FIELDS = { { "plantName", "plantName" }, { "plantType", "plantType" }, { "Area", "area" },
			{ "growType", "growType" }, { "farmerType", "farmerType" }, { "farmerName", "farmerName" },
			{ "telephoneNum", "telephoneNum" }, { "originPlace", "originPlace" }, { "detailAddress", "detailAddress" },
			{ "colonizeTime", "colonizeTime" }, { "harvestTime", "harvestTime" }, { "pictureInput", "pictureInput" } };

	private PlantingEndpoints() {
	}

	public static void register(Router r) {
		r.on(8083, ROOT + "dataStatistic/queryStatisticData", PlantingEndpoints::statistics);
		r.on(8083, ROOT + "dataEntry/querythematicTable", q -> Store.json(Store.find(TABLE, "source", "manual")));
		r.on(8083, ROOT + "dataEntry/addManualReport", PlantingEndpoints::add);
		r.on(8083, ROOT + "dataEntry/deleteThematicTable", PlantingEndpoints::delete);
		r.on(8083, ROOT + "dataEdit/queryReportData", q -> Store.json(Store.find(TABLE)));
		r.on(8083, ROOT + "dataEdit/modifyReportData", PlantingEndpoints::modify);
		r.on(8083, ROOT + "dataEdit/deleteReportData", PlantingEndpoints::delete);
	}

	/**
	 * year (records planted that year), originPlace, growTyle, plantName (empty or "null": any) → [{plantName, originPlace,
	 * area}], the area summed per crop and place.
	 */
	private static String statistics(Request q) {
		String year = filter(q.param("year"));
		String place = filter(q.param("originPlace"));
		String type = filter(q.param("growTyle"));
		String name = filter(q.param("plantName"));
		Map<String, JsonObject> sums = new LinkedHashMap<String, JsonObject>();
		for (JsonObject row : Store.find(TABLE, "originPlace", place, "growType", type, "plantName", name)) {
			String time = Store.str(row, "colonizeTime");
			if (year != null && (time == null || !time.startsWith(year))) {
				continue;
			}
			String key = Store.str(row, "plantName") + "\n" + Store.str(row, "originPlace");
			JsonObject sum = sums.get(key);
			if (sum == null) {
				sum = new JsonObject();
				sum.add("plantName", row.get("plantName"));
				sum.add("originPlace", row.get("originPlace"));
				sum.addProperty("area", "0");
				sums.put(key, sum);
			}
			double area = Double.parseDouble(Store.str(sum, "area")) + number(Store.str(row, "area"));
			sum.addProperty("area", String.valueOf(area));
		}
		return Store.json(new ArrayList<JsonObject>(sums.values()));
	}

	/** The add request's fields → a new manual record with flagReport "0"; plantName, Area and farmerName are required. */
	private static String add(Request q) {
		if (empty(q.param("plantName")) || empty(q.param("Area")) || empty(q.param("farmerName"))) {
			return result(false);
		}
		JsonObject row = new JsonObject();
		row.addProperty("num", String.valueOf(Store.nextId()));
		for (String[] f : FIELDS) {
			row.addProperty(f[1], q.param(f[0]) == null ? "" : q.param(f[0]));
		}
		row.addProperty("flagReport", "0");
		row.addProperty("source", "manual");
		Store.insert(TABLE, row);
		return result(true);
	}

	/** num, flagReport and the record's fields (with flagReport 1 also totalYields, totalSales, price) → the record changed. */
	private static String modify(Request q) {
		JsonObject row = Store.first(TABLE, "num", q.param("num"));
		if (row == null || empty(q.param("plantName"))) {
			return result(false);
		}
		List<JsonObject> rows = Store.table(TABLE);
		synchronized (rows) {
			for (String[] f : FIELDS) {
				if (q.param(f[0]) != null && !"pictureInput".equals(f[0])) {
					row.addProperty(f[1], q.param(f[0]));
				}
			}
			if ("1".equals(q.param("flagReport"))) {
				for (String f : new String[] { "totalYields", "totalSales", "price" }) {
					if (q.param(f) != null) {
						row.addProperty(f, q.param(f));
					}
				}
			}
		}
		return result(true);
	}

	/** num → the record removed. */
	private static String delete(Request q) {
		JsonObject row = Store.first(TABLE, "num", q.param("num"));
		if (row == null) {
			return result(false);
		}
		List<JsonObject> rows = Store.table(TABLE);
		synchronized (rows) {
			rows.remove(row);
		}
		return result(true);
	}

	private static String filter(String v) {
		return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
	}

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static double number(String v) {
		try {
			return Double.parseDouble(v);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String result(boolean ok) {
		JsonObject o = new JsonObject();
		o.addProperty("responseID", ok ? "1" : "0");
		return Store.json(o);
	}
}
