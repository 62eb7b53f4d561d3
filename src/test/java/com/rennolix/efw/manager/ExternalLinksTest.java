/*
 * Checks that the main menu's link buttons hand a URL to the phone and close the game. OUT holds
 * the console, where the emulator prints each URL it is asked to open. opens() presses a button,
 * waits for that line, then requires that the MIDlet is gone and InputManager's running flag is
 * false. Each case restarts the phone through toMenu with its own JAD lines.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;

import unnamed.InputManager;
import vellania.Midlet;
import vellania.Phone;

public class ExternalLinksTest {

    /**
     * OUT is captured once for the whole class, so output from earlier steps stays in it; each
     * check searches for one exact line.
     */
    private static final ByteArrayOutputStream OUT = Phone.captureConsole();

    /** MOREGAMES (only when enabled), OPENURL and SHARE hand their URL to the phone and close the game. */
    @Test
    public void linksGoToThePhoneAndCloseTheGame() throws Exception {
        toMenu(new String[] {"moregamesenabled: false"});
        Phone.press("moregames");
        Phone.pause(1000);
        assertEquals("mainmenuscreen", Phone.screen());
        assertTrue(Phone.midlet() instanceof Midlet);
        // With moregamesenabled false, the button stays on the main menu, keeps the MIDlet, and
        // prints no more-games URL.
        assertEquals(-1, OUT.toString().indexOf("games.example"));
        opens("website", "http://www.example.com/vellania");

        toMenu(new String[] {"p: 7", "u: 9"});
        // The JAD's p and u values reappear as the p and u query parameters of the more-games URL.
        opens("moregames", "http://games.example/?linksource=moregames&vj=30&vg=1.0.0&id=30&gameid=30&p=7&u=9&producer=rennolix");

        toMenu(new String[0]);
        opens("facebook", "http://games.example/social.jsp?s=facebook&id=30");
    }

    private static void toMenu(String[] jad) throws Exception {
        Phone.start(jad);
        Phone.waitScreen("demointro");
        Phone.press("play");
        Phone.waitScreen("firstrun");
        Phone.key(Phone.FIRE);
        Phone.waitScreen("mainmenuscreen");
    }

    private static void opens(String button, String url) throws Exception {
        Phone.press(button);
        String asked = "the device handle the following URL: " + url + "\n";
        // Polls up to 50 times, 100 ms apart, giving the phone about five seconds to print the
        // line.
        for (int i = 0; i < 50 && OUT.toString().indexOf(asked) < 0; i++) {
            Phone.pause(100);
        }
        assertTrue(asked, OUT.toString().indexOf(asked) >= 0);
        assertFalse(Phone.midlet() instanceof Midlet);
        Field running = InputManager.class.getDeclaredField("running");
        running.setAccessible(true);
        assertFalse(running.getBoolean(InputManager.getInstance()));
    }
}
