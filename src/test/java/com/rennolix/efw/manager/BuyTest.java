/*
 * Drives the demo purchase flow through the Phone helper: Buy on the demo intro opens the
 * activation screen, whose desc1 and price captions come from the JAD lines given to Phone.start.
 * Continue leads to the activated screen with the delivery-failure text, leaving NetworkManager's
 * stage at 0 and no Mode setting. Calling PurchaseCallback.onSent then runs the success path,
 * after which the level menu must show all 30 levels unlocked.
 */
package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import unnamed.BaseMenu;
import unnamed.Label;
import vellania.Midlet;
import vellania.Phone;

public class BuyTest {

    /** The demo offer's Buy shows the activation screen; Continue ends unpaid (buy-fail, OK goes on); only the success path buys. */
    @Test
    public void continueEndsUnpaidAndOnlyTheSuccessPathBuys() throws Exception {
        Phone.start(new String[] {"buy-desc: All 30 levels", "buy-price: 2 EUR"});
        Phone.waitScreen("demointro");
        Phone.press("buy");
        Phone.waitScreen("activationscreen");
        BaseMenu offer = Phone.menu();
        assertEquals("Vellania", OnlineScoresTest.shown(offer.findWidget("name")));
        assertEquals("All 30 levels", OnlineScoresTest.shown(offer.findWidget("desc1")));
        assertEquals("2 EUR", OnlineScoresTest.shown(offer.findWidget("price")));
        assertEquals("Continue", ((Label) offer.findWidget("continue")).getCaption());
        assertEquals("Quit", ((Label) offer.findWidget("quit")).getCaption());
        // No buy-phone line is passed to Phone.start, so this checks the value the properties hold
        // without one.
        assertEquals("+15550100", EMidlet.getInstance().getProperties().buyPhone);

        Phone.press("continue");
        Phone.waitScreen("activatedscreen");
        assertEquals("Message delivery failed. Please try again later.",
                OnlineScoresTest.shown(Phone.menu().findWidget("activatedlabel")));
        assertEquals(0, NetworkManager.getInstance().stage);
        assertEquals(null, EMidlet.getInstance().getSettings().get("Mode"));
        Phone.press("startgame");
        Phone.waitScreen("demointro");

        // Calling the send callback directly runs the delivered-message path; Mode and stage are
        // expected to change at once, before the screen switch is awaited.
        new PurchaseCallback(null).onSent();
        assertEquals("f", EMidlet.getInstance().getSettings().get("Mode"));
        assertEquals(1, NetworkManager.getInstance().stage);
        Phone.waitScreen("activatedscreen");
        Phone.press("startgame");
        Phone.waitScreen("firstrun");
        Phone.key(Phone.FIRE);
        Phone.waitScreen("mainmenuscreen");
        Phone.press("start");
        Phone.waitLevel(0);
        // The level list is the canvas's private menu field, so it is read by reflection.
        Field list = ((Midlet) Phone.midlet()).myCanvas.getClass().getDeclaredField("menu");
        list.setAccessible(true);
        BaseMenu levels = (BaseMenu) list.get(((Midlet) Phone.midlet()).myCanvas);
        for (int i = 0; i < 30; i++) {
            String caption = ((Label) levels.findWidget("" + i)).getCaption();
            // Each caption must hold its 1-based number past its first character and no BUY mark;
            // for example, index 4 must contain 5.
            assertTrue(caption, caption.indexOf("BUY") < 0 && caption.indexOf("" + (i + 1)) > 0);
        }
    }
}
