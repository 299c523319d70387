/*
 * Tests drive the page setup window through the Ui helpers. Every Swing step runs on the event
 * thread, and Ui's timer answers any modal dialog the program opens. Before each test the main
 * window is opened, eighty entries dated the same day are added to the ledger, and endAction is
 * run so the window takes them up. Each test then calls open, types margins or scale values,
 * presses a button by its place, and reads back the frame's getters, the log or the stored
 * setting.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.logging.Level;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Ledger;

class PageSetupTest {
    private AppConfig frame;
    private PageSetupFrame setup;

    @BeforeEach
    void openPageSetup() throws Exception {
        frame = Ui.openMainWindow();
        Ledger ledger = AppConfig.getDocument();
        // Eighty rows are enough for the preview to need more than one page.
        for (int day = 1; day <= 80; day++) {
            ledger.add(new SimpleDateFormat("MM/dd/yyyy").parse("01/01/2026"), "", 1, "", "entry " + day);
        }
        Ui.run(AppConfig::endAction);
    }

    /** Opens the page setup as the menu does, after the settings' shared entry is set to value. */
    private void open(String value) throws Exception {
        SettingsStore.setSetting("", value);
        // Cleared after the setting is written, so only records logged while the page setup is
        // built and used are counted.
        Ui.log.clear();
        setup = Ui.call(() -> {
            PageSetupFrame frame = new PageSetupFrame();
            frame.showDialog(AppConfig.mainFrame);
            return frame;
        });
    }

    /**
     * Margins are typed in inches, as a user types them, and the tests expect them back in points
     * at 72 per inch.
     */
    private void margins(String left, String top, String right, String bottom) throws Exception {
        Ui.run(() -> {
            setup.leftMarginField.setText(left);
            setup.topMarginField.setText(top);
            setup.rightMarginField.setText(right);
            setup.bottomMarginField.setText(bottom);
        });
    }

    /** Presses a button of the page setup: OK, Preview, Reload or Print. */
    private void press(int button) throws Exception {
        // Ui.find lists the window's showing buttons in layout order. A combo box's arrow is a
        // JButton too, so those are dropped before skip picks the one at index button, which makes
        // 0 OK and 1 Preview. Because only showing components are found, the page setup window
        // must still be showing when this runs.
        Ui.run(() -> Ui.find(SwingUtilities.getWindowAncestor(setup.leftMarginField), JButton.class).stream()
                .filter(candidate -> !(candidate.getParent() instanceof JComboBox)).skip(button).findFirst().get()
                .doClick());
    }

    @Test
    void thePageSetupIsChangedAndKept() throws Exception {
        open("0");
        assertEquals(0, PageSetupFrame.loadPaperSizes().size(), "the shipped file's names are blank");
        // A missing or broken paper size file logs a message that begins with its path, as
        // PaperSizeFileTest shows, so no message naming the install directory means the file was
        // read.
        assertFalse(Ui.log.stream().anyMatch(record -> record.getMessage().contains(AppConfig.getInstallDir())));

        margins("1", "0.5", "1", "0.5");
        Ui.run(() -> {
            setup.percentButton.setSelected(true);
            setup.percentField.setText("80");
        });
        press(0);

        // One inch gives 72 points and half an inch gives 36.
        assertEquals(72.0, setup.getLeftMargin());
        assertEquals(36.0, setup.getTopMargin());
        assertEquals(80, setup.getScalePercent());
        assertEquals("-1", SettingsStore.getSetting(""), "the paper index, written last, with no paper listed");
    }

    @Test
    void marginsAreKeptInPointsWithinThePaper() throws Exception {
        // With this setting, the expected content sizes take 500 points for both paper sides:
        // width 500 - 72 left - 36 right = 392, and height 500 - 72 top - 144 bottom = 284.
        open("500");
        margins("1", "1", "0.5", "2");
        Ui.run(() -> setup.landscapeButton.setSelected(true));
        press(0);
        assertEquals(500 - 72 - 36, setup.getContentWidth());
        assertEquals(500 - 72 - 144, setup.getContentHeight());
        // 0 is also the value of PageFormat.LANDSCAPE.
        assertEquals(0, setup.getOrientation(), "landscape");
    }

    @Test
    void aBadMarginIsWarnedAndNothingIsSaved() throws Exception {
        open("7");
        // "one" is not a number, so OK must stop at the warning and leave the setting as open
        // wrote it.
        margins("one", "1", "1", "1");
        press(0);
        assertEquals(1, Ui.log.stream().filter(record -> record.getLevel() == Level.WARNING).count());
        assertEquals("7", SettingsStore.getSetting(""));
    }

    @Test
    void theScaleIsAPercentOrAFitToAPercent() throws Exception {
        open("0");
        Ui.run(() -> {
            // With fit chosen, the fit field's 90 is taken and the percent field's 50 is ignored,
            // so the scale percent reads 0.
            setup.fitButton.setSelected(true);
            setup.fitField.setText("90");
            setup.percentField.setText("50");
        });
        press(0);
        assertEquals(90, setup.getFitPercent(), "the fit modes' labels are blank: the first is taken");
        assertEquals(0, setup.getScalePercent());
    }

    @Test
    void thePreviewLaysOutTheLedgersPages() throws Exception {
        open("0");
        // Button 1 is Preview, the second button once combo box arrows are skipped.
        press(1);
        assertTrue(AppConfig.previewFrame.isShowing());
        assertTrue(AppConfig.previewFrame.getPageCount() > 1, "80 rows take more than a page");
    }

    @Test
    void theLedgerPrintsToAPrintServiceAndNoPrinterIsTold(@TempDir File folder) throws Exception {
        File output = new File(folder, "ledger.ps");
        try (FileOutputStream stream = new FileOutputStream(output)) {
            PrinterJob job = PrinterJob.getPrinterJob();
            // The first stream print service factory for Printable output as PostScript writes the
            // job into the temporary file instead of to a printer. The lookup needs at least one
            // such factory to exist.
            job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                    DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(stream));
            Ui.run(() -> frame.print(job));
        }
        // A PostScript document begins with %!PS, so this shows the job wrote a document.
        assertTrue(new String(Files.readAllBytes(output.toPath())).startsWith("%!PS"));

        // Only when there is no default print service is printDocument checked for its single
        // message, which Ui's timer records and answers.
        if (PrinterJob.getPrinterJob().getPrintService() == null) {
            Ui.messages.clear();
            Ui.run(frame::printDocument);
            assertEquals(1, Ui.messages.size());
        }
    }
}
