package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Draws and measures text: with the current sprite font (SpriteFont through TextRenderer) for font types 0 (HEX) and 1 (WEX),
// with the phone's system font for type 2 ("string") or when no sprite font is selected (setFont of an index that has no font).
// The transform (Sprite.TRANS_*) turns sprite-font text. begin() saves font, type and transform; end() restores them.
public final class FontRenderer {

    private static final FontRenderer instance = new FontRenderer();

    private static final int MAX_DEPTH = 8;

    private final Vector fonts = new Vector();

    private int font = -1;
    private int fontType;
    private int transform;

    private final int[] saved = new int[MAX_DEPTH * 3];
    private int depth;

    private FontRenderer() {
    }

    public static FontRenderer getInstance() {
        return instance;
    }

    public void begin() {
        if (depth == MAX_DEPTH) throw new IllegalStateException("FontRenderer.begin nested too deep");
        saved[depth * 3] = font;
        saved[depth * 3 + 1] = fontType;
        saved[depth * 3 + 2] = transform;
        depth++;
    }

    public void end() {
        if (depth == 0) return;
        depth--;
        font = saved[depth * 3];
        fontType = saved[depth * 3 + 1];
        transform = saved[depth * 3 + 2];
    }

    public void addFont(SpriteFont spriteFont) {
        if (spriteFont != null) fonts.addElement(spriteFont);
    }

    // The index of the sprite font of that name (for setFont), -1 when there is none.
    public int loadFont(String name) {
        for (int i = 0; i < fonts.size(); i++) {
            if (((SpriteFont) fonts.elementAt(i)).getName().equals(name)) return i;
        }
        return -1;
    }

    public void setFont(int index) {
        font = index;
    }

    public void setFontType(int type) {
        fontType = type;
    }

    public void setTransform(int transform) {
        this.transform = transform;
    }

    public int getTransform() {
        return transform;
    }

    public void drawString(Graphics g, String text, int x, int y) {
        if (text == null || text.length() == 0) return;
        SpriteFont sprite = spriteFont();
        if (sprite != null) {
            TextRenderer.getInstance().drawText(g, text, x, y, 0, sprite);
        } else {
            g.setFont(Font.getDefaultFont());
            g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public int stringWidth(String text) {
        if (text == null) return 0;
        SpriteFont sprite = spriteFont();
        return sprite != null ? TextRenderer.getInstance().measureWidth(text, sprite) : Font.getDefaultFont().stringWidth(text);
    }

    public int stringHeight(String text) {
        if (text == null) return 0;
        SpriteFont sprite = spriteFont();
        return sprite != null ? TextRenderer.getInstance().measureHeight(text, sprite) : Font.getDefaultFont().getHeight();
    }

    // Changes whenever text would be drawn or measured differently (for widgets that cache a layout of their text).
    int stateKey() {
        return ((font + 1) * 3 + fontType) * 8 + transform;
    }

    private SpriteFont spriteFont() {
        if (fontType == 2 || font < 0 || font >= fonts.size()) return null;
        return (SpriteFont) fonts.elementAt(font);
    }
}
