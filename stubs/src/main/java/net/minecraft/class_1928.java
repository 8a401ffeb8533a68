// Stand-in for Minecraft 1.21.1 GameRules: boolean rules, on by default.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313 field_19400 = new class_4313();
    private final Map<class_4313, class_4310> rules = new HashMap<>();

    public class_4310 method_20746(class_4313 key) {
        return rules.computeIfAbsent(key, k -> new class_4310());
    }

    public static final class class_4313 {
    }

    public static final class class_4310 {
        /**
         * Every rule starts on here, where Minecraft gives each rule its own default.
         */
        private boolean value = true;

        public boolean method_20753() {
            return value;
        }

        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}
