package com.rennolix.efw.manager;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class AppConfigTest {

    /** split: every field of an action's parameter, a trailing separator gives no empty field, no separator one field. */
    @Test
    public void splitGivesTheFieldsWithoutATrailingEmptyOne() {
        assertArrayEquals(new String[] {"hex", "en", "hex", "de"}, AppConfig.split("hex|en|hex|de", "|"));
        // The '@' after the last entry yields no third, empty field.
        assertArrayEquals(new String[] {"1. ANNA - 150", "2. BOB - 90"}, AppConfig.split("1. ANNA - 150@2. BOB - 90@", "@"));
        // Without a separator the whole string is the single field.
        assertArrayEquals(new String[] {"mainmenuscreen"}, AppConfig.split("mainmenuscreen", "|"));
    }
}
