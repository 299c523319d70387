/*
 * Passes each click to PageSetupFrame.onPrint along with the page setup frame given at
 * construction, so each listener instance serves exactly one frame.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the page setup and prints.
 */
public class PrintClickListener implements ActionListener {
    private final PageSetupFrame frame;

    public PrintClickListener(PageSetupFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PageSetupFrame.onPrint(frame);
    }
}
