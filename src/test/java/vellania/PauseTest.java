/*
 * Drives the game through its pause menu in the emulator: the soft key opens pausemenuscreen
 * during level 1, and each button is pressed in turn, from resume and both restarts through menu
 * to exit.
 */
package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.rennolix.efw.manager.EMidlet;

import unnamed.Label;

public class PauseTest {

    /** The soft key pauses level 1 on pausemenuscreen; each of its buttons does its action. */
    @Test
    public void softKeyPausesAndEachButtonActs() throws Exception {
        Phone.startToMenu();
        Phone.press("start");
        Phone.waitLevel(0);
        Play.open(1);
        pause();
        assertTrue(((Label) Phone.menu().findWidget("resume")).isSelected());
        Phone.press("resume");
        assertTrue("the level runs on", Play.jump('2'));
        pause();
        Phone.press("restartlevel");
        Phone.waitLevel(1);
        Phone.pause(700);
        // After a restart the hero is back on the start ladder, so the '4' key (left) is refused.
        assertFalse("back on the start ladder, none to its left", Play.jump('4'));
        assertTrue(Play.jump('2'));
        pause();
        Phone.press("restartgame");
        Phone.waitLevel(0);
        Play.open(1);
        pause();
        Phone.press("menu");
        Phone.waitScreen("mainmenuscreen");
        // Phase 0 means no level runs, while waitLevel waits for phase 1.
        assertEquals(0, EMidlet.getInstance().gameState.phase);
        Phone.press("start");
        Phone.waitLevel(0);
        Play.open(1);
        pause();
        Phone.press("exit");
        // Polls for up to 5 seconds until the emulator no longer runs the game's Midlet.
        for (int i = 0; i < 50 && Phone.midlet() instanceof Midlet; i++) {
            Phone.pause(100);
        }
        assertFalse(Phone.midlet() instanceof Midlet);
    }

    private static void pause() {
        Phone.key(Phone.SOFT);
        Phone.waitScreen("pausemenuscreen");
    }
}
