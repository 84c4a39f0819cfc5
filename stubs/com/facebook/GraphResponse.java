/*
 * Stand-in for the Facebook SDK (a sign-in service, not served here): the answer of a request.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

	private final JSONObject object;

	public GraphResponse(JSONObject object) {
		this.object = object;
	}

	@Override
	public String toString() {
		return "GraphResponse{" + object + "}";
	}
}
