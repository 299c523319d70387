/*
 * Checks the settings store's session behaviour by clearing its private static props field through
 * reflection, so the next call acts as the first since start. The first test writes before any
 * read, resets again to show the value lived only in props, then adds a listener and writes twice.
 * The second test sends an unknown key through both set and get.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.logging.Level;

import org.junit.jupiter.api.Test;

class SettingsStoreTest {

    private static long logged(Level level) {
        return Ui.log.stream().filter(record -> record.getLevel() == level).count();
    }

    @Test
    void aSettingIsKeptForTheSessionAndTheUnwritableFileIsWarnedOnce() throws Exception {
        int[] told = {0};
        Ui.log.clear();
        Field props = SettingsStore.class.getDeclaredField("props");
        props.setAccessible(true);
        // A null props stands for a store that nothing has read or written yet.
        props.set(null, null);
        SettingsStore.setSetting("", "before any read");
        assertEquals("before any read", SettingsStore.getSetting(""));
        props.set(null, null);
        assertEquals("", SettingsStore.getSetting(""), "the default");
        SettingsStore.addListener("", (key, newValue, oldValue) -> told[0]++);
        SettingsStore.setSetting("", "first");
        SettingsStore.setSetting("", "second");

        assertEquals("second", SettingsStore.getSetting(""));
        // There are three writes in this test but only one warning: the file that cannot be
        // written is reported just once.
        assertEquals(1, logged(Level.WARNING));
        assertEquals(0, told[0], "listeners are told after the file is written");
    }

    @Test
    void anUnknownKeyIsRefused() {
        // Read before the log is cleared, so any records from this call are not counted below.
        String kept = SettingsStore.getSetting("");
        Ui.log.clear();
        SettingsStore.setSetting("unknown", "value");
        assertEquals("", SettingsStore.getSetting("unknown"));
        assertEquals(kept, SettingsStore.getSetting(""));
        // Both SEVERE records come from the calls after the clear.
        assertEquals(2, logged(Level.SEVERE));
    }
}
