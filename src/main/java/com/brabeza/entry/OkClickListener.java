/*
 * Button listener that passes its page setup frame to the static PageSetupFrame.onOk when clicked.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the page setup and closes it.
 */
public class OkClickListener implements ActionListener {
    private final PageSetupFrame frame;

    public OkClickListener(PageSetupFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        PageSetupFrame.onOk(frame);
    }
}
