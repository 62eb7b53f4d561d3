/*
 * Dispatches ActionCommands by event type for a screen: commands added with types 1 to 4 run, in
 * the order added, when execute, onSelect, onDeselect or onValueChange is called.
 */
package com.rennolix.efw.manager;

import java.util.Vector;

final class ScreenEvents extends BaseAction {

    /**
     * The lists are created in the constructor and only grow; nothing here removes a command.
     */
    private Vector type1Listeners;
    private Vector type2Listeners;
    private Vector type3Listeners;
    private Vector type4Listeners;
    private Vector type8Listeners;

    ScreenEvents(GameConfigLoader owner) {
        super();
        type1Listeners = new Vector();
        type2Listeners = new Vector();
        type3Listeners = new Vector();
        type4Listeners = new Vector();
        type8Listeners = new Vector();
    }

    /**
     * Runs on the caller's thread; a command that throws stops the remaining ones in the list.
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
     * Same loop as execute but over the type 2 list; an empty list does nothing.
     */
    public final void onSelect() {
        if (type2Listeners != null) {
            for (int i = 0; i < type2Listeners.size(); i++) {
                ActionCommand al = (ActionCommand) type2Listeners.elementAt(i);
                al.execute();
            }
        }
    }

    public final void onDeselect() {
        if (type3Listeners != null) {
            for (int i = 0; i < type3Listeners.size(); i++) {
                ActionCommand al = (ActionCommand) type3Listeners.elementAt(i);
                al.execute();
            }
        }
    }

    public final void onValueChange() {
        if (type4Listeners != null) {
            for (int i = 0; i < type4Listeners.size(); i++) {
                ActionCommand al = (ActionCommand) type4Listeners.elementAt(i);
                al.execute();
            }
        }
    }

    /**
     * Type 8 is also accepted; any other number is ignored, and a command added twice runs twice.
     */
    public final void addListener(int type, ActionCommand ec) {
        if (type == 1) {
            type1Listeners.addElement(ec);
        } else if (type == 2) {
            type2Listeners.addElement(ec);
        } else if (type == 3) {
            type3Listeners.addElement(ec);
        } else if (type == 4) {
            type4Listeners.addElement(ec);
        } else if (type == 8) {
            type8Listeners.addElement(ec);
        }
    }


}
