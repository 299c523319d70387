/*
 * Binds Escape on the given dialog's root pane. While the dialog's window has focus, pressing
 * Escape hides the dialog with setVisible(false) rather than disposing it.
 */
package com.brabeza.entry;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Lets the Escape key close the dialog it is handed.
 */
public class DialogHelper {
    private final JDialog dialog;

    public DialogHelper(JDialog dialog) {
        this.dialog = dialog;
        dialog.getRootPane().registerKeyboardAction(event -> dialog.setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
