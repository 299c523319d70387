/*
 * Window listener that passes the page setup window's closing event on to the frame's hideFrame.
 */
package com.brabeza.entry;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the page setup when its window is closed.
 */
public class FrameCloseListener extends WindowAdapter {
    private final PageSetupFrame frame;

    public FrameCloseListener(PageSetupFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        frame.hideFrame();
    }
}
