package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import unnamed.BaseMenu;
import unnamed.GameProgress;
import unnamed.Label;
import unnamed.SpriteFont;

public class LevelSelectTest {

    /** START lists the levels with best score, BUY (unpaid) and locks, each item as wide as drawn; the right quarter pages; only unlocked levels start. */
    @Test
    public void startListsTheLevelsPagesAndStartsOnlyAnUnlockedOne() throws Exception {
        Phone.startToMenu();
        Play.save("scorelevel1", "120"); // a saved game: a best score, levels 1 to 12 reached
        Play.save("lastlevel", "12");
        Phone.press("start");
        Phone.waitLevel(0);
        BaseMenu list = Play.levelList();
        // Item "0" is level 1. The caption is two spaces, the level, then its best score after the
        // hyphen.
        assertEquals("  Level 1-120", caption(list, 0));
        // A level that was reached but has no score shows 0.
        assertEquals("  Level 3-0", caption(list, 2));
        // Unpaid, levels from 4 on show BUY instead of a score.
        assertEquals("  Level 4 - BUY", caption(list, 3));
        assertEquals("  Level 30 - BUY", caption(list, 29));
        Hashtable glyphs = new SpriteFont("space", "/res/fonts/space.png", "/res/fonts/space.txt").getGlyphs();
        // The expected width is the icon plus each character's glyph width (index 2 of its
        // region), with no gap added.
        int drawn = ((LevelMenu) list).openIcon.getWidth();
        for (int i = 0; i < caption(list, 3).length(); i++) {
            drawn += ((int[]) glyphs.get(caption(list, 3).substring(i, i + 1)))[2];
        }
        assertEquals("the item is as wide as its icon and its caption drawn in the list's font", drawn, list.findWidget("3").getWidth());
        // Item 11 is level 12, the last one reached.
        assertTrue(list.findWidget("11").isEnabled());
        // Item 12 is level 13, past lastlevel, so it is locked.
        assertFalse(list.findWidget("12").isEnabled());
        Phone.press(220, 300); // the lower right quarter pages down: level 11 now shows at the top
        Phone.press(80, 122); // level 13 there: locked, nothing happens
        Phone.pause(1000);
        // Still 0, so the list is still shown and no level started.
        assertEquals(0, GameProgress.getInstance().getSelectedLevel());
        // This is 56 px above the locked row, two rows of 28 px: level 11 at the top of the page.
        Phone.press(80, 66);
        Phone.waitLevel(11);
    }

    private static String caption(BaseMenu list, int item) {
        return ((Label) list.findWidget("" + item)).getCaption();
    }
}
