/*
 * Switches key recording for one entry form. Turning it on clears InputLog and registers this
 * object with the current KeyboardFocusManager; turning it off unregisters it. While registered,
 * each typed character from a component inside the form is appended to InputLog.
 */
package com.brabeza.entry;

import java.awt.KeyboardFocusManager;
import java.awt.KeyEventDispatcher;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * The entry form's toggle button: while on, what is typed into the form is recorded in the InputLog.
 */
@SuppressWarnings("serial")
public class ToggleAction extends AbstractAction implements KeyEventDispatcher {
    private final EntryForm form;
    /**
     * Flipped on every action, so the first press starts recording and the second stops it.
     */
    private boolean recording = false;

    public ToggleAction(EntryForm form, String label) {
        super(label);
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        recording = !recording;
        EntryForm.setToggleLabel(recording);
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        if (recording) {
            // Clearing before registering means each recording starts from empty text.
            InputLog.setText("");
            manager.addKeyEventDispatcher(this);
        } else {
            manager.removeKeyEventDispatcher(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only KEY_TYPED events carry the character. Key presses, key releases and typing outside
        // the form are ignored.
        if (event.getID() == KeyEvent.KEY_TYPED && SwingUtilities.isDescendingFrom(event.getComponent(), form)) {
            InputLog.setText(InputLog.getText() + event.getKeyChar());
        }
        // Returning false lets the event go on to its target, so the fields still receive what is
        // typed.
        return false;
    }
}
