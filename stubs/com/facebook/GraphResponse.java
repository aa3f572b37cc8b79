/* Stand-in for the Facebook SDK's GraphResponse: a Graph request's JSON body or its error. */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject jsonObject;
	private final FacebookRequestError error;

	public GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
		this.jsonObject = jsonObject;
		this.error = error;
	}

	public JSONObject getJSONObject() { return jsonObject; }

	public FacebookRequestError getError() { return error; }
}
