/*
 * Lays components out with a BoxLayout along one axis, fixed at the given size. Each add method
 * creates a component, appends it after the earlier ones and returns it, so callers can wire
 * listeners or read it later. addNumberField pairs a document filter, which admits only digits up
 * to max's digit count, with an IntRangeVerifier that checks the range when focus leaves.
 */
package com.brabeza.entry;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A panel of form rows: its components are laid out along one axis.
 */
@SuppressWarnings("serial")
public class FormPanel extends JPanel {

    /** A panel laid out along axis (BoxLayout.X_AXIS or Y_AXIS). */
    public FormPanel(Dimension size, int axis) {
        // BoxLayout must be given the container it lays out, so this panel is passed in.
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        // Making the maximum size equal to the preferred size keeps a parent BoxLayout from
        // stretching the panel.
        setMaximumSize(size);
        // Left alignment makes the panel line up with sibling rows inside a vertical BoxLayout.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    /** A column of rows with a border of the gaps. */
    public FormPanel(Dimension size, int xGap, int yGap) {
        this(size, BoxLayout.Y_AXIS);
        // The empty border's arguments are top, left, bottom and right, so yGap pads the top and
        // bottom and xGap pads the sides.
        setBorder(BorderFactory.createEmptyBorder(yGap, xGap, yGap, xGap));
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }

    public void addTitle(TitledLabel label) {
        add(label);
    }

    public void addSeparator() {
        add(new JSeparator(JSeparator.VERTICAL));
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    /** Adds a radio button whose command is its text. */
    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // Using the text as the command means a ButtonGroup selection's getActionCommand returns
        // the label.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    public JComboBox addComboBox(Vector items, Object selected) {
        JComboBox box = new JComboBox(items);
        box.setSelectedItem(selected);
        // Capping the maximum size at the preferred size stops BoxLayout from widening the combo
        // across the row.
        box.setMaximumSize(box.getPreferredSize());
        add(box);
        return box;
    }

    /** Adds a field that takes a whole number from min to max. */
    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, columns);
        // The length limit is max's digit count, so with max 365 three digits are allowed and
        // "999" can be typed, leaving the range check to the verifier.
        int digits = Integer.toString(max).length();
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass bypass, int offset, int length, String input, AttributeSet attributes)
                    throws BadLocationException {
                // Every non-digit, including a minus sign, is removed, so pasting "1a2" inserts
                // "12". A null insert is treated as empty.
                String digitsOnly = input == null ? "" : input.replaceAll("[^0-9]", "");
                // The new length is the current length minus the replaced part plus the insert. An
                // edit that goes over the limit is dropped whole, not cut short: with a limit of
                // 3, "12" plus "34" gives 4 and nothing is inserted.
                if (bypass.getDocument().getLength() - length + digitsOnly.length() <= digits) {
                    super.replace(bypass, offset, length, digitsOnly, attributes);
                }
            }
        });
        field.setInputVerifier(new IntRangeVerifier(min, max));
        add(field);
        return field;
    }
}
