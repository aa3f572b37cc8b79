/* Stand-in for the Facebook SDK's GameRequestContent: a game request's fields, kept as the extras its dialog is started with. */
package com.facebook.share.model;

import android.os.Bundle;

public final class GameRequestContent {
	public enum Filters { APP_NON_USERS }

	private final Bundle extras;

	private GameRequestContent(Bundle extras) { this.extras = extras; }

	public Bundle getExtras() { return extras; }

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setTitle(String title) { extras.putString("title", title); return this; }
		public Builder setMessage(String message) { extras.putString("message", message); return this; }
		public Builder setData(String data) { extras.putString("data", data); return this; }
		public Builder setTo(String to) { extras.putString("to", to); return this; }
		public Builder setFilters(Filters filters) { extras.putString("filters", filters.name()); return this; }
		public GameRequestContent build() { return new GameRequestContent(extras); }
	}
}
