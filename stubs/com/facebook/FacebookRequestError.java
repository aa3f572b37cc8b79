/* Stand-in for the Facebook SDK's FacebookRequestError: why a Graph request failed (HTTP status, or -1 when none came back). */
package com.facebook;

public class FacebookRequestError {
	private final int requestStatusCode;
	private final String errorMessage;

	public FacebookRequestError(int requestStatusCode, String errorMessage) {
		this.requestStatusCode = requestStatusCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() { return "{HttpStatus: " + requestStatusCode + ", errorMessage: " + errorMessage + "}"; }
}
