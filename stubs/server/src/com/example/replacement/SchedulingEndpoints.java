// Replacement of the AnService REST endpoints (port 8070) of farm machinery scheduling and the cloud terminal, which read what
// the terminal platform (TerminalPlatform, TCP 9999, started with the other listeners by ReplacementServer) received.
//
// Tables (seed stubs/server/data/mach2.json): users (the start chain's: loginName, telPhone, companyId) read as AC_User; drivers {dIDs, dNames, ownerID};
// vehicleInfo (VehicleInfoTable fields; vid, vplatenum, vname, ownerid, relatestatus...); tools {groupID, toolName, ownerID,
// worktype, superType, subType}; tasks (TaskUploadBean fields plus taskNum, taskstate); simTerm {simnumber, termnumber};
// simInfo (SimTable fields); terminalInfo (TermTable fields); vehicleTerminalSim {relationid, simid, termid, vid, simnum,
// termnum, authentication}; terminalPositions (TerminalPlatform). Writes answer "0" when done, "1" when refused.
// Dates: tasks keep the app's "Y-M-D HH:MM:SS"; task lists send "yyyyMMdd-HH-mm-ss" as the list screens cut it.
package com.example.replacement;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static com.example.replacement.Store.pick;

public final class SchedulingEndpoints {

	private static final String P = "/AnService-AMMSS9.14_changed/rest/";
	private static final String OK = "0";
	private static final String REFUSED = "1";

	private SchedulingEndpoints() {
	}

	public static void register(Router r) {
		// scheduling: form choices
		r.on(8070, P + "upload/querydriverdata", q -> Store.json(Store.find("drivers", "ownerID", q.param("ownerID"))));
		r.on(8070, P + "upload/queryvehicledata", q -> Store.json(pick(Store.find("vehicleInfo", "ownerid", q.param("ownerID")),
				"vid", "vplatenum", "vname")));
		r.on(8070, P + "upload/querytooldata", q -> {
			String[] ot = (q.param("toolUpInfo") + ",").split(",");
			return Store.json(pick(Store.find("tools", "ownerID", ot[0], "worktype", ot.length > 1 ? ot[1] : null), "groupID", "toolName"));
		});
		r.on(8070, P + "upload/andata", SchedulingEndpoints::uploadTask);
		// task lists
		r.on(8070, P + "TaskInfo/queryTaskInfoByState", q -> {
			JsonArray out = new JsonArray();
			for (JsonObject t : Store.find("tasks", "taskstate", q.param("taskstate"), "ownerID", q.param("ownerid"))) {
				JsonObject s = sendDownTask(t);
				if (q.param("dname") == null || q.param("dname").equals(Store.str(s, "dName"))) {
					out.add(s);
				}
			}
			return Store.json(out);
		});
		r.on(8070, P + "taskdetail/queryworktaskinfo", q -> {
			JsonArray out = new JsonArray();
			for (JsonObject t : Store.find("tasks", "taskstate", "2", "ownerID", q.param("ownerID"))) {
				JsonObject s = sendDownTask(t);
				JsonObject w = new JsonObject();
				for (String f : new String[]{"taskNum", "vIDs", "vplateNum", "dName", "planBeginTime"}) {
					w.add(f, s.get(f));
				}
				out.add(w);
			}
			return Store.json(out);
		});
		r.on(8070, P + "TaskInfo/boolqueryTaskInfoByVid", q -> {
			for (JsonObject t : Store.find("tasks", "vIDs", q.param("vid"))) {
				if (!"3".equals(Store.str(t, "taskstate"))) {
					return OK;
				}
			}
			return REFUSED;
		});
		// tracks from the terminal platform's location reports
		r.on(8070, P + "taskdetail/queryposibyvid", SchedulingEndpoints::position);
		r.on(8070, P + "taskdetail/queryonlinebyownerid", q -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject v : Store.find("vehicleInfo", "ownerid", q.param("ownerid"))) {
				JsonObject rel = Store.first("vehicleTerminalSim", "vid", Store.str(v, "vid"));
				if (rel != null && TerminalPlatform.lastPosition(Store.str(rel, "simnum")) != null) {
					out.add(v);
				}
			}
			return Store.json(pick(out, "vid", "vplatenum", "vname"));
		});

		// cloud terminal: user, SIM, terminal and vehicle records and their binding
		r.on(8070, P + "AC_User/queryAC_User", q -> {
			JsonArray out = new JsonArray();
			for (JsonObject u : Store.find("users", "loginName", q.param("loginname"))) {
				JsonObject a = new JsonObject();
				a.add("telphone", u.get("telPhone"));
				a.add("companyid", u.get("companyId"));
				out.add(a);
			}
			return Store.json(out);
		});
		r.on(8070, P + "SimnumAndTermnum/querySimnumAndTermnum", q -> Store.json(Store.find("simTerm", "simnumber", q.param("simnum"))));
		r.on(8070, P + "SimnumAndTermnum/insertSimnumAndTermnum", q -> insert("simTerm", q.param("SimnumAndTermnum"), "simnumber"));
		r.on(8070, P + "SimInfo/querySimInfo", q -> Store.json(Store.find("simInfo", "simnum", q.param("simnum"))));
		r.on(8070, P + "SimInfo/insertSimInfo", q -> insert("simInfo", q.param("SimInfo"), "simid"));
		r.on(8070, P + "SimInfo/modSimInfo", q -> modify("simInfo", q.param("uploadModInfo"), "simid"));
		r.on(8070, P + "TerminalInfo/queryTerminalInfo", q -> Store.json(Store.find("terminalInfo", "termnum", q.param("termnum"))));
		r.on(8070, P + "TerminalInfo/insertTerminalInfo", q -> insert("terminalInfo", q.param("TerminalInfo"), "termid"));
		r.on(8070, P + "TerminalInfo/modTerminalInfo", q -> modify("terminalInfo", q.param("uploadModInfo"), "termid"));
		r.on(8070, P + "VehicleInfo/queryVehicleInfoByVid", q -> Store.json(Store.find("vehicleInfo", "vid", q.param("vid"))));
		r.on(8070, P + "VehicleInfo/queryVehicleInfoByRelAndOwn", q -> Store.json(Store.find("vehicleInfo", "ownerid", q.param("ownerid"),
				"relatestatus", "0")));
		r.on(8070, P + "VehicleInfo/insertVehicleInfo", q -> insert("vehicleInfo", q.param("VehicleInfo"), "vid"));
		r.on(8070, P + "VehicleInfo/modVehicleInfo", q -> modify("vehicleInfo", q.param("uploadModInfo"), "vid"));
		r.on(8070, P + "VehicleInfo/queryvStateByTermnum", q -> {
			JsonObject st = Store.first("simTerm", "termnumber", q.param("termnum"));
			return st != null && TerminalPlatform.online("0" + Store.str(st, "simnumber")) ? REFUSED : OK;
		});
		r.on(8070, P + "VehicleTerminalSim/queryVehicleTerminalSim", q -> Store.json(Store.find("vehicleTerminalSim", "simid", q.param("simid"))));
		r.on(8070, P + "VehicleTerminalSim/insertVehicleTerminalSim", q -> {
			JsonObject rel = parse(q.param("VehicleTerminalSim"));
			if (rel == null || Store.str(rel, "vid") == null || Store.str(rel, "simid") == null
					|| Store.first("vehicleTerminalSim", "vid", Store.str(rel, "vid")) != null
					|| Store.first("vehicleTerminalSim", "simid", Store.str(rel, "simid")) != null) {
				return REFUSED;
			}
			Store.insert("vehicleTerminalSim", rel);
			return OK;
		});
		r.on(8070, P + "VehicleTerminalSim/deleteVehicleTerminalSim", q -> {
			List<JsonObject> rows = Store.table("vehicleTerminalSim");
			synchronized (rows) {
				return rows.removeIf(x -> q.param("delInfo") != null && q.param("delInfo").equals(Store.str(x, "relationid"))) ? OK : REFUSED;
			}
		});
	}

	/** upload/andata: a dispatched (diaoduordriver 1) or self-reported (2) task; refused when a field the task needs is missing. */
	private static String uploadTask(Request q) {
		JsonObject t = parse(q.param("uploadInfo"));
		if (t == null) {
			return REFUSED;
		}
		boolean dispatch = "1".equals(Store.str(t, "diaoduordriver"));
		for (String f : dispatch ? new String[]{"farmName", "vIDs", "dIDs", "tID", "tasktype", "planBeginTime", "planEndTime"}
				: new String[]{"farmName", "vIDs", "dIDs", "tasktype", "taskstate", "planBeginTime", "planEndTime"}) {
			String v = Store.str(t, f);
			if (v == null || v.trim().isEmpty() || v.startsWith("null")) {
				return REFUSED;
			}
		}
		if (!Store.str(t, "planBeginTime").matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{2}:\\d{2}:\\d{2}")) {
			return REFUSED;
		}
		t.addProperty("taskNum", "RW" + Store.nextId());
		if (dispatch) {
			t.addProperty("taskstate", 1);
		}
		Store.insert("tasks", t);
		return OK;
	}

	/** A stored task in the shape the task list screens read (SendDownTask). */
	private static JsonObject sendDownTask(JsonObject t) {
		JsonObject s = new JsonObject();
		s.addProperty("taskNum", Store.str(t, "taskNum"));
		s.addProperty("farmID", Store.str(t, "farmID"));
		s.addProperty("planBeginTime", listTime(Store.str(t, "planBeginTime")));
		s.addProperty("planEndTime", listTime(Store.str(t, "planEndTime")));
		s.addProperty("taskPlanArea", Store.str(t, "taskPlanArea"));
		s.addProperty("speed", Store.str(t, "taskVelocity"));
		JsonObject limit = new JsonObject();
		limit.addProperty("upperLimit", Store.str(t, "standardRealUpper"));
		limit.addProperty("lowerLimit", Store.str(t, "standardRealLower"));
		JsonArray limits = new JsonArray();
		limits.add(limit);
		JsonObject standard = new JsonObject();
		standard.addProperty("workType", Store.str(t, "tasktype"));
		standard.add("listCriterion", limits);
		JsonArray standards = new JsonArray();
		standards.add(standard);
		s.addProperty("standard", standards.toString());
		s.addProperty("speedup", Store.str(t, "taskVelocityUp"));
		s.addProperty("speedlow", Store.str(t, "taskVelocityLow"));
		s.addProperty("farmName", Store.str(t, "farmName"));
		JsonObject driver = Store.first("drivers", "dIDs", Store.str(t, "dIDs"));
		s.addProperty("dName", driver != null ? Store.str(driver, "dNames") : Store.str(t, "dIDs"));
		s.add("fertilizer", null);
		String plate = Store.str(t, "vplatenum");
		JsonObject veh = Store.first("vehicleInfo", "vid", Store.str(t, "vIDs"));
		s.addProperty("vplateNum", plate != null ? plate : veh != null ? Store.str(veh, "vplatenum") : null);
		JsonObject tool = Store.first("tools", "groupID", Store.str(t, "tID"));
		s.addProperty("mac", tool != null ? Store.str(tool, "mac") : null);
		JsonArray types = new JsonArray();
		if (tool != null) {
			JsonObject type = new JsonObject();
			type.addProperty("superType", Store.str(tool, "superType"));
			type.addProperty("subType", Store.str(tool, "subType"));
			types.add(type);
		}
		s.addProperty("tIDs", types.toString());
		s.addProperty("vIDs", Store.str(t, "vIDs"));
		s.addProperty("dIDs", Store.str(t, "dIDs"));
		return s;
	}

	/** "2026-3-5 00:00:01" -> "20260305-00-00-01". */
	static String listTime(String t) {
		if (t == null) {
			return null;
		}
		String[] dt = t.trim().split(" ");
		String[] d = dt[0].split("-");
		if (d.length < 3) {
			return t;
		}
		String time = dt.length > 1 ? dt[1].replace(':', '-') : "00-00-00";
		return String.format("%s%02d%02d-%s", d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2]), time);
	}

	/** queryposibyvid: vID = {"vID":..., "taskNum":...}; the newest report of the vehicle's bound terminal, or {}. */
	private static String position(Request q) {
		JsonObject ask = parse(q.param("vID"));
		String vid = ask == null ? null : Store.str(ask, "vID");
		JsonObject rel = vid == null ? null : Store.first("vehicleTerminalSim", "vid", vid);
		JsonObject p = rel == null ? null : TerminalPlatform.lastPosition(Store.str(rel, "simnum"));
		if (p == null) {
			return "{}";
		}
		String taskNum = Store.str(ask, "taskNum");
		JsonObject task = taskNum != null ? Store.first("tasks", "taskNum", taskNum) : Store.first("tasks", "vIDs", vid, "taskstate", "2");
		JsonObject out = new JsonObject();
		out.addProperty("taskstate", task == null ? 0 : task.get("taskstate").getAsLong());
		out.addProperty("vLat", Store.str(p, "lat"));
		out.addProperty("vLon", Store.str(p, "lon"));
		out.addProperty("vSpeed", p.get("speed").getAsInt());
		out.addProperty("vState", p.get("alarm").getAsLong() != 0 ? "1" : "0");
		return Store.json(out);
	}

	private static String insert(String table, String json, String key) {
		JsonObject row = parse(json);
		if (row == null || Store.str(row, key) == null || Store.first(table, key, Store.str(row, key)) != null) {
			return REFUSED;
		}
		Store.insert(table, row);
		return OK;
	}

	private static String modify(String table, String json, String key) {
		JsonObject row = parse(json);
		JsonObject old = row == null ? null : Store.first(table, key, Store.str(row, key));
		if (old == null) {
			return REFUSED;
		}
		synchronized (Store.table(table)) {
			for (String f : row.keySet()) {
				old.add(f, row.get(f));
			}
		}
		return OK;
	}

	private static JsonObject parse(String json) {
		try {
			JsonElement e = json == null ? null : JsonParser.parseString(json);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
