/* Stand-in for the Facebook SDK's ShareLinkContent: a shared link's fields, kept as the extras the share dialog is started with. */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent {
	private final Bundle extras;

	private ShareLinkContent(Bundle extras) { this.extras = extras; }

	public Bundle getExtras() { return extras; }

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder setContentUrl(Uri url) { extras.putString("link", url.toString()); return this; }
		public Builder setContentTitle(String title) { extras.putString("title", title); return this; }
		public Builder setContentDescription(String description) { extras.putString("description", description); return this; }
		public Builder setImageUrl(Uri url) { extras.putString("picture", url.toString()); return this; }
		public ShareLinkContent build() { return new ShareLinkContent(extras); }
	}
}
