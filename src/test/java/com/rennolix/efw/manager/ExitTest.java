/*
 * Checks that EXIT on the main menu releases SoundManager's players and ends the MIDlet. A Proxy
 * Player is put into SoundManager's private players table under the menu music path. After the
 * exit, the proxy must have seen close(), the table must be empty, and Phone.midlet() must no
 * longer be the game's Midlet.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.SoundManager;
import vellania.Midlet;
import vellania.Phone;

public class ExitTest {

    /** EXIT on the main menu closes the loaded sounds and ends the MIDlet. */
    @Test
    public void exitReleasesTheSoundsAndEndsTheMidlet() throws Exception {
        Phone.startToMenu();
        // this machine has no audio line, so the phone's player for the menu music is a recording one
        final boolean[] closed = new boolean[1];
        Player music = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        closed[0] |= method.getName().equals("close");
                        Class type = method.getReturnType();
                        // A null return for a primitive return type would fail when unboxed, so
                        // int and long get 0, boolean gets false, and every other type gets null.
                        return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : type == boolean.class ? Boolean.FALSE : null;
                    }
                });
        Field players = SoundManager.class.getDeclaredField("players");
        players.setAccessible(true);
        ((Hashtable) players.get(SoundManager.getInstance())).put("/res/sounds/music.wav", music);
        assertTrue(Phone.midlet() instanceof Midlet);
        Phone.press("exit");
        // This gives the exit half a second to close the players and end the MIDlet before the
        // checks.
        Phone.pause(500);
        assertTrue(closed[0]);
        assertTrue(((Hashtable) players.get(SoundManager.getInstance())).isEmpty());
        assertFalse(Phone.midlet() instanceof Midlet);
    }
}
