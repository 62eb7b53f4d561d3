package com.rennolix.efw.manager;

import javax.microedition.lcdui.Graphics;

/**
 * Abstract class representing basic methods to be
 * implemented by all menu items
 */
public abstract class ScreenItem {

    int widthHint = 50;
    int heightHint = 50;

    boolean enabled = true;

    public final void setWidth(int x) {
        widthHint = x;
    }

    public final void setHeight(int x) {
        heightHint = x;
    }

    public void setOffsetX(int x) {
    }

    public void setOffsetY(int y) {
    }

    public void setPosition(int x, int y) {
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
