/*
 * Base for menu items: delay and timeout start at 50 and items start enabled, the input, size and
 * padding hooks do nothing unless overridden, and each subclass must supply update and paint.
 */
package com.rennolix.efw.manager;

import javax.microedition.lcdui.Graphics;

/**
 * Abstract class representing basic methods to be
 * implemented by all menu items
 */
public abstract class ScreenItem {

    int delay = 50;
    int timeout = 50;

    boolean enabled = true;

    public final void setDelay(int x) {
        delay = x;
    }

    public final void setTimeout(int x) {
        timeout = x;
    }

    public void showLevel(int level) {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void setSize(int x, int y) {
    }

    public void setPadding(int x, int y) {
    }

    public abstract void update();


    public abstract void paint(Graphics g);

}
