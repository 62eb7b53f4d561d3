package unnamed;

import javax.microedition.lcdui.Graphics;

// The progress bar (the menu XML's `progressbar`, e.g. the loading screen's loading_bar), value 0..100, drawn inside
// its margin, the fill moved by the fill offset:
//  BOX_FILL (11)      a bar growing left to right: the foreground image cut to the value, else the foreground colour;
//  ANIMATION (10)     the foreground image's frame follows the value (frame 0 at 0, the last at 100);
//  CIRCULAR_FILL (12) a pie growing clockwise from 12 o'clock; CIRCULAR_LINE (13) the same as a ring.
// Colour modes: BOX_FILL (11) plain foreground colour; FADE (101) the whole fill fades from the background colour to the
// foreground colour as the value grows; GRADIENT (102) the fill shades from background to foreground colour along the bar.
// A colour equal to the transparent colour (or -1) is not painted.
public final class ProgressBar extends Widget {

    private static final int ANIMATION = 10;
    private static final int BOX_FILL = 11;
    private static final int CIRCULAR_FILL = 12;
    private static final int CIRCULAR_LINE = 13;
    private static final int FADE = 101;
    private static final int GRADIENT = 102;

    private int value;
    private int type = BOX_FILL;
    private int colorMode = BOX_FILL;
    private int margin;
    private int fillOffsetX;
    private int fillOffsetY;
    private int transparentColor = -1;

    public ProgressBar(String id) {
        super(id);
        focusable = false;
    }

    public void setValue(int value) {
        // Clamped: 150 stores 100, -5 stores 0.
        this.value = Math.max(0, Math.min(100, value));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setFillOffset(int x, int y) {
        fillOffsetX = x;
        fillOffsetY = y;
    }

    public int getFillOffsetX() {
        return fillOffsetX;
    }

    public int getFillOffsetY() {
        return fillOffsetY;
    }

    public void setTransparentColor(int color) {
        transparentColor = color;
    }

    public void paint(Graphics g) {
        if (!visible) return;
        beginPaint(g);
        if (background != null || paints(backgroundColor)) paintBackground(g, 0);

        int x = margin + fillOffsetX;
        int y = margin + fillOffsetY;
        // The fill offset moves the fill right and down and shrinks it by as much, so it still
        // ends at the far margin.
        int w = width - 2 * margin - fillOffsetX;
        int h = height - 2 * margin - fillOffsetY;
        // FADE colours the whole fill by the value: at 50 it is halfway from the background to the
        // foreground colour.
        int fillColor = colorMode == FADE ? mix(value, 100) : textColor;
        if (type == CIRCULAR_FILL || type == CIRCULAR_LINE) {
            paintCircle(g, x, y, Math.min(w, h), fillColor);
        } else if (type == ANIMATION && icon != null) {
            int frames = icon.getFrameCount();
            // Five frames at value 50 show frame 50*4/100 = 2; a single frame always shows frame
            // 0.
            icon.setFrame(frames > 1 ? value * (frames - 1) / 100 : 0);
            icon.setPosition(x, y);
            icon.paint(g);
        } else {
            // Width 100, margin 2, no offset: w is 96, so value 50 fills 48 px.
            int filled = w * value / 100;
            if (icon != null) {
                // The clip is saved and restored, so cutting the image to the filled width does
                // not also clip the border painted after it.
                int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
                g.clipRect(x, y, filled, h);
                icon.setPosition(x, y);
                icon.paint(g);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
            } else if (colorMode == GRADIENT) {
                for (int i = 0; i < filled; i++) {
                    // Dividing by w - 1 gives the last column the full foreground colour; at least
                    // 1, so a bar 1 px wide does not divide by zero.
                    int c = mix(i, Math.max(1, w - 1));
                    if (paints(c)) {
                        g.setColor(c);
                        g.drawLine(x + i, y, x + i, y + h - 1);
                    }
                }
            } else if (paints(fillColor)) {
                g.setColor(fillColor);
                g.fillRect(x, y, filled, h);
            }
        }

        if (paints(borderColor)) paintBorder(g, borderColor, borderWidth, 0);
        endPaint(g);
    }

    private void paintCircle(Graphics g, int x, int y, int d, int color) {
        if (!paints(color)) return;
        // Negative angles run clockwise from 90 degrees, i.e. from 12 o'clock: value 25 gives -90,
        // a quarter.
        int angle = -360 * value / 100;
        g.setColor(color);
        if (type == CIRCULAR_FILL) {
            g.fillArc(x, y, d, d, 90, angle);
            return;
        }
        // Ring thickness is an eighth of the diameter, at least 2: d 40 draws 5 nested arcs.
        int thickness = Math.max(2, d / 8);
        for (int i = 0; i < thickness; i++) {
            g.drawArc(x + i, y + i, d - 2 * i, d - 2 * i, 90, angle);
        }
    }

    // The colour `part` of `whole` of the way from the background colour (black if none) to the foreground colour.
    private int mix(int part, int whole) {
        int from = backgroundColor == -1 ? 0 : backgroundColor;
        return SpriteFont.blend(textColor, from, part, whole);
    }

    private boolean paints(int color) {
        // -1 never paints, whatever the transparent colour is set to.
        return color != -1 && color != transparentColor;
    }
}
