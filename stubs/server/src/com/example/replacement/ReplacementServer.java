// Replacement of the app's servers (BJTZ REST 6099, AnService REST 8070, AUTH 8080, service 8082, ZZML 8083,
// FTP 21, the terminal platform on TCP 9999): one in-process program on the address of the "server.ip" setting (a loopback address in tests and the start).
// Its data come from stubs/server/data (see Store); each module's endpoint class registers its paths on the Router.
package com.example.replacement;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.ftpserver.FtpServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ReplacementServer {

	static final int[] HTTP_PORTS = { 6099, 8070, 8080, 8082, 8083 };
	static final int FTP_PORT = 21;
	private static final String[] ENDPOINTS = { "StartChainEndpoints", "PlantingEndpoints", "DigitalFarmEndpoints",
			"TraceEndpoints", "MachineryEndpoints", "SchedulingEndpoints" };

	private static final Router ROUTER = new Router();
	private static final Object OWNER = new Object();
	private static final String OWNER_KEY = "replacement.server.owner";
	private static final String STOP_KEY = "replacement.server.stop";
	private static boolean loaded;
	private static final List<HttpServer> HTTP = new ArrayList<HttpServer>();
	private static FtpServer ftp;

	private ReplacementServer() {
	}

	/**
	 * Starts the servers once per JVM: loads the data, registers the endpoint classes, binds HTTP and FTP. Robolectric loads
	 * this class again in its sandbox, so a JVM may hold more than one copy of it: the copy that calls startOnce() takes the
	 * ports over from the copy that holds them (each copy keeps its own data), so the servers answer from the caller's Store.
	 */
	public static void startOnce() {
		Properties jvm = System.getProperties();
		synchronized (jvm) {
			if (jvm.get(OWNER_KEY) == OWNER) {
				return;
			}
			Object stop = jvm.get(STOP_KEY);
			if (stop instanceof Runnable) {
				((Runnable) stop).run();
			}
			try {
				if (!loaded) {
					load();
					loaded = true;
				}
				bind(System.getProperty("server.ip", "127.0.0.1"));
			} catch (Exception e) {
				stop();
				throw new IllegalStateException("replacement server did not start: " + e, e);
			}
			jvm.put(OWNER_KEY, OWNER);
			jvm.put(STOP_KEY, (Runnable) ReplacementServer::stop);
		}
	}

	private static void load() throws IOException {
		Store.load();
		for (String name : ENDPOINTS) {
			Class<?> c;
			try {
				c = Class.forName("com.example.replacement." + name);
			} catch (ClassNotFoundException e) {
				continue;
			}
			try {
				Method m = c.getMethod("register", Router.class);
				m.invoke(null, ROUTER);
			} catch (Exception e) {
				System.err.println("replacement server: " + name + ".register failed");
				e.printStackTrace();
			}
		}
	}

	private static void bind(String host) throws Exception {
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "replacement-http");
			t.setDaemon(true);
			return t;
		});
		for (int port : HTTP_PORTS) {
			HttpServer http;
			try {
				http = HttpServer.create(new InetSocketAddress(host, port), 50);
			} catch (IOException e) {
				throw new IOException("cannot listen on " + host + ":" + port + " (another replacement server running?)", e);
			}
			http.createContext("/", ReplacementServer::serve);
			http.setExecutor(pool);
			http.start();
			HTTP.add(http);
		}
		ftp = FtpReplacement.start(host, FTP_PORT);
		TerminalPlatform.start();
	}

	private static void stop() {
		try {
			TerminalPlatform.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (HttpServer http : HTTP) {
			http.stop(0);
		}
		HTTP.clear();
		if (ftp != null) {
			ftp.stop();
			ftp = null;
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		int status;
		String reply;
		try {
			Request req = new Request(ex);
			Handler h = ROUTER.find(req.port(), req.path());
			if (h == null) {
				status = 404;
				reply = "no endpoint " + req.port() + " " + req.path();
			} else {
				status = 200;
				reply = h.handle(req);
				if (reply == null) {
					reply = "";
				}
			}
		} catch (Exception e) {
			StringWriter w = new StringWriter();
			e.printStackTrace(new PrintWriter(w));
			System.err.println("replacement server: " + ex.getRequestURI() + " failed: " + w);
			status = 500;
			reply = String.valueOf(e.getMessage() != null ? e.getMessage() : e);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		String t = reply.trim();
		ex.getResponseHeaders().set("Content-Type",
				(t.startsWith("{") || t.startsWith("[") ? "application/json" : "text/plain") + ";charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The router of the running servers (tests add their own paths). */
	static Router router() {
		return ROUTER;
	}

	/** The start command's entry: starts the servers and keeps running. */
	public static void main(String[] a) throws InterruptedException {
		startOnce();
		System.out.println("replacement server on " + System.getProperty("server.ip", "127.0.0.1"));
		Thread.currentThread().join();
	}
}
