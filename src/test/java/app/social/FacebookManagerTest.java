/*
 * Drives FacebookManager against a local HTTP server and Robolectric's record of started
 * activities. setUp registers one listener twice, so every event is expected twice, and points the
 * facebook.graph.url property at the server. The server records each request URI and answers from
 * the me and fr strings. Logins, game requests and shares are completed by replying to the
 * activity the manager started. tearDown logs out, stops the server and clears the property so no
 * state carries into the next test.
 */
package app.social;

import static android.app.Activity.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import com.jaldatec.bubblebirdrescue2.*;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {
	GameApp game; FacebookManager fm; HttpServer srv; String me, fr;
	List<String> got = new ArrayList<>(), hits = new ArrayList<>();

	@Before public void setUp() throws Exception {
		game = GameHost.start().get(); fm = FacebookManager.instance;
		FacebookManager.FacebookListener l = new FacebookManager.FacebookListener() {
			public void onFriendsLoaded(String f) { got.add(f); }
			public void onFriendsFailed() { got.add("failed"); }
			public void onRequestSent(String id, String r, String c) { got.add(id + "|" + r + "|" + c); }
			public void onRequestCancelled() { got.add("cancel"); }
		};
		fm.addListener(l); fm.addListener(l);
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/", x -> {
			hits.add(x.getRequestURI().toString());
			byte[] b = (x.getRequestURI().getPath().endsWith("friends") ? fr : me).getBytes();
			// An empty body is answered with status 500 and length -1, meaning no body; the
			// failure cases rely on this.
			x.sendResponseHeaders(b.length > 0 ? 200 : 500, b.length > 0 ? b.length : -1);
			x.getResponseBody().write(b); x.close();
		});
		srv.start();
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + srv.getAddress().getPort());
	}

	@After public void tearDown() { fm.logout(); srv.stop(0); System.clearProperty("facebook.graph.url"); }

	Intent started() { return shadowOf(game).getNextStartedActivityForResult().intent; }
	void reply(int code, Intent data) { shadowOf(game).receiveResult(started(), code, data); }
	/**
	 * The reply carries the token "tok" that later appears in request URLs; expires is passed
	 * through as given.
	 */
	void login(long expires) { fm.login(); reply(RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("expires", expires)); }
	/**
	 * Each event must arrive exactly twice, once for each registration of the same listener, and
	 * the list is then cleared for the next check.
	 */
	void expect(String s) { assertEquals(asList(s, s), got); got.clear(); }
	void fetch() throws Exception {
		fm.fetchFriends();
		// Polls up to 500 times at 10 ms, about five seconds, idling the main looper so callbacks
		// run, and stops at the first event.
		for (int i = 0; i < 500 && got.isEmpty(); i++) { Thread.sleep(10); ShadowLooper.idleMainLooper(); }
	}
	String f(String id, String u) { return "{\"id\":\"" + id + "\",\"name\":\"N" + id + "\",\"picture\":{\"data\":{" + (u == null ? "" : "\"url\":\"" + u + "\"") + "}}}"; }
	String data(String... f) { return "{\"data\":[" + String.join(",", f) + "]}"; }

	@Test public void fetchFriends() throws Exception {
		fetch();
		// Before login the fetch sends nothing and reports nothing, so this wait runs to its
		// limit.
		assertTrue(hits.isEmpty() && got.isEmpty());
		login(Long.MAX_VALUE);
		me = f("1", "u1"); fr = data(f("2", "u2"), f("3", "u3"));
		// Two fetchFriends calls in a row must still give exactly one /me request, one /me/friends
		// request and one event per listener.
		fm.fetchFriends(); fetch();
		// The fields "id, name, picture" in URL-encoded form, followed by the login token.
		String q = "?fields=id%2C+name%2C+picture&access_token=tok";
		assertEquals(asList("/me" + q, "/me/friends" + q), hits);
		// Each person is written as id{name{url}; for example f("1", "u1") gives "1{N1{u1}",
		// followed by the friends in the order the server sent them.
		expect("1{N1{u1}2{N2{u2}3{N3{u3}");
	}

	@Test public void fetchFriendsFails() throws Exception {
		login(Long.MAX_VALUE);
		// The failing cases are an empty /me body (status 500), bodies without the expected data,
		// and a friend whose picture has no url.
		for (String[] c : new String[][] { { "", data(f("2", "u")) }, { "{}", "{}" }, { f("1", "u"), data(f("2", null)) } }) {
			me = c[0]; fr = c[1]; fetch(); expect("failed");
		}
	}

	@Test public void sendGameRequest() {
		fm.sendGameRequest("2,3", "T", "M", "d");
		reply(RESULT_OK, new Intent().putExtra("request", "r").putStringArrayListExtra("to", new ArrayList<>(asList("2", "3"))));
		// The listener receives the request id, the recipients joined with commas and the last
		// sendGameRequest argument.
		expect("r|2,3|d");
		fm.sendGameRequest("2", "T", "M", "d");
		reply(RESULT_CANCELED, null);
		expect("cancel");
	}

	@Test public void sendAppInviteAndShareLink() {
		fm.sendAppInvite("T", "M");
		Intent i = started();
		assertEquals("com.facebook.GAME_REQUEST", i.getAction());
		assertEquals("APP_NON_USERS", i.getStringExtra("filters"));
		fm.shareLink("T", "M", "D", "http://l", "http://i");
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		// Without a package named com.facebook.katana installed, shareLink starts nothing and
		// shows a toast that mentions install.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("install"));
		PackageInfo p = new PackageInfo(); p.packageName = "com.facebook.katana";
		shadowOf(game.getPackageManager()).installPackage(p);
		fm.shareLink("T", "M", "D", "http://l", "http://i");
		assertEquals("http://l", started().getStringExtra("link"));
	}

	@Test public void loginFollowsToken() {
		fm.login(); reply(RESULT_CANCELED, null);
		assertFalse(FacebookManager.isLoggedIn() || FacebookManager.isDataAccessExpired());
		login(1000);
		// An expires of 1000 gives a token that is already expired, so the session counts as
		// expired rather than logged in until extendSession runs.
		assertTrue(!FacebookManager.isLoggedIn() && FacebookManager.isDataAccessExpired());
		fm.extendSession();
		assertTrue(FacebookManager.isLoggedIn() && !FacebookManager.isDataAccessExpired());
		fm.logout();
		assertFalse(FacebookManager.isLoggedIn() || FacebookManager.isDataAccessExpired());
	}
}
