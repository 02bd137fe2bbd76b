package com.example.replacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.BeforeClass;
import org.junit.Test;

import com.example.utils.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

// Rules the replacement endpoints rest on: parameters from the query, a form body or a multipart body, filtering by equal
// fields and paging (through a path of this test's own); a write seen by a later read and a wrong password refused (the start
// chain's account endpoints); unknown paths and failing handlers; the FTP server's users.
public class ServerRulesTest {

	private static final String TABLE = "serverRulesTestRows";

	@BeforeClass
	public static void start() {
		ReplacementServer.startOnce();
		for (String[] r : new String[][] { { "1", "叶菜" }, { "2", "果蔬" }, { "3", "叶菜" }, { "4", "叶菜" }, { "5", "叶菜" } }) {
			JsonObject o = new JsonObject();
			o.addProperty("id", Integer.parseInt(r[0]));
			o.addProperty("kind", r[1]);
			Store.insert(TABLE, o);
		}
		Router router = ReplacementServer.router();
		router.on(8083, "/rulesTest/list", req -> Store.json(Store.page(Store.find(TABLE, "kind", req.param("kind")), req)));
		router.on(8083, "/rulesTest/fail", req -> {
			throw new IllegalArgumentException("坏的参数");
		});
	}

	@Test
	public void queriesFilterAndPageByQueryOrFormParameters() throws Exception {
		assertEquals(200, call(8083, "GET", "/rulesTest/list?kind=%E5%8F%B6%E8%8F%9C&pageNo=2&pageSize=2", null, null));
		assertEquals("[{\"id\":4,\"kind\":\"叶菜\"},{\"id\":5,\"kind\":\"叶菜\"}]", last);
		call(8083, "POST", "/rulesTest/list", FORM, "kind=%E6%9E%9C%E8%94%AC&page=1&rows=10");
		assertEquals("[{\"id\":2,\"kind\":\"果蔬\"}]", last);
		call(8083, "POST", "/rulesTest/list", "multipart/form-data; boundary=--b", "----b\r\nContent-Disposition: form-data; name=\"kind\""
				+ "\r\n\r\n果蔬\r\n----b\r\nContent-Disposition: form-data; name=\"pageSize\"\r\n\r\n5\r\n----b--\r\n");
		assertEquals("[{\"id\":2,\"kind\":\"果蔬\"}]", last);
		call(8083, "GET", "/rulesTest/list?kind=%E5%8F%B6%E8%8F%9C&pageNo=3&pageSize=2", null, null);
		assertEquals("[]", last);
	}

	@Test
	public void aRegisteredAccountLogsInWithItsPasswordOnly() throws Exception {
		call(8080, "POST", "/AUTH/rest/sysUser/save", FORM, "account=rules_t1&password=pw%231&orgId=D002&type=0");
		assertEquals("1", last);
		call(6099, "POST", "/BJTZ/rest/login/login", FORM, "loginName=rules_t1&password=pw%232");
		assertTrue(last, last.contains("\"code\":\"0\""));
		call(6099, "POST", "/BJTZ/rest/login/login", FORM, "loginName=rules_t1&password=pw%231");
		String token = JsonParser.parseString(last).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
		call(6099, "POST", "/BJTZ/rest/login/findSysOrgs", FORM, "token=" + token);
		assertTrue(last, last.contains("\"data\":[{\"id\":\"D002\",\"name\":\"果树二组\"}]"));
	}

	@Test
	public void unknownPathIs404AndAFailingHandler500WithItsMessage() throws Exception {
		assertEquals(404, call(8083, "GET", "/rulesTest/none", null, null));
		assertEquals(404, call(8082, "GET", "/rulesTest/list", null, null));
		assertEquals(500, call(8083, "GET", "/rulesTest/fail", null, null));
		assertEquals("坏的参数", last);
	}

	@Test
	public void ftpServesTheSeedFolderToTheAppsUserOnly() throws Exception {
		FTPClient ftp = new FTPClient();
		ftp.connect(Constants.IP, Constants.port);
		assertFalse(ftp.login(Constants.ftpUserName, Constants.ftpPassword + "x"));
		ftp.disconnect();
		ftp.connect(Constants.IP, Constants.port);
		assertTrue(ftp.login(Constants.ftpUserName, Constants.ftpPassword));
		ftp.enterLocalPassiveMode();
		String[] names = ftp.listNames("/map");
		String[] seed = new File(Store.dataDir(), "ftp/map").list();
		Arrays.sort(names);
		Arrays.sort(seed);
		assertTrue(seed.length > 0);
		assertEquals(Arrays.asList(seed), Arrays.asList(names));
		ftp.logout();
		ftp.disconnect();
	}

	private static final String FORM = "application/x-www-form-urlencoded";
	private static String last;

	private static int call(int port, String method, String path, String type, String body) throws Exception {
		URL url = new URL("http://" + Constants.IP + ":" + port + path);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = c.getResponseCode();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(b);
		}
		last = b.toString("UTF-8");
		return status;
	}
}
