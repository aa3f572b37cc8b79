/* Stand-in for the Facebook SDK's ShareDialog: an activity started for result ("com.facebook.SHARE"), shown only when the Facebook app is installed. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	private static final int REQUEST_CODE = 0xface + 1;
	private final Activity activity;

	public ShareDialog(Activity activity) { this.activity = activity; }

	/** True when the Facebook app (com.facebook.katana) is installed; needs FacebookSdk.sdkInitialize first. */
	public static boolean canShow(Class<?> contentType) {
		// contentType is ignored in this stub; the SDK's answer depends on the content type.
		try {
			FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void show(ShareLinkContent content) {
		activity.startActivityForResult(new Intent("com.facebook.SHARE").putExtras(content.getExtras()), REQUEST_CODE);
	}
}
