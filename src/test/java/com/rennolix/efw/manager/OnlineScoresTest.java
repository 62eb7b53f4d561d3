/*
 * Runs online scores against a local ScoreServer. The JAD lists two servers: first an address
 * whose port was just freed, then the live one. The answer Dialog's text is read by reflection
 * through shown(). An empty name sends nothing. ANNA's submit tries the dead server before the
 * live one, as the console log shows. GETTOPSCORES then lists ANNA, and once the server stops, a
 * submit shows the connection error.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.sun.net.httpserver.HttpServer;

import scoreserver.ScoreServer;
import unnamed.SettingEntry;
import vellania.Phone;

public class OnlineScoresTest {

    private static final ByteArrayOutputStream OUT = Phone.captureConsole();

    /** SUBMITSCORE sends the typed name and best score past a dead address to the stand-in, not an empty name; GETTOPSCORES; the error. */
    @Test
    public void submitsTheTypedNameAndShowsTheTopListThenTheError() throws Exception {
        HttpServer server = ScoreServer.start(0);
        String live = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Binding port 0 and closing the socket yields a local port with no listener at that
        // moment.
        ServerSocket free = new ServerSocket(0);
        String dead = "http://127.0.0.1:" + free.getLocalPort() + "/";
        free.close();
        Phone.start(new String[] {"buy-showdemoscreen: true", "score-servers: " + dead + "|" + live});
        Phone.waitScreen("firstrun");
        Phone.key(Phone.FIRE);
        Phone.waitScreen("mainmenuscreen");
        // scores a player kept from earlier games
        EMidlet.getInstance().getSettings().put(new SettingEntry("scorelevel1", "120"));
        EMidlet.getInstance().getSettings().put(new SettingEntry("scorelevel2", "30"));
        Phone.press("scores");
        Phone.waitScreen("scores");
        Object answer = Phone.menu().findWidget("answer");
        // The dialog text before any submit, kept to prove that an empty name leaves it unchanged.
        String hint = shown(answer);

        type("");
        Phone.press("submit");
        Phone.pause(1500);
        assertEquals(hint, shown(answer));
        // No submit_new.jsp request appears on the console, so nothing was sent for the empty
        // name.
        assertEquals(-1, OUT.toString().indexOf("submit_new.jsp"));

        type("ANNA");
        Phone.press("submit");
        // 150 is the two saved level scores added together: 120 + 30.
        assertEquals("Thank you, ANNA! Your score 150 was submitted.", waitShown(answer, "Thank"));
        String log = OUT.toString();
        int first = log.indexOf("Link Checker: " + dead + "submit_new.jsp");
        // The dead server's Link Checker line must come before the live one's, so the servers are
        // tried in JAD order.
        assertTrue(first >= 0 && first < log.indexOf("Link Checker: " + live + "submit_new.jsp"));

        Phone.press("top");
        assertEquals("1. ANNA - 150", waitShown(answer, "1."));

        server.stop(0);
        Phone.press("submit");
        // With the server stopped, no listed server answers, so the dialog shows the connection
        // error.
        assertEquals("An Error Occured. \n Please check your connection", waitShown(answer, "Error"));
    }

    // fire on the name opens the phone's text editor; the player types and presses OK
    private static void type(String text) throws Exception {
        Phone.press("name");
        // Firing on the name opens the editor on its own display, so this waits up to five seconds
        // for a TextBox to become current.
        for (int i = 0; i < 50 && !(Phone.current() instanceof TextBox); i++) {
            Phone.pause(100);
        }
        TextBox editor = (TextBox) Phone.current();
        editor.setString(text);
        // getCommands is not public on Displayable, so the editor's commands are read by
        // reflection to find the OK one.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(editor);
        for (int i = 0; i < list.size(); i++) {
            Command command = (Command) list.elementAt(i);
            if (command.getCommandType() == Command.OK) {
                // Sends OK through the emulator's display access, as the soft key would; the
                // widget's commandAction then stores the string and restores the previous screen.
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, editor);
            }
        }
        // Waits until the editor is no longer current, so the next press reaches the scores menu.
        for (int i = 0; i < 50 && Phone.current() instanceof TextBox; i++) {
            Phone.pause(100);
        }
    }

    /**
     * Polls up to 100 times, 100 ms apart, and returns the text either way, so a timeout fails the
     * caller's assertEquals with the actual text.
     */
    private static String waitShown(Object dialog, String part) throws Exception {
        for (int i = 0; i < 100 && shown(dialog).indexOf(part) < 0; i++) {
            Phone.pause(100);
        }
        return shown(dialog);
    }

    // the text the Dialog shows
    static String shown(Object dialog) throws Exception {
        Field caption = dialog.getClass().getDeclaredField("caption");
        caption.setAccessible(true);
        // String.valueOf turns a null caption into the text "null".
        return String.valueOf(caption.get(dialog));
    }
}
