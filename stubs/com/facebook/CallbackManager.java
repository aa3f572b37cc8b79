/* Stand-in for the Facebook SDK's CallbackManager: routes activity results to the callback registered for their request code. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	/** Gets the result's extras on RESULT_OK, or null for any other result (a cancel). */
	public interface Callback {
		void onResult(Bundle extras);
	}

	public static class Factory {
		public static CallbackManager create() { return new CallbackManager(); }
	}

	// Static callbacks (login) are reached through any manager; a manager's own callbacks come first.
	private static final Map<Integer, Callback> staticCallbacks = new HashMap<>();
	private final Map<Integer, Callback> callbacks = new HashMap<>();

	public static void registerStaticCallback(int requestCode, Callback callback) { staticCallbacks.put(requestCode, callback); }

	public void registerCallback(int requestCode, Callback callback) { callbacks.put(requestCode, callback); }

	/** Returns false when no callback is registered for requestCode. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback callback = callbacks.getOrDefault(requestCode, staticCallbacks.get(requestCode));
		if (callback == null) return false;
		callback.onResult(resultCode == Activity.RESULT_OK && data != null ? data.getExtras() : null);
		return true;
	}
}
