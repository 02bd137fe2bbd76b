// Replacement of the app's servers: one HTTP request, with the parameters of its query string and of its
// form body (application/x-www-form-urlencoded, or the text fields of multipart/form-data; a file field gives its file name).
package com.example.replacement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

public final class Request {

	private final String path;
	private final String method;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final String body;
	private final int port;

	Request(HttpExchange ex) throws IOException {
		path = ex.getRequestURI().getPath();
		method = ex.getRequestMethod();
		port = ex.getLocalAddress().getPort();
		for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
			if (!e.getValue().isEmpty()) {
				headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
			}
		}
		parseForm(ex.getRequestURI().getRawQuery());
		byte[] raw = readAll(ex.getRequestBody());
		String type = header("Content-Type");
		String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/form-data")) {
			parseMultipart(raw, type);
			body = new String(raw, StandardCharsets.UTF_8);
		} else {
			body = new String(raw, StandardCharsets.UTF_8);
			String t = body.trim();
			if (lower.startsWith("application/x-www-form-urlencoded")
					|| (lower.isEmpty() && t.contains("=") && !t.startsWith("{") && !t.startsWith("[") && !t.startsWith("<"))) {
				parseForm(t);
			}
		}
	}

	public String path() {
		return path;
	}

	public String method() {
		return method;
	}

	/** The parameter from the query or the form body (URL-decoded UTF-8); the first one if repeated; null if absent. */
	public String param(String name) {
		return params.get(name);
	}

	public Map<String, String> params() {
		return Collections.unmodifiableMap(params);
	}

	/** A request header, by name in any case; null if absent. */
	public String header(String name) {
		return headers.get(name.toLowerCase(Locale.ROOT));
	}

	public String body() {
		return body;
	}

	public int port() {
		return port;
	}

	private void parseForm(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if (!params.containsKey(k)) {
				params.put(k, v);
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) { // a stray '%': keep the text as sent
			return s;
		}
	}

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

	private void parseMultipart(byte[] raw, String type) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (!b.find()) {
			return;
		}
		// ISO-8859-1 keeps one char per byte, so the parts can be cut as text and their bytes taken back as UTF-8
		String all = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String head = part.substring(0, end);
			String content = part.substring(end + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Matcher n = NAME.matcher(head.replaceAll("(?i)filename=\"[^\"]*\"", ""));
			if (!n.find()) {
				continue;
			}
			String name = new String(n.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			Matcher f = FILENAME.matcher(head);
			String value = f.find() ? f.group(1) : content;
			value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			if (!params.containsKey(name)) {
				params.put(name, value);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
