// Replacement of the BJTZ REST endpoints (port 6099, /BJTZ/rest/) of the digital farm's trace records (QR code, trace
// details), query statistics (syntheticalAnalysis, numericalUnit) and picture management (image).
//
// Tables (seed stubs/server/data/farm2.json); plot ids are those of dfPlots (farm1.json), dept ids those of "departments":
//   trRecords {id, deptId, plotId, plotName, producePlanId, producePlanName, traceName, createTime, + the other
//     TraceBasicInfoEntity.DataBean fields}: one trace record; createTime "yyyy-MM-dd HH:mm:ss".
//   trEnvCurves {traceSourceId, parameterType, parameterName, startDay, values[]}: value i on day startDay + i, at noon.
//   trInputs / trTasks / trPhenophases / trIrrigations {traceSourceId, + the fields of TraceInputBean.RowsBean,
//     PlantProtectionEntity, TracePhenEntity.RowsBean, TraceIrrigFertEntity.RowsBean}.
//   trReports {traceSourceId, type, ftpPath, shootTime}: report photos on the FTP server; shootTime "yyyy-MM-dd HH:mm:ss".
//   trHarvests {id, + QRHarvestEntity fields, enterTime "yyyy-MM-dd HH:mm:ss", traceSourceId}: picking records; the QR
//     code of a harvest is "yyMMddHHmmss(enterTime);plotID;id".
//   farmPictures {id, plotId, plotName, kind ("camera" | "growth"), ftpPath, shootTime, traceVisible ("1" shown in the
//     trace records of the plot)}.
//   saPlans {plotId, + ComprehensiveAnalysisPlotBean.plotDatasBean fields}; saCurves {plotId, parameterName, startDay,
//     values[]}; saHistograms {plotId, parameterType, startDay, values[]}; saUnits {id, name, unit};
//   saTargets {id, plotId, type ("1" growth norm, "2" phenophase norm), targetName, targetValue, unit, createTime}.
// Replies use the envelope the screens parse: {code:"1", msg, data | rows}; "2" means refused.
package com.example.replacement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static com.example.replacement.Store.ok;
import static com.example.replacement.Store.pick;

public final class TraceEndpoints {

	private static final String ROOT = "/BJTZ/rest/";
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String[] RECORD_ROW = { "id", "plotId", "plotName", "producePlanName", "traceName", "createTime" };
	private static final String[] RECORD = { "id", "createBy", "createTime", "updateBy", "updateTime", "remove", "companyInfo",
			"foundationEnvironment", "userEvaluation", "authenInfo", "examingReport", "basePic", "companyPic", "publicPic",
			"baseInfoVisual", "growingInfoVisual", "pictureInfoVisual", "manageInfoVisual", "publicInfoVisual", "deptId",
			"plotId", "plotName", "producePlanId", "producePlanName", "traceName", "description", "foodSafety",
			"foodSafetyVisual", "inputInfoVisual" };
	private static final String[] HARVEST = { "id", "plotID", "collectMan", "termID", "cropID", "cropName", "grade", "weight",
			"weightType", "timeStamp", "principal", "deptID" };
	private static final String[] PLAN = { "id", "plotNo", "plotName", "plotArea", "deptId", "deptName", "cropName",
			"startTime" };
	private static final String[] TARGET = { "id", "targetName", "targetValue", "unit", "createTime" };

	private TraceEndpoints() {
	}

	public static void register(Router r) {
		// trace list and details
		on(r, "traceSourceManage/findSourceInfoByPage", TraceEndpoints::records);
		on(r, "traceSourceManage/findTraceSourceBasicById", TraceEndpoints::basicInfo);
		on(r, "traceSourceManage/findEnvCurveById",
				q -> ok("data", curves("trEnvCurves", "traceSourceId", q.param("traceSourceId"), "parameterType", "parameterName")));
		on(r, "traceSourceManage/findInputInfoById", q -> ok("data", rows("trInputs", q.param("traceSourceId"),
				"inputName", "inputType", "amount", "unit", "useTime")));
		on(r, "traceSourceManage/findProduceTaskById", q -> ok("data", rows("trTasks", q.param("traceSourceId"),
				"taskName", "taskContent", "executor", "startTime", "endTime")));
		on(r, "traceSourceManage/findPhenophaseInfoById", q -> ok("data", rows("trPhenophases", q.param("traceSourceId"),
				"phenophaseName", "startTime", "endTime", "ndvi")));
		on(r, "traceSourceManage/findIrrigFertById", TraceEndpoints::irrigations);
		on(r, "traceSourceManage/findTraceSourceReport", q -> ok("data", photos(Store.find("trReports", "traceSourceId",
				q.param("traceSourceId"), "type", q.param("type")))));
		on(r, "traceSourceManage/findTraceSourcePicture", TraceEndpoints::tracePictures);
		on(r, "pickingRecord/findPickingRecord", TraceEndpoints::pickingRecord);
		on(r, "pickingRecord/findTraceSourceByCropharvestId", TraceEndpoints::traceByHarvest);
		// query statistics
		on(r, "syntheticalAnalysis/findProducePlanByPlotId", TraceEndpoints::plans);
		on(r, "syntheticalAnalysis/findCurveData",
				q -> ok("data", curves("saCurves", "plotId", q.param("plotId"), "parameterName")));
		on(r, "syntheticalAnalysis/findHistogramData",
				q -> ok("data", curves("saHistograms", "plotId", q.param("plotId"), "parameterType")));
		on(r, "syntheticalAnalysis/findByPageTarget", q -> targets(q, "1"));
		on(r, "syntheticalAnalysis/findByPagePhenophase", q -> targets(q, "2"));
		on(r, "syntheticalAnalysis/deletesTarget", TraceEndpoints::deleteTargets);
		on(r, "syntheticalAnalysis/saveTarget", TraceEndpoints::saveTarget);
		on(r, "numericalUnit/findAll", q -> ok("data", pick(Store.find("saUnits"), "id", "name", "unit")));
		// pictures
		on(r, "image/findpicture", q -> ok("data", pictures(q.param("plotId"), "camera")));
		on(r, "syntheticalAnalysis/findPicData", q -> ok("data", pictures(q.param("plotId"), "growth")));
		on(r, "image/savePictureInfo", TraceEndpoints::savePictures);
	}

	/** An endpoint's reply before it is written out. */
	private interface Reply {
		JsonObject handle(Request q) throws Exception;
	}

	private static void on(Router r, String path, Reply h) {
		r.on(6099, ROOT + path, q -> Store.json(h.handle(q)));
	}

	private static JsonObject msg(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static long millis(String time) throws ParseException {
		return new SimpleDateFormat(time.length() > 10 ? TIME : "yyyy-MM-dd").parse(time).getTime();
	}

	// ---- trace records

	/** Records of the department, of the plots named (comma list) and created within startTime..endTime when given. */
	private static JsonObject records(Request q) throws ParseException {
		List<String> plots = blank(q.param("plotIds")) ? null : Arrays.asList(q.param("plotIds").split(","));
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject row : Store.find("trRecords", "deptId", q.param("deptId"))) {
			long created = millis(Store.str(row, "createTime"));
			if ((plots == null || plots.contains(Store.str(row, "plotId")))
					&& (blank(q.param("startTime")) || created >= millis(q.param("startTime").trim()))
					&& (blank(q.param("endTime")) || created <= millis(q.param("endTime").trim()))) {
				out.add(row);
			}
		}
		JsonObject o = ok("rows", pick(Store.page(out, q), RECORD_ROW));
		o.addProperty("records", out.size());
		return o;
	}

	private static JsonObject basicInfo(Request q) throws ParseException {
		JsonObject row = Store.first("trRecords", "id", q.param("traceSourceId"));
		if (row == null) {
			return ok("data", new JsonObject());
		}
		JsonObject data = pick(row, RECORD);
		data.addProperty("createTime", millis(Store.str(row, "createTime")));
		data.addProperty("updateTime", millis(Store.str(row, "createTime")));
		return ok("data", data);
	}

	/** The rows of a table for one trace record, with the fields the screen's bean has. */
	private static JsonArray rows(String table, String traceSourceId, String... fields) {
		return pick(Store.find(table, "traceSourceId", traceSourceId), fields);
	}

	private static JsonObject irrigations(Request q) {
		List<JsonObject> rows = Store.find("trIrrigations", "traceSourceId", q.param("traceSourceId"));
		return ok("data", pick(Store.page(rows, q), "irrTime", "irrWater", "usageAmout"));
	}

	/** Curves {name fields..., data:[[ms, value]]} of the rows whose key field matches; value i on day startDay + i at noon. */
	private static JsonArray curves(String table, String key, String value, String... names) throws ParseException {
		JsonArray out = new JsonArray();
		for (JsonObject row : Store.find(table, key, value)) {
			JsonObject curve = pick(row, names);
			JsonArray data = new JsonArray();
			long day = millis(Store.str(row, "startDay")) + 12 * 3600000L;
			JsonArray values = row.getAsJsonArray("values");
			for (int i = 0; i < values.size(); i++) {
				JsonArray point = new JsonArray();
				point.add(day + i * 86400000L);
				point.add(values.get(i).getAsDouble());
				data.add(point);
			}
			curve.add("data", data);
			out.add(curve);
		}
		return out;
	}

	/** {ftpPath, shootTime as epoch milliseconds in a string}. */
	private static JsonArray photos(List<JsonObject> rows) throws ParseException {
		JsonArray out = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject o = pick(row, "ftpPath");
			o.addProperty("shootTime", String.valueOf(millis(Store.str(row, "shootTime"))));
			out.add(o);
		}
		return out;
	}

	/** The pictures of the record's plot that picture management saved as trace pictures. */
	private static JsonObject tracePictures(Request q) throws ParseException {
		JsonObject record = Store.first("trRecords", "id", q.param("traceSourceId"));
		List<JsonObject> rows = record == null ? new ArrayList<JsonObject>()
				: Store.find("farmPictures", "plotId", Store.str(record, "plotId"), "traceVisible", "1");
		return ok("data", photos(rows));
	}

	/** The picking record of the QR code: plotId carries the harvest id, enterTimeStr its entry time. */
	private static JsonObject pickingRecord(Request q) throws ParseException {
		JsonObject row = Store.first("trHarvests", "id", q.param("plotId"), "enterTime", q.param("enterTimeStr"));
		if (row == null) {
			return ok("data", JsonNull.INSTANCE);
		}
		JsonObject data = pick(row, HARVEST);
		data.addProperty("timeStamp", millis(Store.str(row, "enterTime")));
		return ok("data", data);
	}

	private static JsonObject traceByHarvest(Request q) {
		JsonObject row = Store.first("trHarvests", "id", q.param("cropharvestId"));
		JsonObject data = new JsonObject();
		if (row != null && Store.str(row, "traceSourceId") != null) {
			data.addProperty("traceSourceId", Store.str(row, "traceSourceId"));
		}
		return ok("data", data);
	}

	// ---- query statistics

	private static JsonObject plans(Request q) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		o.addProperty("msg", "操作成功");
		o.add("datas", pick(Store.find("saPlans", "plotId", q.param("plotId")), PLAN));
		return o;
	}

	private static JsonObject targets(Request q, String type) {
		List<JsonObject> rows = Store.find("saTargets", "plotId", q.param("plotId"), "type", type);
		JsonObject o = ok("rows", pick(Store.page(rows, q), TARGET));
		o.addProperty("records", rows.size());
		return o;
	}

	/** Deletes the targets whose ids the comma list names. */
	private static JsonObject deleteTargets(Request q) {
		List<String> ids = Arrays.asList(String.valueOf(q.param("ids")).split(","));
		int deleted = 0;
		List<JsonObject> rows = Store.table("saTargets");
		synchronized (rows) {
			for (Iterator<JsonObject> it = rows.iterator(); it.hasNext();) {
				if (ids.contains(Store.str(it.next(), "id"))) {
					it.remove();
					deleted++;
				}
			}
		}
		return deleted > 0 ? msg("1", "删除成功") : msg("2", "删除失败，指标不存在");
	}

	private static JsonObject saveTarget(Request q) {
		if (blank(q.param("plotId")) || blank(q.param("targetName")) || blank(q.param("targetValue"))) {
			return msg("2", "添加失败，参数不完整");
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", "T" + Store.nextId());
		row.addProperty("plotId", q.param("plotId"));
		row.addProperty("type", blank(q.param("type")) ? "1" : q.param("type"));
		row.addProperty("targetName", q.param("targetName"));
		row.addProperty("targetValue", q.param("targetValue"));
		row.addProperty("unit", q.param("unit"));
		row.addProperty("createTime", new SimpleDateFormat(TIME).format(new Date()));
		Store.insert("saTargets", row);
		return msg("1", "添加成功");
	}

	// ---- pictures

	private static JsonArray pictures(String plotId, String kind) throws ParseException {
		JsonArray out = new JsonArray();
		for (JsonObject row : Store.find("farmPictures", "plotId", plotId, "kind", kind)) {
			JsonObject o = pick(row, "id", "plotName", "ftpPath");
			o.addProperty("shootTime", millis(Store.str(row, "shootTime")));
			out.add(o);
		}
		return out;
	}

	/** The plot's pictures named by ids (comma list) are shown in its trace records, the others no longer. */
	private static JsonObject savePictures(Request q) {
		if (blank(q.param("plotId"))) {
			return msg("2", "保存失败，请选择地块");
		}
		List<String> ids = Arrays.asList(String.valueOf(q.param("ids")).split(","));
		for (JsonObject row : Store.find("farmPictures", "plotId", q.param("plotId"))) {
			synchronized (Store.table("farmPictures")) {
				row.addProperty("traceVisible", ids.contains(Store.str(row, "id")) ? "1" : "0");
			}
		}
		return msg("1", "保存成功");
	}
}
