package facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/** Login state and the callback manager that FacebookManager's dialogs report through. */
public class FacebookSdkWrapper {
	private final Activity activity;
	/**
	 * Dialog and login results must be passed to this same manager, which lives as long as the
	 * wrapper.
	 */
	private final CallbackManager callbackManager = CallbackManager.Factory.create();

	public FacebookSdkWrapper(Activity activity) {
		this.activity = activity;
		// The SDK is initialized here, before any login or token call.
		FacebookSdk.sdkInitialize(activity);
	}

	/** True when there is a current access token that has not expired. */
	public static boolean isLoggedIn() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		return token != null && !token.isExpired();
	}

	/**
	 * Friend lists need the user_friends permission requested here.
	 */
	public void logIn() { LoginManager.getInstance().logIn(activity, Arrays.asList("public_profile", "user_friends")); }

	public void logOut() { LoginManager.getInstance().logOut(); }

	public CallbackManager getCallbackManager() { return callbackManager; }

	/**
	 * Asynchronous: isLoggedIn and isAccessExpired only see the new token once the refresh
	 * completes.
	 */
	public void refreshAccess() { AccessToken.refreshCurrentAccessTokenAsync(); }

	/** True when there is a current access token and it has expired; false when logged out. */
	public static boolean isAccessExpired() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		// Never true together with isLoggedIn; both are false when there is no token.
		return token != null && token.isExpired();
	}
}
