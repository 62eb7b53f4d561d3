/*
 * Tests AnimationManager's timed Actors. startAtZero clears the shared singleton, sets a period of
 * 10000, and resets its clock to 0. Each test then adds Actors, each with a target, a type number,
 * an int array and a start and end time, and moves time forward through update with absolute
 * milliseconds. Recorder is a Graphics that keeps the last colour and clip it was given, so the
 * colour and clip actors can be checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class AnimationManagerTest {

    private final AnimationManager manager = AnimationManager.getInstance();

    /**
     * The manager is one shared instance, so actors and time left over from a previous test are
     * cleared first.
     */
    @Before
    public void startAtZero() {
        manager.clear();
        manager.setPeriod(10000);
        manager.update(0);
    }

    /** Nothing before the start; the point of the interval in between; the last step when the end is passed; a pulse hides after it. */
    @Test
    public void eachTypeTakesTheValueOfItsPointInTheInterval() {
        Label moving = new Label("moving");
        moving.setPosition(-1, -1);
        Label blinking = new Label("blinking");
        blinking.setVisible(false);
        Recorder g = new Recorder();
        add(new Actor("move", moving, 1, new int[] {0, 100, 200, 300}), 1000, 2000);
        add(new Actor("pulse", blinking, 9, new int[] {1}), 1000, 2000);
        add(new Actor("colour", g, 5, new int[] {0xff0000, 0x0000ff}), 1000, 2000);
        add(new Actor("clip", g, 8, new int[] {0, 0, 240, 320, 40, 20, 40, 20}), 1000, 2000);

        manager.update(500);
        assertEquals("-1,-1", at(moving));
        assertFalse(blinking.visible);
        assertNull(g.clip);

        manager.update(1500);
        // Halfway through 1000–2000, the move from (0,100) to (200,300) is at (100,200).
        assertEquals("100,200", at(moving));
        assertTrue(blinking.visible);
        // Each channel is halfway, so red 255 falls to 0x7f and blue rises to 0x7f, giving
        // 0x7f007f.
        assertEquals(0x7f007f, g.color);
        // The clip is halfway from 0,0,240,320 to 40,20,40,20: (0+40)/2=20, (0+20)/2=10,
        // (240+40)/2=140, (320+20)/2=170.
        assertEquals("20,10,140,170", g.clip);

        manager.update(2050);
        // Past the end, the last step is one unit short of the end point: 199,299 instead of
        // 200,300.
        assertEquals("199,299", at(moving));
        assertEquals(0x0000ff, g.color);
        assertEquals("39,19,41,21", g.clip);

        manager.update(2500);
        assertFalse(blinking.visible);
    }

    /** A repeating animation starts again after its duration plus the loop delay. */
    @Test
    public void aRepeatingAnimationStartsAgainAfterItsLoopDelay() {
        Label moving = new Label("moving");
        Actor move = new Actor("move", moving, 1, new int[] {0, 0, 1000, 0});
        move.setRepeatCount(1);
        move.setLoopDelay(500);
        add(move, 0, 1000);
        run(1600);
        // Each cycle lasts 1000 ms plus the 500 ms loop delay, so 1600 is 100 ms into the second
        // run, at x 100.
        assertEquals("100,0", at(moving));
        run(3250);
        // 3250 is 250 ms into the run that starts at 3000, at x 250.
        assertEquals("250,0", at(moving));
    }

    /** An offset move swings its object around where it started, frame after frame. */
    @Test
    public void anOffsetMoveSwingsAroundItsStartPosition() {
        Label shaking = new Label("shaking");
        shaking.setPosition(100, 100);
        add(new Actor("shake", shaking, 6, new int[] {4, 2}), 0, 1000);
        run(500);
        // Halfway through, the swing is back at its start position.
        assertEquals("100,100", at(shaking));
        run(950);
        assertEquals("103,101", at(shaking));
    }

    /** An arc goes from its start angle to its end angle (counter-clockwise, 0 = right) around its centre. */
    @Test
    public void anArcRunsFromItsStartAngleToItsEndAngle() {
        Label moving = new Label("moving");
        // With centre 100,100 and radius 50 and screen y growing downward, 90° is at (100,50),
        // 135° at halfway is about (65,65), and 180° is (50,100).
        add(new Actor("arc", moving, 2, new int[] {90, 180, 100, 100, 0, 50 << 16, 50 << 16}), 0, 1000);
        manager.update(0);
        assertNear(100, 50, moving);
        run(500);
        assertNear(65, 65, moving);
        run(1000);
        assertNear(50, 100, moving);
    }

    // the game loop's steps of 50 ms
    private void run(int to) {
        // Advances in 50 ms steps like the game loop; the last step is cut to end exactly at the
        // target time.
        while (manager.getTime() < to) {
            manager.update(Math.min(to, manager.getTime() + 50));
        }
    }

    private void add(Actor actor, int start, int end) {
        actor.setInterval(start, end);
        manager.add(actor);
    }

    private static String at(Widget widget) {
        return widget.getX() + "," + widget.getY();
    }

    private static void assertNear(int x, int y, Widget widget) {
        // One pixel of slack allows for rounding in the arc position.
        assertTrue(at(widget), Math.abs(widget.getX() - x) <= 1 && Math.abs(widget.getY() - y) <= 1);
    }

    /**
     * Only setColor and setClip are overridden; other Graphics calls are not recorded.
     */
    private static final class Recorder extends Graphics {
        int color = -1;
        String clip;

        public void setColor(int color) {
            this.color = color;
        }

        public void setClip(int x, int y, int width, int height) {
            clip = x + "," + y + "," + width + "," + height;
        }
    }
}
