package unnamed;

import javax.microedition.lcdui.Graphics;

// The menu XML's `adpanel`: a plain panel (background image or colour, foreground image, border) where the original
// framework showed an advertisement; no ad service is behind it.
public final class AdPanel extends Widget {

    public AdPanel(String id) {
        super(id);
        focusable = false;
    }

    public void paint(Graphics g) {
        if (!visible) return;
        beginPaint(g);
        paintBackground(g, 0);
        if (icon != null) icon.paint(g);
        paintBorder(g, borderColor, borderWidth, 0);
        endPaint(g);
    }
}
