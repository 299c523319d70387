/*
 * Value object for one paper size: a name, a description, and a height and width in points, all
 * final. The constructor takes the height before the width, so argument order matters.
 */
package com.brabeza.entry;

/**
 * A paper size of the paper-size file, in points.
 */
public class PaperSize {
    private final String name;
    private final String description;
    private final int height;
    private final int width;

    public PaperSize(String name, String description, int height, int width) {
        this.name = name;
        this.description = description;
        this.height = height;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
