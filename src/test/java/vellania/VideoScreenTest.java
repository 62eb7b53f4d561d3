package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.AnimationManager;
import unnamed.Dialog;

public class VideoScreenTest {

    /**
     * Help's "Trailer" opens the video screen, which is painted (here its placeholder:
     * the phone has no video player) while the engine loop goes on; fire fires its action back to Help.
     */
    @Test
    public void theTrailerOpensTheVideoScreenAndFireGoesBackToHelp() throws Exception {
        Phone.startToMenu();
        Phone.press("help");
        Phone.waitScreen("help");
        // Two DOWN presses move the help text to the trailer entry.
        Phone.keys(new int[] {Phone.DOWN, Phone.DOWN});
        assertEquals("help_trailer", ((Dialog) Phone.menu().findWidget("help_text")).getCaptionKey());
        Phone.key(Phone.FIRE);
        Phone.waitScreen("videoscreen");
        // The time is sampled before and after the pause. A change shows the engine loop kept
        // running on the video screen.
        int time = AnimationManager.getInstance().getTime();
        Phone.pause(300);
        assertTrue("the loop that paints the screen stopped", AnimationManager.getInstance().getTime() != time);
        // The pause alone must not leave the screen.
        assertEquals("videoscreen", Phone.screen());

        Phone.key(Phone.FIRE);
        Phone.waitScreen("help");
    }
}
