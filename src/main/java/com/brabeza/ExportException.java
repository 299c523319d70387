/*
 * Carries the path of the file that failed as its message and the I/O error as its cause.
 */
package com.brabeza;

/**
 * A ledger could not be written to its export file.
 */
@SuppressWarnings("serial")
public class ExportException extends Exception {
    public ExportException(String path, Throwable cause) {
        super(path, cause);
    }
}
