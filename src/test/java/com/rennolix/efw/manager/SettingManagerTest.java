package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.SettingEntry;
import unnamed.SettingsStore;
import vellania.Phone;

public class SettingManagerTest {

    /**
     * The phone starts once, for both tests.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.startToMenu();
    }

    /** Settings written before START are read from the store, then from what START loaded; put and remove reach the store. */
    @Test
    public void settingsLiveInTheRecordStoreBeforeAndAfterStart() throws Exception {
        SettingManager settings = EMidlet.getInstance().getSettings();
        settings.put(new SettingEntry("k", "1"));
        // A second put of "k" replaces the first. count checks later that only one record remains.
        settings.put(new SettingEntry("k", "2"));
        assertEquals("2", new SettingManager().get("k")); // a fresh one reads the store, as after a restart
        // START reloads the settings, so they are fetched again below.
        new ActionCommand(null, "START", null).execute();
        Phone.waitLevel(0);
        settings = EMidlet.getInstance().getSettings();
        assertEquals("2", settings.get("k"));
        settings.put(new SettingEntry("k", "3"));
        assertEquals("3", new SettingManager().get("k"));
        // The repeated puts leave a single "k" record, not one per put.
        assertEquals(1, count("k"));
        settings.settings.remove("k");
        assertNull(settings.get("k"));
        assertNull(new SettingManager().get("k"));
    }

    /** Nested opens of the store (as GameProgress.resetAllLevels around its removals) close with the last close. */
    @Test
    public void theStoreClosesWithTheLastClose() throws Exception {
        new SettingManager().put(new SettingEntry("n", "1"));
        SettingsStore store = SettingsStore.getInstance();
        // Two opens need two closes. After the first close the store still reads "n"; after the
        // last, get gives null.
        store.open(EMidlet.getInstance().getGameRecName());
        store.open(EMidlet.getInstance().getGameRecName());
        store.close();
        assertEquals("1", store.get("n").getValue());
        store.close();
        assertNull(store.get("n"));
    }

    private static int count(String key) {
        SettingsStore store = SettingsStore.getInstance();
        // count opens and closes the store around getAll itself, leaving the open count as it
        // found it.
        store.open(EMidlet.getInstance().getGameRecName());
        SettingEntry[] all = store.getAll();
        store.close();
        int n = 0;
        for (int i = 0; i < all.length; i++) {
            n += key.equals(all[i].getKey()) ? 1 : 0;
        }
        return n;
    }
}
