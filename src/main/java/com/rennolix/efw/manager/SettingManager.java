package com.rennolix.efw.manager;

import java.util.Hashtable;

import unnamed.SettingEntry;
import unnamed.SettingsStore;

/**
 * The game's settings (what EMidlet.getSettings() returns), kept in the record
 * store named EMidlet.getGameRecName() so that they survive a restart.
 * settings holds the values in memory; START fills it from the store and sets
 * loaded. While loaded, get reads settings; before that it reads the store.
 * put writes both. Removing a key from settings (REMOVESETTING,
 * GameProgress.resetAllLevels) removes it from the store too.
 */
public class SettingManager {

    public Hashtable settings;

    public boolean loaded;

    public SettingManager() {
        settings = new StoredSettings();
    }

    public String get(String key) {
        if (key == null) {
            return null;
        }
        if (loaded) {
            return (String) settings.get(key);
        }
        SettingsStore store = SettingsStore.getInstance();
        store.open(EMidlet.getInstance().getGameRecName());
        SettingEntry entry = store.get(key);
        store.close();
        return entry == null ? null : entry.getValue();
    }

    public void put(SettingEntry entry) {
        if (entry == null || entry.getKey() == null || entry.getValue() == null) {
            return;
        }
        settings.put(entry.getKey(), entry.getValue());
        SettingsStore store = SettingsStore.getInstance();
        store.open(EMidlet.getInstance().getGameRecName());
        store.put(entry);
        store.close();
    }

    /**
     * The in-memory table: a Hashtable whose remove(key) also deletes the
     * key's record from the store.
     */
    private static final class StoredSettings extends Hashtable {

        public synchronized Object remove(Object key) {
            Object value = super.remove(key);
            if (key instanceof String) {
                SettingsStore store = SettingsStore.getInstance();
                store.open(EMidlet.getInstance().getGameRecName());
                store.remove((String) key);
                store.close();
            }
            return value;
        }
    }
}
