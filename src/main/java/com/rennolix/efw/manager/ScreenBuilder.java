/*
 * Builds the purchase screens from AppConfig texts and, as a Callback, resumes play. Each static
 * builder creates a BaseMenu with writer type 2 and a type 2 TouchRegion layout, adds a logo and
 * widgets with background -1 and white text, registers the menu with ScreenManager and returns it.
 * Callers then navigate by the menu's name, "activationscreen" or "activatedscreen".
 */
package com.rennolix.efw.manager;

import unnamed.BaseMenu;
import unnamed.Callback;
import unnamed.Dialog;
import unnamed.FontRenderer;
import unnamed.Label;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.TiledImage;
import unnamed.TouchRegion;

class ScreenBuilder implements Callback {

	ScreenBuilder(ActionCommand owner) {
	}

	// resumes the game loop
	public final void onComplete() {
		EMidlet.getInstance().gameLoop.setPaused(false);
		// Phase 1 and busy false match what DismissAction and GameStartAction set when play
		// resumes or starts.
		EMidlet.getInstance().gameState.phase = 1;
		EMidlet.getInstance().gameState.busy = false;
	}
	
	private ScreenBuilder() { 
		
	}
	
	
	/**
	 * Called by ShowActivationAction and ScreenShowAction right before they navigate to
	 * "activationscreen", so the menu is rebuilt each time.
	 */
	public static BaseMenu buildActivationScreen (){
		BaseMenu menu1 = new BaseMenu("activationscreen");
		
		menu1.setWriterType(2);
		
		// SelectContinueAction puts the focus on the "continue" button whenever this menu is
		// shown.
		menu1.setEventHandler(new SelectContinueAction());
		
		
		TouchRegion path4 = new TouchRegion();
		path4.setType(2);
        
        menu1.setLayout(path4);

        TiledImage rect4 = new TiledImage("logo", "/res/rennolix.png");
        rect4.setAnchor(0);
        // Unlike on the activated screen, the logo here is stretched to the full screen width.
        rect4.setSize(ScreenInfo.getInstance().getWidth(),rect4.getHeight());
        menu1.addWidget(rect4);
        
        Dialog label5 = new Dialog("name", null);
      
        label5.setCaption(EMidlet.getInstance().getProperties().appName);
        label5.setSize(ScreenInfo.getInstance().getWidth(), FontRenderer.getInstance().stringHeight(EMidlet.getInstance().getProperties().appName));
        label5.setBackgroundColor(-1);
     
        label5.setTextColor(0xffffff);
        label5.setBorderWidth(0);
        menu1.addWidget(label5);


        Label label = new  Label("continue");
     
        label.setCaption(EMidlet.getInstance().getProperties().buyContinue);
        label.setBackgroundColor(-1);
        label.setSelectedBackgroundColor(0x800000);
        label.setTextColor(0xffffff);
        label.setBorderWidth(0);
        label.setListener(new BuyAction());
        menu1.addWidget(label);

        Dialog label6 = new Dialog("desc1", null);
      
        label6.setCaption(EMidlet.getInstance().getProperties().buyDesc);
        // The description box is 20 pixels narrower than the screen and a quarter of its height,
        // for example 220x80 on a 240x320 screen.
        label6.setSize(ScreenInfo.getInstance().getWidth()-20, ScreenInfo.getInstance().getHeight()/4);
        label6.setBackgroundColor(-1);
     
        label6.setTextColor(0xffffff);
        label6.setBorderWidth(0);
        menu1.addWidget(label6);


        Dialog label7 = new Dialog("price", null);
      
       
        label7.setCaption(EMidlet.getInstance().getProperties().buyPrice);
        label7.setSize(ScreenInfo.getInstance().getWidth(), 40);
        label7.setBackgroundColor(-1);
     
        label7.setTextColor(0xffffff);
        label7.setBorderWidth(0);
        menu1.addWidget(label7);
        
        Label label8 = new  Label("quit");
        
        // The quit label cannot take focus and sits in the bottom-right corner: on a 240x320
        // screen a 50x20 label is placed at 190,300.
        label8.setFocusable(false);
        
        label8.setCaption(EMidlet.getInstance().getProperties().buyQuit);
        label8.setBackgroundColor(-1);
        label8.setSelectedBackgroundColor(0x800000);
        label8.setTextColor(0xffffff);
        label8.setPosition(ScreenInfo.getInstance().getWidth()-label8.getWidth(), ScreenInfo.getInstance().getHeight()-label8.getHeight());
        // Continue runs the BUY command through BuyAction; quit uses ActivationExitAction.
        label8.setListener(new ActivationExitAction());
        menu1.addWidget(label8);

        ScreenManager.getInstance().show(menu1, true);
        return menu1;
	}
	
	/**
	 * Builds the result screen that PurchaseCallback switches to; success uses a 30 pixel main
	 * label and adds two extra dialogs around the OK button, while failure shows only the failure
	 * text in a 100 pixel label and the button.
	 */
	public static BaseMenu buildActivatedScreen (boolean success){
		BaseMenu menu1 = new BaseMenu("activatedscreen");
		menu1.setWriterType(2);
		TouchRegion actual = new TouchRegion();
        actual.setType(2);
        
        menu1.setLayout(actual);

        TiledImage rect4 = new TiledImage("logo", "/res/rennolix.png");
        rect4.setAnchor(0);
        menu1.addWidget(rect4);
        
        Dialog label5 = new Dialog("activatedlabel", null);
      
        label5.setCaption(success ? EMidlet.getInstance().getProperties().buySuccess : EMidlet.getInstance().getProperties().buyFail);
        label5.setSize(ScreenInfo.getInstance().getWidth()-20, success ? 30 : 100);
        
        label5.setBackgroundColor(-1);
        
        label5.setTextColor(0xffffff);
        
        label5.setBorderWidth(0);
        menu1.addWidget(label5);

        if (success) {
            Dialog label51 = new Dialog("activatedlabel2", null);
      
            label51.setCaption(EMidlet.getInstance().getProperties().buySuccess2);
            label51.setSize(ScreenInfo.getInstance().getWidth()-20,60);
            
            label51.setBackgroundColor(-1);
            
            label51.setTextColor(0xffffff);
            
            label51.setBorderWidth(0);
            menu1.addWidget(label51);
        }
        Label label = new  Label("startgame");
        
        
        label.setCaption(EMidlet.getInstance().getProperties().buyOk);
        label.setBackgroundColor(-1);
        label.setSelectedBackgroundColor(0x800000);
        label.setTextColor(0xffffff);
        
        // The OK button's action receives the outcome, so one button serves both cases.
        label.setListener(new ActivatedStartAction(success));
        menu1.addWidget(label);


        if (success) {
            Dialog label6 = new Dialog("activatedlabel3", null);
      
            label6.setCaption(EMidlet.getInstance().getProperties().buySuccess3);
            label6.setSize(ScreenInfo.getInstance().getWidth()-20, 40);
            
            label6.setBackgroundColor(-1);
            
            label6.setTextColor(0xffffff);
            
            label6.setBorderWidth(0);
            menu1.addWidget(label6);
        }
       
        ScreenManager.getInstance().show(menu1, true);
        return menu1;
	}
	
	
	
}
