/*
 * Base for on-screen widgets: it holds an id, position, size, colours, background and icon
 * components, enable, visible and focus flags, and a listener. Subclasses implement paint, usually
 * between beginPaint and endPaint, which move the origin to the widget and save and restore the
 * caller's clip, colour and stroke style. paintBackground and paintBorder draw inside that
 * widget-relative space, and a colour of -1 means that part is skipped. With autoSize on, setting
 * the background or the icon resizes the widget to fit the larger of the two.
 */
package unnamed;

import com.rennolix.efw.manager.WidgetListener;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    /**
     * Never null or empty, because the constructor rejects both.
     */
    String id;
    
    int posX;
    
    int posY;
    
    int height;
    
    int width;
    
    boolean enabled;
    
    boolean visible;
    
    boolean autoSize;
    
    boolean focusable;

    boolean autoPosition;

    /**
     * -1 means no colour: paintBackground skips the fill and paintBorder skips the border.
     */
    int backgroundColor;
    
    int textColor;
    
    int borderColor;
    
    /**
     * The number of nested one-pixel rings drawn for the border.
     */
    int borderWidth;

    Component background;
    
    Component icon;

    /**
     * A single slot written by saveClip and read by restoreClip, so the two calls must pair and
     * cannot nest on the same widget.
     */
    private int savedClipX;
    private int savedClipY;
    private int savedClipWidth;
    private int savedClipHeight;

    /**
     * A widget-relative clip that beginPaint uses instead of the full bounds once setClip has been
     * called.
     */
    protected int clipX;
    protected int clipY;
    protected int clipWidth;
    protected int clipHeight;

    protected boolean clipEnabled;

    private int savedColor;
    private int savedStrokeStyle;

    WidgetListener listener;

    /**
     * A null id throws NullPointerException and an empty id throws IllegalArgumentException. The
     * widget starts visible, enabled, focusable and auto-sized at 100x20, with border width 1 but
     * colour -1, so no border shows until a colour is set.
     */
    public Widget(String id) {
        if (id == null) throw new NullPointerException();
        else if (id.equals("")) throw new IllegalArgumentException();

        this.id = id;

        this.visible = true;
        this.enabled = true;
        this.focusable = true;
        this.autoSize = true;
        this.autoPosition = true;

        this.borderWidth = 1;
        this.borderColor = -1;
        this.backgroundColor = -1;
        this.textColor = -1;

        this.width = 100;
        this.height = 20;
    }
    public abstract void paint(Graphics g);
    public final WidgetListener getListener() {
        return listener;
    }
    public final void setListener(WidgetListener l) {
        this.listener = l;
    }
    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }
    public final Component getBackground() {
        return background;
    }
    /**
     * With autoSize on, each axis takes the larger of icon and background, so a 16x16 icon and an
     * 80x24 background give 80x24; the background must then be non-null because its size is read.
     */
    public void setBackground(Component background) {
        this.background = background;
        if (autoSize) {
            width = (icon == null) ? background.getWidth() : Math.max(icon.getWidth(), background.getWidth());
            height = (icon == null) ? background.getHeight() : Math.max(icon.getHeight(), background.getHeight());
        }
    }
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    public final void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
    public final void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }
    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public final Component getIcon() {
        return icon;
    }
    /**
     * With autoSize on, the icon must be non-null, because its size is read to pick the larger of
     * icon and background on each axis.
     */
    public void setIcon(Component icon) {
        this.icon = icon;
        if (autoSize) {
            width = (background == null) ? icon.getWidth() : Math.max(icon.getWidth(), background.getWidth());
            height = (background == null) ? icon.getHeight() : Math.max(icon.getHeight(), background.getHeight());
        }
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public final String getId() {
        return id;
    }
    public final void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }
    // true: the screen's layout places the widget; false: its own x/y stand.
    public final void setAutoPosition(boolean autoPosition) {
        this.autoPosition = autoPosition;
    }
    public final boolean isAutoPosition() {
        return autoPosition;
    }
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
    public final int getHeight() {
        return height;
    }
    public final int getWidth() {
        return width;
    }
    /**
     * Leaves autoSize as it is, so a later setBackground or setIcon with autoSize on overwrites
     * these values.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public final int getX() {
        return posX;
    }
    public final int getY() {
        return posY;
    }
    public void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
    public void move(int dx, int dy) {
        posX += dx;
        posY += dy;
    }
    /**
     * Records the colour and stroke style as well as the clip, so restoreClip can undo everything
     * a paint changes.
     */
    final void saveClip(Graphics g) {
        savedClipX = g.getClipX();
        savedClipY = g.getClipY();
        savedClipWidth = g.getClipWidth();
        savedClipHeight = g.getClipHeight();
        savedColor = g.getColor();
        savedStrokeStyle = g.getStrokeStyle();
    }
    final void restoreClip(Graphics g) {
        g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
        g.setColor(savedColor);
        g.setStrokeStyle(savedStrokeStyle);
    }
    // Moves the origin to the widget and clips to it (or to its set clip); endPaint undoes both.
    final void beginPaint(Graphics g) {
        g.translate(posX, posY);
        saveClip(g);
        if (clipEnabled)
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        else
            g.setClip(0, 0, width, height);
    }
    /**
     * Restores the saved state before undoing the translate, mirroring the order in beginPaint.
     */
    final void endPaint(Graphics g) {
        restoreClip(g);
        g.translate(-posX, -posY);
    }
    // The background image, else the background colour (-1: none), with corners of that arc.
    final void paintBackground(Graphics g, int arc) {
        if (background != null) {
            background.paint(g);
        } else if (backgroundColor != -1) {
            g.setColor(backgroundColor);
            g.fillRoundRect(0, 0, width, height, arc, arc);
        }
    }
    /**
     * A colour of -1 draws nothing; otherwise each of the size passes draws one ring a pixel
     * further in, with the -1 because drawRoundRect covers width+1 by height+1 pixels.
     */
    final void paintBorder(Graphics g, int color, int size, int arc) {
        if (color == -1) return;
        g.setColor(color);
        for (int i = 0; i < size; i++) {
            g.drawRoundRect(i, i, width - i * 2 - 1, height - i * 2 - 1, arc, arc);
        }
    }
    /**
     * The coordinates are relative to the widget, because beginPaint translates before applying
     * them.
     */
    public final void setClip(int x, int y, int width, int height) {
        this.clipX = x;
        this.clipY = y;
        this.clipWidth = width;
        this.clipHeight = height;
        clipEnabled = true;
    }
}
