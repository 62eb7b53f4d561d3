package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.rennolix.efw.manager.ActionCommand;

public class JumpRulesTest {

    /**
     * GameScreen's rules on levels 11 and 21 (the first of their score ranges): each key jumps to the nearest
     * standing ladder, the ladder left is removed, no jump straight back even to a standing ladder, the level
     * is done at one ladder and fire saves (550 - seconds) * 3.
     */
    @Test
    public void levelsElevenAndTwentyOneScoreThreeTimesTheTimeLeft() throws Exception {
        Phone.startToMenu();
        Play.save("lastlevel", "30");
        Phone.press("start");
        Phone.waitLevel(0);
        // Ten DOWN presses from level 1 reach level 11.
        Play.open(11);
        // The first 21 moves of level 11, with the digit keys.
        Play.play(11, 0, 21, 0);
        assertEquals(3, finish(11));
        new ActionCommand(null, "SETCURRENTLEVEL", "21").execute(); // as the level list does
        Phone.waitLevel(21);
        Phone.pause(700);
        // The same search play uses, so way[1] is the second move just made.
        int[] way = Play.solve(21);
        Play.play(21, 0, 2, 0);
        // After moves 0 and 1 the hero came in by way[1]. The opposite key must be refused even
        // though a ladder stands there.
        assertFalse("a ladder stands straight back", Play.jump(Play.KEYS[0][Play.BACK[way[1]]]));
        // The rest of the way, starting from move 2.
        Play.play(21, 2, 20, 0);
        assertEquals(3, finish(21));
    }

    /** Fire on the finished level; the factor of its saved score over (550 - seconds played). */
    private static int finish(int level) {
        Phone.key(Phone.FIRE);
        Phone.waitLevel(level + 1);
        int score = Integer.parseInt(Play.stored("scorelevel" + level));
        // The ranges 1002-1098, 1503-1647 and 2004-2196 do not overlap, so at most one factor
        // fits. A score that fits none fails with its value.
        for (int factor = 2; factor < 5; factor++) {
            if (score % factor == 0 && score / factor > 500 && score / factor < 550) {
                return factor;
            }
        }
        throw new AssertionError("score " + score);
    }
}
