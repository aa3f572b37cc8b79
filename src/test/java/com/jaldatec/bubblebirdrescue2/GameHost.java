package com.jaldatec.bubblebirdrescue2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts GameApp in Robolectric, its host, through create, start and resume, and prints what came
 * up: mvn -q test -Dtest=GameHost. It does only the host's part: a device gives the package its
 * signing certificate and plays any media.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    public static ActivityController<GameApp> start() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Robolectric gives the package no signature; code that reads the first certificate needs
        // one.
        info.signatures = new Signature[] { new Signature("308201a43082010da003020102") };
        // Every media source answers with an empty MediaInfo so MediaPlayer.prepare succeeds
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // setup() runs create, start, resume and makes the activity visible.
        return Robolectric.buildActivity(GameApp.class).setup();
    }

    @Test
    public void run() {
        start();
        GameGLSurfaceView view = GameActivity.instance.findViewById(R.id.game_view);
        System.out.println("Running activity: " + GameActivity.instance);
        System.out.println("GL view " + view + " bound to text field " + view.getTextField());
        // Prints the game's own log lines written under "ezjoy".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ezjoy")) {
            System.out.println(item.msg);
        }
    }
}
