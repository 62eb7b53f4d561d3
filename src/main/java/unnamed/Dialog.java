package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The multi-line text area (the menu XML's `label`, and the code-built screens' text): its caption is word-wrapped to the
// width (a "\n" breaks the line) and aligned left, centred or right. Text taller than the area scrolls by itself when
// automatic shift is on (scroll bar velocity = pixels per frame, holding a while at top and bottom), with an optional bar.
// Not a focus stop; SETSELECTED may select it, which draws the selected border.
public final class Dialog extends Widget implements Selectable {

    private static final int HOLD = 40;
    private static final int LINE_GAP = 2;

    private String caption;
    private String captionKey;

    // 0 left, 1 centred (Graphics.HCENTER), 2 right.
    private int alignment;
    private int paddingX;
    private int paddingY;
    // 0 square corners, 1 rounded corners.
    private int style;

    private boolean selected;
    private int selectedBorderColor = -1;
    private int selectedBorderWidth;

    private boolean automaticShift;
    private boolean scrollBarVisible;
    private int scrollBarVelocity = 1;
    private int scroll = -HOLD;

    private String[] lines;
    private String linesCaption;
    private int linesWidth;
    private int linesFont;

    // id, then the caption's key (a text that is no key stands as it is).
    public Dialog(String id, String captionKey) {
        super(id);
        focusable = false;
        setLocalizedCaption(captionKey, true);
    }

    public void setCaption(String caption) {
        this.captionKey = null;
        this.caption = caption;
    }

    // localize: the key is looked up now and again after a language change; else it is the text itself.
    public void setLocalizedCaption(String key, boolean localize) {
        if (key == null) return;
        this.captionKey = localize ? key : null;
        this.caption = localize ? Localizer.localize(key) : key;
    }

    public String getCaptionKey() {
        return captionKey;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSelectedBorderColor(int color) {
        this.selectedBorderColor = color;
    }

    public void setSelectedBorderWidth(int width) {
        this.selectedBorderWidth = width;
    }

    public void setAutomaticShift(boolean automaticShift) {
        this.automaticShift = automaticShift;
    }

    public void setScrollBarVisible(boolean visible) {
        this.scrollBarVisible = visible;
    }

    public void setScrollBarVelocity(int velocity) {
        this.scrollBarVelocity = velocity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void paint(Graphics g) {
        if (!visible) return;
        beginPaint(g);
        int arc = style == 1 ? 8 : 0;
        paintBackground(g, arc);

        FontRenderer fr = FontRenderer.getInstance();
        String[] text = lines(fr, width - 2 * paddingX);
        int lineHeight = fr.stringHeight("A") + LINE_GAP;
        int viewHeight = height - 2 * paddingY;
        int maxScroll = text.length * lineHeight - LINE_GAP - viewHeight;
        int offset = 0;
        if (maxScroll > 0 && automaticShift) {
            scroll += scrollBarVelocity;
            if (scroll > maxScroll + HOLD) scroll = -HOLD;
            offset = Math.max(0, Math.min(scroll, maxScroll));
        }
        g.setColor(textColor);
        for (int i = 0; i < text.length; i++) {
            int y = paddingY - offset + i * lineHeight;
            if (y + lineHeight < 0 || y > height) continue;
            int w = fr.stringWidth(text[i]);
            int x = alignment == 1 ? (width - w) / 2 : alignment == 2 ? width - paddingX - w : paddingX;
            fr.drawString(g, text[i], x, y);
        }
        if (scrollBarVisible && maxScroll > 0) {
            int contentHeight = maxScroll + viewHeight;
            int thumb = Math.max(4, viewHeight * viewHeight / contentHeight);
            g.fillRect(width - 3, paddingY + offset * (viewHeight - thumb) / maxScroll, 2, thumb);
        }

        if (selected) paintBorder(g, selectedBorderColor, selectedBorderWidth, arc);
        else paintBorder(g, borderColor, borderWidth, arc);
        endPaint(g);
    }

    // The caption broken into lines no wider than maxWidth, kept until caption, width or font change.
    private String[] lines(FontRenderer fr, int maxWidth) {
        if (lines == null || caption != linesCaption || maxWidth != linesWidth || fr.stateKey() != linesFont) {
            lines = wrap(fr, caption == null ? "" : caption, maxWidth);
            linesCaption = caption;
            linesWidth = maxWidth;
            linesFont = fr.stateKey();
        }
        return lines;
    }

    private static String[] wrap(FontRenderer fr, String text, int maxWidth) {
        Vector out = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) end = text.length();
            wrapParagraph(fr, text.substring(start, end).trim(), maxWidth, out);
            start = end + 1;
        }
        String[] result = new String[out.size()];
        out.copyInto(result);
        return result;
    }

    private static void wrapParagraph(FontRenderer fr, String paragraph, int maxWidth, Vector out) {
        String line = "";
        int pos = 0;
        while (pos < paragraph.length()) {
            int space = paragraph.indexOf(' ', pos);
            if (space < 0) space = paragraph.length();
            String word = paragraph.substring(pos, space);
            pos = space + 1;
            if (word.length() == 0) continue;
            String joined = line.length() == 0 ? word : line + " " + word;
            if (fr.stringWidth(joined) <= maxWidth) {
                line = joined;
                continue;
            }
            if (line.length() > 0) out.addElement(line);
            // a word wider than the area is cut where it reaches the edge
            while (word.length() > 1 && fr.stringWidth(word) > maxWidth) {
                int cut = word.length() - 1;
                while (cut > 1 && fr.stringWidth(word.substring(0, cut)) > maxWidth) cut--;
                out.addElement(word.substring(0, cut));
                word = word.substring(cut);
            }
            line = word;
        }
        out.addElement(line);
    }
}
