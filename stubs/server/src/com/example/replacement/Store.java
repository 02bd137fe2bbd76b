// Replacement of the app's servers: the data they hold, loaded from stubs/server/data/*.json into memory.
//
// Each data file is a JSON object {"tableName": [ {row}, ... ], ...}; a table's rows are kept in one live list (synchronize on
// the list when writing). A string value "$now", "$now-3d", "$now+2h" or "$now-30m", optionally followed by "|pattern" (a
// SimpleDateFormat pattern, default yyyy-MM-dd HH:mm:ss), becomes that time, formatted, when the file is loaded.
// The data folder is stubs/server/data under the working directory, or the system property "replacement.data".
//
// Helpers shared by the endpoint classes:
//   find(table, field1, value1, field2, value2, ...)  rows whose fields equal the values as text (a null value is no condition)
//   first(table, field1, value1, ...)                 the first of those, or null
//   page(rows, req)                                   one page by the request's pageNo/pageSize or page/rows (1-based; all rows
//                                                     when absent); page(rows, pageNo, pageSize) likewise
//   insert(table, row)                                adds the row under the table's lock, returns it
//   str(row, field)                                   the field as text, null if absent or JSON null
//   pick(row, fields...), pick(rows, fields...)       copies with just those fields, in that order (JSON null where absent)
//   ok(key, value)                                    the reply {"code":"1","msg":"操作成功",key:value} (value as JSON)
package com.example.replacement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class Store {

	private static final Map<String, List<JsonObject>> TABLES = new ConcurrentHashMap<String, List<JsonObject>>();
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private static final Pattern NOW = Pattern.compile("\\$now(?:([+-]\\d+)([dhm]))?(?:\\|(.+))?");
	private static long lastId = 100000;

	private Store() {
	}

	/** The folder of the data files. */
	static File dataDir() {
		return new File(System.getProperty("replacement.data", "stubs/server/data"));
	}

	/** Loads every *.json of the data folder into the tables. */
	static synchronized void load() throws IOException {
		File[] files = dataDir().listFiles((d, n) -> n.endsWith(".json"));
		if (files == null) {
			throw new IOException("no data folder " + dataDir().getAbsolutePath());
		}
		Arrays.sort(files);
		for (File f : files) {
			JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> t : o.entrySet()) {
				List<JsonObject> rows = table(t.getKey());
				synchronized (rows) {
					for (JsonElement row : t.getValue().getAsJsonArray()) {
						rows.add(resolveNow(row).getAsJsonObject());
					}
				}
			}
		}
	}

	private static JsonElement resolveNow(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
				m.setValue(resolveNow(m.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, resolveNow(a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = NOW.matcher(e.getAsString());
			if (m.matches()) {
				long t = System.currentTimeMillis();
				if (m.group(1) != null) {
					long unit = m.group(2).equals("d") ? 86400000L : m.group(2).equals("h") ? 3600000L : 60000L;
					t += Long.parseLong(m.group(1)) * unit;
				}
				return new JsonPrimitive(new SimpleDateFormat(m.group(3) != null ? m.group(3) : "yyyy-MM-dd HH:mm:ss").format(new Date(t)));
			}
		}
		return e;
	}

	/** The live, mutable rows of a table; a new empty table if none. */
	public static List<JsonObject> table(String name) {
		return TABLES.computeIfAbsent(name, k -> new ArrayList<JsonObject>());
	}

	public static String json(Object o) {
		return GSON.toJson(o);
	}

	public static synchronized long nextId() {
		return ++lastId;
	}

	/** Rows of the table whose fields equal the values as text; pairs with a null value are no condition. A new list. */
	public static List<JsonObject> find(String table, String... fieldValues) {
		List<JsonObject> rows = table(table);
		List<JsonObject> out = new ArrayList<JsonObject>();
		synchronized (rows) {
			for (JsonObject row : rows) {
				boolean ok = true;
				for (int i = 0; ok && i + 1 < fieldValues.length; i += 2) {
					ok = fieldValues[i + 1] == null || fieldValues[i + 1].equals(str(row, fieldValues[i]));
				}
				if (ok) {
					out.add(row);
				}
			}
		}
		return out;
	}

	public static JsonObject first(String table, String... fieldValues) {
		List<JsonObject> rows = find(table, fieldValues);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** One page of the rows by the request's pageNo/pageSize or page/rows; all rows when the request names no page size. */
	public static List<JsonObject> page(List<JsonObject> rows, Request req) {
		String no = req.param("pageNo") != null ? req.param("pageNo") : req.param("page");
		String size = req.param("pageSize") != null ? req.param("pageSize") : req.param("rows");
		if (size == null || size.trim().isEmpty()) {
			return rows;
		}
		return page(rows, no == null || no.trim().isEmpty() ? 1 : Integer.parseInt(no.trim()), Integer.parseInt(size.trim()));
	}

	/** Rows (pageNo-1)*pageSize .. pageNo*pageSize-1; pageNo counts from 1. */
	public static List<JsonObject> page(List<JsonObject> rows, int pageNo, int pageSize) {
		int from = Math.max(0, (pageNo - 1) * pageSize);
		if (from >= rows.size() || pageSize <= 0) {
			return Collections.emptyList();
		}
		return new ArrayList<JsonObject>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
	}

	public static JsonObject insert(String table, JsonObject row) {
		List<JsonObject> rows = table(table);
		synchronized (rows) {
			rows.add(row);
		}
		return row;
	}

	public static String str(JsonObject row, String field) {
		JsonElement e = row.get(field);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static JsonObject pick(JsonObject row, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) {
			o.add(f, row.has(f) ? row.get(f) : JsonNull.INSTANCE);
		}
		return o;
	}

	public static JsonArray pick(List<JsonObject> rows, String... fields) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows) {
			a.add(pick(row, fields));
		}
		return a;
	}

	public static JsonObject ok(String key, Object value) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "1");
		o.addProperty("msg", "操作成功");
		o.add(key, value instanceof JsonElement ? (JsonElement) value : JsonParser.parseString(json(value)));
		return o;
	}
}
