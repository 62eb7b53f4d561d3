/*
 * Restores the saved level, installs a game canvas with 65 as both its delay and its timeout, and
 * clears that canvas's cache on destroy.
 */
package vellania;

import com.rennolix.efw.manager.EMidlet;

public class Midlet extends EMidlet {

    public GameScreen myCanvas;

    public static int lastLevelValue = 1;

    public void start() {

        String levelIndex = getSettings().get("lastlevel");

        try {
            // A missing or non-numeric setting throws, and the exception is swallowed, so the
            // default level 1 is kept.
            lastLevelValue = Integer.parseInt(levelIndex);
        } catch (Exception e) {
        }

        myCanvas = new GameScreen();
        myCanvas.setDelay(65);
        myCanvas.setTimeout(65);
        setUserCanvas(myCanvas);

    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {

        myCanvas.clearCache();

    }

}
