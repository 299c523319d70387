/*
 * Renders print pages into images and shows one at a time. rebuild takes a page format and a
 * Printable from the main frame for a new PageSetupFrame, then prints pages into white images
 * until the Printable reports no more. It then shows the current page again, kept within the new
 * count. The arrow buttons go through setPage, and refresh updates the counter and repaints.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The print preview: the ledger table's pages laid out with the page-setup settings, one at a time.
 */
@SuppressWarnings("serial")
public class PreviewFrame extends JFrame {
    private final List<BufferedImage> pages = new ArrayList<BufferedImage>();
    private final JLabel pageLabel = new JLabel();
    private int page = 0;

    private final JPanel pagePanel = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Before rebuild, or when nothing printed, the list is empty and the panel stays
            // blank.
            if (page < pages.size()) {
                BufferedImage image = pages.get(page);
                // Scaling by the smaller ratio makes the whole page fit and keeps its shape: a
                // 612×792 page in a 400×600 panel scales by about 0.65.
                double scale = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
                g.drawImage(image, 0, 0, (int) (image.getWidth() * scale), (int) (image.getHeight() * scale), null);
            }
        }
    };

    public PreviewFrame() {
        // AppConfig.mainFrame must already be set, because the title is read from it here and it
        // is also used for the location.
        super(AppConfig.mainFrame.getTitle());
        JButton previous = new JButton("<");
        previous.addActionListener(event -> setPage(page - 1));
        JButton next = new JButton(">");
        next.addActionListener(event -> setPage(page + 1));
        JPanel buttons = new JPanel();
        buttons.add(previous);
        buttons.add(pageLabel);
        buttons.add(next);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(pagePanel, BorderLayout.CENTER);
        setSize(500, 700);
        setLocationRelativeTo(AppConfig.mainFrame);
    }

    /** Shows the page at index, kept within the pages there are. */
    public void setPage(int index) {
        // The index is clamped to the range 0 to size-1. With no pages, size-1 is -1, so the
        // result is 0 and the label reads "1 / 0".
        page = Math.max(0, Math.min(index, pages.size() - 1));
        refresh();
    }

    public int getPageCount() {
        return pages.size();
    }

    /** Lays the pages out again with the page-setup settings. */
    public void rebuild() {
        PageSetupFrame setup = new PageSetupFrame();
        PageFormat format = AppConfig.mainFrame.pageFormat(setup);
        Printable printable = AppConfig.mainFrame.printable(setup);
        pages.clear();
        try {
            while (true) {
                // The format's size in points becomes the image size in pixels, one pixel per
                // point.
                BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(),
                        BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.white);
                // A TYPE_INT_RGB image starts black, so it is filled white to look like paper
                // before printing.
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                // The page index is the number of pages kept so far, so the Printable is asked for
                // pages 0, 1, 2 and so on in order.
                int result = printable.print(g, format, pages.size());
                g.dispose();
                // Any result other than PAGE_EXISTS ends the loop, and the image from that last
                // attempt is dropped.
                if (result != Printable.PAGE_EXISTS) {
                    break;
                }
                pages.add(image);
            }
        } catch (PrinterException e) {
            // On failure the pages laid out before the error are kept and shown.
            ErrorLog.showError(LocalizedText.getText("print.failed") + e.getMessage());
        }
        // Applying the current index again keeps it in range after the page count has changed, and
        // it also refreshes the label.
        setPage(page);
    }

    public void refresh() {
        pageLabel.setText((page + 1) + " / " + pages.size());
        pagePanel.repaint();
    }
}
