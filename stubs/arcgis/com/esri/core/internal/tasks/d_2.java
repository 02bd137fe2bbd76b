// Stand-in for the ArcGIS Runtime SDK's internal base of service tasks (the WMS get-map task d extends it):
// the request parameters, the service URL and the credentials a task sends with.
package com.esri.core.internal.tasks;

import com.esri.core.internal.tasks.e.j;
import com.esri.core.io.UserCredentials;

public abstract class d_2<T> {
	protected j actionInput;
	protected String serviceURL;
	private final UserCredentials credentials;
	protected final TaskListener<T> callback;

	public d_2(j params, String url, UserCredentials credentials, TaskListener<T> callback) {
		this.actionInput = params;
		this.serviceURL = url;
		this.credentials = credentials;
		this.callback = callback;
	}

	public UserCredentials getServiceCredentials() {
		return credentials;
	}

	public abstract Object execute() throws Exception;
}
