package vellania;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.rennolix.efw.manager.EMidlet;

import unnamed.BaseMenu;
import unnamed.Label;
import unnamed.Localizer;
import unnamed.ScreenManager;

public class LanguageTest {

    /**
     * A game started in German (as a stored "lang" makes it) shows Deutsch on the language
     * screen (GETSELECTEDLANGUAGE); right switches to English, every screen's captions follow and
     * the choice is stored.
     */
    @Test
    public void theLanguageOptionSwitchesEveryCaptionAndIsStored() throws Exception {
        // Set before the start, as a stored "lang" would set it, so the first screens are built in
        // German.
        Localizer.language = "de";
        Phone.startToMenu();
        BaseMenu main = Phone.menu();
        assertEquals("Optionen", caption(main, "options"));
        Phone.press("language");
        Phone.waitScreen("language");
        // The arrows around the name mark it as a choice that left and right change.
        assertEquals("< Deutsch >", caption(Phone.menu(), "lang"));

        // RIGHT steps to the next language.
        Phone.key(Phone.RIGHT);
        assertEquals("< English >", caption(Phone.menu(), "lang"));
        assertEquals("Back", caption(Phone.menu(), "back"));
        // The main menu, fetched before the switch, is relabelled too, not only the screen shown.
        assertEquals("Options", caption(main, "options"));
        // A screen not shown right now also follows the new language.
        assertEquals("Back", caption((BaseMenu) ScreenManager.getInstance().getScreen("options"), "back"));
        // The choice is kept in the settings under "lang".
        assertEquals("en", EMidlet.getInstance().getSettings().get("lang"));
    }

    private static String caption(BaseMenu menu, String id) {
        return ((Label) menu.findWidget(id)).getCaption();
    }
}
