/*
 * Supplies the ".txt" extension and a localized description for export files by overriding
 * BaseDescription's two hooks.
 */
package com.brabeza.entry;

/**
 * The export files: tab-separated text.
 */
public class ExportFileFilter extends BaseDescription {
    @Override
    public String getExtension() {
        return ".txt";
    }

    @Override
    public String getDescription() {
        return LocalizedText.getText("export.files");
    }
}
