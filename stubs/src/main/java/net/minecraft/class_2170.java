// Stand-in for Minecraft 1.21.1 CommandManager: runs commands through the Brigadier dispatcher.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static class_7157 method_46732(class_7225.class_7874 registries) {
        return new class_7157() {
        };
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /**
     * Catches only syntax errors, so any other exception from a command reaches the caller;
     * Minecraft reports such failures to the source.
     */
    public void method_44252(class_2168 source, String command) {
        String clean = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(clean, source);
        } catch (CommandSyntaxException exception) {
            source.method_9213(class_2561.method_43470(exception.getMessage()));
        }
    }

    public enum class_5364 {
        field_25419
    }
}
