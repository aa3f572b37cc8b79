/*
 * Robolectric tests for the static EzAppUtils helpers, each run against a freshly started GameApp.
 * A test calls a helper, idles the main looper, then checks what Robolectric recorded: the next
 * started activity, the latest dialog, toast, clipboard or log. Package resolution is faked by
 * registering ResolveInfo entries, so a test can make an intent resolvable partway through and
 * check that the helper then behaves differently.
 */
package com.valberia.helper;

import static android.content.Intent.*;
import static com.valberia.helper.EzAppUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.*;
import android.content.pm.PackageInfo;
import android.net.*;
import android.telephony.TelephonyManager;
import com.jaldatec.bubblebirdrescue2.*;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EzAppUtilsTest {
	/**
	 * Package name of the Google Play Store; tests resolve market URLs to it to make the store
	 * present.
	 */
	static final String M = "com.android.vending";
	GameApp a;

	@Before public void up() { a = GameHost.start().get(); }

	/**
	 * Idles first so work the helpers post to the main looper has run; gives null when no activity
	 * was started.
	 */
	Intent next() { idleMainLooper(); return shadowOf(a).getNextStartedActivity(); }

	void app(String p, Intent i) {
		// Makes intents matching i resolve to package p, with activity p + ".A".
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(i, ShadowResolveInfo.newResolveInfo("", p, p + ".A"));
	}

	void view(String p, String u) { app(p, new Intent(ACTION_VIEW, Uri.parse(u))); }

	/**
	 * -1 is DialogInterface.BUTTON_POSITIVE; clicking it runs the dialog's confirm action.
	 */
	void ok() { idleMainLooper(); ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick(); }

	@Test public void marketUrl() {
		String u = "market://details?id=x";
		invokeURLOnMarket(u);
		// Nothing resolves the market URL yet, so no activity is started.
		assertNull(next());
		view("com.b", u);
		invokeURLOnMarket(u);
		Intent i = next();
		assertEquals(u, i.getDataString());
		// A non-store handler gives an implicit view intent; only once the Play Store resolves the
		// URL does rate pin the intent to that package.
		assertNull(i.getComponent());
		view(M, u);
		rate(u);
		i = next();
		assertEquals(M, i.getComponent().getPackageName());
		assertEquals(u, i.getDataString());
	}

	@Test public void updateDialog() {
		// With false and an http URL, confirming opens the URL as given; with true and a
		// resolvable store URL, it targets the store package.
		showUpdateDialog("http://w", false);
		ok();
		assertEquals("http://w", next().getDataString());
		view(M, "market://m");
		showUpdateDialog("market://m", true);
		ok();
		assertEquals(M, next().getComponent().getPackageName());
	}

	@Test public void deviceAndPackageInfo() {
		assertTrue(getCachePath().endsWith("/"));
		// Expects versionCode 1, versionName 1.0 and channel google for the test build.
		assertEquals("1 1.0 google", getGameVersion() + " " + getGameVersionName() + " " + getGameChannel());
		assertFalse(isGameInstalled(M) || isAppInstalled(M) || isGoogleMarketExisted());
		PackageInfo p = new PackageInfo();
		p.packageName = M;
		shadowOf(a.getPackageManager()).installPackage(p);
		assertTrue(isGameInstalled(M) && isAppInstalled(M) && isGoogleMarketExisted());
		assertTrue(isNetWorkAvailable());
		ConnectivityManager c = a.getSystemService(ConnectivityManager.class);
		// A connecting network counts as unavailable, as does having no active network at all.
		shadowOf(c.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.CONNECTING);
		assertFalse(isNetWorkAvailable());
		shadowOf(c).setActiveNetworkInfo(null);
		assertFalse(isNetWorkAvailable());
		ShadowTelephonyManager t = shadowOf(a.getSystemService(TelephonyManager.class));
		t.setImei("42");
		assertEquals("42", getIMEI());
		// Without the phone-state permission getIMEI returns an empty string.
		t.setReadPhoneStatePermission(false);
		assertEquals("", getIMEI());
	}

	@Test public void shareAndFeedback() {
		share("T", "d");
		// share and sendFeedbackToUs start a chooser; the actual send intent is in its
		// EXTRA_INTENT.
		Intent i = next().getParcelableExtra(EXTRA_INTENT);
		assertEquals("I Love This Game: T|d", i.getStringExtra(EXTRA_SUBJECT) + "|" + i.getStringExtra(EXTRA_TEXT));
		sendFeedbackToUs("a@b", "t", "m");
		i = next().getParcelableExtra(EXTRA_INTENT);
		assertEquals(ACTION_SENDTO + " mailto:a@b t|m", i.getAction() + " " + i.getDataString() + " " + i.getStringExtra(EXTRA_SUBJECT) + "|" + i.getStringExtra(EXTRA_TEXT));
	}

	@Test public void shareOurGameToListedApps() throws Exception {
		Intent t = new Intent(ACTION_SEND).setType("text/plain");
		app("com.other", t);
		// When only an unlisted app can send text, nothing is started.
		shareOurGame(0, "t", "m", "f", "");
		assertNull(next());
		app("com.facebook.katana", t);
		app("com.whatsapp", t);
		File f = new File(a.getCacheDir(), "p.png");
		f.createNewFile();
		String u = " content://com.jaldatec.bubblebirdrescue2.android7.fileprovider/cache/";
		String[][] cases = {{"", "text/plain null"}, {"music/bgm.mp3", "image/*" + u + "music/bgm.mp3"}, {f.getPath(), "image/*" + u + "p.png"}};
		for (String[] s : cases) {
			shareOurGame(0, "t", "m", "f", s[0]);
			Intent c = next(), fb = c.getParcelableExtra(EXTRA_INTENT);
			var r = c.getParcelableArrayExtra(EXTRA_INITIAL_INTENTS);
			Intent w = (Intent) r[0];
			assertEquals(1, r.length);
			// Facebook gets only the f text as plain text with no stream; WhatsApp, the single
			// initial intent, gets the m text plus any image.
			assertEquals("com.facebook.katana text/plain f null", fb.getPackage() + " " + fb.getType() + " " + fb.getStringExtra(EXTRA_TEXT) + " " + fb.getParcelableExtra(EXTRA_STREAM));
			assertEquals("com.whatsapp m " + s[1], w.getPackage() + " " + w.getStringExtra(EXTRA_TEXT) + " " + w.getType() + " " + w.getParcelableExtra(EXTRA_STREAM));
		}
	}

	@Test public void msgClipboardFreeCoins() {
		showMsg("hi");
		idleMainLooper();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		copyText2Clipboard("id7");
		idleMainLooper();
		assertEquals("id7", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		int n = ShadowLog.getLogsForTag("AppEventsLogger").size();
		freeCoins();
		idleMainLooper();
		assertEquals(n, ShadowLog.getLogsForTag("AppEventsLogger").size());
	}
}
