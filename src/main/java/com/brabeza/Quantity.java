/*
 * Pairs an amount with its unit and shows only the amount, without the unit, in the number format
 * of its owner component's locale.
 */
package com.brabeza;

import java.awt.Component;
import java.text.NumberFormat;

/**
 * An amount in a unit, written in the number format of its owner's locale.
 */
public class Quantity {
    private final double amount;
    private final Unit unit;
    private final Component owner;

    public Quantity(double amount, Unit unit, Component owner) {
        this.amount = amount;
        this.unit = unit;
        this.owner = owner;
    }

    public double getAmount() {
        return amount;
    }

    public Unit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // The locale is read on each call, so a later setLocale on the owner changes the text;
        // under an English locale 1234.5 shows as 1,234.5.
        return NumberFormat.getInstance(owner.getLocale()).format(amount);
    }
}
