// Stand-in for Minecraft 1.21.1 ItemStack: item, count and data components (CUSTOM_NAME), with NBT encode/decode.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Encoding an empty stack gives an empty compound here, while Minecraft throws. The custom name is
 * written as a plain string under custom_name, not as a text component inside components, so this
 * NBT does not match Minecraft's.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public int method_7914() {
        return method_7909().method_7882();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        return first.method_7909() == second.method_7909() && first.components.equals(second.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        return (T) components.get(type);
    }

    public class_2561 method_7964() {
        class_2561 name = method_57824(class_9334.field_49631);
        return name != null ? name : method_7909().method_7848();
    }

    public class_2520 method_57375(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        if (!method_7960()) {
            nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
            nbt.method_10569("count", count);
            class_2561 name = method_57824(class_9334.field_49631);
            if (name != null) {
                nbt.method_10582("custom_name", name.getString());
            }
        }
        return nbt;
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        if (!nbt.method_10545("id")) {
            return field_8037;
        }
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id"))), nbt.method_10550("count"));
        if (nbt.method_10545("custom_name")) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(nbt.method_10558("custom_name")));
        }
        return stack;
    }

    @Override
    public String toString() {
        if (method_7960()) {
            return "empty";
        }
        class_2561 name = method_57824(class_9334.field_49631);
        return count + " " + class_7923.field_41178.method_10221(item) + (name == null ? "" : " \"" + name.getString() + "\"");
    }
}
