package com.rennolix.efw.manager;

/**
 * Engine state shared by the actions and the engine canvas
 */
public final class GameState {

    /** 0 menus, 1 game loop running */
    public int phase;

    public boolean busy;

    /** the engine canvas shows the loading screen */
    public boolean loading;

    public int tick;

}
