/*
 * Exercises the EzAppUtils ad calls against the AdSlotRegistry held by AdMobManager. Each test
 * idles the main looper after the calls, so work they post there has run before the checks.
 * Private fields of the registry and of AppOpenManager are read through f by reflection. The
 * lifecycle test steps GameHost's activity controller through pause, stop, restart, resume and
 * destroy.
 */
package com.valberia.helper;

import static com.valberia.helper.EzAppUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Context;
import android.os.Vibrator;
import app.platform.AdMobManager;
import com.jaldatec.bubblebirdrescue2.*;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	ActivityController<GameApp> c;

	@Before public void start() { c = GameHost.start(); }

	/**
	 * Reads a private field by name from the object's own class, not from its superclasses.
	 */
	static Object f(Object o, String n) throws Exception {
		Field x = o.getClass().getDeclaredField(n);
		x.setAccessible(true);
		return x.get(o);
	}

	@Test public void banners() {
		assertFalse(hasBannerShown() || isAdShown());
		showBannerAtTop("t"); idleMainLooper();
		assertTrue(hasBannerAvailable("t") && hasBannerShown() && isAdShown());
		// hideAllBanners after showing at the bottom leaves "t" neither available nor shown.
		showBannerAtBottom("t"); hideAllBanners(); idleMainLooper();
		assertFalse(hasBannerAvailable("t") || hasBannerShown());
		// an already named slot keeps its state
		showBannerAtTop("t"); showAdTop(); idleMainLooper();
		assertTrue(hasBannerAvailable("admob") && hasBannerShown());
		assertFalse(hasBannerAvailable("t"));
		showAdBottom(); hideAd(); idleMainLooper();
		assertFalse(hasBannerAvailable("admob") || isAdShown());
	}

	@Test public void interstitials() {
		// Slots admob, p_1, px and p_2 are named in that order; placement "p" covers p_1 and p_2
		// but not px, which lacks the underscore.
		showAdTop(); showBannerAtTop("p_1"); showBannerAtTop("px"); showBannerAtTop("p_2");
		// The first available slot under "p" is p_1, so only p_1 leaves the available state while
		// p_2 stays available.
		showRewardedVideoPlacement("p"); idleMainLooper();
		assertTrue(isFullAdReady() && hasInterstitialAvailable("p_2") && hasBannerAvailable("px"));
		assertFalse(hasInterstitialAvailable("p_1") || isInterstitialPlacementReady("p"));
		showInterstitialPlacement("p"); idleMainLooper();
		assertTrue(isInterstitialPlacementReady("p") && hasInterstitialAvailable("p_2"));
		assertTrue(showFullAd()); showInterstitial("p_2"); idleMainLooper();
		assertFalse(isFullAdReady() || showFullAd() || hasInterstitialAvailable("p_2"));
		assertTrue(isInterstitialPlacementReady("admob"));
	}

	@Test public void rewardedVideos() {
		showBannerAtTop("r"); idleMainLooper();
		assertTrue(isRewardVideoPlacementReady("r") && hasRewardedVideoAvailable("r"));
		showRewardedVideo("r"); idleMainLooper();
		assertFalse(isRewardVideoPlacementReady("r") || hasRewardedVideoAvailable("r"));
		assertTrue(isInterstitialPlacementReady("r"));
		// With "r" no longer available, the first available slot under placement "r" is r_2, so
		// r_2 is the one taken.
		showBannerAtTop("r_2"); showRewardedVideoPlacement("r"); idleMainLooper();
		assertFalse(isRewardVideoPlacementReady("r") || hasRewardedVideoAvailable("r_2"));
	}

	@Test public void lifecycle() throws Exception {
		Object reg = f(AdMobManager.instance, "adNetwork"), ad = f(AppOpenManager.instance, "appOpenAd");
		// AppOpenManager has already fetched an ad during startup.
		assertNotNull(ad);
		assertEquals(true, f(reg, "started"));
		showBannerAtBottom("a"); idleMainLooper();
		c.pause();
		assertEquals(true, f(reg, "paused"));
		c.stop();
		assertEquals(false, f(reg, "started"));
		assertTrue(isInterstitialPlacementReady("a"));
		// restart releases every slot; the game sets them again from its restart hook
		c.restart();
		assertFalse(isInterstitialPlacementReady("a") || hasBannerShown());
		c.resume(); idleMainLooper();
		assertEquals(true, f(reg, "started"));
		assertEquals(false, f(reg, "paused"));
		// AppOpenManager never clears appOpenAd, so the ad held before the restart is the one
		// still held after resume.
		assertSame(ad, f(AppOpenManager.instance, "appOpenAd"));
		showBannerAtTop("a"); idleMainLooper();
		c.get().onBackPressed();
		// The LinkedHashMap's toString lists every slot with its state; after back only slot a
		// remains, in LOADING.
		assertEquals("{a=LOADING}", f(reg, "slots").toString());
		c.pause().stop().destroy();
		// After destroy the slot map is empty, as it is after disposeAll.
		assertEquals("{}", f(reg, "slots").toString());
	}

	@Test public void vibrates() {
		vibrate(120); idleMainLooper();
		// The shadow vibrator records the duration of the last vibration in milliseconds.
		assertEquals(120, shadowOf((Vibrator) c.get().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test public void unnamedSlotIsIgnored() {
		showInterstitial("x"); showRewardedVideo("x"); showRewardedVideoPlacement("x"); showInterstitialPlacement("x");
		idleMainLooper();
		// "x" was never named by a banner call, so every query about it answers false.
		assertFalse(hasBannerAvailable("x") || hasInterstitialAvailable("x") || hasRewardedVideoAvailable("x")
				|| isRewardVideoPlacementReady("x") || isInterstitialPlacementReady("x") || hasBannerShown());
	}
}
