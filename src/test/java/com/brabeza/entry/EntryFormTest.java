/*
 * Drives the entry form inside a freshly opened main window and checks what reaches the ledger
 * table and the message list. Fields and buttons are found by type and position with Ui.find, so
 * the tests depend on the form's component order: the first text fields come first and the last
 * button submits. Form actions run through Ui.run. The last tests call the transaction, date
 * format and unit classes directly, without the form.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Ledger;
import com.brabeza.Quantity;
import com.brabeza.Unit;

class EntryFormTest {
    /**
     * The window, form and ledger table are looked up again before every test, taking the first
     * EntryForm and the first JTable in the content pane.
     */
    private AppConfig frame;
    private EntryForm form;
    private JTable table;

    @BeforeEach
    void openWindow() throws Exception {
        frame = Ui.openMainWindow();
        form = Ui.find(frame.getContentPane(), EntryForm.class).get(0);
        table = Ui.find(frame.getContentPane(), JTable.class).get(0);
        // Cleared after the window opens, so any message raised while opening is not counted and
        // each message count is the number of refusals within one test.
        Ui.messages.clear();
    }

    /** Chooses the first choice and submits: every hidden choice label is blank, so it is mode 1. */
    private void submit() throws Exception {
        Ui.run(() -> {
            Ui.find(form, JRadioButton.class).get(0).doClick();
            List<JButton> buttons = Ui.find(form, JButton.class);
            // The last button in component order is taken to be the submit button.
            buttons.get(buttons.size() - 1).doClick();
        });
    }

    /**
     * Sets the form's text fields in order from texts; fields beyond texts.length keep their
     * current text.
     */
    private void fill(String... texts) throws Exception {
        Ui.run(() -> {
            List<JTextField> fields = Ui.find(form, JTextField.class);
            // Passing more texts than there are fields would make fields.get throw
            // IndexOutOfBoundsException.
            for (int i = 0; i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
        });
    }

    /**
     * Of the three filled submissions, the two with a date become rows and only the blank-date one
     * is reported. The first row's date equals the text parsed with MM/dd/yyyy, and the second
     * row's description is the date and the quantity joined by one space.
     */
    @Test
    void entriesAreSavedToTheLedgerAndAnEmptyDateIsRefused() throws Exception {
        submit();
        fill("12/24/2026", "12");
        submit();
        submit();
        fill("01/05/2027", "30");
        submit();
        submit();
        fill("", "7");
        submit();

        assertEquals(2, table.getRowCount());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").parse("12/24/2026"), table.getValueAt(0, Ledger.DATE));
        assertEquals("01/05/2027 30", table.getValueAt(1, Ledger.DESCRIPTION));
        assertEquals(1, Ui.messages.size(), "the empty date is told to the user");
    }

    /**
     * Three refusals in a row: a click without choosing a radio button, an unparseable date, and
     * an empty quantity. None adds a row.
     */
    @Test
    void noChoiceAnUnparseableDateOrAnEmptyQuantityAddsNothing() throws Exception {
        submit();
        fill("12/24/2026", "12");
        // Clicks only the submit button, skipping the radio button that submit would press first.
        Ui.run(() -> {
            List<JButton> buttons = Ui.find(form, JButton.class);
            buttons.get(buttons.size() - 1).doClick();
        });
        // Month 13 and day 45 lie outside the ranges of the MM/dd/yyyy pattern.
        fill("13/45/2026", "12");
        submit();
        fill("12/24/2026", "");
        submit();
        assertEquals(0, table.getRowCount());
        assertEquals(3, Ui.messages.size());
    }

    /**
     * showMode changes what the second field means: in mode 2 it holds a count, in mode 3 an end
     * date. The mode 2 row reads 2 in its level column, and the mode 3 description joins start and
     * end with " - ".
     */
    @Test
    void modesTwoAndThreeSaveACountAndAnEndDate() throws Exception {
        Ui.run(() -> EntryForm.showMode(2));
        fill("12/24/2026", "4");
        submit();
        Ui.run(() -> EntryForm.showMode(3));
        fill("12/24/2026", "12/31/2026");
        submit();

        assertEquals("2", table.getValueAt(0, Ledger.LEVEL));
        assertEquals("12/24/2026 4", table.getValueAt(0, Ledger.DESCRIPTION));
        assertEquals("12/24/2026 - 12/31/2026", table.getValueAt(1, Ledger.DESCRIPTION));
    }

    /**
     * The toggle button is found by its action's type rather than by position. Key events are sent
     * straight to the date field, so ToggleAction's dispatcher sees KEY_TYPED events coming from
     * inside the form. After saving, the recorded text shows up in the resource column.
     */
    @Test
    void theToggleRecordsWhatIsTypedAndTheEntryKeepsIt() throws Exception {
        // Selects mode 1 before recording begins, so the later submit saves with that mode.
        submit();
        Ui.run(() -> {
            Ui.find(form, JButton.class).stream().filter(button -> button.getAction() instanceof ToggleAction)
                    .findFirst().get().doClick();
            JTextField date = Ui.find(form, JTextField.class).get(0);
            for (char c : "note".toCharArray()) {
                date.dispatchEvent(new KeyEvent(date, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
        assertEquals("note", InputLog.getText());
        fill("12/24/2026", "3");
        submit();
        assertEquals("note", table.getValueAt(0, Ledger.RESOURCE));
        assertEquals("", InputLog.getText(), "saving clears the input log");
    }

    /**
     * Opening the working directory is expected to fail here: openFile returns false and reports
     * the failure once through the program's message path.
     */
    @Test
    void helpEndsInTheProgramsOwnAlertWhereNoBrowserOpens() throws Exception {
        assertFalse(Ui.call(() -> AppUtils.openFile(AppUtils.getUserDirPath())));
        assertEquals(1, Ui.messages.size());
    }

    /**
     * With no stored pattern the default is MM/dd/yyyy. A valid stored pattern is used as it is,
     * and text that is not a pattern falls back to the default.
     */
    @Test
    void theDateFormatIsAKnownPatternFromTheSettingsOrTheLocales() {
        assertEquals("MM/dd/yyyy", DateFormatter.newDateFormat().toPattern());
        SettingsStore.setSetting("", "yyyy-MM-dd");
        assertEquals("yyyy-MM-dd", DateFormatter.newDateFormat().toPattern());
        SettingsStore.setSetting("", "not a pattern");
        assertEquals("MM/dd/yyyy", DateFormatter.newDateFormat().toPattern());
    }

    /**
     * getInstance returns equal objects for the same index and records that index; index 5 is past
     * the end of its backing array.
     */
    @Test
    void aUnitIsFoundByItsOptionIndex() {
        assertEquals(Unit.getInstance(3), Unit.getInstance(3));
        assertEquals(3, Unit.getInstance(3).getIndex());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Unit.getInstance(5));
    }

    /**
     * Four bad cases each produce exactly one error: no start date, a start date with neither
     * count nor rate, an end before the start, and a null ledger. Only the good transaction, with
     * rate 2.5 in unit 0, is added, and its description is the start date and the rate separated
     * by a space.
     */
    @Test
    void aTransactionWithoutDateValueOrLedgerOrEndingBeforeItStartsIsRefused() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Ledger ledger = new Ledger("test");
        EntryTransaction noDate = new EntryTransaction();
        noDate.setCount(2);
        EntryTransaction noValue = new EntryTransaction();
        noValue.setStartDate(format.parse("01/02/2027"));
        EntryTransaction backwards = new EntryTransaction();
        backwards.setStartDate(format.parse("01/02/2027"));
        backwards.setEndDate(format.parse("01/01/2027"));
        EntryTransaction good = new EntryTransaction();
        good.setStartDate(format.parse("01/02/2027"));
        good.setRate(new Quantity(2.5, Unit.getInstance(0), frame));

        List<ArrayList<String>> errors = List.of(noDate.addToLedger(ledger), noValue.addToLedger(ledger),
                backwards.addToLedger(ledger), good.addToLedger(null), good.addToLedger(ledger));
        for (int i = 0; i < 4; i++) {
            assertEquals(1, errors.get(i).size());
        }
        assertTrue(errors.get(4).isEmpty());
        assertEquals(1, ledger.size());
        assertEquals("01/02/2027 2.5", ledger.get(0)[Ledger.DESCRIPTION]);
    }
}
