/*
 * The static state is shared by every test in the JVM and is never reset here, so tests clear the
 * lists they assert on. The lists gather dialog messages, the program logger's records and
 * uncaught exceptions, while onDialog and answer are one-shot instructions set before the code
 * that opens a dialog. The static block installs these collectors and a Swing timer. Every 100 ms
 * the timer finds a new visible modal dialog and answers it on the event thread, which lets call
 * return even when the code it runs blocks in a modal show.
 */
package com.brabeza.entry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helper: runs code on the event thread, finds components as a user sees them, and answers
 * the modal dialogs the program opens: a message is kept and answered, another dialog is handed to
 * onDialog or closed with its default button. The program's log and uncaught exceptions are kept too.
 */
final class Ui {
    static final List<String> messages = new ArrayList<String>();
    static final List<LogRecord> log = new ArrayList<LogRecord>();
    static final List<Throwable> uncaught = new ArrayList<Throwable>();
    /**
     * The timer reads and clears this before running it, so it handles one dialog only, and any
     * dialog it opens falls to the other branches.
     */
    static Consumer<JDialog> onDialog = null;
    /**
     * Given to the next message dialog's option pane, then reset to null. A null value leaves the
     * pane without a chosen option.
     */
    static Object answer = null;
    /**
     * Dialogs now being answered. This keeps a later tick from handling the same dialog again
     * while a handler on it still runs, for example when the handler opens another modal dialog
     * whose event loop lets the timer fire.
     */
    private static final Set<JDialog> handling = new HashSet<JDialog>();
    private static final Logger logger = Logger.getLogger("com.brabeza.entry");

    static {
        // Set for the whole JVM, so an exception thrown on any thread, the event thread included,
        // is kept in uncaught.
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> uncaught.add(failure));
        // Added to the package's logger, so records from loggers below it also reach log, since
        // child loggers pass records to parent handlers by default.
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // A Swing timer fires on the event thread, and a modal dialog's own event loop keeps its
        // ticks coming while the show call blocks.
        Timer timer = new Timer(100, event -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isVisible() && ((JDialog) window).isModal()
                        && handling.add((JDialog) window)) {
                    JDialog dialog = (JDialog) window;
                    List<JOptionPane> panes = find(dialog, JOptionPane.class);
                    try {
                        if (!panes.isEmpty()) {
                            messages.add(String.valueOf(panes.get(0).getMessage()));
                            // Setting a value on the pane closes its dialog, and the value decides
                            // which option the show call returns.
                            panes.get(0).setValue(answer);
                            answer = null;
                        } else if (onDialog != null) {
                            Consumer<JDialog> handler = onDialog;
                            onDialog = null;
                            handler.accept(dialog);
                        } else if (dialog.getRootPane().getDefaultButton() != null) {
                            // A dialog matching none of the three branches is only hidden by the
                            // finally block.
                            dialog.getRootPane().getDefaultButton().doClick();
                        }
                    } finally {
                        // Hiding ends the dialog's modal show even if the handler failed or left
                        // it open. Removing it from handling lets the same dialog be answered
                        // again if it is shown later.
                        dialog.setVisible(false);
                        handling.remove(dialog);
                    }
                }
            }
        });
        // Ticks that pile up while the event thread is busy are each delivered instead of being
        // merged into one.
        timer.setCoalesce(false);
        SwingUtilities.invokeLater(timer::start);
    }

    static <T> T call(Callable<T> code) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        // invokeAndWait blocks this thread until code has run on the event thread. It throws an
        // Error if called from the event thread itself, so call and run belong to the test thread
        // only.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(code.call());
            } catch (Exception e) {
                // Any Exception, checked or not, is carried out and rethrown on the calling thread
                // so the test fails with it. An Error instead leaves invokeAndWait wrapped in an
                // InvocationTargetException.
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void run(Runnable code) throws Exception {
        call(() -> {
            code.run();
            return null;
        });
    }

    /** Returns the showing components of type below container, in order. */
    static <T extends Component> List<T> find(Container container, Class<T> type) {
        // Depth-first: a match comes before the components inside it, and siblings keep their
        // container order. Hidden matches are skipped, and everything inside a hidden container is
        // skipped as well.
        List<T> found = new ArrayList<T>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && child.isShowing()) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    static AppConfig openMainWindow() throws Exception {
        return call(AppConfig::openMainWindow);
    }
}
