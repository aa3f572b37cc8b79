/*
 * Robolectric tests of GameApp as started by GameHost. They cover the GL view bound to its text
 * field, the dialogs chosen by id, and the gift card flow through EzAppUtils. Work posted to the
 * main looper is run by idling it before each check.
 */
package com.jaldatec.bubblebirdrescue2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private GameApp game;

    @Before
    public void setUp() {
        game = GameHost.start().get();
    }

    @Test
    public void startsWithGlViewBoundToTextField() {
        assertSame(game, GameActivity.instance);
        GameGLSurfaceView view = game.findViewById(R.id.game_view);
        assertSame(game.findViewById(R.id.textField), view.getTextField());
    }

    @Test
    public void errorDialogsAndLocalizedHelpLink() {
        Locale saved = Locale.getDefault();
        // The default locale is process-wide, so it is restored in finally for later tests.
        Locale.setDefault(new Locale("fr", "CA"));
        try {
            game.showDialog(1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(game.getString(R.string.cannot_connect_title), shadowOf(dialog).getTitle());
            assertEquals(game.getString(R.string.cannot_connect_message), shadowOf(dialog).getMessage());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The help link takes hl from the language and gl from the country in lower case, so
            // fr-CA gives hl=fr and gl=ca.
            assertEquals(Uri.parse("https://support.google.com/googleplay/?hl=fr&gl=ca"),
                    shadowOf(game).getNextStartedActivity().getData());
        } finally {
            Locale.setDefault(saved);
        }
        game.showDialog(2);
        Dialog billing = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.billing_not_supported_message), shadowOf((AlertDialog) billing).getMessage());
        game.showDialog(3);
        // After id 3 the billing dialog is still the latest one, so no new dialog was shown.
        assertSame(billing, ShadowDialog.getLatestDialog());
    }

    @Test
    public void giftCardKeyReachesGameAndConnectingDialogClosesWhenDone() throws InterruptedException {
        EzAppUtils.showGiftCardDialog();
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.input)).setText("GIFT-42");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting instanceof ProgressDialog);
        // Polls for up to about five seconds, idling the main looper, until the connecting dialog
        // closes.
        for (int i = 0; i < 500 && connecting.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The typed key must appear as onGiftCardKey:GIFT-42 in the log under the "kudogames" tag.
        assertTrue(ShadowLog.getLogsForTag("kudogames").stream().anyMatch(l -> l.msg.equals("onGiftCardKey:GIFT-42")));
        assertFalse(connecting.isShowing());

        EzAppUtils.showGiftCardDialog();
        ShadowLooper.idleMainLooper();
        // The negative button closes the prompt without sending a key.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
