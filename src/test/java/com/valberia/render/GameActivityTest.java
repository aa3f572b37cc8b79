/*
 * Checks that EzAppUtils.initService fills the static backgroundMusic and effects maps of
 * GameActivity. Both maps are cleared first because static maps can keep entries from earlier
 * tests. The test then expects one looping music track and one effect, each keyed by its asset
 * path.
 */
package com.valberia.render;

import static com.valberia.render.GameActivity.*;
import static org.junit.Assert.*;

import com.jaldatec.bubblebirdrescue2.GameHost;
import com.valberia.helper.EzAppUtils;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test public void initServicePreloadsMusicAndEffects() {
		GameHost.start();
		backgroundMusic.clear();
		effects.clear();
		EzAppUtils.initService();
		assertEquals(Set.of("music/bgm.mp3"), backgroundMusic.keySet());
		assertTrue(backgroundMusic.get("music/bgm.mp3").isLooping());
		assertEquals(Set.of("sounds/click.ogg"), effects.keySet());
	}
}
