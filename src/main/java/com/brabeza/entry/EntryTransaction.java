/*
 * Gathers the values of one entry through setters, and addToLedger checks them and, if they pass,
 * writes one ledger row. The row's mode and type come from which fields were set, and its
 * description joins the entry date with either the end of a range or a single value. State lives
 * in the instance between the setter calls and addToLedger.
 */
package com.brabeza.entry;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Ledger;
import com.brabeza.Quantity;

/**
 * One entry of the entry form: what was entered in one of its modes, checked and added to a ledger.
 * Mode 1 holds a quantity or a finish date, mode 2 a count or a rate, mode 3 an end date or an amount.
 */
public class EntryTransaction {
    private Ledger ledger = null;
    private String input = "";
    private Date date = null;
    private Date startDate = null;
    private Date finishDate = null;
    private Date endDate = null;
    private Quantity quantity = null;
    private Quantity rate = null;
    private Quantity amount = null;
    /**
     * A count of -1 means no count was given, and zero counts as a real value.
     */
    private int count = -1;

    public void setLedger(Ledger ledger) {
        this.ledger = ledger;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setQuantity(Quantity quantity) {
        this.quantity = quantity;
    }

    public void setRate(Quantity rate) {
        this.rate = rate;
    }

    public void setAmount(Quantity amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Returns the mode the entry was made in. */
    private int getLevel() {
        // Any plain date gives mode 1, even when a count or rate is also set. Otherwise a count of
        // 0 or more, or a rate, gives mode 2, and everything else gives mode 3.
        if (date != null) {
            return 1;
        }
        return count >= 0 || rate != null ? 2 : 3;
    }

    private Date getEntryDate() {
        // The plain date wins over the start date. A null result is rejected by addToLedger before
        // it is used.
        return date != null ? date : startDate;
    }

    public String getDescription() {
        String first = DateFormatter.formatDefault(getEntryDate());
        // finishDate wins over endDate, the same rule addToLedger uses, so the text and the check
        // agree on the range's end.
        Date last = finishDate != null ? finishDate : endDate;
        if (last != null) {
            return first + " - " + DateFormatter.formatDefault(last);
        }
        Quantity value = quantity != null ? quantity : rate != null ? rate : amount;
        // With no range, the first value set among quantity, rate and amount is shown, and if none
        // is set the count is shown, so a count of 5 gives the formatted date followed by " 5".
        return first + " " + (value != null ? value.toString() : Integer.toString(count));
    }

    /**
     * Adds the entry to ledger, and returns the errors that kept it out: none when it was added.
     */
    public ArrayList<String> addToLedger(Ledger ledger) {
        ArrayList<String> errors = new ArrayList<String>();
        Date last = finishDate != null ? finishDate : endDate;
        // The checks run in order and stop at the first failure, so the list holds at most one
        // error.
        if (ledger == null) {
            errors.add(LocalizedText.getText("entry.noLedger"));
        } else if (getEntryDate() == null) {
            errors.add(LocalizedText.getText("entry.noDate"));
        } else if (last != null && last.before(getEntryDate())) {
            errors.add(LocalizedText.getText("entry.endBeforeStart"));
        } else if (quantity == null && rate == null && amount == null && count < 0 && last == null) {
            errors.add(LocalizedText.getText("entry.noValue"));
        } else {
            int level = getLevel();
            // The mode picks which of FilterToolBar's type options labels the row, so mode 2 gives
            // typeOption2.
            String type = level == 1 ? FilterToolBar.typeOption1 : level == 2 ? FilterToolBar.typeOption2 : FilterToolBar.typeOption3;
            ledger.add(getEntryDate(), type, level, input, getDescription());
        }
        return errors;
    }
}
