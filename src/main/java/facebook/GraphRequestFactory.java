/*
 * Builds Graph API requests for the "me" and "me/friends" paths. Each asks for the given fields
 * and carries the access token current when it is built. The callback wrapper sends a response
 * that has an error to onError and any other to onCompleted. getDataArray then reads the list out
 * of a completed response.
 */
package facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import org.json.JSONArray;

/** Builds the Graph requests FacebookManager sends, with the current access token. */
public class GraphRequestFactory {
	public static GraphRequestBatch newBatch(GraphRequest... requests) { return new GraphRequestBatch(requests); }

	public static GraphRequest newUserRequest(String fields, GraphCallback callback) { return newRequest("me", fields, callback); }

	public static GraphRequest newFriendsRequest(String fields, GraphCallback callback) { return newRequest("me/friends", fields, callback); }

	/** The response's "data" array, or an empty array when it has none. */
	public static JSONArray getDataArray(GraphResponse response) {
		JSONArray data = response.getJSONObject().optJSONArray("data");
		// A response without "data" yields an empty array, so callers can loop over it without a
		// null check.
		return data != null ? data : new JSONArray();
	}

	private static GraphRequest newRequest(String graphPath, String fields, final GraphCallback callback) {
		Bundle parameters = new Bundle();
		parameters.putString("fields", fields);
		// The token is read when the request is built, not when it is sent, so a later login or
		// refresh does not change it.
		return new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, response -> {
			if (response.getError() != null) callback.onError(response.getError());
			else callback.onCompleted(response);
		});
	}
}
