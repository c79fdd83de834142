package com.facebook.model;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK 3 GraphUser: a JSON object with "id" and "gender". */
public class GraphUser {
	private final JSONObject json;

	public GraphUser(JSONObject json) {
		this.json = json;
	}

	public String getId() {
		return json.optString("id");
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
