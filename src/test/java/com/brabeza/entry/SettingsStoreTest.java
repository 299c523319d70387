package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.logging.Level;

import org.junit.jupiter.api.Test;

class SettingsStoreTest {

    private static long logged(Level level) {
        return Ui.log.stream().filter(record -> record.getLevel() == level).count();
    }

    @Test
    void aSettingIsKeptForTheSessionAndTheUnwritableFileIsWarnedOnce() {
        int[] told = {0};
        Ui.log.clear();
        assertEquals("", SettingsStore.getSetting(""), "the default");
        SettingsStore.addListener("", (key, newValue, oldValue) -> told[0]++);
        SettingsStore.setSetting("", "first");
        SettingsStore.setSetting("", "second");

        assertEquals("second", SettingsStore.getSetting(""));
        assertEquals(1, logged(Level.WARNING));
        assertEquals(0, told[0], "listeners are told after the file is written");
    }

    @Test
    void anUnknownKeyIsRefused() {
        String kept = SettingsStore.getSetting("");
        Ui.log.clear();
        SettingsStore.setSetting("unknown", "value");
        assertEquals("", SettingsStore.getSetting("unknown"));
        assertEquals(kept, SettingsStore.getSetting(""));
        assertEquals(2, logged(Level.SEVERE));
    }
}
