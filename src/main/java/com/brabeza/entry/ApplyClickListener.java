/*
 * Button listener that hands its page-setup window to PageSetupFrame.onReload, so each click
 * reloads the stored values into that same window.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts back the page setup's stored values.
 */
public class ApplyClickListener implements ActionListener {
    private final PageSetupFrame frame;

    public ApplyClickListener(PageSetupFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PageSetupFrame.onReload(frame);
    }
}
