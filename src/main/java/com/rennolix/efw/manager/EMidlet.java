/*
 * Runs the engine as the MIDlet life cycle calls it. The first startApp builds the shared state,
 * puts the InputManager canvas on the display and loads the configuration, menus and levels. Later
 * startApp calls only call resume. The subclass supplies start, pause, resume and destroy, and the
 * static instance lets other engine code reach this object. destroyApp stops the game loop and the
 * canvas, and calls destroy only once a user canvas has been set.
 */
package com.rennolix.efw.manager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.InputManager;
import unnamed.Localizer;

/**
 * Engine MIDlet: loads the configuration, the menus and the levels,
 * shows the engine canvas and hands the game over to the user canvas
 */
public abstract class EMidlet extends MIDlet {

    /**
     * Set by the constructor, so getInstance returns null until the MIDlet has been constructed.
     */
    private static EMidlet instance;

    GameLoop gameLoop;

    public GameState gameState;

    public SettingManager settingManager;

    public int gameId;

    public String efwVersion;

    public String gameVersion;

    public String deviceInfo;

    public InputManager canvas;

    private AppConfig properties;

    private ScreenItem userCanvas;

    public EMidlet() {
        instance = this;
    }

    public static EMidlet getInstance() {
        return instance;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    protected void startApp() {
        // MIDP calls startApp again after pauseApp; a non-null gameState shows that the first
        // start already ran.
        if (gameState != null) {
            resume();
            return;
        }
        properties = new AppConfig(this);
        deviceInfo = System.getProperty("microedition.platform");
        gameState = new GameState();
        // Set before the canvas starts, so that its first frames show the loading screen.
        gameState.loading = true;
        canvas = InputManager.getInstance();
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
        try {
            GameConfigLoader loader = new GameConfigLoader();
            loader.loadConfig(this);
            // A stored "lang" setting replaces the language before loadMenu runs; an exception in
            // any load is printed and startup goes on.
            String language = getSettings().get("lang");
            if (language != null) {
                Localizer.language = language;
            }
            loader.loadMenu();
            loader.loadLevels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void pauseApp() {
        pause();
    }

    public void destroyApp(boolean unconditional) {
        if (gameLoop != null) {
            gameLoop.stop();
        }
        canvas.stop();
        if (userCanvas != null) {
            destroy();
        }
    }

    public String getGameRecName() {
        // One settings record store per game; for example, gameId 3 gives "vellania3".
        return "vellania" + gameId;
    }

    public AppConfig getProperties() {
        return properties;
    }

    public SettingManager getSettings() {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
        return settingManager;
    }

    public ScreenItem getUserCanvas() {
        return userCanvas;
    }

    public void setUserCanvas(ScreenItem userCanvas) {
        this.userCanvas = userCanvas;
        canvas.period = userCanvas.delay;
    }

    public void stopGame() {
        // Phase 0 puts the engine back in the menus, and the stopped loop's reference is cleared.
        gameState.phase = 0;
        if (gameLoop != null) {
            gameLoop.stop();
            gameLoop = null;
        }
    }

    // the game loop goes on while paused: it paints the pause menu
    public void pauseGame(boolean paused) {
        canvas.setPaused(paused);
    }
}
