package vellania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.Label;

public class StartTest {

    /** Job 1: unpaid with buy-showdemoscreen "false" the demo offer shows Buy / Play / Quit, then Play leads on to the menus. */
    @Test
    public void unpaidStartShowsTheDemoOfferThenTheMenus() throws Exception {
        Phone.start(new String[0]);
        Phone.waitScreen("demointro");
        assertEquals("Buy Game", ((Label) Phone.menu().findWidget("buy")).getCaption());
        assertEquals("Quit", ((Label) Phone.menu().findWidget("quit")).getCaption());
        Phone.keys(new int[] {Phone.DOWN, Phone.FIRE});
        Phone.waitScreen("intro");
        Phone.waitScreen("firstrun");
        Phone.key(Phone.FIRE);
        Phone.waitScreen("mainmenuscreen");
        assertTrue(Phone.menu().getWidgetCount() > 5);
    }
}
