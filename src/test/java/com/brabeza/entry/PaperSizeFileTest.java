/*
 * Points the install property first at a path with no file, then at a file holding an unclosed XML
 * element. Each time loadPaperSizes must return an empty list and log, first a message starting
 * with the path, then one ending in the parse exception's class name.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PaperSizeFileTest {

    @Test
    void aMissingOrBrokenPaperSizeFileIsLoggedAndListsNoSizes() throws Exception {
        // Creating and then deleting a temporary file gives a path where no file exists.
        File file = File.createTempFile("paper", ".xml");
        file.delete();
        System.setProperty(AppConfig.installProperty, file.getPath());
        Ui.log.clear();

        assertEquals(0, PageSetupFrame.loadPaperSizes().size());
        assertTrue(Ui.log.stream().anyMatch(record -> record.getMessage().startsWith(file.getPath())));

        Files.write(file.toPath(), "<sizes>".getBytes());
        Ui.log.clear();
        assertEquals(0, PageSetupFrame.loadPaperSizes().size());
        assertTrue(Ui.log.stream().anyMatch(record -> record.getMessage().endsWith("org.jdom.input.JDOMParseException")));
        file.delete();
    }
}
