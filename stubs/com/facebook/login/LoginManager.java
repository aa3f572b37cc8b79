/* Stand-in for the Facebook SDK's LoginManager: logs in through an activity started for result ("com.facebook.LOGIN"); RESULT_OK with "access_token" and "expires" (epoch millis) extras sets the current AccessToken. */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
	private static final int REQUEST_CODE = 0xface;
	private static LoginManager instance;

	private LoginManager() {
		CallbackManager.registerStaticCallback(REQUEST_CODE, extras -> {
			if (extras != null) AccessToken.setCurrentAccessToken(new AccessToken(extras.getString("access_token"), new Date(extras.getLong("expires"))));
		});
	}

	public static LoginManager getInstance() {
		if (instance == null) instance = new LoginManager();
		return instance;
	}

	public void logIn(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
