package vellania;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.rennolix.efw.manager.EMidlet;

import unnamed.BaseMenu;
import unnamed.ScreenManager;
import unnamed.Widget;

/**
 * Test harness: starts vellania.Midlet in MicroEmulator headless (240x320, RMS in memory,
 * classes from the class path) with the shipped JAD plus the test's own properties, and
 * drives it with the phone's key codes and pointer, as a player would.
 */
public final class Phone {

    /**
     * Key codes as the emulated device sends them. Digit keys are passed as their characters, e.g.
     * '2'.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6;

    private Phone() {
    }

    /** Starts the game; extra lines ("name: value") replace or add JAD properties. */
    public static void start(String[] extra) throws IOException {
        // The game reads a temporary copy, so the shipped JAD is never changed.
        File jad = File.createTempFile("vellania", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        BufferedReader in = new BufferedReader(new FileReader("vellania.jad"));
        // Copies the shipped lines, leaving out every property an extra line names.
        for (String line; (line = in.readLine()) != null;) {
            boolean replaced = false;
            for (int i = 0; i < extra.length; i++) {
                // The prefix ends with ':', so a property whose name merely starts with the same
                // text stays. An extra line without ':' gives an empty prefix, which matches and
                // drops every line.
                replaced |= line.startsWith(extra[i].substring(0, extra[i].indexOf(':') + 1));
            }
            if (!replaced) {
                out.write(line + "\n");
            }
        }
        in.close();
        // Extras are appended, so each one appears exactly once.
        for (int i = 0; i < extra.length; i++) {
            out.write(extra[i] + "\n");
        }
        out.close();
        // The system class loader runs the game in the test's own classes, so the test reads the
        // same statics the game writes.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                "--propertiesjad", jad.getPath(), "vellania.Midlet"});
    }

    /** Starts the game as a paying player would not: unpaid, with the intro, not the demo offer. */
    public static void startToMenu() throws IOException {
        start(new String[] {"buy-showdemoscreen: true"});
        waitScreen("firstrun");
        // FIRE leaves the first-run screen for the main menu.
        key(FIRE);
        waitScreen("mainmenuscreen");
    }

    /** From now on the console is also kept in the returned buffer (what the phone printed, e.g. a URL it was handed). */
    public static ByteArrayOutputStream captureConsole() {
        final ByteArrayOutputStream kept = new ByteArrayOutputStream();
        final PrintStream console = System.out;
        // Each byte goes both to the buffer and to the old console. Autoflush keeps the console
        // output current.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                kept.write(b);
                console.write(b);
            }
        }, true));
        return kept;
    }

    public static void key(int keyCode) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        // 150 ms for the game loop to handle the key before the caller checks its effect.
        pause(150);
    }

    public static void keys(int[] keyCodes) {
        for (int i = 0; i < keyCodes.length; i++) {
            key(keyCodes[i]);
        }
    }

    public static void press(int x, int y) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        pause(150);
    }

    /** Presses the pointer on the middle of a widget of the current screen. */
    public static void press(String widgetId) {
        Widget widget = menu().findWidget(widgetId);
        // The middle of the widget's bounds, in screen coordinates.
        press(widget.getX() + widget.getWidth() / 2, widget.getY() + widget.getHeight() / 2);
    }

    public static String screen() {
        return ScreenManager.getInstance().getCurrentName();
    }

    public static BaseMenu menu() {
        return (BaseMenu) ScreenManager.getInstance().getScreen(screen());
    }

    public static boolean loading() {
        return EMidlet.getInstance().gameState.loading;
    }

    /** Waits until the screen is current and the loading screen is gone. */
    public static void waitScreen(String name) {
        long end = System.currentTimeMillis() + 15000;
        // Both must hold: the screen is current and no loading is in progress. The wait gives up
        // after 15 s and names the screen shown.
        while (!(name.equals(screen()) && !loading())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("screen " + name + " not shown; current: " + screen());
            }
            pause(50);
        }
        // A short settle after the screen shows, before the next input.
        pause(300);
    }

    /** Waits until a level (0 = the level list) runs in the user canvas. */
    public static void waitLevel(int level) {
        long end = System.currentTimeMillis() + 15000;
        // Phase 1 is the game canvas. Level 0 there is the level list.
        while (!(EMidlet.getInstance().gameState.phase == 1 && !loading()
                && unnamed.GameProgress.getInstance().getSelectedLevel() == level)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("level " + level + " not running");
            }
            pause(50);
        }
        pause(400);
    }

    public static Object current() {
        return Display.getDisplay(EMidlet.getInstance()).getCurrent();
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
