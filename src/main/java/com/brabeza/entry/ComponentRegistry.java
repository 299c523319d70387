/*
 * One shared list of Lifecycle components: register appends, and components returns the live list,
 * which the main window walks on close to call onClose in registration order.
 */
package com.brabeza.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the main window that are refreshed, told of changes and closed with it.
 */
public class ComponentRegistry {
    private static final ComponentRegistry registry = new ComponentRegistry();

    private final List<Lifecycle> components = new ArrayList<Lifecycle>();

    public static ComponentRegistry getInstance() {
        return registry;
    }

    public void register(Lifecycle component) {
        // A component registered twice is listed, and closed, twice.
        components.add(component);
    }

    public List<Lifecycle> components() {
        return components;
    }
}
