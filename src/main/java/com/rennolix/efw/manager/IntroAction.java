/*
 * Callback run when intro loading completes: it parses the screen definitions from the stored
 * KXmlParser, then either builds and shows a "demointro" menu with buy, play and quit buttons or
 * navigates straight to the "intro" screen.
 */
package com.rennolix.efw.manager;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.BaseMenu;
import unnamed.Callback;
import unnamed.Label;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.TiledImage;
import unnamed.TouchRegion;

final class IntroAction implements Callback {

    private final GameConfigLoader owner;

    private final KXmlParser loader;

    IntroAction(GameConfigLoader owner, KXmlParser loader) {
        this.owner = owner;
        this.loader = loader;
    }

    public final void onComplete() {
        try {
            GameConfigLoader.parseScreens(owner, loader);
            
            // The demo menu appears only while NetworkManager.stage is 0, which PurchaseCallback
            // sets to 1 after a sent purchase, and only when the buy-showdemoscreen property was
            // exactly "false".
            if (NetworkManager.getInstance().stage == 0 && !EMidlet.getInstance().getProperties().showDemoScreen) {
                
                BaseMenu menu = new BaseMenu("demointro");
                menu.setWriterType(2);
                
                TouchRegion path4 = new TouchRegion();
        		path4.setType(2);
                // The layout region starts halfway down and spans the full width and a third of
                // the height; on a 240x320 screen that is y 160, 240 wide and 106 tall.
                path4.setBounds(0, ScreenInfo.getInstance().getHeight()/2, ScreenInfo.getInstance().getWidth(), ScreenInfo.getInstance().getHeight()/3);
                menu.setLayout(path4);

                
                TiledImage rect4 = new TiledImage("logo", "/res/rennolix.png");
                rect4.setAnchor(0);
                // The logo is stretched to the screen width, keeps its own height, sits a third of
                // the way down and cannot take focus.
                rect4.setSize(ScreenInfo.getInstance().getWidth(), rect4.getHeight());
                rect4.setFocusable(false);
                rect4.setPosition(0, ScreenInfo.getInstance().getHeight()/3);
                
                menu.addWidget(rect4);

                Label path2 = new  Label("buy");
                
                // Each button is widened to one and a half times its default width, for example
                // from 60 to 90 pixels, keeping its height.
                path2.setSize( path2.getWidth()*3/2, path2.getHeight());
                
                
                path2.setCaption(EMidlet.getInstance().getProperties().buyBuyGame);
                
                path2.setSelectedBackgroundColor(0x800000);
                
                // Buy opens the activation screen, play goes to the intro screen and quit runs the
                // exit command.
                path2.setListener(new ShowActivationAction());
                
                menu.addWidget(path2);

                Label playButton = new  Label("play");
               
                playButton.setSize( playButton.getWidth()*3/2, playButton.getHeight());
                
                
                playButton.setCaption(EMidlet.getInstance().getProperties().buyPlayDemo);
                
                playButton.setSelectedBackgroundColor(0x800000);
                
                playButton.setListener(new ShowIntroAction());
                
                menu.addWidget(playButton);
                
                Label quitButton = new  Label("quit");
                
                quitButton.setSize( quitButton.getWidth()*3/2, quitButton.getHeight());
                
                
                quitButton.setCaption(EMidlet.getInstance().getProperties().buyQuit);
                
                quitButton.setSelectedBackgroundColor(0x800000);
                
                quitButton.setListener(new ExitAction());
                
                menu.addWidget(quitButton);

                ScreenManager.getInstance().show(menu, true);
                ScreenManager.getInstance().navigate("demointro");
                
            }
            else 
            ScreenManager.getInstance().navigate("intro");
            // Busy is cleared only when parsing succeeds; on either exception the stack trace is
            // printed and busy keeps its value.
            EMidlet.getInstance().gameState.busy = false;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
