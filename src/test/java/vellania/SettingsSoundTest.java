package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.ChoiceBox;
import unnamed.SoundManager;

public class SettingsSoundTest {

    /** On `options`: sound on/off, the volume kept and shown again, REMOVESETTING, RESETALLLEVELS. */
    @Test
    public void optionsSwitchSoundKeepVolumeAndResetLevels() throws Exception {
        // The volume stored here is read when the options screen opens, so it must be saved before
        // pressing "options".
        Phone.startToMenu(); // its OK stored volume 0 and the first run
        Play.save("volume", "2");
        Phone.press("options");
        Phone.waitScreen("options");
        assertEquals("GETSETTINGTO", 2, ((ChoiceBox) Phone.menu().findWidget("volume")).getSelectedIndex());
        Phone.press("sound");
        assertEquals(Boolean.FALSE, Play.field(SoundManager.getInstance(), "enabled"));
        // The second press turns sound back on, so the later steps run with it enabled.
        Phone.press("sound");
        assertEquals(Boolean.TRUE, Play.field(SoundManager.getInstance(), "enabled"));
        Phone.press("volume"); // SETVOLUME and ADDSETTING: the next volume, kept in the record store
        // From the stored 2 the next volume is 0, so the choice wraps after index 2.
        assertEquals("0", Play.stored("volume"));
        assertEquals("true", Play.stored("firstrun"));
        Phone.press("welcome");
        assertNull(Play.stored("firstrun"));
        Play.save("scorelevel2", "300");
        Play.save("lastlevel", "3");
        // Reset removes per-level scores and sets lastlevel back to 1 rather than removing it.
        Phone.press("reset");
        assertNull(Play.stored("scorelevel2"));
        assertEquals("1", Play.stored("lastlevel"));
    }
}
