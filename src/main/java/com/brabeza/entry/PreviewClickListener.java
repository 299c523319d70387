/*
 * Button listener that passes its page setup frame to the static PageSetupFrame.onPreview when
 * clicked.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the page setup and opens the print preview.
 */
public class PreviewClickListener implements ActionListener {
    private final PageSetupFrame frame;

    public PreviewClickListener(PageSetupFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PageSetupFrame.onPreview(frame);
    }
}
