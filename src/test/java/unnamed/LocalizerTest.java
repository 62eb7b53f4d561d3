package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalizerTest {

    /** A key of the file gives its text ("\n" breaks the line); a missing key reads "???", or stands as a literal text. */
    @Test
    public void aMissingKeyReadsAsQuestionMarks() {
        assertEquals("OK", Localizer.getString("btn_ok"));
        assertEquals("You win!\nAll levels cleared.", Localizer.getString("title_youwin"));
        // An unknown key yields the placeholder, not null or the key itself.
        assertEquals("???", Localizer.getString("no_such_key"));
        // A null key is treated like a missing one and does not throw.
        assertEquals("???", Localizer.getString(null));
        // Text that is no key comes back unchanged.
        assertEquals("Best Score: 7", Localizer.localize("Best Score: 7"));
    }
}
