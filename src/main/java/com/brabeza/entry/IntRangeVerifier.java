/*
 * Checks a text component by trimming and parsing its text: a whole number from min to max
 * inclusive passes, and so does empty text. Swing keeps focus on a component whose verifier fails.
 */
package com.brabeza.entry;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Lets the focus leave a text field only while it holds a whole number from min to max.
 */
public class IntRangeVerifier extends InputVerifier {
    private final int min;
    private final int max;

    public IntRangeVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextComponent) input).getText().trim();
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            // An empty field passes so the user can leave it blank. With a range of 1 to 12, " 7 "
            // passes, while "13" and "x" fail.
            return text.isEmpty();
        }
    }
}
