/*
 * Accepts directories, so the chooser can still be browsed, and files whose name ends in the
 * subclass's extension.
 */
package com.brabeza.entry;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser's filter of the files with one extension.
 */
public abstract class BaseDescription extends FileFilter {

    /** Returns the extension, its dot included. */
    public abstract String getExtension();

    public boolean hasExtension(String path) {
        // Only the path is lowercased, so an extension with capitals never matches.
        return path.toLowerCase().endsWith(getExtension());
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }
}
