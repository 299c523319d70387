/*
 * A label whose text, font and preferred size are all fixed when it is constructed.
 */
package com.brabeza.entry;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a given size and font.
 */
@SuppressWarnings("serial")
public class TitledLabel extends JLabel {
    public TitledLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
    }
}
