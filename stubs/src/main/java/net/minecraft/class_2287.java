// Stand-in for Minecraft 1.21.1 ItemStackArgumentType: reads an item id; an unknown one throws, a [components] part is not read.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2287 {
    public static class_2287 method_9776(class_7157 registryAccess) {
        return new class_2287();
    }

    public class_2290 method_9778(StringReader reader) throws CommandSyntaxException {
        StringBuilder id = new StringBuilder();
        while (reader.canRead() && reader.peek() != '[' && reader.peek() != ' ') {
            id.append(reader.read());
        }
        try {
            class_2960 identifier = class_2960.method_60654(id.toString());
            if (class_7923.field_41178.method_10250(identifier)) {
                return new class_2290(class_7923.field_41178.method_10223(identifier));
            }
        } catch (IllegalArgumentException ignored) {
            // Reported below as an unknown item.
        }
        throw new CommandSyntaxException("Unknown item '" + id + "'");
    }
}
