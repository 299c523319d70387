/*
 * Drives the options dialog through the Ui.onDialog hook: each test opens the dialog at a panel,
 * works on the live dialog inside the hook, then presses its default button. saveSettings is
 * private, so it is called by reflection to read its boolean result directly. Credentials are
 * filled by position: the first three text fields, the show-password box, then the password field.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OptionsDialogTest {
    private AppConfig frame;

    @BeforeEach
    void openWindow() throws Exception {
        frame = Ui.openMainWindow();
        // Cleared after the window opens, so only messages from the dialog are counted.
        Ui.messages.clear();
    }

    /** Opens the options on panel, lets work use the open dialog, then presses its OK button. */
    private void withOptions(int panel, Consumer<JDialog> work) throws Exception {
        // The hook must be set before openDialogAt, because it runs when the dialog appears.
        Ui.onDialog = dialog -> {
            work.accept(dialog);
            dialog.getRootPane().getDefaultButton().doClick();
        };
        Ui.run(() -> OptionsDialog.openDialogAt(frame, panel));
    }

    private static boolean saveSettings() {
        try {
            // getDeclaredMethod plus setAccessible reaches the private method, and invoke takes
            // null as the target because the method is static.
            Method save = OptionsDialog.class.getDeclaredMethod("saveSettings");
            save.setAccessible(true);
            return (Boolean) save.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, which fails the test instead of being
            // passed up as a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void fillCredentials(JDialog dialog, String user, String password) {
        List<JTextField> fields = Ui.find(dialog, JTextField.class);
        fields.get(0).setText(user);
        fields.get(1).setText("localhost");
        fields.get(2).setText("books");
        JCheckBox showPassword = Ui.find(dialog, JCheckBox.class).get(0);
        // The box is clicked only when it is clear, since clicking it is what brings the
        // JPasswordField into view.
        if (!showPassword.isSelected()) {
            showPassword.doClick();
        }
        Ui.find(dialog, JPasswordField.class).get(0).setText(password);
    }

    @Test
    void optionsAreWalkedChangedAndSaved() throws Exception {
        int[] credentialFields = new int[4];
        boolean[] saved = {false};
        withOptions(0, dialog -> {
            JList<?> list = Ui.find(dialog, JList.class).get(0);
            // Selecting each list entry switches panels, and the number of TextInput fields on
            // each panel is recorded; only the fourth panel, the credentials panel, has three.
            for (int i = 0; i < 4; i++) {
                list.setSelectedIndex(i);
                credentialFields[i] = Ui.find(dialog, TextInput.class).size();
            }
            fillCredentials(dialog, "ledgeruser", "secret");
            // The save runs while the dialog is still open, before its default button is pressed.
            saved[0] = saveSettings();
        });
        assertEquals("[0, 0, 0, 3]", Arrays.toString(credentialFields));
        assertTrue(saved[0]);
        assertEquals(2, OptionsDialog.status, "OK, Cancel and Reset have one blank label: each cancels");
        assertEquals("secret", SettingsStore.getSetting(""), "the hidden keys share the last value written");
    }

    @Test
    void opensOnTheCredentialsPanelRequireCredentials() throws Exception {
        boolean[] saved = {true, true, false};
        withOptions(3, dialog -> {
            // The fields are refilled between saves, so each refusal has a single cause; each
            // refusal adds one message.
            fillCredentials(dialog, "", "secret");
            saved[0] = saveSettings();
            fillCredentials(dialog, "bob", "secret");
            Ui.find(dialog, JTextField.class).get(1).setText("");
            saved[1] = saveSettings();
            Ui.find(dialog, JTextField.class).get(1).setText("db");
            saved[2] = saveSettings();
        });
        assertFalse(saved[0], "no user name");
        assertFalse(saved[1], "no host");
        assertTrue(saved[2], "a short user name and a two-letter host");
        assertEquals(2, Ui.messages.size());
        // A second dialog opened on panel 0 reuses saved[1] to hold its result.
        withOptions(0, dialog -> saved[1] = saveSettings());
        assertTrue(saved[1], "opened on another panel, blank credentials are kept");
    }

    @Test
    void aClearedSizeIsSavedAsTheLeastAndTheCloseBoxCancels() throws Exception {
        boolean[] saved = {false};
        withOptions(0, dialog -> {
            // Every NumberField on the first panel is blanked before saving.
            Ui.find(dialog, NumberField.class).forEach(field -> field.setText(""));
            saved[0] = saveSettings();
        });
        assertTrue(saved[0]);

        int[] shown = {0};
        // The dialog is closed twice, to show that closing leaves status at 2 and that the dialog
        // can be opened again afterward.
        for (int i = 0; i < 2; i++) {
            Ui.onDialog = dialog -> {
                shown[0]++;
                // WINDOW_CLOSING is dispatched directly, as a click on the close box would send
                // it.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            };
            Ui.run(() -> OptionsDialog.openDialog(frame));
            assertEquals(2, OptionsDialog.status);
        }
        assertEquals(2, shown[0], "closed by its close box, the dialog opens again");
    }

    @Test
    void theDialogsListenersDoTheirWork() throws Exception {
        String[] interval = new String[2];
        boolean[] passwordShown = new boolean[2];
        int[] formats = new int[1];
        withOptions(0, dialog -> {
            JComboBox<?> unit = (JComboBox<?>) Ui.find(dialog, JComboBox.class).get(0);
            // The interval is set to 9, then the unit combo's item listeners are fired by hand
            // with its current item; afterward the field shows getIntervalValue, so a listener
            // rewrote it.
            OptionsDialog.getIntervalField().setText("9");
            for (ItemListener listener : unit.getItemListeners()) {
                listener.itemStateChanged(new ItemEvent(unit, ItemEvent.ITEM_STATE_CHANGED, unit.getSelectedItem(),
                        ItemEvent.SELECTED));
            }
            interval[0] = OptionsDialog.getIntervalField().getText();

            // Panel 3 starts with the password hidden, and clicking the checkbox adds a
            // JPasswordField.
            Ui.find(dialog, JList.class).get(0).setSelectedIndex(3);
            passwordShown[0] = !Ui.find(dialog, JPasswordField.class).isEmpty();
            Ui.find(dialog, JCheckBox.class).get(0).doClick();
            passwordShown[1] = !Ui.find(dialog, JPasswordField.class).isEmpty();

            // On panel 2, choosing the second radio button refills the second combo, which then
            // lists three formats.
            Ui.find(dialog, JList.class).get(0).setSelectedIndex(2);
            Ui.find(dialog, JRadioButton.class).get(1).doClick();
            formats[0] = ((JComboBox<?>) Ui.find(dialog, JComboBox.class).get(1)).getItemCount();
        });
        assertEquals(Integer.toString(OptionsDialog.getIntervalValue()), interval[0], "the unit's interval is shown");
        assertFalse(passwordShown[0]);
        assertTrue(passwordShown[1]);
        assertEquals(3, formats[0], "the order's formats are listed again");
    }
}
