/*
 * A text label that draws its caption and an optional icon in one of two looks: a normal look and
 * a selected look, each with its own colours, background component, icon and border. Alignment and
 * padding decide where both the caption and the icons go: the icons are positioned when the
 * alignment is set, while the caption is placed anew on every paint. setSelected switches between
 * the looks and tells the listener, and setActive runs the listener's command. The widget's
 * listener must be set for either of these to report anything.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Label extends Widget implements Selectable {

    /**
     * True while the selected look is drawn; setSelected keeps it false whenever the label is
     * disabled.
     */
    boolean selected;

    /**
     * 0 is left, 1 is right and 2 is centred; any other value positions neither the caption nor
     * the icons.
     */
    private int alignment;

    private int selectedTextColor;
    /**
     * -1 means the selected look has no fill; setBackgroundColor also overwrites this value.
     */
    private int selectedBackgroundColor = -1;
    private int selectedBorderColor;
    private int selectedBorderWidth;
    private int paddingY;
    private int paddingX;

    /**
     * When set, this is painted instead of the selected background colour.
     */
    Component selectedBackground;
    /**
     * Icon for the selected look, used instead of icon and placed by the same alignment.
     */
    private Component selectedForeground;

    String caption;
    /**
     * Key from the last setLocalizedCaption call, kept only so getCaptionKey can return it.
     */
    private String captionKey;


    /**
     * -1 for the background and border colours means those parts are skipped until a colour is
     * set.
     */
    public Label(String text) {
        super(text);

        backgroundColor = -1;
        textColor = -1;
        borderColor = -1;

        selectedBorderColor = -1;
        selectedTextColor = -1;

        // Centred.
        setAlignment(2);
    }
    public void paint(Graphics graphics) {
        // An invisible label draws nothing and leaves the Graphics state untouched.
        if (!visible) return;

        // The origin moves to the label, so all drawing below is label-relative, and the caller's
        // clip, colour and stroke style are saved before the clip is narrowed.
        graphics.translate(posX, posY);
        saveClip(graphics);

        if (clipEnabled)
            graphics.setClip(this.clipX, clipY, clipWidth, clipHeight);
        else
            graphics.setClip(0, 0, width, height);

        // The unselected look draws the background, icon, caption and border in that order, each
        // over the one before; a disabled label uses grey (60, 60, 60) for its fill, text and
        // border.
        if (!selected) {

            // Background.
            if (background != null) {
                background.paint(graphics);
            } else if (backgroundColor != -1) {
                if (enabled) {
                    graphics.setColor(backgroundColor);
                } else {
                    graphics.setColor(60, 60, 60);
                }
                graphics.fillRoundRect(0, 0, width, height, 8, 8);
            }
            // Icon.
            if (icon != null) icon.paint(graphics);
            // Text.
            if (caption != null && !caption.equals("")) {
                if (enabled) {
                    graphics.setColor(textColor);
                } else {
                    graphics.setColor(60, 60, 60);
                }
                this.drawCaption(graphics);

            }
            // Border.
            if (borderWidth > 0 && borderColor != -1) {
                if (enabled) {
                    graphics.setColor(borderColor);
                } else {
                    graphics.setColor(60, 60, 60);
                }
                // Each pass draws one ring a pixel further in: with borderWidth 2 on a 100x20
                // label the rectangles are (0,0,99,19) and (1,1,97,17), and the -1 is there
                // because drawRoundRect covers width+1 by height+1 pixels.
                for (int i = 0; i < borderWidth; i++) {
                    graphics.drawRoundRect(i, i, width - i * 2 - 1, height - i * 2 - 1, 8, 8);
                }
            }

        } else {

            // Background.
            if (selectedBackground != null) {
                // The selected look never checks enabled, because setSelected refuses selection
                // while the label is disabled.
                selectedBackground.paint(graphics);
            } else if (selectedBackgroundColor != -1) {
                graphics.setColor(selectedBackgroundColor);
                graphics.fillRoundRect(0, 0, width, height, 8, 8);
            }
            // Icon.
            if (selectedForeground != null) selectedForeground.paint(graphics);
            // Text.
            if (caption != null && !caption.equals("")) {
                graphics.setColor(selectedTextColor);
                this.drawCaption(graphics);
            }

            // Border.
            if (selectedBorderWidth > 0 && selectedBorderColor != -1) {
                graphics.setColor(selectedBorderColor);
                for (int i = 0; i < selectedBorderWidth; i++) {
                    graphics.drawRoundRect(i, i, width - i * 2 - 1, height - i * 2 - 1, 8, 8);
                }
            }
        }

        // Undoes the setup in reverse order: first the saved clip, colour and stroke style, then
        // the translate.
        restoreClip(graphics);
        graphics.translate(-posX, -posY);
    }
    public final void onKey(int key) {
    }
    public final void onPointer(int x, int y) {
    }
    /**
     * Re-applies the stored alignment so that both icons are laid out again.
     */
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        setAlignment(alignment);
    }
    public final void move(int dx, int dy) {
        super.move(dx, dy);
        setAlignment(alignment);
    }
    /**
     * Stores the alignment and repositions both icons; the caption needs no layout step because
     * drawCaption reads the alignment on every paint.
     */
    public final void setAlignment(int alignment) {
        this.alignment = alignment;
        layoutIcon(icon);
        layoutIcon(selectedForeground);
    }
    /**
     * The position is label-relative. For a 100x20 label, a 16x16 icon, paddingX 4 and paddingY 0:
     * left gives (4,2), right gives (80,2) and centred gives (42,2), since centring ignores
     * paddingX.
     */
    private void layoutIcon(Component icon) {
        if (icon == null) return;

        // 0: left, 1: right, 2: centred.
        switch (alignment) {
            case 0:
                icon.setPosition(paddingX, (height - icon.getHeight()) / 2 + paddingY);
                break;

            case 1:
                icon.setPosition(width - icon.getWidth() - paddingX, (height - icon.getHeight()) / 2 + paddingY);
                break;

            case 2:
                icon.setPosition((width - icon.getWidth()) / 2, (height - icon.getHeight()) / 2 + paddingY);
                break;
        }
    }
    /**
     * The caption uses the new padding at the next paint, but the icons only after the next
     * setAlignment, setPosition or move.
     */
    public final void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }
    public final void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public final Component getSelectedBackground() {
        return selectedBackground;
    }
    public final void setSelectedBackground(Component selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
    public final void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
    }
    
    /**
     * Also copies the colour into the selected look, so setSelectedBackgroundColor must be called
     * after this to make the two differ.
     */
    public final void setBackgroundColor(int i)
    {
        super.setBackgroundColor(i);
        this.selectedBackgroundColor = i;
    }
    /**
     * Also copies the colour into the selected look, so setSelectedTextColor must come after this
     * call.
     */
    public final void setTextColor(int i)
    {
        super.setTextColor(i);
        this.selectedTextColor = i;
    }
    public final void setSelectedBorderColor(int selectedBorderColor) {
        this.selectedBorderColor = selectedBorderColor;
    }
    public final void setSelectedBorderWidth(int selectedBorderWidth) {
        this.selectedBorderWidth = selectedBorderWidth;
    }

    public final Component getSelectedForeground() {
        return selectedForeground;
    }
    public final void setSelectedForeground(Component selectedForeground) {
        this.selectedForeground = selectedForeground;
    }

    public final void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public final String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Shows the text that Localizer returns for the key as the caption.
     */
    public void setLocalizedCaption(String captionKey, boolean localize) {
        this.captionKey = captionKey;
        setCaption(Localizer.localize(this.captionKey));
    }
    /**
     * For a 100x20 label, a caption 40 wide and 10 high, paddingX 4 and paddingY 0: x is 4 when
     * left, 56 when right and 30 when centred, and y is 5.
     */
    private void drawCaption(Graphics g) {

        // 0: left, 1: right, 2: centred.
        switch (alignment) {
            case 0:
                FontRenderer.getInstance().drawString(g, caption, paddingX, (height - FontRenderer.getInstance().stringHeight(caption)) / 2 + paddingY);
                break;

            case 1:
                FontRenderer.getInstance().drawString(g, caption, width - paddingX - FontRenderer.getInstance().stringWidth(caption), (height - FontRenderer.getInstance().stringHeight(caption)) / 2 + paddingY);
                break;

            case 2:
                FontRenderer.getInstance().drawString(g, caption, (width - FontRenderer.getInstance().stringWidth(caption)) / 2, (height - FontRenderer.getInstance().stringHeight(caption)) / 2 + paddingY);
                break;
        }
    }

    public final boolean isFocusable() {
        return focusable;
    }
    public final boolean isSelected() {
        return selected;
    }
    /**
     * The listener hears onSelect or onDeselect only when the state actually changes; a disabled
     * label is forced to unselected without any callback.
     */
    public final void setSelected(boolean selected) {
        if (!enabled) {
            this.selected = false;
            return;
        }
        if (listener != null && this.selected != selected) {
            if (selected) listener.onSelect();

            else listener.onDeselect();

        }
        this.selected = selected;
    }
    /**
     * Only true has an effect, running the listener's execute; false does nothing.
     */
    public void setActive(boolean active) {
        if (active && listener != null) {
            listener.execute();
        }
    }
    public final String getCaptionKey() {
        return captionKey;
    }
}
