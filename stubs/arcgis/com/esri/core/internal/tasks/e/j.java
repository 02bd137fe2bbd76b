// Stand-in for the ArcGIS Runtime SDK's internal base of WMS request parameters (e extends it): the
// request name and the WMS version, written as SERVICE/REQUEST/VERSION.
package com.esri.core.internal.tasks.e;

import java.util.LinkedHashMap;
import java.util.Map;

public class j {
	private final String request;
	/** WMS version, e.g. "1.3.0". */
	protected String b;

	public j(String request) {
		this.request = request;
	}

	public void b(String version) {
		b = version;
	}

	/** The WMS version. */
	public String f() {
		return b;
	}

	public Map<String, String> generateRequestParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("SERVICE", "WMS");
		params.put("REQUEST", request);
		params.put("VERSION", b);
		return params;
	}

	public boolean validate() {
		return b != null && b.length() > 0 && request != null;
	}
}
