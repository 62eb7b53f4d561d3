package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

public class SpriteFontTest {

    /** Every line "glyph|x|y|width|height|" of the shipped index is a glyph; \\u escapes are undone, a lone backslash and UTF-8 letters stand. */
    @Test
    public void theIndexMapsEachGlyphToItsRegionWithEscapesUndone() {
        Hashtable glyphs = new SpriteFont("space", "/res/fonts/space.png", "/res/fonts/space.txt").getGlyphs();
        // One glyph per index line. A line lost to a bad split changes this count.
        assertEquals(102, glyphs.size());
        assertRegion("0,0,7,17", glyphs.get("!"));
        // "\\" in Java is a single backslash, which must stay one glyph and not start an escape.
        assertRegion("89,34,6,17", glyphs.get("\\"));
        // "|" is also the field separator, yet it must still be read as a glyph.
        assertRegion("144,51,6,17", glyphs.get("|"));
        assertRegion("173,51,6,17", glyphs.get(" "));
        // Letters outside ASCII must come back as one char each.
        assertRegion("179,51,11,17", glyphs.get("\u00c4"));
        assertRegion("0,68,11,17", glyphs.get("\u00df"));
    }

    private static void assertRegion(String expected, Object region) {
        // The region is x, y, width, height. Only these four are compared.
        int[] r = (int[]) region;
        assertEquals(expected, r[0] + "," + r[1] + "," + r[2] + "," + r[3]);
    }
}
