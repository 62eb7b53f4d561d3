package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FinishGameTest {

    /** Clearing level 30 (unlocked as by a saved game) saves its score; youwinscreen shows it and the best total. */
    @Test
    public void clearingTheLastLevelShowsTheScoreOnYouWin() throws Exception {
        Phone.startToMenu();
        // lastlevel 30 unlocks every level. The score for level 1 gives a known second term for
        // the best total.
        Play.save("lastlevel", "30");
        Play.save("scorelevel1", "100");
        Phone.press("start");
        Phone.waitLevel(0);
        Phone.key(Phone.UP); // from level 1 up to the last one
        Phone.key(Phone.FIRE);
        Phone.waitLevel(30);
        // The same settling time Play.open gives a freshly loaded level before its first key.
        Phone.pause(700);
        // All 31 moves of level 30 with the arrow keys.
        Play.play(30, 0, 31, 1);
        Phone.waitScreen("youwinscreen");
        String score = Play.stored("scorelevel30");
        int value = Integer.parseInt(score);
        // Factor 3 with fewer than 50 seconds played. For example, 45 seconds gives (550 - 45) * 3
        // = 1515.
        assertTrue("(550 - seconds) * 3: " + score, value % 3 == 0 && value / 3 > 500 && value / 3 < 550);
        assertEquals(score, Play.field(Phone.menu().findWidget("youwin_score"), "caption"));
        // The best total is this level's score plus the 100 saved for level 1.
        assertEquals("Best Score: " + (value + 100), Play.field(Phone.menu().findWidget("youwin_best"), "caption"));
    }
}
