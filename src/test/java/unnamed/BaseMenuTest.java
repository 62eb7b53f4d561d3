/*
 * Checks the placement rules of BaseMenu's touch-region layouts and its key focus rules by
 * building a menu in memory and reading each widget's x and y after showNotify. Each setLayout
 * call opens a region, and every widget added after it belongs to that region until the next
 * setLayout. The helpers size a Label before adding it, build a region from a type and its bounds,
 * and format or compare positions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BaseMenuTest {

    /**
     * These are the menu's own key codes for onKey, not the phone codes that Phone uses.
     */
    private static final int UP = 221, DOWN = 222, LEFT = 223, FIRE = 225;

    private final BaseMenu menu = new BaseMenu("m");

    /** Columns, rows, flows and diagonals spread the widgets of their region; auto_pos false, focus-less labels and free keep x/y. */
    @Test
    public void lineFlowAndDiagonalLayoutsSpreadTheWidgetsOverTheirRegion() {
        // The expected spots fit a centred column: x = 20 + (200 - 100) / 2 = 70 for a, and the 60
        // pixels of height left over give three gaps of 20, so y is 30 and then 70.
        menu.setLayout(region(7, 20, 10, 200, 100)); // vertical_center
        Label a = add("a", 100, 20);
        Label b = add("b", 60, 20);
        Label fixed = add("fixed", 10, 10);
        // With auto position off, a widget in a laid-out region keeps the spot it was given and,
        // like the focus-less note below, is left out of the gap sums for a and b.
        fixed.setAutoPosition(false);
        fixed.setPosition(3, 4);
        Label note = add("note", 10, 10);
        note.setFocusable(false);
        note.setPosition(5, 6);
        // 240 - (50 + 70) leaves three gaps of 40, so x is 40 and then 130, and each widget sits
        // on the bottom edge at 160 minus its height.
        menu.setLayout(region(5, 0, 120, 240, 40)); // horizantal_bottom
        Label c = add("c", 50, 20);
        Label d = add("d", 70, 30);
        // Two 40-wide widgets fit in a 100-wide row, so g wraps to a second row, centred at (100 -
        // 40) / 2 = 30.
        menu.setLayout(region(2, 0, 170, 100, 70)); // vertical_horizontal_flow
        Label e = add("e", 40, 20);
        Label f = add("f", 40, 20);
        Label g = add("g", 40, 20);
        // The expected spots run from the top right (10 + 220 - 120 = 110) to the bottom left (146
        // + 150 - 24 = 272) in even steps of 50 across and 63 down.
        menu.setLayout(region(10, 10, 146, 220, 150)); // diagonal_right
        Label h = add("h", 120, 24);
        Label i = add("i", 120, 24);
        Label j = add("j", 120, 24);
        menu.setLayout(region(1, 0, 0, 0, 0)); // free
        Label free = add("free", 10, 10);
        free.setPosition(7, 8);
        // Positions are read only after showNotify, which lays out every region.
        menu.showNotify();

        assertEquals("70,30 90,70 3,4 5,6", at(a) + " " + at(b) + " " + at(fixed) + " " + at(note));
        assertEquals("40,140 130,130", at(c) + " " + at(d));
        assertEquals("8,183 52,183 30,207", at(e) + " " + at(f) + " " + at(g));
        assertEquals("110,146 60,209 10,272 7,8", at(h) + " " + at(i) + " " + at(j) + " " + at(free));
    }

    /** The whole ellipse goes clockwise from the top; an arc of less spans from its start to its end angle. */
    @Test
    public void ellipticalLayoutPlacesTheWidgetsOnTheEllipseBetweenItsAngles() {
        TouchRegion whole = region(0, 0, 0, 240, 320);
        Ellipse ellipse = new Ellipse();
        ellipse.setAxes(60, 40);
        ellipse.setCenter(120, 160);
        whole.setEllipse(ellipse);
        // From 90 to -270 the widgets go clockwise a quarter turn apart, each centred on its
        // point; top is at 120,120 less half of 20x10, giving 110,115.
        whole.setAngles(90, -270);
        menu.setLayout(whole);
        Label top = add("top", 20, 10);
        Label right = add("right", 20, 10);
        Label bottom = add("bottom", 20, 10);
        Label left = add("left", 20, 10);
        // The expected spots fit an ellipse centred at 50,50 with radii 40 and 45, which is half
        // the region less half a widget.
        TouchRegion half = region(0, 0, 0, 100, 100); // no ellipse: the region's own
        half.setAngles(180, 0);
        menu.setLayout(half);
        Label west = add("west", 20, 10);
        Label north = add("north", 20, 10);
        Label east = add("east", 20, 10);
        menu.showNotify();

        assertNear(110, 115, top);
        assertNear(170, 155, right);
        assertNear(110, 195, bottom);
        assertNear(50, 155, left);
        assertNear(0, 45, west);
        assertNear(40, 0, north);
        assertNear(80, 45, east);
    }

    /** Focus skips labels that take none and hidden ones, wraps at both ends; left/right and fire step an option button. */
    @Test
    public void focusSkipsWhatTakesNoneAndWrapsAroundTheEnds() {
        // Layout setup of this test already drove the widget order; the dialog added first is
        // never focused.
        menu.addWidget(new Dialog("text", "text"));
        Label a = add("a", 10, 10);
        add("hidden", 10, 10).setVisible(false);
        add("off", 10, 10).setFocusable(false);
        ChoiceBox box = new ChoiceBox("box");
        box.setLocalizedOptions(new String[] {"x", "y", "z"}, false);
        menu.addWidget(box);
        menu.showNotify();
        assertTrue(a.isSelected());

        // DOWN skips the hidden label and the focus-less one.
        menu.onKey(DOWN);
        assertFalse(a.isSelected());
        assertTrue(box.isSelected());
        menu.onKey(DOWN);
        assertTrue(a.isSelected());
        menu.onKey(UP);
        assertTrue(box.isSelected());
        // LEFT steps the options back from index 0 and wraps to 2; FIRE then steps forward and
        // wraps to 0, and the box keeps the focus.
        menu.onKey(LEFT);
        assertEquals(2, box.getSelectedIndex());
        menu.onKey(FIRE);
        assertEquals(0, box.getSelectedIndex());
        assertTrue(box.isSelected());
    }

    private Label add(String id, int width, int height) {
        Label label = new Label(id);
        label.setSize(width, height);
        menu.addWidget(label);
        return label;
    }

    private static TouchRegion region(int type, int x, int y, int width, int height) {
        TouchRegion region = new TouchRegion();
        region.setType(type);
        region.setBounds(x, y, width, height);
        return region;
    }

    private static String at(Widget widget) {
        return widget.getX() + "," + widget.getY();
    }

    private static void assertNear(int x, int y, Widget widget) {
        // Allows one pixel of error in each axis.
        assertTrue(widget.getId() + " at " + at(widget), Math.abs(widget.getX() - x) <= 1 && Math.abs(widget.getY() - y) <= 1);
    }
}
