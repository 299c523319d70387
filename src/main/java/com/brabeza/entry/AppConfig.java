/*
 * Starts the program on the Swing event thread and builds one main window around an empty ledger,
 * keeping the window and its filter context in static fields that the rest of the package reads. A
 * FilterSource wraps the ledger as the table's model; filter events reach it through applyFilter.
 * endAction notices a changed row count, then refreshes the model, marks the context modified and
 * tells the toolbar. Printing takes a page format and a printable from a fresh page setup and
 * holds ReadOnlyMode during the job. Closing calls onClose on every registered component, then
 * exits.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.FilterContext;
import com.brabeza.Ledger;

/**
 * The program's start and its main window: the filter toolbar, the ledger table, the entry form
 * and a status line, with the menu items of the options, page setup, preview, print, export and exit.
 */
@SuppressWarnings("serial")
public class AppConfig extends JFrame implements FilterHost {
    /** The system property that names the install path; by default the paper-size file that ships. */
    public static final String installProperty = "entry.install";

    /**
     * Set by the constructor; the static methods check it for null because before openMainWindow
     * there is no window.
     */
    public static AppConfig mainFrame = null;
    public static PreviewFrame previewFrame = null;
    public static boolean enableToggle = false;

    /**
     * Replaced by each new window, so getFilterContext answers for the latest one only.
     */
    private static FilterContext filterContext = null;

    private final Ledger ledger;
    private final FilterSource source;
    private final JTable table;
    private final FilterToolBar toolBar;
    private final JLabel statusLine = new JLabel(" ");
    /**
     * The row count last shown; endAction compares the ledger's size with it to notice new
     * entries, and since it starts at 0 the first action after rows arrive refreshes.
     */
    private int shownEntries = 0;

    public static void main(String[] args) {
        AppUtils.initLookAndFeel();
        // When the check fails the program exits before any window is built.
        if (!AppUtils.checkLicense(true, 1, true)) {
            System.exit(0);
        }
        // The window is built on the event thread, where Swing components must be made.
        SwingUtilities.invokeLater(AppConfig::openMainWindow);
    }

    /**
     * Builds and shows the main window with an empty ledger.
     */
    public static AppConfig openMainWindow() {
        // The constructor stores itself in mainFrame, so the new object is not kept here;
        // setVisible runs only once construction is complete.
        new AppConfig(new Ledger(LocalizedText.getText("app.title")));
        mainFrame.setVisible(true);
        EntryForm.checkSetting();
        return mainFrame;
    }

    private AppConfig(Ledger ledger) {
        super(LocalizedText.getText("app.title"));
        mainFrame = this;
        setName(getTitle());
        this.ledger = ledger;
        filterContext = new FilterContext(ledger);
        // The context exists before the listener is added, since addListener loads AppUtils from
        // it immediately.
        filterContext.addListener(new AppUtils());
        source = new FilterSource(ledger);
        table = new JTable(source);
        // Dates in cells go through formatDefault, which reads the chosen pattern on every paint,
        // so a new setting shows at the next repaint.
        table.setDefaultRenderer(Date.class, new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                super.setValue(DateFormatter.formatDefault((Date) value));
            }
        });
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // The clicked view column is turned into a model column, so a column the user
                // dragged elsewhere still picks its own data.
                chooseValue(table.convertColumnIndexToModel(table.columnAtPoint(event.getPoint())));
            }
        });
        toolBar = new FilterToolBar(getTitle(), this, source);
        EntryForm.setLedger(ledger);
        // a written setting may be the date format: the table shows its dates again
        SettingsStore.addListener(null, (key, newValue, oldValue) -> refreshStatus(true));
        EntryForm form = new EntryForm(new Dimension(700, 170), 10, 5);

        JMenu fileMenu = new JMenu(LocalizedText.getText("menu.file"));
        addItem(fileMenu, "menu.options", event -> OptionsDialog.openDialog(this));
        addItem(fileMenu, "menu.pageSetup", event -> new PageSetupFrame().showDialog(this));
        addItem(fileMenu, "menu.preview", event -> PreviewLauncher.open());
        addItem(fileMenu, "menu.print", event -> printDocument());
        addItem(fileMenu, "menu.export", event -> AppUtils.exportFile());
        // Exit disposes the window, which fires windowClosed below, so it takes the same close
        // path as the window's close box.
        addItem(fileMenu, "menu.exit", event -> dispose());
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        setJMenuBar(menuBar);

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(form, BorderLayout.CENTER);
        bottom.add(statusLine, BorderLayout.SOUTH);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);

        // Disposing is what fires windowClosed; an exit on close would end the program before the
        // components' onClose calls ran.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                for (Lifecycle component : ComponentRegistry.getInstance().components()) {
                    component.onClose();
                }
                // The exit comes after every component's onClose, in registration order.
                System.exit(0);
            }
        });
        setIconImage(AppUtils.getAppIcon());
        AppUtils.applyFonts(this);
        setSize(900, 600);
        setLocationRelativeTo(null);
    }

    private void addItem(JMenu menu, String key, ActionListener listener) {
        menu.add(LocalizedText.getText(key)).addActionListener(listener);
    }

    /** Lets the user choose a value of column from the value chooser, and keeps the entries that show it. */
    private void chooseValue(int column) {
        // Any earlier column choice is cleared first, so when the dialog's result is anything but
        // 1 no column filter is left.
        source.setColumnValue(-1, null);
        ValueChooserDialog.show(source, column);
        if (ValueChooserDialog.result == 1) {
            source.setColumnValue(column, ValueChooserDialog.getSelectedValue());
        }
        refreshStatus(true);
    }

    public static AppConfig getInstance() {
        return mainFrame;
    }

    public static Ledger getDocument() {
        // null until the first window exists.
        return mainFrame == null ? null : mainFrame.ledger;
    }

    public static FilterContext getFilterContext() {
        return filterContext;
    }

    /**
     * Returns the install path. Every file name below it is a hidden (blank) string, so it is the
     * path of the one file the program reads there: the paper sizes.
     */
    public static String getInstallDir() {
        URL shipped = AppConfig.class.getResource("/paper-sizes.xml");
        // Only a resource found as a plain file gives a path; one inside a jar, or none at all,
        // gives an empty default, and the system property overrides either.
        String path = shipped != null && "file".equals(shipped.getProtocol()) ? new File(shipped.getPath()).getPath() : "";
        return System.getProperty(installProperty, path);
    }

    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Tells whether there is a view for filters to narrow. */
    public static boolean hasView() {
        return mainFrame != null;
    }

    /** Applies a filter to the ledger table when it is for the open ledger. */
    public static void applyFilter(FilterEvent event) {
        // Events naming any other ledger are ignored.
        if (mainFrame != null && event.getLedgerName().equals(mainFrame.ledger.getName())) {
            mainFrame.source.setFilter(event.getState().copyValues());
        }
    }

    @Override
    public void filterChanged(boolean reset, FilterToolBar filterToolBar) {
        refreshStatus(true);
    }

    /** Marks the start of a user action. */
    public static void beginAction() {
        if (mainFrame != null) {
            mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    /** Marks the end of a user action: a ledger that changed is shown again, and the toolbar is told. */
    public static void endAction() {
        if (mainFrame != null) {
            mainFrame.setCursor(Cursor.getDefaultCursor());
            // Only a change in row count is seen; an edit that keeps the count does not trigger
            // the refresh.
            if (mainFrame.ledger.size() != mainFrame.shownEntries) {
                mainFrame.shownEntries = mainFrame.ledger.size();
                mainFrame.source.refresh();
                filterContext.setModified(true);
                // The toolbar gets the ledger both on its own and as a one-item list, then the
                // fresh resource list, so its choices include newly named resources.
                mainFrame.toolBar.onFilterChanged(mainFrame.ledger, Collections.singletonList(mainFrame.ledger));
                mainFrame.toolBar.onResourcesChanged(filterContext.getResources());
            }
            // The table is repainted at the end of every action, changed or not.
            refreshStatus(true);
        }
    }

    public static void commitEdits() {
        if (mainFrame != null && mainFrame.table.isEditing()) {
            // A cell still being edited is stopped so its value reaches the model before whatever
            // follows reads it.
            mainFrame.table.getCellEditor().stopCellEditing();
        }
    }

    /** Repaints the ledger table when repaint is true. */
    public static void refreshStatus(boolean repaint) {
        if (mainFrame != null && repaint) {
            mainFrame.table.repaint();
        }
    }

    void setStatus(String text) {
        statusLine.setText(text);
    }

    /** Returns the page format of the page-setup settings; paper of no size keeps the printer's. */
    PageFormat pageFormat(PageSetupFrame setup) {
        PageFormat format = new PageFormat();
        // Paper is set only when both paper sides are positive, and margins only when both content
        // sides are positive too; otherwise the format keeps its default paper or the paper keeps
        // its default imageable area.
        if (setup.getPaperWidth() > 0 && setup.getPaperHeight() > 0) {
            Paper paper = new Paper();
            paper.setSize(setup.getPaperWidth(), setup.getPaperHeight());
            if (setup.getContentWidth() > 0 && setup.getContentHeight() > 0) {
                paper.setImageableArea(setup.getLeftMargin(), setup.getTopMargin(), setup.getContentWidth(),
                        setup.getContentHeight());
            }
            format.setPaper(paper);
        }
        return format;
    }

    /** Returns the pages of the ledger table: fitted to the page's width when pages to fit are set. */
    Printable printable(PageSetupFrame setup) {
        // Gridlines are switched on the live table, so the choice stays on screen after printing.
        table.setShowGrid(setup.isPrintGridlines());
        // A fit-pages count above 0 shrinks the table to the page width; a header with the window
        // title is printed only when headers are on, and no footer ever is.
        return table.getPrintable(setup.getFitPages() > 0 ? JTable.PrintMode.FIT_WIDTH : JTable.PrintMode.NORMAL,
                setup.isPrintHeaders() ? new MessageFormat(getTitle()) : null, null);
    }

    /** Prints the ledger on the printer the user chooses. */
    public void printDocument() {
        PrinterJob job = PrinterJob.getPrinterJob();
        // With no print service an error is shown and no dialog opens; a cancelled dialog prints
        // nothing.
        if (job.getPrintService() == null) {
            ErrorLog.showError(LocalizedText.getText("print.noPrinter"));
        } else if (job.printDialog()) {
            print(job);
        }
    }

    /** Prints the ledger through job. */
    void print(PrinterJob job) {
        PageSetupFrame setup = new PageSetupFrame();
        job.setPrintable(printable(setup), pageFormat(setup));
        // ReadOnlyMode is on only while the job runs, and the finally turns it off even when
        // printing fails.
        ReadOnlyMode.set(true);
        try {
            job.print();
        } catch (PrinterException e) {
            // The printer's message is appended to the localized prefix.
            ErrorLog.showError(LocalizedText.getText("print.failed") + e.getMessage());
        } finally {
            ReadOnlyMode.set(false);
        }
    }
}
