package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.rennolix.efw.manager.ActionCommand;
import com.rennolix.efw.manager.EMidlet;

import unnamed.BaseMenu;
import unnamed.Dialog;
import unnamed.Label;
import unnamed.ScreenManager;

public class MenuTest {

    /**
     * The timed intro moves on by itself and the one-shot welcome is remembered; keys and
     * pointer move the focus (selected look, on_selected), fire activates, SETSELECTED and
     * ROUTEACTION act on shown screens.
     */
    @Test
    public void keysAndPointerDriveTheMenusAndTheirActions() throws Exception {
        Phone.startToMenu(); // no key before "firstrun": the intro's delay moved on
        // Once the intro has been seen, "firstrun" is stored as "true".
        assertEquals("true", EMidlet.getInstance().getSettings().get("firstrun"));
        BaseMenu main = Phone.menu();
        // "start" holds the focus when the main menu first shows.
        assertTrue(selected(main, "start"));

        Phone.key(Phone.DOWN);
        assertFalse(selected(main, "start"));
        assertTrue(selected(main, "options"));
        // The hint follows the focus through on_selected.
        assertEquals("hint_options", hint(main));

        Phone.key(Phone.FIRE);
        Phone.waitScreen("options");
        Phone.key(Phone.UP); // from the first button the focus wraps to the last one
        assertTrue(selected(Phone.menu(), "back"));
        Phone.key(Phone.FIRE);
        Phone.waitScreen("mainmenuscreen");

        Phone.press("scores"); // the pointer focuses and activates
        Phone.waitScreen("scores");
        // The pointer moved the main menu's focus to "scores", and it stays there while another
        // screen shows.
        assertTrue(selected(main, "scores"));
        // The hint changed with the focus given by the pointer, as it does for keys.
        assertEquals("hint_scores", hint(main));
        Phone.press("back");
        Phone.waitScreen("mainmenuscreen");
        Phone.press("options");
        Phone.waitScreen("options"); // on_shown SETSELECTED puts the focus back on "sound"
        // The focus left on "back" earlier is not kept.
        assertFalse(selected(Phone.menu(), "back"));
        Phone.key(Phone.DOWN);
        // DOWN reaching "volume" confirms the focus was on "sound".
        assertTrue(selected(Phone.menu(), "volume"));

        new ActionCommand(null, "OPENMENU", "youwinscreen").execute(); // as the last level does
        Phone.waitScreen("youwinscreen");
        // The caption was given by ROUTEACTION, not by the screen's own text.
        assertEquals("Submit", ((Label) Phone.menu().findWidget("go")).getCaption());
        Phone.key(Phone.FIRE); // the action ROUTEACTION gave "go"
        Phone.waitScreen("scores");

        ScreenManager.getInstance().changeScreenTo("firstrun"); // shown once: goes on at once
        // The switch is done when the call returns, so no wait is needed.
        assertEquals("mainmenuscreen", Phone.screen());
    }

    private static boolean selected(BaseMenu menu, String id) {
        return ((Label) menu.findWidget(id)).isSelected();
    }

    private static String hint(BaseMenu main) {
        return ((Dialog) main.findWidget("hint")).getCaptionKey();
    }
}
