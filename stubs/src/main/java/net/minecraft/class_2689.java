// Stand-in for Minecraft 1.21.1 StateManager: the properties a block declares, and its first state.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689<O, S> {
    private final S defaultState;

    class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() {
        return defaultState;
    }

    public static class class_2690<O, S> {
        final Map<class_2769<?>, Comparable<?>> properties = new LinkedHashMap<>();

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                // A repeated property is kept once here; Minecraft throws on a duplicate.
                properties.put(property, property.values.get(0));
            }
            return this;
        }
    }
}
