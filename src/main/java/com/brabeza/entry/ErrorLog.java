/*
 * Sends messages at numeric levels to a java.util.logging logger and, depending on the method,
 * also to the main window's status line or to a modal dialog. Every path logs first. message sends
 * errors to a dialog and anything lower to the status line, and report skips the dialog when no
 * display is available.
 */
package com.brabeza.entry;

import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * The program's log, and its messages to the user: a dialog, or the main window's status line.
 * Levels: 10 information, 20 warning, 30 error.
 */
public class ErrorLog {
    private static final Logger logger = Logger.getLogger("com.brabeza.entry");

    public static void log(int level, String text) {
        // The levels work as thresholds: 25 logs as WARNING, anything from 30 up logs as SEVERE,
        // and anything below 20, including zero or negatives, logs as INFO.
        logger.log(level >= 30 ? Level.SEVERE : level >= 20 ? Level.WARNING : Level.INFO, text);
    }

    public static void info(String text) {
        log(10, text);
    }

    public static void warn(String text) {
        log(20, text);
    }

    public static void error(String text) {
        log(30, text);
    }

    /** Shows text on the main window's status line. */
    public static void showStatus(int level, String text) {
        log(level, text);
        // Before the main frame exists, status text is only logged.
        if (AppConfig.mainFrame != null) {
            AppConfig.mainFrame.setStatus(text);
        }
    }

    public static void status(String text) {
        showStatus(10, text);
    }

    /** Shows an error in a dialog, anything less on the status line. */
    public static void message(int level, String text) {
        // The same threshold of 30 decides between a dialog and the status line, so level 29 goes
        // to the status line.
        if (level >= 30) {
            report(level, text);
        } else {
            showStatus(level, text);
        }
    }

    /** Shows text in a dialog. */
    public static void report(int level, String text) {
        log(level, text);
        // In a headless environment showMessageDialog would throw, so the message is only logged
        // there.
        if (!GraphicsEnvironment.isHeadless()) {
            // The dialog's icon follows the same thresholds as the log level.
            JOptionPane.showMessageDialog(AppConfig.mainFrame, text, null, level >= 30 ? JOptionPane.ERROR_MESSAGE
                    : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public static void report(String text) {
        report(30, text);
    }

    /** Shows the localized text of key in a dialog. */
    public static void alert(int level, String key) {
        // The key is looked up through LocalizedText before reporting, so the dialog and the log
        // both hold the translated text.
        report(level, LocalizedText.getText(key));
    }

    public static void showError(String text) {
        report(30, text);
    }

    public static void showErrorKey(String key) {
        showError(LocalizedText.getText(key));
    }
}
