package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import com.rennolix.efw.manager.EMidlet;

// The text entry (the menu XML's `textbox`, e.g. the name for SUBMITSCORE): a focusable Label that shows its text as
// max_text_size character cells (char_offset_x apart, the text at text_char_offset_y, the cell marks at char_offset_y;
// without them the cells are as wide as a "W" and the text centred). A canvas has no text input, so fire opens the
// phone's own text editor (javax.microedition.lcdui.TextBox) and OK or Cancel returns to the screen.
// getTypedText() is the typed text (getId() is the widget's id).
public final class TextBox extends Label implements CommandListener {

    private final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
    private final javax.microedition.lcdui.Command cancel = new javax.microedition.lcdui.Command("Cancel", javax.microedition.lcdui.Command.CANCEL, 2);

    private int charOffsetX;
    private int charOffsetY;
    private int textCharOffsetY;
    private int maxTextSize = 10;
    private String initialText = "";
    private String typed = "";

    private javax.microedition.lcdui.TextBox editor;
    private Displayable previous;

    public TextBox(String id) {
        super(id);
    }

    public void setCharOffsetX(int offset) {
        charOffsetX = offset;
    }

    public void setCharOffsetY(int offset) {
        charOffsetY = offset;
    }

    public void setTextCharOffsetY(int offset) {
        textCharOffsetY = offset;
    }

    public void setMaxTextSize(int size) {
        // At least 1: the phone's TextBox rejects a maximum size below 1.
        maxTextSize = Math.max(1, size);
    }

    public void setInitialText(String text) {
        initialText = text == null ? "" : text;
    }

    // Starts with the initial text (cut to the max size).
    public void initialize() {
        // Cut to the max size, since the phone's editor rejects initial text longer than its
        // maximum.
        typed = initialText.length() > maxTextSize ? initialText.substring(0, maxTextSize) : initialText;
    }

    public String getTypedText() {
        return typed;
    }

    public void setActive(boolean active) {
        if (!active || !enabled) return;
        Display display = Display.getDisplay(EMidlet.getInstance());
        // Whatever is shown now is put back when the editor closes.
        previous = display.getCurrent();
        // Titled by the caption, or by the id when there is none; it opens with the current text.
        editor = new javax.microedition.lcdui.TextBox(caption != null ? caption : id, typed, maxTextSize, TextField.ANY);
        editor.addCommand(ok);
        editor.addCommand(cancel);
        editor.setCommandListener(this);
        display.setCurrent(editor);
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // Cancel keeps the earlier text.
        if (command == ok) typed = editor.getString();
        editor = null;
        Display.getDisplay(EMidlet.getInstance()).setCurrent(previous);
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (!visible) return;
        beginPaint(g);
        FontRenderer fr = FontRenderer.getInstance();
        // Without char_offset_x a cell is the width of "W" plus 2.
        int pitch = charOffsetX > 0 ? charOffsetX : fr.stringWidth("W") + 2;
        int textY = textCharOffsetY;
        int markY = charOffsetY;
        // Both offsets 0 means none was set: the text is centred vertically and the marks drawn
        // just below it.
        if (textY == 0 && markY == 0) {
            textY = (height - fr.stringHeight("W")) / 2;
            markY = textY + fr.stringHeight("W");
        }
        // The cell row is centred: 10 cells of 12 px in a 176 px widget start at 28.
        int left = (width - pitch * maxTextSize) / 2;
        g.setColor(textColor);
        for (int i = 0; i < maxTextSize; i++) {
            int x = left + i * pitch;
            // Each mark leaves 1 px at the left and 2 at the right, so neighbouring marks stay
            // apart.
            g.drawLine(x + 1, markY, x + pitch - 2, markY);
            if (i < typed.length()) {
                String c = typed.substring(i, i + 1);
                fr.drawString(g, c, x + (pitch - fr.stringWidth(c)) / 2, textY);
            }
        }
        endPaint(g);
    }
}
