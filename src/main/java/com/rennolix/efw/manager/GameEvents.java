/*
 * Holds ActionCommands grouped by integer event type and runs every command of a group, in the
 * order added, when the matching hook is called: execute runs type 1, onShown runs type 5 and
 * onClose runs type 6.
 */
package com.rennolix.efw.manager;

import java.util.Vector;

final class GameEvents extends BaseAction {

    private Vector type1Listeners;
    private Vector type5Listeners;
    private Vector type6Listeners;
    private Vector type8Listeners;

    GameEvents(GameConfigLoader owner) {
        super();
        type1Listeners = new Vector();
        type5Listeners = new Vector();
        type6Listeners = new Vector();
        type8Listeners = new Vector();
    }

    /**
     * Commands run one after another on the caller's thread; one that throws stops the rest of the
     * group.
     */
    public final void execute() {
        if (type1Listeners != null) {
            for (int i = 0; i < type1Listeners.size(); i++) {
                ActionCommand al = (ActionCommand) type1Listeners.elementAt(i);
                al.execute();
            }
        }
    }

    /**
     * Types other than 1, 5, 6 and 8 are dropped without error, and adding the same command twice
     * makes it run twice.
     */
    public final void addListener(int type, ActionCommand ec) {
        if (type == 5) {
            type5Listeners.addElement(ec);
        } else if (type == 6) {
            type6Listeners.addElement(ec);
        } else if (type == 8) {
            type8Listeners.addElement(ec);
        } else if (type == 1) {
            type1Listeners.addElement(ec);
        }
    }

    

    public final void onShown() {
        if (type5Listeners != null) {
            for (int i = 0; i < type5Listeners.size(); i++) {
                ActionCommand al = (ActionCommand) type5Listeners.elementAt(i);
                al.execute();
            }
        }
    }

    public final void onClose() {
        if (type6Listeners != null) {
            for (int i = 0; i < type6Listeners.size(); i++) {
                ActionCommand al = (ActionCommand) type6Listeners.elementAt(i);
                al.execute();
            }
        }
    }

}
