// Replacement of the app's servers: which handler answers a path on a port (exact path, without the query).
package com.example.replacement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Router {

	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();

	public void on(int port, String path, Handler h) {
		if (handlers.put(port + " " + path, h) != null) {
			System.err.println("replacement server: handler for " + port + " " + path + " registered twice, the later one answers");
		}
	}

	/** The handler for the path on the port; repeated slashes count as one. Null if none. */
	Handler find(int port, String path) {
		Handler h = handlers.get(port + " " + path);
		if (h == null && path.contains("//")) {
			h = handlers.get(port + " " + path.replaceAll("/{2,}", "/"));
		}
		return h;
	}
}
