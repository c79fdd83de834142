package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3 Request: the "me" request answers from the Session stand-in
 * settings (id, gender), with no network.
 */
public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	void complete() {
		GraphUser user = null;
		if (Session.userId != null && session != null && session.isOpened()) {
			JSONObject js = new JSONObject();
			try {
				js.put("id", Session.userId);
				js.put("gender", Session.gender);
			} catch (Exception e) {
			}
			user = new GraphUser(js);
		}
		if (callback != null)
			callback.onCompleted(user, new Response());
	}
}
