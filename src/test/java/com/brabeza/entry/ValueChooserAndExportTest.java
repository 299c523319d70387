/*
 * Tests the column value chooser opened from the table header, and the text export, against a main
 * window holding three entries, two of them on the same date. The chooser and the file chooser are
 * modal, so each test sets Ui.onDialog to work the dialog from inside a timer tick. It then
 * triggers the dialog on the event thread with Ui.run, which returns once the dialog has been
 * handled. Results are read afterwards from ValueChooserDialog's static result, the table's row
 * count, the written file or Ui's messages.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Ledger;

class ValueChooserAndExportTest {
    private AppConfig frame;
    private JTable table;

    @BeforeEach
    void openWindowWithEntries() throws Exception {
        frame = Ui.openMainWindow();
        // The first JTable in the content pane is taken as the ledger's table.
        table = Ui.find(frame.getContentPane(), JTable.class).get(0);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Ledger ledger = AppConfig.getDocument();
        ledger.add(format.parse("03/02/2026"), "", 1, "north", "first");
        ledger.add(format.parse("03/20/2026"), "", 2, "south", "second");
        // The third entry repeats the second entry's date, so the chooser is shown to list each
        // date only once.
        ledger.add(format.parse("03/20/2026"), "", 2, "north", "third");
        Ui.run(AppConfig::endAction);
    }

    @Test
    void theHeaderOpensTheChooserOfTheColumnsValues() throws Exception {
        List<Object> items = new ArrayList<Object>();
        boolean[] typing = {false};
        // Runs inside the timer tick on the event thread. It copies the combo box items, picks
        // index 1, notes whether the text field can be typed into, types a value and presses the
        // default button.
        Ui.onDialog = dialog -> {
            JComboBox<?> values = Ui.find(dialog, JComboBox.class).get(0);
            for (int i = 0; i < values.getItemCount(); i++) {
                items.add(values.getItemAt(i));
            }
            values.setSelectedIndex(1);
            typing[0] = Ui.find(dialog, JTextField.class).get(0).isEditable();
            Ui.find(dialog, JTextField.class).get(0).setText("south");
            dialog.getRootPane().getDefaultButton().doClick();
        };
        Ui.run(() -> {
            JTableHeader header = table.getTableHeader();
            Rectangle column = header.getHeaderRect(Ledger.DATE);
            // A single MOUSE_CLICKED 5 pixels inside the date column's header rectangle reaches
            // the header's listeners as a click on that header.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, column.x + 5, column.y + 5, 1, false));
        });

        // Each date appears once, after two blank items, in date order.
        assertEquals(List.of("", "", "03/02/2026", "03/20/2026"), items);
        assertTrue(typing[0], "after the empty item a value is typed");
        assertEquals(2, ValueChooserDialog.result, "OK and Cancel have one blank label: each cancels");
        // All three rows still show, so no value was applied to the table.
        assertEquals(3, table.getRowCount());
    }

    @Test
    void theCloseBoxDropsAnEarlierConfirmation() throws Exception {
        // A confirmed result left over from earlier must not survive the dialog being closed with
        // its close box.
        ValueChooserDialog.result = 1;
        // WINDOW_CLOSING is the event a window receives when its close box is clicked.
        Ui.onDialog = dialog -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        Ui.run(() -> {
            JTableHeader header = table.getTableHeader();
            Rectangle column = header.getHeaderRect(Ledger.RESOURCE);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, column.x + 5, column.y + 5, 1, false));
        });
        assertEquals(2, ValueChooserDialog.result);
        assertEquals(3, table.getRowCount());
    }

    @Test
    void theLedgerIsExportedToTheChosenFile(@TempDir File folder) throws Exception {
        Ui.onDialog = dialog -> {
            JFileChooser chooser = Ui.find(dialog, JFileChooser.class).get(0);
            // Chosen without an extension; the export adds .txt, as the file read below shows.
            chooser.setSelectedFile(new File(folder, "ledger"));
            chooser.approveSelection();
        };
        Ui.run(AppUtils::exportFile);

        List<String> lines = Files.readAllLines(new File(folder, "ledger.txt").toPath());
        assertEquals(3, lines.size());
        // Entries are written one per line as tab-separated fields, with the date in
        // year-month-day form; index 1 holds the second entry.
        assertEquals("2026-03-20\t\t2\tsouth\tsecond", lines.get(1));
    }

    @Test
    void aFailedExportEndsInTheProgramsMessage(@TempDir File folder) throws Exception {
        Ui.onDialog = dialog -> {
            JFileChooser chooser = Ui.find(dialog, JFileChooser.class).get(0);
            // The parent folder does not exist, so the write must fail with one message and create
            // no folder along the way.
            chooser.setSelectedFile(new File(new File(folder, "missing"), "ledger.txt"));
            chooser.approveSelection();
        };
        Ui.messages.clear();
        Ui.run(AppUtils::exportFile);
        assertEquals(1, Ui.messages.size());
        assertFalse(new File(folder, "missing").exists());
    }

    @Test
    void exportFilesEndInTheirExtension() {
        ExportFileFilter filter = new ExportFileFilter();
        // The extension match ignores case and must come at the very end of the name.
        assertTrue(filter.hasExtension("ledger.TXT"));
        assertFalse(filter.hasExtension("ledger.txt.bak"));
        // A directory is accepted whatever its name, while a file with another extension is not.
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertFalse(filter.accept(new File("ledger.csv")));
    }
}
