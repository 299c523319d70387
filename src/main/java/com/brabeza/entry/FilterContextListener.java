/*
 * Callback that receives a changed FilterContext to load settings from.
 */
package com.brabeza.entry;

import com.brabeza.FilterContext;

/**
 * Told when a filter context changes.
 */
public interface FilterContextListener {
    void loadFrom(FilterContext context);
}
