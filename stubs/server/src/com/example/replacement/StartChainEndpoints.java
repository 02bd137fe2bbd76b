// Replacement of the start chain's account endpoints: login (service 8082, BJTZ 6099), departments, register (service 8082,
// push 8070, AUTH 8080), password and phone changes, and the update check's version file (8070).
//
// Tables (seed stubs/server/data/start.json):
//   users {id, loginName, userName, password (MD5 hex, lower case, as the service endpoints receive it; the BJTZ and AUTH
//     endpoints receive plain text and compare its MD5), telPhone, address, gender, companyId, companyName, roleId, type,
//     orgId (a department id), deptIds [department ids]}
//   departments {id, name}
//   sessions {token, loginName, password}: one per BJTZ login; HttpUtilForZZ sends the token as the form field "token".
//   pushUsers {username}; appVersions {version, name, file}: the newest row is the version file's answer.
// Service replies are plain text ("0" done, "1" refused); BJTZ replies are {code:"1", data, msg} ("0" refused, "2" no login).
package com.example.replacement;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class StartChainEndpoints {

	private static final String BJTZ = "/BJTZ/rest/";
	private static final String AN = "/AnService-AMMSS9.14_changed/rest/";
	private static final String VERSION_DIR = "/wgdd/bbgl/";

	private StartChainEndpoints() {
	}

	public static void register(Router r) {
		r.on(8082, "/service/login", StartChainEndpoints::serviceLogin);
		r.on(6099, BJTZ + "login/login", StartChainEndpoints::login);
		r.on(6099, BJTZ + "login/findSysOrgs", StartChainEndpoints::findSysOrgs);
		r.on(8082, "/service/register", StartChainEndpoints::register);
		r.on(8070, AN + "UserReg/UserRegAdd", StartChainEndpoints::pushRegister);
		r.on(8080, "/AUTH/rest/sysUser/save", StartChainEndpoints::authSave);
		r.on(8082, "/service/updatepassword", StartChainEndpoints::updatePassword);
		r.on(6099, BJTZ + "main/updatePassWord", StartChainEndpoints::changePassword);
		r.on(8070, AN + "AC_User/modeTel", StartChainEndpoints::modeTel);
		r.on(8070, VERSION_DIR + "version.xml", StartChainEndpoints::versionFile);
		for (JsonObject v : Store.table("appVersions")) {
			final String file = Store.str(v, "file");
			r.on(8070, VERSION_DIR + file, q -> "update package " + file);
		}
	}

	/** 8082 service/login: userInfo {usname, uspassword (MD5)} → the user's UserModel JSON, or "1". */
	private static String serviceLogin(Request q) {
		JsonObject in = json(q.param("userInfo"));
		JsonObject u = user(Store.str(in, "usname"));
		String password = Store.str(in, "uspassword");
		if (u == null || password == null || !password.equalsIgnoreCase(Store.str(u, "password"))) {
			return "1";
		}
		JsonObject m = new JsonObject();
		for (String f : new String[] { "loginName", "userName", "telPhone", "address", "gender", "companyId", "roleId" }) {
			m.add(f, u.get(f));
		}
		return Store.json(m);
	}

	/** 6099 login/login: loginName, password (plain) → {code:"1", data:{token, user}}. */
	private static String login(Request q) {
		JsonObject u = user(q.param("loginName"));
		String password = q.param("password");
		if (u == null || password == null || !md5(password).equalsIgnoreCase(Store.str(u, "password"))) {
			return Store.json(reply("0", "msg", "用户名或密码错误"));
		}
		JsonObject s = new JsonObject();
		s.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
		s.addProperty("loginName", Store.str(u, "loginName"));
		s.addProperty("password", Store.str(u, "password"));
		Store.insert("sessions", s);
		JsonObject user = new JsonObject();
		for (String f : new String[] { "id", "loginName", "userName", "telPhone", "orgId", "deptIds" }) {
			user.add(f, u.get(f));
		}
		JsonObject data = new JsonObject();
		data.add("token", s.get("token"));
		data.add("user", user);
		JsonObject o = reply("1", "msg", "登录成功");
		o.add("data", data);
		return Store.json(o);
	}

	/** 6099 login/findSysOrgs: token → {code:"1", data:[{id, name}]} of the user's departments, in the user's order. */
	private static String findSysOrgs(Request q) {
		JsonObject u = sessionUser(q);
		if (u == null) {
			return Store.json(reply("2", "msg", "请重新登录"));
		}
		JsonArray data = new JsonArray();
		JsonElement ids = u.get("deptIds");
		if (ids != null && ids.isJsonArray()) {
			for (JsonElement id : ids.getAsJsonArray()) {
				JsonObject d = Store.first("departments", "id", id.getAsString());
				if (d != null) {
					data.add(d);
				}
			}
		}
		JsonObject o = reply("1", "msg", "");
		o.add("data", data);
		return Store.json(o);
	}

	/** 8082 service/register: userInfo {usname, telphone, uspassword, rid, companyname, companyid} → "0", or "1" if registered. */
	private static String register(Request q) {
		JsonObject in = json(q.param("userInfo"));
		String name = Store.str(in, "usname");
		if (name == null || name.isEmpty()) {
			return "1";
		}
		List<JsonObject> users = Store.table("users");
		synchronized (users) {
			JsonObject u = Store.first("users", "loginName", name);
			if (u != null && Store.str(u, "roleId") != null) {
				return "1";
			}
			if (u == null) {
				u = newUser(name);
				users.add(u);
			}
			u.addProperty("userName", name);
			u.addProperty("password", Store.str(in, "uspassword"));
			u.addProperty("telPhone", Store.str(in, "telphone"));
			u.addProperty("roleId", Store.str(in, "rid"));
			u.addProperty("companyId", Store.str(in, "companyid"));
			u.addProperty("companyName", Store.str(in, "companyname"));
		}
		return "0";
	}

	/** 8070 UserReg/UserRegAdd: username → "0" (kept once). */
	private static String pushRegister(Request q) {
		String name = q.param("username");
		if (name == null || name.isEmpty()) {
			return "1";
		}
		if (Store.first("pushUsers", "username", name) == null) {
			JsonObject p = new JsonObject();
			p.addProperty("username", name);
			Store.insert("pushUsers", p);
		}
		return "0";
	}

	/** 8080 AUTH sysUser/save: sysId, type, mobile, name, account, password (plain), orgId → "1"; "0" without account. */
	private static String authSave(Request q) {
		String account = q.param("account");
		if (account == null || account.isEmpty()) {
			return "0";
		}
		List<JsonObject> users = Store.table("users");
		synchronized (users) {
			JsonObject u = Store.first("users", "loginName", account);
			if (u == null) {
				u = newUser(account);
				u.addProperty("password", md5(q.param("password") == null ? "" : q.param("password")));
				u.addProperty("telPhone", q.param("mobile"));
				users.add(u);
			}
			u.addProperty("type", q.param("type"));
			u.addProperty("orgId", q.param("orgId"));
			JsonArray depts = new JsonArray();
			depts.add(q.param("orgId"));
			u.add("deptIds", depts);
		}
		return "1";
	}

	/** 8082 service/updatepassword: userInfo {usname (login name or phone), uspassword (MD5)} → "0", or "1" if no such user. */
	private static String updatePassword(Request q) {
		JsonObject in = json(q.param("userInfo"));
		String name = Store.str(in, "usname");
		String password = Store.str(in, "uspassword");
		JsonObject u = user(name);
		if (u == null) {
			u = name == null ? null : Store.first("users", "telPhone", name);
		}
		if (u == null || password == null || password.isEmpty()) {
			return "1";
		}
		synchronized (Store.table("users")) {
			u.addProperty("password", password);
		}
		return "0";
	}

	/** 6099 main/updatePassWord: token, oldPassword, passwordOne, passwordTwo (plain) → {code:"1"} or {code:"0"}. */
	private static String changePassword(Request q) {
		JsonObject s = Store.first("sessions", "token", q.param("token"));
		JsonObject u = s == null ? null : user(Store.str(s, "loginName"));
		if (u == null) {
			return Store.json(reply("2", "data", "请重新登录"));
		}
		String old = q.param("oldPassword");
		if (old == null || !md5(old).equalsIgnoreCase(Store.str(s, "password"))) {
			return Store.json(reply("0", "data", "原密码错误"));
		}
		String one = q.param("passwordOne");
		if (one == null || one.isEmpty() || !one.equals(q.param("passwordTwo"))) {
			return Store.json(reply("0", "data", "两次输入的密码不一致"));
		}
		synchronized (Store.table("users")) {
			u.addProperty("password", md5(one));
			s.addProperty("password", md5(one));
		}
		return Store.json(reply("1", "data", "修改成功"));
	}

	/** 8070 AC_User/modeTel: loginname, telphone → "0", or "1" if no such user. */
	private static String modeTel(Request q) {
		JsonObject u = user(q.param("loginname"));
		String tel = q.param("telphone");
		if (u == null || tel == null || tel.isEmpty()) {
			return "1";
		}
		synchronized (Store.table("users")) {
			u.addProperty("telPhone", tel);
		}
		return "0";
	}

	/** 8070 wgdd/bbgl/version.xml: the newest appVersions row as <update><version/><name/><url/></update>. */
	private static String versionFile(Request q) {
		JsonObject newest = null;
		for (JsonObject v : Store.find("appVersions")) {
			if (newest == null || v.get("version").getAsInt() > newest.get("version").getAsInt()) {
				newest = v;
			}
		}
		if (newest == null) {
			return "<update></update>";
		}
		String host = q.header("Host");
		return "<update><version>" + Store.str(newest, "version") + "</version><name>" + Store.str(newest, "name")
				+ "</name><url>http://" + host + VERSION_DIR + Store.str(newest, "file") + "</url></update>";
	}

	private static JsonObject user(String loginName) {
		return loginName == null ? null : Store.first("users", "loginName", loginName);
	}

	private static JsonObject sessionUser(Request q) {
		JsonObject s = Store.first("sessions", "token", q.param("token"));
		return s == null ? null : user(Store.str(s, "loginName"));
	}

	private static JsonObject newUser(String loginName) {
		JsonObject u = new JsonObject();
		u.addProperty("id", String.valueOf(Store.nextId()));
		u.addProperty("loginName", loginName);
		u.addProperty("userName", loginName);
		return u;
	}

	private static JsonObject json(String s) {
		try {
			JsonElement e = JsonParser.parseString(s == null ? "" : s);
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (Exception e) {
			return new JsonObject();
		}
	}

	private static JsonObject reply(String code, String key, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty(key, text);
		return o;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
