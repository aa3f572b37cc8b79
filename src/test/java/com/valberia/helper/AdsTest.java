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

	static Object f(Object o, String n) throws Exception {
		Field x = o.getClass().getDeclaredField(n);
		x.setAccessible(true);
		return x.get(o);
	}

	@Test public void banners() {
		assertFalse(hasBannerShown() || isAdShown());
		showBannerAtTop("t"); idleMainLooper();
		assertTrue(hasBannerAvailable("t") && hasBannerShown() && isAdShown());
		showBannerAtBottom("t"); hideAllBanners(); idleMainLooper();
		assertFalse(hasBannerAvailable("t") || hasBannerShown());
		assertTrue(hasRewardedVideoAvailable("t"));
		// an already named slot keeps its state
		showBannerAtTop("t"); showAdTop(); idleMainLooper();
		assertTrue(hasRewardedVideoAvailable("t") && hasBannerAvailable("admob") && hasBannerShown());
		showAdBottom(); hideAd(); idleMainLooper();
		assertTrue(hasRewardedVideoAvailable("admob"));
		assertFalse(isAdShown());
	}

	@Test public void interstitials() {
		showAdTop(); showBannerAtTop("p_1"); showBannerAtTop("px"); showBannerAtTop("p_2");
		showRewardedVideoPlacement("admob"); showRewardedVideoPlacement("p"); showRewardedVideoPlacement("p");
		idleMainLooper();
		assertTrue(isFullAdReady() && hasInterstitialAvailable("p_2") && hasBannerAvailable("px"));
		assertTrue(showFullAd()); idleMainLooper();
		assertFalse(isFullAdReady() || showFullAd());
		assertTrue(hasRewardedVideoAvailable("admob"));
		assertFalse(isInterstitialPlacementReady("p"));
		showInterstitialPlacement("p"); idleMainLooper();
		assertTrue(isInterstitialPlacementReady("p") && hasRewardedVideoAvailable("p_1") && hasInterstitialAvailable("p_2"));
		showInterstitial("p_2"); idleMainLooper();
		assertTrue(hasRewardedVideoAvailable("p_2"));
	}

	@Test public void rewardedVideos() {
		showBannerAtTop("r"); idleMainLooper();
		assertTrue(isRewardVideoPlacementReady("r"));
		showRewardedVideoPlacement("r"); idleMainLooper();
		assertFalse(isRewardVideoPlacementReady("r") || hasRewardedVideoAvailable("r"));
		assertTrue(hasInterstitialAvailable("r"));
		showBannerAtBottom("r"); idleMainLooper();
		assertTrue(hasRewardedVideoAvailable("r"));
		showRewardedVideo("r"); idleMainLooper();
		assertFalse(hasRewardedVideoAvailable("r"));
		assertTrue(hasBannerAvailable("r"));
	}

	@Test public void lifecycle() throws Exception {
		Object reg = f(AdMobManager.instance, "adNetwork"), ad = f(AppOpenManager.instance, "appOpenAd");
		assertNotNull(ad);
		showBannerAtBottom("a"); idleMainLooper();
		c.pause();
		assertEquals(true, f(reg, "paused"));
		c.stop();
		assertTrue(hasBannerAvailable("a"));
		c.restart().resume(); idleMainLooper();
		assertTrue(hasInterstitialAvailable("a"));
		assertEquals(false, f(reg, "paused"));
		assertSame(ad, f(AppOpenManager.instance, "appOpenAd"));
		c.get().onBackPressed();
		assertFalse(hasInterstitialAvailable("a"));
		c.pause().stop().destroy();
		assertEquals(true, f(reg, "started"));
	}

	@Test public void vibrates() {
		vibrate(120); idleMainLooper();
		assertEquals(120, shadowOf((Vibrator) c.get().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test public void unnamedSlotIsIgnored() {
		showInterstitial("x"); showRewardedVideo("x"); showRewardedVideoPlacement("x"); showInterstitialPlacement("x");
		idleMainLooper();
		assertFalse(hasBannerAvailable("x") || hasInterstitialAvailable("x") || hasRewardedVideoAvailable("x")
				|| isRewardVideoPlacementReady("x") || isInterstitialPlacementReady("x") || hasBannerShown());
	}
}
