package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.BaseMenu;
import unnamed.GameProgress;
import unnamed.Label;

public class LevelSelectTest {

    /** Job 3: START lists the levels with best score, BUY (unpaid) and locks; the right quarter pages; only unlocked levels start. */
    @Test
    public void startListsTheLevelsPagesAndStartsOnlyAnUnlockedOne() throws Exception {
        Phone.startToMenu();
        Play.save("scorelevel1", "120"); // a saved game: a best score, levels 1 to 12 reached
        Play.save("lastlevel", "12");
        Phone.press("start");
        Phone.waitLevel(0);
        BaseMenu list = Play.levelList();
        assertEquals("  Level 1-120", caption(list, 0));
        assertEquals("  Level 3-0", caption(list, 2));
        assertEquals("  Level 4 - BUY", caption(list, 3));
        assertEquals("  Level 30 - BUY", caption(list, 29));
        assertTrue(list.findWidget("11").isEnabled());
        assertFalse(list.findWidget("12").isEnabled());
        Phone.press(220, 300); // the lower right quarter pages down: level 11 now shows at the top
        Phone.press(80, 122); // level 13 there: locked, nothing happens
        Phone.pause(1000);
        assertEquals(0, GameProgress.getInstance().getSelectedLevel());
        Phone.press(80, 66);
        Phone.waitLevel(11);
    }

    private static String caption(BaseMenu list, int item) {
        return ((Label) list.findWidget("" + item)).getCaption();
    }
}
