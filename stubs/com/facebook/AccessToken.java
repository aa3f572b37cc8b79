/* Stand-in for the Facebook SDK's AccessToken: the signed-in user's token with its expiry, and the current token. */
package com.facebook;

import java.util.Date;

public final class AccessToken {
	private static final long REFRESH_MILLIS = 60L * 24 * 60 * 60 * 1000; // a refresh extends the token to 60 days from now
	private static AccessToken current;

	private final String token;
	private final Date expires;

	public AccessToken(String token, Date expires) {
		this.token = token;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken() { return current; }

	public static void setCurrentAccessToken(AccessToken accessToken) { current = accessToken; }

	/** Extends the current token, if there is one (done at once in this stand-in). */
	public static void refreshCurrentAccessTokenAsync() {
		if (current != null) current = new AccessToken(current.token, new Date(System.currentTimeMillis() + REFRESH_MILLIS));
	}

	public String getToken() { return token; }

	public boolean isExpired() { return new Date().after(expires); }
}
