/*
 * Robolectric tests for the Firebase helpers in EzAppUtils, checked through the entries that the
 * Analytics, Crashlytics and native-bridge calls write under their log tags. Setup starts the app
 * and idles the main looper so startup work, including the remote config fetch, has finished
 * before each test. Remote config getters are expected to return shipped defaults for known keys
 * and type defaults for unknown ones.
 */
package com.valberia.helper;

import static com.valberia.helper.EzAppUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import com.jaldatec.bubblebirdrescue2.GameHost;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelperTest {
    @Before
    public void start() {
        GameHost.start().get();
        idleMainLooper();
    }

    /**
     * Message text of every log entry under tag, in logging order.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(Collectors.toList());
    }

    @Test
    public void analyticsEventReachesLogWithTypedParams() {
        addToCarTFA("i1", "Bomb", "shop", 2, 1.5f);
        idleMainLooper();
        // Parameters keep their types: quantity 2 stays an integer and value is the float 1.5.
        assertTrue(log("FirebaseAnalytics").contains(
                "logEvent add_to_cart {item_id=i1, item_name=Bomb, location_id=shop, quantity=2, value=1.5}"));
    }

    @Test
    public void remoteConfigServesShippedDefaults() {
        assertEquals("Welcome back!", getRemoteConfigString("welcome_message"));
        assertEquals(100, getRemoteConfigLong("daily_reward_coins"));
        assertTrue(getRemoteConfigBoolean("show_rate_dialog"));
        assertEquals(1.5f, getRemoteConfigFloat("coin_multiplier"), 0f);
        assertArrayEquals("bubble".getBytes(), getRemoteConfigByte("level_pack"));
        // An unknown key gives the type's empty value: "", 0, false, 0f or an empty array.
        assertEquals("", getRemoteConfigString("nope"));
        assertEquals(0, getRemoteConfigLong("nope"));
        assertFalse(getRemoteConfigBoolean("nope"));
        assertEquals(0f, getRemoteConfigFloat("nope"), 0f);
        assertEquals(0, getRemoteConfigByte("nope").length);
    }

    @Test
    public void autoGettersFallThroughToRemoteConfig() {
        assertEquals("Welcome back!", getRemoteConfigStringAuto("welcome_message"));
        assertEquals(100, getRemoteConfigIntAuto("daily_reward_coins"));
    }

    @Test
    public void crashlyticsKeepsWhatItWasGiven() {
        CrashlyticsSetUserIdentifier("u42");
        CrashlyticsSetInt("level", 7);
        CrashlyticsSetString("mode", "arcade");
        CrashlyticsLog("boss fight");
        assertEquals(List.of("setUserId u42", "setCustomKey level=7", "setCustomKey mode=arcade", "log boss fight"),
                log("FirebaseCrashlytics"));
    }

    @Test
    public void consentAnswerSwitchesAnalytics() {
        // Declining stops later analytics events from being logged; accepting turns them back on.
        answerConsent(AlertDialog.BUTTON_NEGATIVE);
        levelStartFA(11);
        idleMainLooper();
        assertFalse(log("FirebaseAnalytics").contains("logEvent level_start {level=11}"));
        answerConsent(AlertDialog.BUTTON_POSITIVE);
        levelStartFA(12);
        idleMainLooper();
        assertTrue(log("FirebaseAnalytics").contains("logEvent level_start {level=12}"));
    }

    /**
     * Opens the consent dialog, checks its text, clicks the given button and idles so the click's
     * effect has run.
     */
    private static void answerConsent(int button) {
        showCollectConsent();
        idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow us to collect usage data to improve the game?",
                shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        idleMainLooper();
    }

    @Test
    public void locationIsInEeaOrUnknown() {
        assertTrue(isLocationInEeaOrUnknown());
    }

    @Test
    public void fetchEndReachesNative() {
        // Relies on setup having idled the looper: the finished fetch is reported under tag
        // kudogames with false.
        assertTrue(log("kudogames").contains("onFetchRemoteConfigDone:false"));
    }
}
