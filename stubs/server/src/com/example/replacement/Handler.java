// Replacement of the app's servers: one endpoint; returns the reply body (UTF-8, status 200).
package com.example.replacement;

public interface Handler {
	String handle(Request req) throws Exception;
}
