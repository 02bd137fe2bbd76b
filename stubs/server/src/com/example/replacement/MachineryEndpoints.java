// Replacement of the AnService REST endpoints (port 8070) of the farm machinery hub: the sell/offer need lists and their
// publish forms, repair stations and repair vehicles by brand and by map, and the names of the province/city map packages.
//
// Tables (seed stubs/server/data/mach1.json):
//   workNeeds {wid, workfarmid, worktype, workarea, workstarttime, workendtime, workspeed, workvehicletype, contacts,
//              contactphone, latitude, longitude}
//   coopNeeds {cid, cname, caddr, ctel, contacts, bozhongnum, shougenum, zhengdinum, latitude, longitude}
//   driverNeeds {did, dname, daddr, dtel, vehicletype, vehiclepower, dbrandid, latitude, longitude}
//   repairStations {rsid, repairSName, rScontacts, rScontactsPhone, rSbrand, latitude, longitude}
//   repairVehicles {rvid, coopname, tel, troubleNews, address, vehicleType, vehiclePinpai, uploadPicVideoUrl, latitude, longitude}
//   provinceCityMaps {province, city, mapname, xmin, ymin, xmax, ymax}   (extent in degrees; the package is /map/<mapname>.tpk
//                                                                          on the FTP server)
// Lists are sorted by the distance (km, great circle) from the request's vLat/vLon and paged by page/size. A publish (addInfo =
// the form's JSON) answers "0" when stored and "1" when refused: a required field empty or the JSON unreadable.
package com.example.replacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class MachineryEndpoints {

	private static final String P = "/AnService-AMMSS9.14_changed/rest/";
	private static final String OK = "0";
	private static final String REFUSED = "1";

	private MachineryEndpoints() {
	}

	public static void register(Router r) {
		// sell/offer board
		r.on(8070, P + "need/querytaskbydriver", q -> list("workNeeds", q, new String[] { "worktype", "worktype", "vehtype",
				"workvehicletype" }, null, "workfarmid", "worktype", "workarea", "workstarttime", "workendtime", "workspeed",
				"workvehicletype", "contacts", "contactphone"));
		r.on(8070, P + "need/querycoopdotask", q -> list("coopNeeds", q, null, new String[] { "zhengdinum", "zhengdinum",
				"bozhongnum", "bozhongnum", "shouhuonum", "shougenum" }, "cid", "cname", "caddr", "ctel", "contacts",
				"bozhongnum", "shougenum", "zhengdinum", "latitude", "longitude"));
		r.on(8070, P + "need/querydriverdotask", q -> list("driverNeeds", q, new String[] { "vehpower", "vehiclepower",
				"vehtype", "vehicletype" }, null, "did", "dname", "daddr", "dtel", "vehicletype", "vehiclepower", "dbrandid",
				"latitude", "longitude"));
		r.on(8070, P + "workData/addWorkData", q -> publish(q, "workNeeds", "wid", "workfarmid", "worktype", "contactphone"));
		r.on(8070, P + "coopData/addCoopData", q -> publish(q, "coopNeeds", "cid", "cname", "ctel"));
		r.on(8070, P + "driverData/addDriverData", q -> publish(q, "driverNeeds", "did", "dname", "dtel"));
		r.on(8070, P + "repairVehicle/addRepairVehicle", q -> publish(q, "repairVehicles", "rvid", "coopname", "tel",
				"troubleNews"));
		// repair stations and vehicles
		r.on(8070, P + "repairStation/queryRepairStationByBrand", q -> stations(byBrand("repairStations", "rSbrand",
				q.param("rBrandIDName")), q));
		r.on(8070, P + "repairVehicle/queryRepairVehicleByBrand", q -> vehicles(byBrand("repairVehicles", "vehiclePinpai",
				q.param("vBrandIDName")), q, false));
		r.on(8070, P + "repairStation/queryRepairStationByMap", q -> stations(inMap("repairStations", q.param("mapname")), q));
		r.on(8070, P + "repairVehicle/queryRepairVehicleByMap", q -> vehicles(inMap("repairVehicles", q.param("mapname")), q,
				true));
		// map packages
		r.on(8070, P + "ProvinceCityMap/queryProvinceCityMap", q -> {
			JsonArray names = new JsonArray();
			for (JsonObject m : Store.find("provinceCityMaps")) {
				if (contains(Store.str(m, "province"), q.param("province")) && contains(Store.str(m, "city"), q.param("city"))) {
					names.add(Store.str(m, "mapname"));
				}
			}
			return Store.json(names);
		});
	}

	/**
	 * One page of a need list. exact: pairs (request parameter, field) compared as text; atLeast: pairs whose field, a count,
	 * must be at least the parameter. An empty parameter is no condition. Each row carries the listed fields plus distance.
	 */
	private static String list(String table, Request q, String[] exact, String[] atLeast, String... fields) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : Store.find(table)) {
			boolean ok = true;
			for (int i = 0; exact != null && ok && i < exact.length; i += 2) {
				String want = q.param(exact[i]);
				ok = empty(want) || want.equals(Store.str(row, exact[i + 1]));
			}
			for (int i = 0; atLeast != null && ok && i < atLeast.length; i += 2) {
				String want = q.param(atLeast[i]);
				ok = empty(want) || number(Store.str(row, atLeast[i + 1])) >= number(want);
			}
			if (ok) {
				rows.add(row);
			}
		}
		JsonArray out = new JsonArray();
		for (JsonObject row : page(byDistance(rows, q), q)) {
			JsonObject o = new JsonObject();
			for (String f : fields) {
				o.add(f, row.get(f));
			}
			o.addProperty("distance", distance(row, q));
			out.add(o);
		}
		return Store.json(out);
	}

	private static String publish(Request q, String table, String idField, String... required) {
		JsonObject row;
		try {
			JsonElement e = JsonParser.parseString(q.param("addInfo") == null ? "" : q.param("addInfo"));
			if (!e.isJsonObject()) {
				return REFUSED;
			}
			row = e.getAsJsonObject();
		} catch (RuntimeException e) {
			return REFUSED;
		}
		for (String f : required) {
			if (empty(Store.str(row, f))) {
				return REFUSED;
			}
		}
		row.addProperty(idField, String.valueOf(Store.nextId()));
		Store.insert(table, row);
		return OK;
	}

	private static List<JsonObject> byBrand(String table, String brandField, String brand) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject row : Store.find(table)) {
			if (contains(Store.str(row, brandField), brand)) {
				out.add(row);
			}
		}
		return out;
	}

	/** Rows whose position lies inside the extent of the named map package; none for an unknown map. */
	private static List<JsonObject> inMap(String table, String mapname) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		JsonObject m = Store.first("provinceCityMaps", "mapname", mapname == null ? "" : mapname);
		if (m == null) {
			return out;
		}
		for (JsonObject row : Store.find(table)) {
			double lat = number(Store.str(row, "latitude")), lon = number(Store.str(row, "longitude"));
			if (lon >= number(Store.str(m, "xmin")) && lon <= number(Store.str(m, "xmax"))
					&& lat >= number(Store.str(m, "ymin")) && lat <= number(Store.str(m, "ymax"))) {
				out.add(row);
			}
		}
		return out;
	}

	/** RepairStation rows: rDistance is a number of km. */
	private static String stations(List<JsonObject> rows, Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject row : page(byDistance(rows, q), q)) {
			JsonObject o = new JsonObject();
			for (String f : new String[] { "rsid", "repairSName", "rScontacts", "rScontactsPhone", "rSbrand" }) {
				o.add(f, row.get(f));
			}
			o.addProperty("rDistance", distance(row, q));
			o.add("latitude", row.get("latitude"));
			o.add("longitude", row.get("longitude"));
			out.add(o);
		}
		return Store.json(out);
	}

	/** RepairVehicle rows: rDistance is text such as "3.26公里"; the map query adds the position. */
	private static String vehicles(List<JsonObject> rows, Request q, boolean withPosition) {
		JsonArray out = new JsonArray();
		for (JsonObject row : page(byDistance(rows, q), q)) {
			JsonObject o = new JsonObject();
			for (String f : new String[] { "rvid", "coopname", "tel", "troubleNews", "address", "vehicleType", "vehiclePinpai" }) {
				o.add(f, row.get(f));
			}
			o.addProperty("rDistance", distance(row, q) + "公里");
			if (withPosition) {
				o.add("latitude", row.get("latitude"));
				o.add("longitude", row.get("longitude"));
			}
			out.add(o);
		}
		return Store.json(out);
	}

	private static List<JsonObject> byDistance(List<JsonObject> rows, final Request q) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(rows);
		Collections.sort(sorted, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(distance(a, q), distance(b, q));
			}
		});
		return sorted;
	}

	private static List<JsonObject> page(List<JsonObject> rows, Request q) {
		if (empty(q.param("size"))) {
			return rows;
		}
		return Store.page(rows, empty(q.param("page")) ? 1 : (int) number(q.param("page")), (int) number(q.param("size")));
	}

	/** Great-circle distance in km, two decimals, from the request's vLat/vLon to the row's latitude/longitude. */
	static double distance(JsonObject row, Request q) {
		double lat1 = Math.toRadians(number(q.param("vLat"))), lon1 = Math.toRadians(number(q.param("vLon")));
		double lat2 = Math.toRadians(number(Store.str(row, "latitude"))), lon2 = Math.toRadians(number(Store.str(row, "longitude")));
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
		return Math.round(2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h))) * 100) / 100.0;
	}

	private static double number(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static boolean contains(String value, String part) {
		return empty(part) || (value != null && value.toLowerCase().contains(part.trim().toLowerCase()));
	}
}
