/* Stand-in for the Galdelia attribution SDK's entry point: one instance per app, logs each start it is told of. */
package com.galdelia.android;

import android.content.Context;
import android.util.Log;

public class GaldeliaSDK {

	private static GaldeliaSDK instance;
	private final Context context;
	private final String key;

	private GaldeliaSDK(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	public static synchronized GaldeliaSDK getInstance(Context context, String key) {
		if (instance == null) {
			instance = new GaldeliaSDK(context.getApplicationContext(), key);
		}
		return instance;
	}

	/** Records an app start. */
	public void a() {
		Log.i("Galdelia", "App start: " + context.getPackageName() + " (key " + key + ")");
	}
}
