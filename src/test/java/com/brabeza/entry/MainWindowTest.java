/*
 * Opens the main window and checks that it is showing and holds one filter toolbar, a table backed
 * by a FilterSource model, one entry form, at least one label and six items in its first menu.
 * Ui.uncaught must stay empty throughout.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class MainWindowTest {

    @Test
    void theMainWindowOpensWithAllItsParts() throws Exception {
        boolean[] optionsAsked = {false};
        // The hook is set before opening, because the dialog appears during openMainWindow and the
        // hook records whether it is the OptionsDialog.
        Ui.onDialog = dialog -> optionsAsked[0] = dialog instanceof OptionsDialog;
        AppConfig frame = Ui.openMainWindow();

        assertTrue(frame.isShowing());
        assertEquals(1, Ui.find(frame.getContentPane(), FilterToolBar.class).size());
        assertTrue(Ui.find(frame.getContentPane(), JTable.class).get(0).getModel() instanceof FilterSource);
        assertEquals(1, Ui.find(frame.getContentPane(), EntryForm.class).size());
        assertFalse(Ui.find(frame.getContentPane(), JLabel.class).isEmpty());
        assertEquals(6, frame.getJMenuBar().getMenu(0).getItemCount());
        assertTrue(optionsAsked[0], "the credential setting is blank, so the options open on its panel");
        assertTrue(Ui.uncaught.isEmpty());
    }
}
