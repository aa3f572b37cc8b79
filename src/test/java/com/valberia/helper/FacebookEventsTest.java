/*
 * Checks which EzAppUtils calls reach the Facebook AppEventsLogger: five calls give exactly three
 * logged events, in the given order, so two of the calls log nothing. The main looper is idled
 * before the log is read so that any logging posted to it has run.
 */
package com.valberia.helper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.jaldatec.bubblebirdrescue2.GameHost;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class FacebookEventsTest {
	@Test public void logsEvents() {
		GameHost.start();
		EzAppUtils.umengMsg("DAU"); EzAppUtils.umengMsg("dau"); EzAppUtils.umengMsg("level_pass");
		EzAppUtils.firstdayWatchInt10(); EzAppUtils.firstdayPassLevel15();
		ShadowLooper.idleMainLooper();
		assertEquals(asList("fb_mobile_content_view", "fb_mobile_add_to_cart", "fb_mobile_achievement_unlocked"),
			ShadowLog.getLogsForTag("AppEventsLogger").stream().map(e -> e.msg).collect(Collectors.toList()));
	}
}
