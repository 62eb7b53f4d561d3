package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import vellania.Phone;

public class MenuAnimationTest {

    /**
     * The intro and main menu animations move and blink their widgets over time; an intro
     * animation switches itself off at its end, one with no action after one with an action has none;
     * on_selected/on_deselected switch the hero's run
     * (SETANIMATIONENABLED); "Reset animations" sets the animation time back (SETANIMATIONTIME).
     */
    @Test
    public void theMenuAnimationsPlayAndTheActionsDriveThem() throws Exception {
        // This starts like startToMenu, but the intro is sampled before any key is pressed.
        Phone.start(new String[] {"buy-showdemoscreen: true"});
        Phone.waitScreen("intro");
        BaseMenu intro = Phone.menu();
        // The title is expected to move and "skip" to blink.
        Hashtable seen = sample(intro.findWidget("title"), intro.findWidget("skip"));
        // Both Boolean keys mean "skip" was seen shown and hidden within the two seconds.
        assertTrue(seen.containsKey(Boolean.TRUE) && seen.containsKey(Boolean.FALSE));
        // Two of the keys are the Booleans, so more than four means at least three different title
        // positions.
        assertTrue("title positions " + seen, seen.size() > 4);

        Phone.waitScreen("firstrun");
        assertFalse(AnimationManager.getInstance().get("logoshake").active);
        assertEquals(Actor.class, AnimationManager.getInstance().get("hintblink").getClass());
        Phone.key(Phone.FIRE);
        Phone.waitScreen("mainmenuscreen");
        BaseMenu main = Phone.menu();
        // The sun's own visibility adds one or two keys, so more than three means it stood in at
        // least two places.
        assertTrue(sample(main.findWidget("sun"), main.findWidget("sun")).size() > 3);
        Actor herorun = AnimationManager.getInstance().get("herorun");
        assertTrue(herorun.active);
        // DOWN moves the focus off "start", and its on_deselected stops herorun.
        Phone.key(Phone.DOWN);
        assertFalse(herorun.active);
        Phone.key(Phone.UP);
        assertTrue(herorun.active);

        Phone.keys(new int[] {Phone.DOWN, Phone.FIRE});
        Phone.waitScreen("options");
        Phone.keys(new int[] {Phone.DOWN, Phone.DOWN, Phone.DOWN});
        // Waits, for at most five seconds, until the animation time is between 1.5 and 2 s. A
        // reset is then seen as a drop below one second.
        long end = System.currentTimeMillis() + 5000;
        while ((AnimationManager.getInstance().getTime() < 1500 || AnimationManager.getInstance().getTime() > 2000)
                && System.currentTimeMillis() < end) {
            Phone.pause(5);
        }
        Phone.key(Phone.FIRE); // animreset
        assertTrue("time " + AnimationManager.getInstance().getTime(), AnimationManager.getInstance().getTime() < 1000);
        assertEquals("note_anim", ((Dialog) Phone.menu().findWidget("options_note")).getCaptionKey());
    }

    // the positions of the moving widget and the visibility of the other one over two seconds
    private static Hashtable sample(Widget moving, Widget blinking) {
        // Used as a set: only the keys matter, and a repeated key counts once.
        Hashtable seen = new Hashtable();
        // 100 samples 20 ms apart cover at least two seconds.
        for (int i = 0; i < 100; i++) {
            seen.put(moving.getX() + "," + moving.getY(), "");
            seen.put(Boolean.valueOf(blinking.visible), "");
            Phone.pause(20);
        }
        return seen;
    }
}
