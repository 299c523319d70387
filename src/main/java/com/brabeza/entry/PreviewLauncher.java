/*
 * Shows the one shared preview frame, creating it on first use, and each time resets it to page 0,
 * rebuilds and refreshes it before making it visible.
 */
package com.brabeza.entry;

/**
 * Opens the print preview.
 */
public class PreviewLauncher {
    public static void open() {
        if (AppConfig.previewFrame == null) {
            AppConfig.previewFrame = new PreviewFrame();
        }
        AppConfig.previewFrame.setPage(0);
        AppConfig.previewFrame.rebuild();
        AppConfig.previewFrame.refresh();
        AppConfig.previewFrame.setVisible(true);
    }
}
