/*
 * Checks the licence check's refusals and the messages they raise, the start-up locale and font
 * setup, and LocalizedText lookups. The licence tests clear Ui.messages first and compare the
 * whole list, so the exact number and order of messages matter.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import com.brabeza.FilterContext;

class LicenseAndLocaleTest {

    @Test
    void theStartUpCheckRefuses() {
        Ui.messages.clear();
        // A true first argument is refused, and only the license.4 text is reported.
        assertFalse(AppUtils.checkLicense(true, 1, true));
        assertEquals(List.of(LocalizedText.getText("license.4")), Ui.messages);
    }

    @Test
    void aMissingFileOrAWrongLevelIsRefusedWithItsReason() throws Exception {
        Ui.messages.clear();
        File missing = new File(System.getProperty("java.io.tmpdir"), "no-such-install");
        // An install path that does not exist is refused with the license.1 text; clearing the
        // property lets the check find a data file, which is refused with license.2.
        System.setProperty(AppConfig.installProperty, missing.getPath());
        assertFalse(AppUtils.checkLicense(false, 1, true));
        System.clearProperty(AppConfig.installProperty);
        assertFalse(AppUtils.checkLicense(false, 1, true), "the data file found is the paper sizes: no licence");
        // With the last argument false the refusal adds no message, since three refusals leave
        // only two messages.
        assertFalse(AppUtils.checkLicense(false, 1, false));
        assertEquals(List.of(LocalizedText.getText("license.1"), LocalizedText.getText("license.2")), Ui.messages);
    }

    @Test
    void theLocaleAndFontsAreSetUp() throws Exception {
        // Starts from a German default locale, which initLookAndFeel replaces with
        // LocaleConfig.firstLanguage.
        Locale.setDefault(Locale.GERMANY);
        AppUtils.initLookAndFeel();
        assertEquals(LocaleConfig.firstLanguage, Locale.getDefault(), "the locale file's name is blank: the first");
        assertTrue(AppUtils.isLocaleSupported());

        // Once the window is open, the shared font is installed in UIManager and set on the frame.
        AppConfig frame = Ui.openMainWindow();
        assertNotNull(FilterContext.getFontName());
        assertEquals(AppUtils.getFont(), UIManager.get(""));
        assertEquals(AppUtils.getFont(), frame.getFont());
    }

    @Test
    void localizedTextLooksUpWordsLevelsAndIndexes() {
        assertEquals("Date", LocalizedText.getText("column.date"));
        assertEquals("", LocalizedText.boolText(true), "hidden labels are blank");
        assertTrue(LocalizedText.isAffirmative(""));
        assertFalse(LocalizedText.isAffirmative("maybe"));
        // describeLevel yields " 7" for level 2 and value 7. indexOf returns the position of a
        // match, or -1 for a missing item or a null array.
        assertEquals(" 7", LocalizedText.describeLevel(2, 7));
        assertEquals(1, LocalizedText.indexOf(new String[] {"a", "b"}, "b"));
        assertEquals(-1, LocalizedText.indexOf(new String[] {"a", "b"}, "c"));
        assertEquals(-1, LocalizedText.indexOf(null, "c"));
    }
}
