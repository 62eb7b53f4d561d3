package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.Component;
import unnamed.Label;
import unnamed.ProgressBar;

public class StartTest {

    /**
     * Unpaid with buy-showdemoscreen "false" the demo offer shows Buy / Play / Quit, then Play leads on to the menus;
     * a loading bar filled with an image keeps its whole border while it is not full.
     */
    @Test
    public void unpaidStartShowsTheDemoOfferThenTheMenus() throws Exception {
        Phone.start(new String[0]);
        Phone.waitScreen("demointro");
        assertEquals("Buy Game", ((Label) Phone.menu().findWidget("buy")).getCaption());
        assertEquals("Quit", ((Label) Phone.menu().findWidget("quit")).getCaption());
        // DOWN moves from Buy Game to the next entry, and FIRE chooses it.
        Phone.keys(new int[] {Phone.DOWN, Phone.FIRE});
        Phone.waitScreen("intro");
        // A fresh start shows the first-run screen before the main menu.
        Phone.waitScreen("firstrun");
        Phone.key(Phone.FIRE);
        Phone.waitScreen("mainmenuscreen");
        assertTrue(Phone.menu().getWidgetCount() > 5);

        ProgressBar bar = new ProgressBar("bar");
        bar.setIcon(new Component("/img/1.png"));
        bar.setSize(100, 10);
        bar.setBorderColor(0xff0000);
        bar.setBorderWidth(1);
        bar.setValue(50);
        Image shot = Image.createImage(100, 10);
        bar.paint(shot.getGraphics());
        int[] pixel = new int[1];
        // Reads x=99, y=5, the right-most column at mid height. At value 50 the fill stops near
        // the middle, so red there can only come from the right border.
        shot.getRGB(pixel, 0, 1, 99, 5, 1, 1);
        // getRGB gives ARGB, so the alpha byte is masked off before comparing.
        assertEquals(0xff0000, pixel[0] & 0xffffff);
    }
}
