/* Stand-in for the Facebook SDK's GraphRequest: an HTTP GET of <base>/<graphPath>, where <base> is the system property "facebook.graph.url". */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	public Callback getCallback() { return callback; }

	/** Sends the request on this thread. No base URL, an HTTP error or an IO/JSON failure gives a response with an error. */
	public GraphResponse executeAndWait() {
		String base = System.getProperty("facebook.graph.url");
		if (base == null) return new GraphResponse(null, new FacebookRequestError(-1, "facebook.graph.url is not set"));
		StringBuilder url = new StringBuilder(base).append('/').append(graphPath).append('?');
		// Values are read with getString, so only String parameters carry over here, whereas the
		// SDK's GraphRequest also sends numeric and boolean parameter values.
		for (String key : parameters.keySet())
			url.append(key).append('=').append(URLEncoder.encode(parameters.getString(key), StandardCharsets.UTF_8)).append('&');
		if (accessToken != null) url.append("access_token=").append(URLEncoder.encode(accessToken.getToken(), StandardCharsets.UTF_8));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			try {
				int status = connection.getResponseCode();
				if (status >= 400) return new GraphResponse(null, new FacebookRequestError(status, connection.getResponseMessage()));
				return new GraphResponse(new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)), null);
			} finally {
				connection.disconnect();
			}
		} catch (IOException | JSONException e) {
			return new GraphResponse(null, new FacebookRequestError(-1, e.toString()));
		}
	}
}
