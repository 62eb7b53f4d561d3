package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import unnamed.Dialog;

public class PlayLevelTest {

    /**
     * On level 1 (ladders from the start: up, then up or left): refused jumps, '#', fire before the
     * end restarts (also pressed quickly), the whole way with 2/4/6/8 and arrows, LVLCOMPL, fire saves, unlocks and loads level 2.
     */
    @Test
    public void jumpsClearLevelOneAndFireSavesUnlocksAndGoesOn() throws Exception {
        Phone.startToMenu();
        Phone.press("start");
        Phone.waitLevel(0);
        Play.open(1);
        // The start ladder has none below, so '8' is refused.
        assertFalse("no ladder below", Play.jump('8'));
        Phone.key('#'); // look-around: no jumps
        // In look-around mode, a key that would otherwise jump is refused.
        assertFalse(Play.jump('2'));
        Phone.key('#');
        // The second '#' leaves look-around, and the same key jumps.
        assertTrue(Play.jump('2'));
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int i = 0; i < 8; i++) { // fire pressed as soon as the level takes keys again, while the loop paints it
            // Spins with no sleep for at most 2 s, so FIRE lands on the first frame the cooldown
            // is back at 0.
            for (long end = System.currentTimeMillis() + 2000; ((Integer) Play.field(Play.game(), "cooldown")).intValue() > 0
                    && System.currentTimeMillis() < end;) {
            }
            display.keyPressed(Phone.FIRE);
            display.keyReleased(Phone.FIRE);
        }
        Phone.key(Phone.FIRE); // not done yet: the level restarts
        Phone.pause(900);
        assertFalse("back on the start ladder, none to its left", Play.jump('4'));
        // A restart saves no score.
        assertNull(Play.stored("scorelevel1"));
        // The whole way of level 1: eight moves, digits and arrows in turn.
        Play.play(1, 0, 8, 2);
        // Up to 40 * 100 ms = 4 s for the completion dialog.
        for (int i = 0; i < 40 && Play.field(Play.game(), "dialog") == null; i++) {
            Phone.pause(100);
        }
        assertEquals("LVLCOMPL", ((Dialog) Play.field(Play.game(), "dialog")).getCaptionKey());
        Phone.key(Phone.FIRE);
        Phone.waitLevel(2);
        int score = Integer.parseInt(Play.stored("scorelevel1"));
        // Factor 2 on level 1. For example, 30 seconds gives (550 - 30) * 2 = 1040.
        assertTrue("(550 - seconds) * 2: " + score, score % 2 == 0 && score / 2 > 500 && score / 2 < 550);
        // Clearing level 1 unlocks level 2.
        assertEquals("2", Play.stored("lastlevel"));
    }
}
